/*
 * Builds one cell per flat number and sets its background from the matching entries in the status
 * and garden_value lists. The constructor keeps the caller's three lists themselves rather than
 * copies, so clearData also empties the caller's lists. getCount and the bind guard follow flat_no
 * alone, so status and garden_value must have at least as many entries as flat_no.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.R;

import java.util.ArrayList;

public class ProductListAavaasAdapter extends BaseAdapter {
    /**
     * These initial lists are replaced by the constructor's arguments.
     */
    ArrayList flat_no = new ArrayList();
    ArrayList status = new ArrayList();
    ArrayList garden_value = new ArrayList();
    Context context;

    public ProductListAavaasAdapter(Context context, ArrayList flat_no, ArrayList status, ArrayList garden_value) {
        this.flat_no = flat_no;
        this.context = context;
        this.status = status;
        this.garden_value = garden_value;
    }

    @Override
    public int getCount() {
        return flat_no.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears the lists shared with the caller, not private copies.
     */
    public void clearData() {
        flat_no.clear();
        status.clear();
        garden_value.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            //Inflate the products_list layout and initialize the variable using view holder
            convertView = mInflater.inflate(R.layout.products_list, null);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.showviewtextone);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Only the size of flat_no is checked here, so status.get and garden_value.get assume the
        // lists are the same length.
        if (position < flat_no.size()) {
            viewHolder.txtTitle.setText(flat_no.get(position).toString());
            Log.i("INFO", "garden_value : "+garden_value.get(position).toString());

            // Statuses are matched as exact, case-sensitive strings: "Sold" gives red; "Unsold"
            // with a garden value such as "2" gives the garden drawable; "Unsold" with "0" gives
            // blue. Any other status sets no background, so a recycled cell keeps whatever
            // background its previous row had.
            if ((status.get(position).toString()).equals("Sold")) {
                //Sets the Position is sold, range background color will be red
                viewHolder.txtTitle.setBackgroundColor(Color.RED);
            } else if ((status.get(position).toString()).equals("Unsold") &&
                    !garden_value.get(position).toString().equals("0")) {
                //Sets the Garden drawable image when the position is unsold and
                //garden value is not equals to 0
                viewHolder.txtTitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.garden));
            } else if ((status.get(position).toString()).equals("Unsold") &&
                    garden_value.get(position).toString().equals("0")) {
                //Sets the Position is unsold, range background color will be blue
                viewHolder.txtTitle.setBackgroundColor(Color.BLUE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
    }
}
