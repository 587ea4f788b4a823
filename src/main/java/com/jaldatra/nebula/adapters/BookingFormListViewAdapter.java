/*
 * Shows BookingForm title and description pairs in a ListView, each row inflated from
 * popup_show_booking_form. getView reuses recycled rows through a ViewHolder kept in the view's
 * tag, sets both texts, then styles the description: the row titled "Total Payable Amount" (case
 * ignored) gets blue, bold, size 18 text, every other row black, normal, size 14. getItem and
 * getItemId both return the position itself rather than the list element, so callers must look up
 * mList entries by position.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetFonts;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

public class BookingFormListViewAdapter extends BaseAdapter {

    Activity context;
    private ArrayList<BookingForm> mList;

    public BookingFormListViewAdapter(Activity context,
                                      ArrayList<BookingForm> list) {
        super();
        this.context = context;
        mList = list;

    }


    /*private view holder class*/
    private class ViewHolder {
        MyTextView txtViewDescription;
        MyTextView txtViewTitle;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder = null;

        // A fresh row is inflated and its views looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_show_booking_form, null);
            holder = new ViewHolder();
            holder.txtViewTitle = (MyTextView)convertView.findViewById(R.id.booking_form_title);
            holder.txtViewDescription = (MyTextView)convertView.findViewById(R.id.booking_form_show);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.txtViewTitle.setText(mList.get(position).getTitle());
        holder.txtViewDescription.setText(mList.get(position).getDescription());
        // Both branches set colour, style and size because a recycled row keeps its old styling;
        // without the else branch a row reused from the total line would stay blue and bold. For
        // example a title "total payable amount" also matches, since case is ignored.
        if (mList.get(position).getTitle().equalsIgnoreCase("Total Payable Amount")) {

            holder.txtViewDescription.setTextColor(Color.BLUE);
            holder.txtViewDescription.setTypeface(holder.txtViewDescription.getTypeface(), Typeface.BOLD);
            holder.txtViewDescription.setTextSize(18);
        } else {

            holder.txtViewDescription.setTextColor(Color.BLACK);
            // Typeface.create with NORMAL derives a non-bold face from the current one, which
            // undoes the bold set by the other branch on a reused view.
            holder.txtViewDescription.setTypeface(Typeface.create(holder.txtViewDescription.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            holder.txtViewDescription.setTextSize(14);
        }

        // The fonts are applied on every call, after the colour and size above, including for
        // recycled rows.
        SetFonts.setFonts(context, holder.txtViewTitle);
        SetFonts.setFonts(context, holder.txtViewDescription);

        return convertView;
    }



}
