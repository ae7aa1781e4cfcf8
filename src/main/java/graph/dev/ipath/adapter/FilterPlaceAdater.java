/*
 * Feeds a list of places and can narrow it by name. allPlaces keeps the full set and places is
 * what getCount, getItem and getView see. Both start as the same list. Each filter run scans
 * allPlaces, so narrowing or widening the keyword always starts from every place. getItemId
 * returns the place's id.
 */
package graph.dev.ipath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import graph.dev.ipath.R;
import graph.dev.ipath.model.DBPlace;

import java.util.ArrayList;

/**
 * List rows of places: name, address and distance. The filter keeps the places whose name holds
 * the keyword, whatever its case; an empty keyword keeps all.
 */
public class FilterPlaceAdater extends BaseAdapter implements Filterable {

    private Context context;
    private ArrayList<DBPlace> allPlaces;
    /**
     * Replaced wholesale by publishResults and never changed in place; allPlaces is never
     * replaced.
     */
    private ArrayList<DBPlace> places;

    public FilterPlaceAdater(Context context, ArrayList<DBPlace> places) {
        this.context = context;
        this.allPlaces = places;
        this.places = places;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public DBPlace getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return places.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; otherwise the old row's fields are
            // overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_place, parent, false);
        }
        DBPlace place = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(place.getPlace_name());
        ((TextView) convertView.findViewById(R.id.tvAddress)).setText(place.getAddress());
        String mile;
        try {
            mile = place.getMile();
        } catch (NumberFormatException e) {
            // a place saved without coordinates has no distance
            mile = "";
        }
        ((TextView) convertView.findViewById(R.id.tvMile)).setText(mile);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence keyword) {
                // Both sides are lowercased, so "cafe" matches "Blue Cafe" and "CAFE" alike.
                String key = keyword.toString().toLowerCase();
                ArrayList<DBPlace> found = new ArrayList<>();
                for (DBPlace place : allPlaces) {
                    // String.valueOf turns a null name into the text "null" instead of throwing.
                    if (String.valueOf(place.getPlace_name()).toLowerCase().contains(key)) {
                        found.add(place);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence keyword, FilterResults results) {
                // The list is swapped before the notify, so the redraw sees the new count and
                // items.
                places = (ArrayList<DBPlace>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
