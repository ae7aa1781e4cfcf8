/*
 * Stands in, through Robolectric's @Implements, for Android's Geocoder. It holds three fixed
 * addresses as parallel arrays: LINES holds each address line, and POINTS holds its latitude and
 * longitude at the same index. Name look-ups match by text, point look-ups pick the nearest entry,
 * and both build their results with address(i).
 */
package graph.dev.ipath;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder in tests (Robolectric's answers no name look-ups): a few known addresses,
 * found by a part of their text, or the nearest one to a point.
 */
@Implements(Geocoder.class)
public class TestGeocoder {
    static final String[] LINES = {"Cairo Tower, Zamalek, Cairo", "Giza Pyramids, Giza", "Cairo Airport, Heliopolis"};
    static final double[][] POINTS = {{30.0459, 31.2243}, {29.9792, 31.1342}, {30.1219, 31.4056}};

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        // Matches a case-blind substring in array order and stops at maxResults. For example,
        // "cairo" with 5 gives Cairo Tower and Cairo Airport, and with 1 only Cairo Tower. An
        // empty name matches all three, and maxResults 0 gives an empty list.
        for (int i = 0; i < LINES.length && found.size() < maxResults; i++) {
            if (LINES[i].toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) {
                found.add(address(i));
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Picks the nearest entry by straight-line distance in degrees, and ties keep the lower
        // index. maxResults is not read, so there is always exactly one answer; for example,
        // (30.0, 31.13) gives Giza Pyramids.
        int nearest = 0;
        for (int i = 1; i < POINTS.length; i++) {
            if (Math.hypot(POINTS[i][0] - latitude, POINTS[i][1] - longitude)
                    < Math.hypot(POINTS[nearest][0] - latitude, POINTS[nearest][1] - longitude)) {
                nearest = i;
            }
        }
        List<Address> found = new ArrayList<>();
        found.add(address(nearest));
        return found;
    }

    static Address address(int i) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, LINES[i]);
        address.setLatitude(POINTS[i][0]);
        address.setLongitude(POINTS[i][1]);
        return address;
    }
}
