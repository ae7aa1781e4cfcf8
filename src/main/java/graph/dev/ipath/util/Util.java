/*
 * Static helpers shared by screens: one progress spinner held in a static field, country list
 * building and sorting, drawable lookup by name, ordering places by distance from
 * Constant.Currentlocation, and reading server dates as epoch milliseconds.
 */
package graph.dev.ipath.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.v4.content.ContextCompat;

import com.kaopiz.kprogresshud.KProgressHUD;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.model.Country;
import graph.dev.ipath.model.DBPlace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class Util {
    private static KProgressHUD progress;

    // shows a spinner with a message until dismissprogress
    public static void showprogress(Context context, String message) {
        progress = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(false)
                .show();
    }

    public static void dismissprogress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    // copies of the countries, each selected when its name is in select
    public static ArrayList<Country> getCountries(Country[] countries, HashSet<String> select) {
        ArrayList<Country> countryList = new ArrayList<>();
        for (Country country : countries) {
            // New Country objects are built, so the passed array keeps its flags; matching is by
            // name, not code.
            countryList.add(new Country(country.getCode(), country.getName(), select.contains(country.getName())));
        }
        return countryList;
    }

    public static ArrayList<Country> sortCountries(ArrayList<Country> countries) {
        // Sorts the passed list in place and returns that same list; case is ignored, so "albania"
        // comes before "Brazil".
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return countries;
    }

    // the drawable of that name, null when there is none
    public static Drawable getFlags(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name.
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    // nearest to Constant.Currentlocation first; places without coordinates last
    public static List<DBPlace> sortLocationsByMi(List<DBPlace> places) {
        // The copy leaves the caller's list in its order; with no known location the copy comes
        // back unsorted.
        ArrayList<DBPlace> sorted = new ArrayList<>(places);
        if (Constant.Currentlocation != null) {
            // Collections.sort is stable, so places at equal distance, such as all those without
            // coordinates, keep their relative order.
            Collections.sort(sorted, new Comparator<DBPlace>() {
                @Override
                public int compare(DBPlace a, DBPlace b) {
                    return Double.compare(getMeterFromHere(a), getMeterFromHere(b));
                }
            });
        }
        return sorted;
    }

    private static double getMeterFromHere(DBPlace place) {
        try {
            return getMeter(Constant.Currentlocation.getLatitude(), Constant.Currentlocation.getLongitude(),
                    Double.parseDouble(place.getPlace_latitude()), Double.parseDouble(place.getPlace_longitude()));
        } catch (NumberFormatException | NullPointerException e) {
            // Unparsable or null coordinates count as the largest distance, so such places sort
            // last.
            return Double.MAX_VALUE;
        }
    }

    // distance in meters between two points
    public static double getMeter(double lat1, double lng1, double lat2, double lng2) {
        float[] meter = new float[1];
        // distanceBetween writes the distance in meters into meter[0].
        Location.distanceBetween(lat1, lng1, lat2, lng2, meter);
        return meter[0];
    }

    /**
     * Reads epoch milliseconds written as text, or a date in Constant.DATEFORMATT or
     * Constant.DATEFORMAT; 0 for null or anything else.
     */
    public static long convertToMilliseconds(String date) {
        if (date == null) {
            return 0;
        }
        try {
            // Digits such as "1500" are taken as milliseconds directly; anything else falls
            // through to the date formats.
            return Long.parseLong(date);
        } catch (NumberFormatException e) {
            // The formats are tried in this order and the first that parses wins; a new
            // SimpleDateFormat per try avoids sharing one between threads.
            for (String format : new String[]{Constant.DATEFORMATT, Constant.DATEFORMAT}) {
                try {
                    return new SimpleDateFormat(format, Locale.US).parse(date).getTime();
                } catch (ParseException ignored) {
                }
            }
        }
        return 0;
    }
}
