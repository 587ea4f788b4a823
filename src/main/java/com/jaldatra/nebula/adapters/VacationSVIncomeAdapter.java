/*
 * Shows one row per index of parallel lists handed in by the caller, with the date, ibo_id and sv
 * values at that index in three TextViews. The row count comes from ibo_id alone, and getView
 * reads the same index from date and sv, so those two lists must be at least as long.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetFonts;

import java.util.ArrayList;

public class VacationSVIncomeAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * These lists belong to each instance, so constructing a new adapter leaves the data of any
	 * existing one in place.
	 */
	private ArrayList date;
	private ArrayList ibo_id;
	private ArrayList sv;
	private ArrayList product_name;

	public VacationSVIncomeAdapter(Activity context, ArrayList date1,
			ArrayList ibo_id1, ArrayList sv1, ArrayList product_name1) {
		this.activity = context;

		date = date1;
		ibo_id = ibo_id1;
		sv = sv1;
		product_name = product_name1;

	}

	@Override
	public int getCount() {
		// Only ibo_id sets the row count; if date or sv is shorter, get at that index throws when
		// the row is drawn.
		return ibo_id.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder viewHolder = null;

		if (convertView == null) {

			// Inflating with a null parent means the layout_ attributes on the row's root element
			// in the XML are not applied.
			convertView = inflater.inflate(R.layout.listview_row_vacationsv_income,
					null);

			viewHolder = new ViewHolder();

			viewHolder.dateTextView = (TextView) convertView
					.findViewById(R.id.vacation_sv_date1);

			viewHolder.idTextView = (TextView) convertView
					.findViewById(R.id.vacation_sv_iboid1);

			viewHolder.svTextView = (TextView) convertView
					.findViewById(R.id.vacation_sv1);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (position < ibo_id.size()) {
			// Logs the whole product_name list on each bind; product_name is not shown in the row.
			Log.i("INFO", "product_name : " + product_name);
			// toString is called on each element, so a null entry throws here.
			viewHolder.dateTextView.setText(date.get(position).toString());
			viewHolder.idTextView.setText(ibo_id.get(position).toString());
			viewHolder.svTextView.setText(sv.get(position).toString());

			SetFonts.setFonts(activity, viewHolder.dateTextView);
			SetFonts.setFonts(activity, viewHolder.idTextView);
			SetFonts.setFonts(activity, viewHolder.svTextView);

		}
		return convertView;
	}

	private class ViewHolder {
		TextView dateTextView;
		TextView idTextView;
		TextView svTextView;

	}

	/**
	 * The constructor keeps the caller's list objects, so clearing them here also empties them for
	 * the caller and for any other adapter given the same lists.
	 */
	public void clearData() {
		// clear the data
		date.clear();
		ibo_id.clear();
		sv.clear();
		product_name.clear();
	}

}
