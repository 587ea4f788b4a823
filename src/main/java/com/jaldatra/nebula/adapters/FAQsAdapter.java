/*
 * Lists FAQ categories, one text row per category showing its name. The constructor copies the
 * given categories into the adapter's own list. getView reuses recycled rows through a ViewHolder
 * kept in the view tag and writes the category name into the row's text view.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.NebulaNewDesign.Model.FAQsDetails;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

public class FAQsAdapter extends BaseAdapter {
    ArrayList<FAQsDetails> arrayListFAQs = new ArrayList<>();
    Activity context;
    public FAQsAdapter(Activity context, ArrayList<FAQsDetails> arrayListFAQs) {
        this.context = context;
        this.arrayListFAQs.clear();
        // Copying the elements means later changes to the caller's list don't reach this adapter.
        this.arrayListFAQs.addAll(arrayListFAQs);


    }

    @Override
    public int getCount() {
        return arrayListFAQs.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListFAQs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a row slot rather than a category.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        final ViewHolder finalHolder;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.list_item_faqs, null);
            finalHolder = new ViewHolder();
            finalHolder.txtViewDetail= (TextView) convertView.findViewById(R.id.faqs_list_item);


            // Storing the holder in the tag lets a recycled row skip the findViewById lookup.
            convertView.setTag(finalHolder);
        }
        else{
            finalHolder = (ViewHolder)convertView.getTag();
        }
        // The text is set on every bind, since a recycled row still holds the previous category's
        // name.
        finalHolder.txtViewDetail.setText(arrayListFAQs.get(position).getCategoryName());
        arrayListFAQs.get(position).getFaqs();
        return convertView;
    }

    private class ViewHolder {
        TextView txtViewDetail;
    }

    /**
     * Empties only the adapter's copy, so getCount returns 0 afterwards.
     */
    public void clearData(){
        arrayListFAQs.clear();
    }
}
