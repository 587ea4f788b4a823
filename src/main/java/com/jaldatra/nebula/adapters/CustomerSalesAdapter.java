/*
 * Shows a fixed five-row table of achiever customers, each row giving a formatted date and
 * customer name over alternating background colours. The constructor copies the supplied customers
 * into the adapter's own list, and getView binds customer data only for positions that list
 * covers. Tapping a row's more-info image opens a full-width dialog with that customer's phone,
 * email and city, read from the list at the moment of the tap. clearData empties the list, after
 * which later binds clear each row's info-image listener.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldatra.nebula.Model.IBOLogin.AchieverCustomerList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

public class CustomerSalesAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Adapter-owned copy of the customers; the caller's list is not kept, so adding to it later
     * does not change what the rows show.
     */
    ArrayList<AchieverCustomerList> arrayListachieverCustomerLists = new ArrayList<>();

    public CustomerSalesAdapter(Activity activity,ArrayList<AchieverCustomerList> arrayListachieverCustomerLists){
        this.activity = activity;
        this.arrayListachieverCustomerLists.clear();
        this.arrayListachieverCustomerLists.addAll(arrayListachieverCustomerLists);
    }
    /**
     * Always five, whatever the list size; positions at or past the list size are still drawn but
     * get no customer text or click action.
     */
    public int getCount() {
        return 5;
    }

    /**
     * Returns the position itself, not the customer, so callers cannot fetch an
     * AchieverCustomerList through getItem.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * Caches a row's three child views in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    private class RowViewHolder{
        MyTextView date;
        MyTextView customer;
        ImageView mi;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViewHolder rowViewHolder;
        LayoutInflater mInflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_custmoer_sale_income, null);
            rowViewHolder=new RowViewHolder();
            rowViewHolder.date= (MyTextView)convertView.findViewById(R.id.date);
            rowViewHolder.customer=(MyTextView)convertView.findViewById(R.id.customer);
            rowViewHolder.mi=(ImageView)convertView.findViewById(R.id.more_info1);
            convertView.setTag(rowViewHolder);
        }
        else
        {
            rowViewHolder=(RowViewHolder)convertView.getTag();
        }
        // Set on every bind because a recycled view keeps its old background; for example position
        // 3 gets table_bg_odd and position 4 gets table_bg_even.
        if(position % 2 == 1){
            convertView.setBackgroundResource(R.color.table_bg_odd);

        }else
        {
            convertView.setBackgroundResource(R.color.table_bg_even);
        }
        // Needed because the count is fixed at five: with three customers, positions 3 and 4 fall
        // to the else branch.
        if(position<arrayListachieverCustomerLists.size()){
            rowViewHolder.date.setText(SetDateFormat.SetGmtTime(arrayListachieverCustomerLists.get(position).getDate()));
            rowViewHolder.customer.setText(arrayListachieverCustomerLists.get(position).getCustomerName());
            rowViewHolder.mi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupViewHolder popupViewHolder;
                    LayoutInflater mInflater= (LayoutInflater)
                            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View dialogView = mInflater.inflate(R.layout.popup_customer_info, null);
                    dialog.setContentView(dialogView);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, making the dialog full width
                    // and only as tall as its content.
                    dialog.getWindow().setLayout(-1, -2);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    popupViewHolder=new PopupViewHolder();
                    // The layout's state, city and mobile slots are reused to show phone, email
                    // and city, so their titles are relabelled below.
                    popupViewHolder.phoneTitleMyTextView=(MyTextView)dialogView.findViewById(R.id.state_title);
                    popupViewHolder.phoneMyTextView=(MyTextView)dialogView.findViewById(R.id.state_1);
                    popupViewHolder.emailTitleMyTextView=(MyTextView)dialogView.findViewById(R.id.city_title);
                    popupViewHolder.emailMyTextView=(MyTextView)dialogView.findViewById(R.id.city_1);
                    popupViewHolder.cityTitleMyTextView=(MyTextView)dialogView.findViewById(R.id.mobile_title);
                    popupViewHolder.cityMyTextView=(MyTextView)dialogView.findViewById(R.id.mobile_1);
                    popupViewHolder.pincodeLinearLayout=(LinearLayout)dialogView.findViewById(R.id.pincode_layout);
                    popupViewHolder.view=(View)dialogView.findViewById(R.id.pincode_view);
                    // Hides the pincode row and its divider, which this popup gives no value for.
                    popupViewHolder.view.setVisibility(View.GONE);
                    popupViewHolder.pincodeLinearLayout.setVisibility(View.GONE);
                    popupViewHolder.phoneTitleMyTextView.setText(R.string.moblie);
                    popupViewHolder.emailTitleMyTextView.setText(R.string.email);
                    popupViewHolder.cityTitleMyTextView.setText(R.string.city_);
                    // Reads the list at tap time by the captured position, so the list must still
                    // hold that index when the dialog opens.
                    popupViewHolder.phoneMyTextView.setText(arrayListachieverCustomerLists.get(position).getPhone());
                    popupViewHolder.emailMyTextView.setText(arrayListachieverCustomerLists.get(position).getEmail());
                    popupViewHolder.cityMyTextView.setText(arrayListachieverCustomerLists.get(position).getCity());

                    dialog.show();
                }
            });
        }
        else
        {
            // Drops any listener left from an earlier bind so a recycled view at an uncovered
            // position does not open another customer's popup.
            rowViewHolder.mi.setOnClickListener(null);
        }
        return convertView;
    }
    /**
     * Empties only the adapter's copy and does not call notifyDataSetChanged, so visible rows stay
     * as they are until the list view rebinds them.
     */
    public void clearData() {
        // clear the data
        arrayListachieverCustomerLists.clear();
    }
    private class PopupViewHolder{
        MyTextView phoneTitleMyTextView;
        MyTextView phoneMyTextView;
        MyTextView emailTitleMyTextView;
        MyTextView emailMyTextView;
        MyTextView cityTitleMyTextView;
        MyTextView cityMyTextView;
        LinearLayout pincodeLinearLayout;
        View view;

    }
}
