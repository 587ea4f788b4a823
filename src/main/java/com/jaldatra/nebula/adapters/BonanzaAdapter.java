/*
 * Binds a list of BonanzaAchieversList entries to a RecyclerView, one bonanza_recycler_item row
 * per entry showing a "Leg" label and a "Mini Bonanzas:" count. onCreateViewHolder inflates a row
 * and wraps it in a ViewHolder that finds the two text views once; onBindViewHolder then fills
 * them for a given position. getItemCount reports the list size, so the RecyclerView only asks to
 * bind positions inside the list.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldatra.nebula.Model.IBOLogin.BonanzaAchieversList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.ItemClickListener;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

public class BonanzaAdapter extends RecyclerView.Adapter<BonanzaAdapter.ViewHolder> {

	Context context;
	ArrayList<BonanzaAchieversList> bonanzaAchieversLists;

	public BonanzaAdapter(Context context, ArrayList<BonanzaAchieversList> bonanzaAchieversLists) {
		this.context = context;
		this.bonanzaAchieversLists = bonanzaAchieversLists;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Passing the parent with attachToRoot false gives the row layout params from the
		// RecyclerView while leaving the attaching to the RecyclerView itself.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bonanza_recycler_item, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		// Both texts are rebuilt on every bind, so a recycled holder never keeps a previous
		// entry's leg or count.
		viewHolder.tvLeg.setText("Leg " + bonanzaAchieversLists.get(position).getLeg());
		viewHolder.tvCount.setText("Mini Bonanzas: " +bonanzaAchieversLists.get(position).getMiniBonanzaCount() );

	}

	@Override
	public int getItemCount() {
		return bonanzaAchieversLists.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener, View.OnLongClickListener {

		public MyTextView tvLeg, tvCount;
		private ItemClickListener clickListener;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);

			tvLeg=(MyTextView)itemLayoutView.findViewById(R.id.bonanza_leg);
			tvCount = (MyTextView) itemLayoutView.findViewById(R.id.bonanza_count);

			// The holder handles clicks and long clicks on the whole row; onClick returns at once
			// and onLongClick returns true, which marks the long press as consumed.
			itemLayoutView.setOnClickListener(this);
			itemLayoutView.setOnLongClickListener(this);
		}

		public void setClickListener(ItemClickListener itemClickListener) {
			this.clickListener = itemClickListener;
		}

		@Override
		public void onClick(View v) {
			return;
		}

		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	}
}
