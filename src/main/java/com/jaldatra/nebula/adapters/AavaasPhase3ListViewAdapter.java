/*
 * Presents a list of products as shaded name rows, each opening an information popup when tapped.
 * The adapter copies the products at construction and serves getCount, getItem and getView from
 * that copy, while the click handler reads the same copy by the bound position. Row views are
 * reused via a ViewHolder tag, and each bind resets the alternating backgrounds, the name and the
 * click listener.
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

public class AavaasPhase3ListViewAdapter extends BaseAdapter{

	Activity activity;
	/**
	 * A private copy made in the constructor; the caller's list can change afterwards without
	 * changing what is displayed.
	 */
	ArrayList<ProductMasterList> arrayListProductMaster = new ArrayList<ProductMasterList>();


	public AavaasPhase3ListViewAdapter(Activity activity,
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
		// The row index is returned as the id, so ids shift whenever items move.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// New rows are inflated only when the list view has none to recycle; the name view is then
		// cached in a ViewHolder tag for reuse.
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

			// Index 1 (1 % 2 == 1) takes the white effect on the odd colour, index 2 the plain
			// effect on the even colour; both branches set both views so recycled rows lose their
			// earlier shading.
			if(position %2 == 1)
			{
				holder.name.setBackgroundResource(R.drawable.nebula_effect_white);
				convertView.setBackgroundResource(R.color.table_bg_odd);

			}
			else
			{

				holder.name.setBackgroundResource(R.drawable.nebula_effect);
				convertView.setBackgroundResource(R.color.table_bg_even);
			}

			holder.name.setText(arrayListProductMaster.get(position).getProductName());
			// A new listener per bind keeps a reused row tied to the product at its current
			// position.
			holder.name.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View arg0) {
					LayoutInflater layoutInflater = (LayoutInflater) activity
							.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
					final Dialog dialog;
					dialog = new Dialog(activity);
					// This has to happen before setContentView, as features cannot be requested
					// after content exists.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View popupView = layoutInflater.inflate(R.layout.popup_aavaas_phases_info, null);
					dialog.setContentView(popupView);
					dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					final PopupHolder popupHolder = new PopupHolder();

					popupHolder.bvtxt = (MyTextView) popupView.findViewById(R.id.bv_per_value);
					popupHolder.rttxt = (MyTextView) popupView.findViewById(R.id.ret_pro_value);
					popupHolder.nvtokentxt = (MyTextView) popupView.findViewById(R.id.nv_token);
					popupHolder.nvdptxt = (MyTextView) popupView.findViewById(R.id.nv_dp);
					popupHolder.nvbankloantxt = (MyTextView) popupView.findViewById(R.id.nv_bank_loan);

					popupView.setTag(popupHolder);

					// The product's figures are looked up when the tap happens and converted to
					// text with String.valueOf.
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
		// Empties the adapter's copy only; the constructor's source list is untouched.
		arrayListProductMaster.clear();

	}



}
