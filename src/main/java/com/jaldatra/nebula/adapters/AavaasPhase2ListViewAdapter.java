/*
 * Lists product names in alternately shaded rows, and tapping a name opens a popup with that
 * product's figures. The products are copied into a private list at construction, and every count,
 * item lookup, row bind and popup reads from that copy by index. Each getView call reuses or
 * inflates a row, sets its colours from the index parity, writes the name and attaches a new click
 * listener that builds the dialog on demand.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.jaldatra.nebula.Model.IBOLogin.ProductMasterList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

public class AavaasPhase2ListViewAdapter extends BaseAdapter{

	Activity activity;
	/**
	 * This holds a copy of the constructor argument, so the caller can change its own list without
	 * affecting the rows shown here.
	 */
	ArrayList<ProductMasterList> arrayListProductMaster = new ArrayList<ProductMasterList>();


	public AavaasPhase2ListViewAdapter(Activity activity,
			ArrayList<ProductMasterList> arrayListProductMaster) {
		super();
		this.activity = activity;
		this.arrayListProductMaster.clear();
		this.arrayListProductMaster.addAll(arrayListProductMaster);
	}

	public int getCount() {
		return arrayListProductMaster.size();
	}

	public Object getItem(int position) {
		return arrayListProductMaster.get(position);
	}

	public long getItemId(int position) {
		// The id is the row index itself, so it does not follow a product if the list order
		// changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The row layout is inflated only when no recycled view is offered; its name view is
		// cached in the tag so later binds skip findViewById.
		if ((convertView == null)) {
			convertView = mInflater.inflate(R.layout.listview_row_products,null);
			holder = new ViewHolder();
			holder.name = (MyTextView) convertView.findViewById(R.id.product_name);

			convertView.setTag(holder);		
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		if(position < arrayListProductMaster.size())
		{

			// Parity picks the shading: index 3 gives 3 % 2 == 1, so the odd colour and white
			// effect, while index 4 gives the even colour. Both are set on every call because
			// recycled rows keep old backgrounds.
			if(position %2 == 1)
			{
				convertView.setBackgroundResource(R.color.table_bg_odd);
				holder.name.setBackgroundResource(R.drawable.nebula_effect_white);


			}
			else
			{
				convertView.setBackgroundResource(R.color.table_bg_even);
				holder.name.setBackgroundResource(R.drawable.nebula_effect);
			}

			holder.name.setText(arrayListProductMaster.get(position).getProductName());
			holder.name.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View arg0) {
					LayoutInflater layoutInflater = (LayoutInflater) activity
							.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
					final Dialog dialog;
					dialog = new Dialog(activity);
					// requestWindowFeature must precede setContentView, or the dialog rejects the
					// request.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View popupView = layoutInflater.inflate(R.layout.popup_aavaas_phases_info, null);
					dialog.setContentView(popupView);
					dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					// The animation style is set on the window attributes before show so the
					// opening of the dialog uses it.
					dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					final PopupHolder popupHolder = new PopupHolder();

					popupHolder.bvtxt = (MyTextView) popupView.findViewById(R.id.bv_per_value);
					popupHolder.rttxt = (MyTextView) popupView.findViewById(R.id.ret_pro_value);
					popupHolder.nvtokentxt = (MyTextView) popupView.findViewById(R.id.nv_token);
					popupHolder.nvdptxt = (MyTextView) popupView.findViewById(R.id.nv_dp);
					popupHolder.nvbankloantxt = (MyTextView) popupView.findViewById(R.id.nv_bank_loan);

					popupView.setTag(popupHolder);

					// Each value is fetched from the list at tap time using the position captured
					// when the row was bound.
					popupHolder.bvtxt.setText(String.valueOf(arrayListProductMaster.get(position).getbVPer()));
					popupHolder.rttxt.setText(String.valueOf(arrayListProductMaster.get(position).getRetailProfit()));
					popupHolder.nvtokentxt.setText(String.valueOf(arrayListProductMaster.get(position).getNVToken()));
					popupHolder.nvdptxt.setText(String.valueOf(arrayListProductMaster.get(position).getNVDP()));
					popupHolder.nvbankloantxt.setText(String.valueOf(arrayListProductMaster.get(position).getNVBankLoan()));


					dialog.show();



				}
			});

		}

		return convertView;
	}

	private class ViewHolder {
		MyTextView name;
	}

	private class PopupHolder
	{
		MyTextView dvtxt,bvtxt,rttxt,nvtokentxt,nvdptxt,nvbankloantxt;
	}

	public void clearData() {
		// Empties the internal copy only; the caller's original list is left as it was.
		arrayListProductMaster.clear();

	}



}
