/*
 * Builds the winners list on the library's sectioned adapter, which turns the header list and each
 * header's users into one row sequence. This class only creates the two kinds of holder, from
 * their own layouts, and fills them. Each header row shows the section text and each child row
 * shows a username.
 */
package graph.dev.ipath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;

import graph.dev.ipath.R;
import graph.dev.ipath.model.UserBean;
import graph.dev.ipath.model.WinnersSectionHeader;
import graph.dev.ipath.viewHolders.WinnersChildViewHolder;
import graph.dev.ipath.viewHolders.WinnersSectionViewHolder;

import java.util.List;

/**
 * The winners: a header row per rank section, then a row per user of that rank.
 */
public class WinnersAdapterSectionRecycler extends SectionRecyclerViewAdapter<WinnersSectionHeader, UserBean,
        WinnersSectionViewHolder, WinnersChildViewHolder> {

    public WinnersAdapterSectionRecycler(Context context, List<WinnersSectionHeader> sectionItemList) {
        super(context, sectionItemList);
    }

    @Override
    public WinnersSectionViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        // context is the one kept by the superclass. The row is inflated against its parent
        // without being attached; RecyclerView attaches it.
        return new WinnersSectionViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_winners_section, sectionViewGroup, false));
    }

    @Override
    public WinnersChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        return new WinnersChildViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_winners_child, childViewGroup, false));
    }

    @Override
    public void onBindSectionViewHolder(WinnersSectionViewHolder holder, int sectionPosition, WinnersSectionHeader section) {
        holder.name.setText(section.getSectionText());
    }

    @Override
    public void onBindChildViewHolder(WinnersChildViewHolder holder, int sectionPosition, int childPosition, UserBean child) {
        // A child row shows only the user's name.
        holder.name.setText(child.getUsername());
    }
}
