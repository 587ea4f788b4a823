/*
 * Lists FAQ entries, one text row per entry showing only its question. The constructor copies the
 * given list, whatever List type was passed, into the adapter's own ArrayList. getView reuses
 * recycled rows through a ViewHolder kept in the view tag.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.NebulaNewDesign.Model.FAQsQA;
import com.jaldatra.nebula.R;

import java.util.ArrayList;
import java.util.List;

public class FAQsDetailsAdapter extends BaseAdapter {
    List<FAQsQA> arrayListFAQs = new ArrayList<>();
    Activity context;
    public FAQsDetailsAdapter(Activity context, List<FAQsQA> arrayListFAQs) {
        this.context = context;
        this.arrayListFAQs.clear();
        // Copying means the caller's list can be changed or cleared without affecting the rows.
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
        // The position serves as the id, so ids are not tied to a particular entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        final ViewHolder finalHolder;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.list_item_faq_questions, null);
            finalHolder = new ViewHolder();
            finalHolder.txtViewDetail= (TextView) convertView.findViewById(R.id.list_item_faq_questions);
            // The tag carries the holder so recycled rows reuse their found text view.
            convertView.setTag(finalHolder);
        }
        else{
            finalHolder = (ViewHolder)convertView.getTag();
        }
        // Set on every bind, because a recycled row still shows the question of the entry it last
        // held.
        finalHolder.txtViewDetail.setText(arrayListFAQs.get(position).getQuestion());
        return convertView;
    }

    private class ViewHolder {
        TextView txtViewDetail;

    }

    /**
     * Clears only the adapter's copy, and getCount then returns 0.
     */
    public void clearData(){
        arrayListFAQs.clear();
    }
}
