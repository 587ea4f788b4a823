/*
 * Shows a list of sales payment rows as table lines, each with an installment label, a date, an
 * amount, a status and BV and NV figures. The constructor copies the given rows into the adapter's
 * own list, and the BaseAdapter methods read that list by position. getView inflates a row layout
 * once per recycled view and caches its text fields in a holder kept in the view's tag. clearData
 * empties the list but does not notify the list view itself.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldatra.nebula.Model.IBOLogin.MySalesList;
import com.jaldatra.nebula.Model.IBOLogin.SalesTelecallerList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

public class SalesTelecallerAdapter extends BaseAdapter {
    Activity activity;

    ArrayList<MySalesList> salesLists = new ArrayList<>();
    ArrayList<SalesTelecallerList> salesTelecallerLists = new ArrayList<>();

    /**
     * The rows are copied into the adapter's own list, so adding to or removing from the caller's
     * list later does not change what is shown.
     */
    public SalesTelecallerAdapter(Activity a, ArrayList<SalesTelecallerList> list) {
        activity = a;
        salesTelecallerLists.clear();
        salesTelecallerLists.addAll(list);
    }

    @Override
    public int getCount() {
        return salesTelecallerLists.size();
    }

    @Override
    public Object getItem(int position) {
        return salesTelecallerLists.get(position);
    }

    @Override
    public long getItemId(int position) {

        // indexOf returns the first position holding an equal element, so two equal rows share the
        // lower index as their id.
        return salesTelecallerLists.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder1 holder;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            // Passing a null parent inflates the row without layout params from the list view.
            view = inflater.inflate(R.layout.popup_telecaller_list_details, null);
            holder = new ViewHolder1();
            holder.instNo = (MyTextView) view.findViewById(R.id.installment_number1);
            holder.emiDate = (MyTextView) view.findViewById(R.id.emi_date1);
            holder.amount = (MyTextView) view.findViewById(R.id.emi_amount1);
            holder.status = (MyTextView) view.findViewById(R.id.emi_status1);
            holder.bv = (MyTextView) view.findViewById(R.id.bv11);
            holder.nv = (MyTextView) view.findViewById(R.id.nv11);
            view.setTag(holder);
        } else
            holder = (ViewHolder1) view.getTag();

        // If the position is past the end of the list, for example after clearData, the recycled
        // view is returned with its old contents.
        if (position < salesTelecallerLists.size()) {

            // The background alternates by row, so position 0 uses the even color and position 1
            // the odd color.
            if (position % 2 == 1) {
                view.setBackgroundResource(R.color.table_bg_odd);
            } else {
                view.setBackgroundResource(R.color.table_bg_even);
            }

            // An installment number of 0 shows "Token". A positive number with "EMI" shows, for
            // example, "EMI 3". A positive number with "BankLoan" or "SelfFinance" shows only that
            // word. Any other case shows blank. The payment type is only read when the number is
            // positive, and equals is called on it, so it must be non-null then.
            if (salesTelecallerLists.get(position).getInstallmentNo() == 0)
                holder.instNo.setText("Token");
            else if (salesTelecallerLists.get(position).getInstallmentNo() > 0
                    && salesTelecallerLists.get(position).getPaymentFor().equals("EMI")) {
                holder.instNo.setText(salesTelecallerLists.get(position).getPaymentFor() + " " + salesTelecallerLists.get(position).getInstallmentNo());
            } else if (salesTelecallerLists.get(position).getInstallmentNo() > 0
                    && (salesTelecallerLists.get(position).getPaymentFor().equals("BankLoan")
                    || salesTelecallerLists.get(position).getPaymentFor().equals("SelfFinance"))) {
                holder.instNo.setText(salesTelecallerLists.get(position).getPaymentFor());

            } else {
                holder.instNo.setText("");
            }
            holder.emiDate.setText(SetDateFormat.SetGmtTime(salesTelecallerLists.get(position).getInstallmentDate()));
            holder.amount.setText(String.valueOf(salesTelecallerLists.get(position).getInstallmentAmount()));
            holder.status.setText(salesTelecallerLists.get(position).getInstallmentStatus());
            // A null BV or NV is shown as "0" rather than "null".
            if (salesTelecallerLists.get(position).getBV() == null)
                holder.bv.setText("0");
            else
                holder.bv.setText(String.valueOf(salesTelecallerLists.get(position).getBV()));

            if (salesTelecallerLists.get(position).getNV() == null)
                holder.nv.setText("0");
            else
                holder.nv.setText(String.valueOf(salesTelecallerLists.get(position).getNV()));


        }
        return view;
    }


    private class ViewHolder1 {
        MyTextView instNo, emiDate, amount, status, bv, nv;
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must refresh the view.
     */
    public void clearData() {
        salesTelecallerLists.clear();
    }
}
