/*
 * Fills a ListView with table rows of date, particular and payment text taken from three lists at
 * the same position, with alternating row shading. getView recycles rows through a ViewHolder tag,
 * and only the particular list must cover every row, since the other two are checked before use.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldatra.nebula.R;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

/**
 * Row data sits in per-instance lists; getCount reads only the particular list.
 */
public class CarProgramAdapter  extends BaseAdapter{
    Activity activity;
    private ArrayList particular = null;
    private ArrayList date = null;
    private ArrayList payment = null;


    /**
     * The lists are stored by reference, so clearData empties the caller's particular list.
     */
    public CarProgramAdapter(Activity activity, ArrayList datelist, ArrayList particularlist, ArrayList paymentlist) {
        this.activity = activity;
        this.particular = particularlist;
        this.date = datelist;
        this.payment = paymentlist;
    }

    public int getCount() {
        return particular.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates with the parent but with attachToRoot false, so the row keeps its root layout
     * params and the ListView attaches it.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vhView = null;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.list_subooster_carprog_income, parent,
                    false);
            vhView = new ViewHolder();
            vhView.dateMyTextView = (MyTextView) convertView
                    .findViewById(R.id.date_txt);
            vhView.particularMyTextView = (MyTextView) convertView
                    .findViewById(R.id.income_no_txt);
            vhView.paymentMyTextView = (MyTextView) convertView
                    .findViewById(R.id.payment_txt);

            convertView.setTag(vhView);
        } else {
            vhView = (ViewHolder) convertView.getTag();
        }


        if (position < particular.size()) {

            // Odd positions get table_bg_odd and even ones table_bg_even; for example, position 0
            // is even and position 3 is odd.
            if(position%2==1){
                convertView.setBackgroundResource(R.color.table_bg_odd);
            }
            else {
                convertView.setBackgroundResource(R.color.table_bg_even);
            }


            Log.i("INFO","call for inforamtion:-"+particular.get(position).toString());
            vhView.particularMyTextView.setText(particular.get(position).toString());
            // Date and payment may be null or shorter than particular. A missing entry leaves that
            // cell's text unchanged, which on a recycled row is the text of an earlier row.
            if (date != null && position < date.size()) {
                vhView.dateMyTextView.setText(date.get(position).toString());
            }
            if (payment != null && position < payment.size()) {
                vhView.paymentMyTextView.setText(payment.get(position).toString());
            }

        }

        return convertView;
    }

    private class ViewHolder {
        MyTextView dateMyTextView;
        MyTextView particularMyTextView;
        MyTextView paymentMyTextView;
    }

    public void clearData() {
        particular.clear();
    }

}
