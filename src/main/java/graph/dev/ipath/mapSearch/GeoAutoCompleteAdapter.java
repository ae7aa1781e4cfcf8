/*
 * Backs an auto-complete drop-down with Geocoder matches. The Filter's performFiltering runs the
 * blocking name lookup off the main thread. Back on the main thread, publishResults swaps the
 * found list into resultList and notifies the view. getCount, getItem and getView all read that
 * list, which changes only in publishResults.
 */
package graph.dev.ipath.mapSearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Suggests the places whose name holds the typed text, as found by the Geocoder.
 */
public class GeoAutoCompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * Upper bound passed to the Geocoder, so at most ten suggestions are shown.
     */
    private static final int MAX_RESULTS = 10;
    private Context context;
    private List<GeoSearchResult> resultList = new ArrayList<>();

    public GeoAutoCompleteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public GeoSearchResult getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position serves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled row to reuse; the layout's root is a
            // TextView, which the cast below relies on.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getAddress());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // runs on the filter's own thread
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, which publishResults treats as no match.
                if (constraint != null) {
                    List<GeoSearchResult> found = findLocations(constraint.toString());
                    filterResults.values = found;
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no match the current list is kept and the view is only told its data is
                // invalid.
                if (results.count > 0) {
                    resultList = (List<GeoSearchResult>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    private List<GeoSearchResult> findLocations(String name) {
        List<GeoSearchResult> found = new ArrayList<>();
        try {
            for (Address address : new Geocoder(context).getFromLocationName(name, MAX_RESULTS)) {
                found.add(new GeoSearchResult(address));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return found;
    }
}
