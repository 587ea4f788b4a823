/*
 * Backs a list of traveller names in which each row has a button that either opens the booking
 * form for that row's sale or shows a notice, depending on the row's package date. Four parallel
 * lists share the same row position, so entry i of each list describes the same traveller. The
 * lists are held in static fields, so every instance reads the lists passed to the most recent
 * constructor call.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.form.NewBookingForm;
import com.jaldatra.nebula.util.SetFonts;

import java.util.ArrayList;

public class NameChangeAdapter extends BaseAdapter {

    /**
     * These are static and shared across instances, and they hold references to the caller's lists
     * rather than copies, so the caller's later changes show up here and clearData empties the
     * caller's lists.
     */
    private static ArrayList TravellerName, SaleID, BookingID, PackageDate;
    Activity activity;
    String NAME_CHANGE_API = Config.NEB_VACATION_API + "/API/PackageChangeName/PackageChangeNamePost";
    private ProgressDialog progressDialog;
    Handler handler;

    /**
     * SaleID and PackageDate must be at least as long as name, because a click indexes them by
     * positions bounded only by TravellerName.size().
     */
    public NameChangeAdapter(Activity a, ArrayList name, ArrayList saleid, ArrayList bookingid, ArrayList packageDate) {

        activity = a;
        TravellerName = name;
        SaleID = saleid;
        BookingID = bookingid;
        PackageDate = packageDate;

    }

    /**
     * Caches the two views of an inflated row in its tag so that recycled rows skip the
     * findViewById lookups.
     */
    public class ViewHolder1 {
        TextView travellerNameTextView;
        Button button;
    }

    @Override
    public int getCount() {
        Log.i("INFO", "getCount :" + TravellerName.size());
        return TravellerName.size();
    }

    /**
     * Returns the position itself rather than the name, so callers who want the row data must
     * index the lists.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder1 holder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.name_change_request_listview, null);
            holder = new ViewHolder1();
            holder.travellerNameTextView = (TextView) convertView.findViewById(R.id.name_change_text1);
            holder.button = (Button) convertView.findViewById(R.id.name_change_button1);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder1) convertView.getTag();
        }


        // Guards against positions past the end if the shared lists shrank before the list view
        // refreshed; such a row keeps its previous text and listener.
        if (position < TravellerName.size()) {
            holder.travellerNameTextView.setText(TravellerName.get(position).toString());

            // A new listener is set on every bind, so a recycled button always acts on the
            // position it currently shows.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog = new ProgressDialog(activity, R.style.MyTheme);
                    progressDialog.show();
                    progressDialog.setContentView(R.layout.progressdialog);
                    progressDialog.setCancelable(true);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    // Traveller details can only be changed while no arrival date is set
                    if (PackageDate.get(position).toString().equals("empty")) {
                        // Passes NewForm as false and the row's sale ID as a string extra; for
                        // example, tapping row 2 sends SaleID.get(2).toString().
                        Intent i = new Intent(activity, NewBookingForm.class);
                        i.putExtra("NewForm", false);
                        i.putExtra("SaleID", SaleID.get(position).toString());
                        activity.startActivity(i);
                    } else {
                        Toast.makeText(activity, "Kindly note that your arrival date has been chosen. You cannot change the traveller details.", Toast.LENGTH_LONG).show();
                    }
                    progressDialog.dismiss();
                }
            });
            SetFonts.setFonts(activity, holder.travellerNameTextView);
            SetFonts.setFonts(activity, holder.button);
        }
        return convertView;
    }

    /**
     * Clears all four shared lists, including those held by the caller and by any other instance
     * of this adapter.
     */
    public void clearData() {
        TravellerName.clear();
        SaleID.clear();
        BookingID.clear();
        PackageDate.clear();
    }
}
