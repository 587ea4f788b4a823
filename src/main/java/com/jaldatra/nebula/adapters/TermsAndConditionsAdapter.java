/*
 * Binds a list of terms-and-conditions entries to a ListView, one text row per entry showing its
 * conditions text. The constructor takes a copy of the given list. getView inflates a new row, or
 * reuses a recycled one through its ViewHolder tag. clearData empties the copy.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.NebulaNewDesign.Model.TermsAndConditionsDetails;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

public class TermsAndConditionsAdapter extends BaseAdapter{

	private class ViewHolder {
		TextView txtViewDetail;
	}

	Activity context;

	ArrayList<TermsAndConditionsDetails> arrayListTermsAndConditions=new ArrayList<TermsAndConditionsDetails>();
	/**
	 * Copies the entries, so later changes to the caller's list are not seen, and clearData leaves
	 * the caller's list intact.
	 */
	public TermsAndConditionsAdapter(Activity context, ArrayList<TermsAndConditionsDetails> arrayListtermsAndCond) {
		this.context=context;
		arrayListTermsAndConditions.clear();
		arrayListTermsAndConditions.addAll(arrayListtermsAndCond);
	}

	public int getCount() {
		return arrayListTermsAndConditions.size();
	}

	public Object getItem(int position) {
		return arrayListTermsAndConditions.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, android.view.ViewGroup viewGroup) {
		
		LayoutInflater inflater=context.getLayoutInflater();    
		ViewHolder viewHolder ;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_terms_and_conditions, null);

			viewHolder.txtViewDetail=(TextView) convertView.findViewById(R.id.terms_list_item);
			convertView.setTag(viewHolder);
		}else{
			// A recycled row already carries its ViewHolder as tag, so the findViewById lookup is
			// not repeated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txtViewDetail.setText(arrayListTermsAndConditions.get(position).getConditions());

		return convertView;
	}
	public void clearData() {
		// Clear the data in the adapter
		arrayListTermsAndConditions.clear();
	}


}
