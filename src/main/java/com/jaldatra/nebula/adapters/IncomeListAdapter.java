/*
 * Lists income payouts in list_item_income: the income's name, its formatted amount and its payout
 * date in GMT format. Rows are painted in alternating colours on top of the recycling done by
 * ThreeTextRowAdapter.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IncomeListDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

/**
 * One row per income payout: the income, its amount and its payout date.
 */
public class IncomeListAdapter extends ThreeTextRowAdapter<IncomeListDetails> {

    public IncomeListAdapter(Context context, ArrayList<IncomeListDetails> arrayListIncomeList) {
        super(context, arrayListIncomeList, R.layout.list_item_income, R.id.income_name, R.id.income_amount, R.id.income_date);
    }

    @Override
    void bind(IncomeListDetails income, TextView name, TextView amount, TextView date) {
        name.setText(income.getIncomeName());
        // The trailing ".00" is dropped before the currency swap. For example, a formatted
        // "Rs.1,500.00" becomes "Rs.1,500", and then its "Rs." becomes the R.string.Rs text.
        amount.setText(Config.formatter.format(income.getAmount()).replace(".00", "")
                .replace("Rs.", context.getString(R.string.Rs)));
        date.setText(SetDateFormat.SetGmtTime(income.getPayoutDate()));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Set on every call, not only on inflate, because a recycled row keeps the colour of the
        // position it last showed. Position 0 is even and 1 is odd.
        row.setBackgroundResource(position % 2 == 1 ? R.color.table_bg_odd : R.color.table_bg_even);
        return row;
    }
}
