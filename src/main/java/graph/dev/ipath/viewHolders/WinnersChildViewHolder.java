/*
 * Wraps one child row view for a RecyclerView and keeps its text view in a public field for
 * callers to fill.
 */
package graph.dev.ipath.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import graph.dev.ipath.R;

public class WinnersChildViewHolder extends RecyclerView.ViewHolder
{
    public TextView name;

    public WinnersChildViewHolder(View itemView)
    {
        super(itemView);
        // The view is looked up once here so binding the row later needs no further search.
        name = (TextView) itemView.findViewById(R.id.child);
    }

}
