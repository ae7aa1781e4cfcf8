/*
 * Binds gifts to RecyclerView rows using the platform's two-line item layout. The name goes in the
 * first line and the cost in the second. The list is held by reference and read on every count and
 * bind.
 */
package graph.dev.ipath.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import graph.dev.ipath.model.GiftModel;

import java.util.List;

/**
 * Rows of gifts: the gift's name and the points it costs.
 */
public class GiftsAdapter extends RecyclerView.Adapter<GiftsAdapter.GiftViewHolder> {

    private Context context;
    private List<GiftModel> giftModelList;

    public GiftsAdapter(Context context, List<GiftModel> giftModelList) {
        this.context = context;
        this.giftModelList = giftModelList;
    }

    /**
     * Only replaces the reference; the caller has to notify the adapter before the rows change.
     */
    public void setGiftModelList(List<GiftModel> giftModelList) {
        this.giftModelList = giftModelList;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        GiftModel gift = giftModelList.get(position);
        holder.name.setText(gift.getName());
        // A gift of 250 points shows "250 points".
        holder.points.setText(gift.getPoints() + " points");
    }

    @Override
    public int getItemCount() {
        return giftModelList.size();
    }

    /**
     * Caches both text views of a row, so binding doesn't look them up again.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView points;

        GiftViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            points = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
