/*
 * Binds MiniBonanzaAchieverList entries to RecyclerView rows, each showing the leg and the
 * achiever count. The adapter keeps the caller's list itself rather than a copy, so changes to
 * that list appear once the RecyclerView is notified. setClickListener writes to a static field,
 * which every instance of this adapter shares.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldatra.nebula.Model.IBOLogin.MiniBonanzaAchieverList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.ItemClickListener;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

public class MiniBonanzaAdapter extends RecyclerView.Adapter<MiniBonanzaAdapter.ViewHolder> {
    Context context;
    ArrayList<MiniBonanzaAchieverList> bonanzaAchieversLists;
    public MiniBonanzaAdapter(Context context, ArrayList<MiniBonanzaAchieverList> bonanzaAchieversLists){
        this.context = context;
        this.bonanzaAchieversLists = bonanzaAchieversLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the row gets its layout params, but false leaves attaching the row
        // to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bonanza_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // For an entry with leg 2 and 5 achievers, the row reads "Leg 2" and "Achievers: 5".
        holder.tvLeg.setText("Leg "+bonanzaAchieversLists.get(position).getLeg());
        holder.tvCount.setText("Achievers: "+bonanzaAchieversLists.get(position).getAchievers());
    }

    public static ItemClickListener clickListener;

    public void setClickListener(ItemClickListener itemClickListener) {
        MiniBonanzaAdapter.clickListener = itemClickListener;
    }
    @Override
    public int getItemCount() {
        return bonanzaAchieversLists.size();
    }

    /**
     * Caches the two text views once per row so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MyTextView tvLeg,tvCount;
        private ItemClickListener clickListener;
        public ViewHolder(View view) {
            super(view);
            tvLeg = (MyTextView) view.findViewById(R.id.bonanza_leg);
            tvCount = (MyTextView) view.findViewById(R.id.bonanza_count);
        }

        @Override
        public void onClick(View v) {
            // This name resolves to the holder's own private field, not the adapter's static one;
            // when it is null, a click does nothing.
            if(clickListener != null)
                clickListener.onClick(v, getAdapterPosition());
        }
    }
}
