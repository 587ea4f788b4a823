/*
 * Feeds a list view from its own copy of StarClubIncomeList records. Each row shows a date, a rank
 * and a formatted total income. Tapping the row's image opens a dialog with that record's share
 * amount, TDS, net amount and shares. getView inflates a new row or reuses a recycled one through
 * ViewHolder1, while the dialog's views are looked up again on every tap. clearData empties the
 * copy.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IBOLogin.StarClubIncomeList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

public class StarClubIncomeAdapter extends BaseAdapter{

    /**
     * Serves as the source of the inflater service, the assets, the string resources, and the
     * context for each dialog.
     */
    Activity activity;

    /**
     * The constructor fills this list with addAll, so later changes to the caller's list do not
     * appear here. The StarClubIncomeList objects themselves are still shared, because addAll
     * copies references.
     */
    private ArrayList<StarClubIncomeList> arrayListStarClubIncomeList = new ArrayList<>();

    public StarClubIncomeAdapter(Activity activity, ArrayList<StarClubIncomeList> arrayListStarClubIncomeList) {
        this.activity = activity;
        this.arrayListStarClubIncomeList.clear();
        this.arrayListStarClubIncomeList.addAll(arrayListStarClubIncomeList);
    }

    @Override
    public int getCount() {
        return arrayListStarClubIncomeList.size();
    }

    /**
     * Returns the position as an Integer rather than the record, so getItem gives back an index.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder1 = null;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means no recycled row is available. In that case a row is inflated
        // and its four child views are cached in a ViewHolder1 tag; otherwise the cached holder is
        // read back instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_row_starclub_income, null);

            viewHolder1 = new ViewHolder1();
            viewHolder1.dt = (TextView) convertView.findViewById(R.id.date_starclub1);
            viewHolder1.rnk = (TextView) convertView.findViewById(R.id.rank_starpool1);
            viewHolder1.ga = (TextView) convertView.findViewById(R.id.gross_amt_starpool1);
            viewHolder1.mi = (ImageView)convertView.findViewById(R.id.more_info_starpool1);

            convertView.setTag(viewHolder1);
        }
        else {
            viewHolder1 = (ViewHolder1) convertView.getTag();
        }

        // The font at the asset path Config.FONT_STYLE is created on each getView call and applied
        // only to the three row texts below.
        Typeface customFont = Typeface.createFromAsset(activity.getAssets(), Config.FONT_STYLE);

        // A position outside the copy skips all binding, and the row is returned without new text,
        // colour or listener.
        if(position < arrayListStarClubIncomeList.size()){
            //Condition to change background color for odd & even values
            if(position%2==1){
                // Positions 0, 2 and 4 get table_bg_even, and 1, 3 and 5 get table_bg_odd. The
                // colour is set on every bind, so a recycled row never keeps its earlier colour.
                convertView.setBackgroundResource(R.color.table_bg_odd);
            }else{
                convertView.setBackgroundResource(R.color.table_bg_even);
            }

            // The record's date is shown only after conversion by SetDateFormat.SetGmtTime.
            viewHolder1.dt.setText(SetDateFormat.SetGmtTime(arrayListStarClubIncomeList.get(position).getDate()));
            viewHolder1.rnk.setText(arrayListStarClubIncomeList.get(position).getRank());
            // The amount is formatted with the shared Config.formatter. Every ".00" is then
            // removed and "Rs." is swapped for the R.string.Rs text; for example, a formatter
            // output of "Rs.1,500.00" becomes the resource text followed by "1,500".
            viewHolder1.ga.setText(Config.formatter.format(arrayListStarClubIncomeList.get(position)
                    .getTotalIncome())
                    .replace(".00", "")
                    .replace("Rs.", activity.getResources().getString(R.string.Rs))     + "");
            // A new listener is set on every bind, replacing the one from this row's earlier
            // position. The position captured here therefore decides which record the dialog
            // shows.
            viewHolder1.mi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // A new Dialog and layout are built on every tap. The window takes full width
                    // and content height and uses R.style.DialogAnimation.
                    final Dialog dialog=new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View convertView = (View) inflater.inflate(R.layout.popup_starclub_income, null);
                    dialog.setContentView(convertView);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                    ViewHolder2 viewHolder2 = null;

                    viewHolder2 = new ViewHolder2();
                    viewHolder2.sa = (TextView) convertView.findViewById(R.id.share_amt_starpool1);
                    viewHolder2.td = (TextView) convertView.findViewById(R.id.tds1);
                    viewHolder2.net = (TextView) convertView.findViewById(R.id.net_amt_starpool1);
                    viewHolder2.shr = (TextView) convertView.findViewById(R.id.shares_starpool1);


                    convertView.setTag(viewHolder2);

                    // Share amount, TDS and net amount each get the same treatment as the row's
                    // total: format, strip ".00", then replace "Rs.".
                    viewHolder2.sa.setText(Config.formatter.format(arrayListStarClubIncomeList.get(position)
                            .getShareAmount())
                            .replace(".00", "")
                            .replace("Rs.", activity.getResources().getString(R.string.Rs))     + "");

                    viewHolder2.td.setText(Config.formatter.format(arrayListStarClubIncomeList.get(position)
                            .getTDS())
                            .replace(".00", "")
                            .replace("Rs.", activity.getResources().getString(R.string.Rs))     + "");

                    viewHolder2.net.setText(Config.formatter.format(arrayListStarClubIncomeList.get(position)
                            .getNetAmount())
                            .replace(".00", "")
                            .replace("Rs.", activity.getResources().getString(R.string.Rs))     + "");

                    // Shares are shown through toString, not through the currency formatter.
                    viewHolder2.shr.setText(arrayListStarClubIncomeList.get(position)
                            .getShares().toString());

                    dialog.show();
                }
            });

            // Only the row texts get the custom font; the dialog's texts keep their layout's font.
            viewHolder1.rnk.setTypeface(customFont);
            viewHolder1.dt.setTypeface(customFont);
            viewHolder1.ga.setTypeface(customFont);
        }

        return convertView;
    }

    /**
     * Holds the row views found once per inflated row: dt receives the date, rnk the rank, ga the
     * formatted total income, and mi is the tap target that opens the dialog.
     */
    private class ViewHolder1 {
        TextView rnk;
        TextView dt;
        TextView ga;
        ImageView mi;
    }

    /**
     * Groups the dialog's views: sa, td, net and shr receive share amount, TDS, net amount and
     * shares.
     */
    private class ViewHolder2 {
        TextView sa,td,net,shr;
    }

    /**
     * Empties only this adapter's copy, leaving the caller's list untouched; getCount returns 0
     * from then on.
     */
    public void clearData() {
        // clear the data
        arrayListStarClubIncomeList.clear();
    }

}
