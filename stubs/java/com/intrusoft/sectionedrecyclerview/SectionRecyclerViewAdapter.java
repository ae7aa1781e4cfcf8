/*
 * Small working replacement for sectionedrecyclerview (not served): a RecyclerView adapter that
 * shows each section's header row followed by a row per child.
 */
package com.intrusoft.sectionedrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * notifyDataChanged flattens sections into rows, each header followed by its children, and every
 * RecyclerView call maps a position through those rows to choose the view type and bind a section
 * or child; child lists changed in place show nothing until notifyDataChanged runs again.
 */
public abstract class SectionRecyclerViewAdapter<S extends Section<C>, C, SVH extends RecyclerView.ViewHolder,
        CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_CHILD = 1;

    protected final Context context;
    private List<S> sections;
    // one {section, child} pair a row; child -1 for the section's header
    private final List<int[]> rows = new ArrayList<>();

    public SectionRecyclerViewAdapter(Context context, List<S> sections) {
        this.context = context;
        notifyDataChanged(sections);
    }

    public void notifyDataChanged(List<S> sections) {
        this.sections = sections;
        rows.clear();
        for (int section = 0; section < sections.size(); section++) {
            rows.add(new int[]{section, -1});
            for (int child = 0; child < sections.get(section).getChildItems().size(); child++) {
                rows.add(new int[]{section, child});
            }
        }
        notifyDataSetChanged();
    }

    public abstract SVH onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindSectionViewHolder(SVH sectionViewHolder, int sectionPosition, S section);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int sectionPosition, int childPosition, C child);

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? VIEW_TYPE_SECTION : VIEW_TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_SECTION ? onCreateSectionViewHolder(parent, viewType)
                : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        S section = sections.get(row[0]);
        if (row[1] < 0) {
            onBindSectionViewHolder((SVH) holder, row[0], section);
        } else {
            onBindChildViewHolder((CVH) holder, row[0], row[1], section.getChildItems().get(row[1]));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
