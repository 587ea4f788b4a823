/*
 * Caches a RecyclerView item's progress bar and two text views, found once in the constructor so
 * that binding code in this package can use the package-private fields directly.
 */
package com.jaldatra.nebula.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldatra.nebula.R;

public class StatisticsViewHolder extends RecyclerView.ViewHolder {

    ProgressBar progressBar ;
    TextView countTextView ;
    TextView yearTextView ;
    TextView monthNoTextView ;
    TextView monthTextView ;


    /**
     * If itemView lacks vertical_progressbar, vertical_progressbar_text or month_year,
     * findViewById returns null and that field stays null.
     */
    public StatisticsViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar)itemView.findViewById(R.id.vertical_progressbar);
        countTextView = (TextView)itemView.findViewById(R.id.vertical_progressbar_text);
        monthTextView = (TextView)itemView.findViewById(R.id.month_year);
    }
}
