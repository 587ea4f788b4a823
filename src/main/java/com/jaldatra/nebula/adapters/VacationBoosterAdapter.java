/*
 * Fills a fixed ten-row table of vacation bookings from a list copied at construction. getView
 * reuses each row's TextViews through a ViewHolder tag, numbers the row and alternates its
 * background. While the position falls inside the copied list, it shows the booking ID, customer
 * name and a formatted arrival date. Tapping that underlined date opens a dialog with the package
 * name and formatted payment date of the same entry. Rows past the data are blanked and lose their
 * click listener, and clearData empties the copy so that later binds render blank rows.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.Model.IBOLogin.VacationBoosterList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;
import java.util.Date;

public class VacationBoosterAdapter extends BaseAdapter {
	Activity activity;
	Date date, arrival_date;
	String arrivalDate;
	SpannableString content;
	/**
	 * Holds this adapter's own list, filled by the constructor from the caller's, so later changes
	 * to the caller's list do not show here and clearData empties only this list.
	 */
	private ArrayList<VacationBoosterList> arrayListVacationBoosterList = new ArrayList<VacationBoosterList>();

	public VacationBoosterAdapter(Activity context,
			ArrayList<VacationBoosterList> arrayListVacationBoosterList1) {
		this.activity = context;
		// addAll takes the entries of the passed list, so passing a null list fails here with a
		// NullPointerException.
		arrayListVacationBoosterList.clear();
		arrayListVacationBoosterList.addAll(arrayListVacationBoosterList1);
	}
	
	// Fixed number of rows; rows beyond the data stay without booking details
	@Override
	public int getCount() {
	    return 10;

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a VacationBoosterList entry, so callers receive
		// an Integer; getItemId likewise uses the position as the id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {	
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.listview_vacation_booster,
					parent, false);
			holder = new ViewHolder();
			holder.traveller_number_vaction_showTextView = (TextView) view
					.findViewById(R.id.vacation_traveller_number);
			holder.traveller_name_vaction_showTextView = (TextView) view
					.findViewById(R.id.vacation_traveller_name);
			holder.booking_id_vaction_showTextView = (TextView) view
					.findViewById(R.id.vacation_booking_id);
			holder.trip_detail_vaction_showTextView = (TextView) view
					.findViewById(R.id.vacation_trip_details);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Row numbers start at 1: position 0 shows "1" and position 9 shows "10", whether or not
		// the row has data.
		holder.traveller_number_vaction_showTextView.setText(String
				.valueOf(position + 1));

		
		// Odd positions take table_bg_odd and even ones table_bg_even, so the first row, position
		// 0, uses the even color.
		if (position % 2 == 1) {
			view.setBackgroundResource(R.color.table_bg_odd);
		} else {
			view.setBackgroundResource(R.color.table_bg_even);
		}
		
		// With three entries, positions 0–2 get details and positions 3–9 fall through to the
		// blanking branch; with more than ten, entries from index 10 on never show because
		// getCount caps the rows at 10.
		if (position < arrayListVacationBoosterList.size()) {

			holder.booking_id_vaction_showTextView
					.setText(arrayListVacationBoosterList.get(position)
							.getBookingID());
			holder.traveller_name_vaction_showTextView
					.setText(arrayListVacationBoosterList.get(position)
							.getCustomerName());

			holder.trip_detail_vaction_showTextView
					.setPaintFlags(holder.trip_detail_vaction_showTextView
							.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

			holder.trip_detail_vaction_showTextView
					.setTextColor(Color.BLACK);

			// A null arrival date shows the literal text "Empty" instead of being passed to
			// SetDateFormat.
			if (arrayListVacationBoosterList.get(position).getArrivalDate() == null) {
				holder.trip_detail_vaction_showTextView.setText("Empty");
			} else {
				holder.trip_detail_vaction_showTextView.setText(SetDateFormat
						.SetDateFormat(arrayListVacationBoosterList.get(
								position).getArrivalDate()));
			}

			// The listener captures this final position, and each bind replaces whatever listener
			// a recycled view carried.
			holder.trip_detail_vaction_showTextView
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Checks the bound again at tap time, because clearData may have
							// emptied the list after the row was bound.
							if (position >= arrayListVacationBoosterList.size()) {
								return;
							}

							LayoutInflater inflater = (LayoutInflater) activity
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							
							final Dialog dialog = new Dialog(activity);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							View popupView = inflater.inflate(
									R.layout.popup_vacation_booster, null);
							dialog.setContentView(popupView);

							// The window layout is set after setContentView, so the dialog spans
							// the full width and takes its height from the popup content.
							dialog.getWindow().setLayout(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);

							ViewHolder2 holder2;
							
							 dialog.getWindow().getAttributes().windowAnimations
							 = R.style.DialogAnimation;
							holder2 = new ViewHolder2();
							holder2.pctxt = (TextView) popupView
									.findViewById(R.id.vaction_booster_package_name1);
							holder2.pdtxt = (TextView) popupView
									.findViewById(R.id.vacation_booster_receipt_date1);
							holder2.pcshowtxt = (TextView) popupView
									.findViewById(R.id.vacation_booster_package_name);
							holder2.pdshowtxt = (TextView) popupView
									.findViewById(R.id.vacation_booster_receipt_date);
							popupView.setTag(holder2);
							// Only pctxt and pdtxt receive values, both taken from the entry at
							// the tapped position.
							holder2.pctxt
									.setText(arrayListVacationBoosterList.get(
											position).getPackageName());

							holder2.pdtxt
									.setText(SetDateFormat
											.SetDateFormat(arrayListVacationBoosterList
													.get(position)
													.getPaymentDate()));

							dialog.show();

						}
					});
		} else {
			// Clears the texts and the listener left on a recycled row, so a blank row neither
			// shows nor opens another entry's details.
			holder.booking_id_vaction_showTextView.setText("");
			holder.traveller_name_vaction_showTextView.setText("");
			holder.trip_detail_vaction_showTextView.setText("");
			holder.trip_detail_vaction_showTextView.setOnClickListener(null);
		}
		return view;
	}

	private class ViewHolder {
		TextView traveller_number_vaction_showTextView;
		TextView traveller_name_vaction_showTextView;
		TextView booking_id_vaction_showTextView;
		TextView trip_detail_vaction_showTextView;
	}

	private class ViewHolder2 {
		TextView pctxt;
		TextView pdtxt;
		TextView pcshowtxt;
		TextView pdshowtxt;
	}

	public void clearData() {
		arrayListVacationBoosterList.clear();
	}

}
