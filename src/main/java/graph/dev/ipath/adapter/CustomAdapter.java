/*
 * Feeds a spinner with rows of RowItem. ArrayAdapter inflates each row and fills its text from the
 * item's toString. Both the closed view and the dropdown rows then pass through withIcon. The row
 * layout must therefore contain an ImageView with id icon.
 */
package graph.dev.ipath.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import graph.dev.ipath.R;
import graph.dev.ipath.model.RowItem;

import java.util.List;

/**
 * Spinner rows of a RowItem: its icon beside its title (the title is the item's toString).
 */
public class CustomAdapter extends ArrayAdapter<RowItem> {

    public CustomAdapter(Context context, int resource, int textViewResourceId, List<RowItem> rowItems) {
        super(context, resource, textViewResourceId, rowItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withIcon(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withIcon(position, super.getDropDownView(position, convertView, parent));
    }

    /**
     * The icon is set on every call, because a recycled row would otherwise keep the image of the
     * item it showed before.
     */
    private View withIcon(int position, View row) {
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(getItem(position).getImageId());
        return row;
    }
}
