/*
 * Binds one RecyclerView item per sale count, showing month and year on two lines, the count, and
 * a progress bar filled to the count's share of Config.SALE_COUNT. The month and year lists are
 * read at the same index, so they must be at least as long as sale_count, which sets the item
 * count.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

public class VacationStatisticsAdpater extends RecyclerView.Adapter<StatisticsViewHolder> {

    Context context;
    /**
     * Per instance, so each adapter keeps the lists passed to its own constructor.
     */
    private ArrayList sale_count;
    private ArrayList month;
    private ArrayList year;
    private ArrayList month_no;

    public VacationStatisticsAdpater(Context ctx, ArrayList sale_count1, ArrayList month1,
                                     ArrayList year1, ArrayList month_no1) {
        context = ctx;
	    sale_count = sale_count1;
        month = month1;
        year = year1;

        month_no = month_no1;
    }

    @Override
    public StatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the item's layout params without attaching
        // it, since the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vacation_statistics, parent, false);
        return new StatisticsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatisticsViewHolder holder, int position) {
        // Month and year are joined with a newline so they show on two lines in one TextView.
        holder.monthTextView.setText(month.get(position).toString() + "\n" + year.get(position).toString());

        // Sale count as a percentage of the configured target
        double progress = ((Double.parseDouble(sale_count.get(position).toString())) / Config.SALE_COUNT) * 100;
        Log.i("INFO", "Sale Count progress : " + progress);
        // Parsing to double makes the division floating point, and a non-numeric count throws
        // NumberFormatException; the int cast truncates, so a count of 1 against a target of 3
        // gives 33.33 and a progress of 33.
        holder.progressBar.setProgress((int) progress);
        holder.countTextView.setText(sale_count.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return sale_count.size();
    }

    /**
     * Clears the caller's own lists, since they are held by reference.
     */
    public void clearData() {
        // clear the data
        sale_count.clear();
        month.clear();
        year.clear();
        month_no.clear();
    }

}
