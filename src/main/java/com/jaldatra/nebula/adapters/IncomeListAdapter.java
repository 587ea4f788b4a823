package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IncomeListDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

/**
 * One row per income payout: the income, its amount and its payout date.
 */
public class IncomeListAdapter extends BaseAdapter {

    Context context;
    ArrayList<IncomeListDetails> arrayListIncomeList;

    /** Keeps the caller's list, so clearData empties it for the caller too. */
    public IncomeListAdapter(Context context, ArrayList<IncomeListDetails> arrayListIncomeList) {
        this.context = context;
        this.arrayListIncomeList = arrayListIncomeList;
    }

    @Override
    public int getCount() {
        return arrayListIncomeList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListIncomeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_income, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.income_name);
            holder.amount = (TextView) convertView.findViewById(R.id.income_amount);
            holder.date = (TextView) convertView.findViewById(R.id.income_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IncomeListDetails income = arrayListIncomeList.get(position);
        holder.name.setText(income.getIncomeName());
        holder.amount.setText(Config.formatter.format(income.getAmount()).replace(".00", "")
                .replace("Rs.", context.getString(R.string.Rs)));
        holder.date.setText(SetDateFormat.SetGmtTime(income.getPayoutDate()));
        convertView.setBackgroundResource(position % 2 == 1 ? R.color.table_bg_odd : R.color.table_bg_even);
        return convertView;
    }

    public void clearData() {
        arrayListIncomeList.clear();
    }

    private static class ViewHolder {
        TextView name, amount, date;
    }
}
