/*
 * Wraps one section row view for a RecyclerView and exposes the text view that shows the section's
 * name.
 */
package graph.dev.ipath.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import graph.dev.ipath.R;

public class WinnersSectionViewHolder extends RecyclerView.ViewHolder
{
    public TextView name;

    public WinnersSectionViewHolder(View itemView)
    {
        super(itemView);

        // The layout's view with id section must be a TextView, or this cast throws
        // ClassCastException.
        name = (TextView) itemView.findViewById(R.id.section);
    }

}
