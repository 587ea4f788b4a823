/*
 * Shows a list of sales records, one row each with the customer name and unit, and opens three
 * kinds of popup from a row. The info icon shows customer contact details, the underlined name
 * shows sale and payment figures, and the sale icon shows the payment schedule in a nested list
 * driven by SalesTelecallerAdapter. The constructor copies the given records into the adapter's
 * own list, so clearData and later changes to the caller's list do not affect each other.
 * projectId, fixed at construction, decides whether the sale popup shows the monthly installment
 * rows. Rows are recycled through a tag holder, so each layout change made for one record is set
 * again for the next.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IBOLogin.MySalesList;
import com.jaldatra.nebula.Model.IBOLogin.SalesTelecallerList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

public class SalesAdapter extends BaseAdapter
{
    /**
     * Used for the inflater, the font assets, string resources and as the owner of every popup
     * Dialog.
     */
    Activity activity;

    /**
     * The adapter's own copy of the sales records; every count, item lookup and popup reads from
     * this list.
     */
    ArrayList<MySalesList> arrayListMySalesAavaasList = new ArrayList<MySalesList>();

    /**
     * Both fields are reused by every sale-icon click: the list is emptied and refilled, and the
     * adapter is replaced each time.
     */
    SalesTelecallerAdapter salesTelecallerAdapter;
    ArrayList<SalesTelecallerList> salesTelecallerLists = new ArrayList<SalesTelecallerList>();

    /**
     * Compared with 6 in the sale popup to decide whether the monthly installment section is
     * hidden.
     */
    int projectId;

    public SalesAdapter(Activity activity, ArrayList<MySalesList> arrayListMySales, int projectId) {
        this.activity = activity;
        // copy the given sales list into the adapter's own list
        this.arrayListMySalesAavaasList.clear();
        // addAll copies the element references into the adapter's list, so later adds or removals
        // on the caller's list are not seen here.
        this.arrayListMySalesAavaasList.addAll(arrayListMySales);
        this.projectId = projectId;

    }

    @Override
    public int getCount() {
        // The row count follows the adapter's copy, so it drops to 0 after clearData.
        return arrayListMySalesAavaasList.size();

    }

    @Override
    public Object getItem(int i) {
        // Returns the MySalesList record at the position, unlike a position-only item.
        return arrayListMySalesAavaasList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first element equal to item i, so the id equals i unless an earlier
        // record is equal to it, in which case the earlier index is returned.
        return arrayListMySalesAavaasList.indexOf(getItem(i));
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
    {

        ViewHolder1 holder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Rows are inflated once and their child views cached in a ViewHolder1 tag; reused rows
        // skip findViewById.
        if (view == null) {
            // Inflate the row layout
            view = inflater.inflate(R.layout.listview_row_my_sales, null);
            holder = new ViewHolder1();
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.tablelayout16);
            // The layout's weight sum is read right after inflation, before any row changes it, so
            // it holds the value from the layout file and can be restored for later records.
            holder.weightSum = holder.linearLayout.getWeightSum();
            holder.view = (View) view.findViewById(R.id.apartment_view1);
            holder.cName = (MyTextView) view.findViewById(R.id.cust_name_1);
            holder.apt = (MyTextView) view.findViewById(R.id.apartment_1);
            holder.cInfo = (ImageView) view.findViewById(R.id.cust_info_1);
            holder.sInfo = (ImageView) view.findViewById(R.id.sale_info_1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder1) view.getTag();
        }

        Typeface.createFromAsset(activity.getAssets(), Config.FONT_STYLE);
        //Display the list values in text view
        if (i < arrayListMySalesAavaasList.size()) {
            // Alternate background for ListView
            if (i % 2 == 1)
            {
                // Odd positions get the odd colour and even positions the even colour, so position
                // 0 is even and position 1 is odd.
                view.setBackgroundResource(R.color.table_bg_odd);
            } else
            {
                view.setBackgroundResource(R.color.table_bg_even);
            }

            holder.cName.setText(arrayListMySalesAavaasList.get(i).getCustomerName());
            // The name is underlined because it opens the sale popup when clicked.
            holder.cName.setPaintFlags(holder.cName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // When the product name contains this text, the unit column and its divider are hidden
            // and the weight sum is set to 10, so the remaining columns share the row.
            if(arrayListMySalesAavaasList.get(i).getProductName().contains("Hawthorn Dwarka"))
            {
                holder.linearLayout.setWeightSum(10);
                holder.apt.setVisibility(View.GONE);
                holder.view.setVisibility(View.GONE);
            }
            else
            {
                // The cached weight sum and visibility are restored here; without this branch a
                // recycled row that hid the unit column would keep it hidden for other products.
                holder.linearLayout.setWeightSum(holder.weightSum);
                holder.apt.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.VISIBLE);
            }
            // The unit text is set even when hidden, so it is correct if the row is later reused
            // for a record that shows it.
            holder.apt.setText(arrayListMySalesAavaasList.get(i).getUnit());

            // Listeners are set on every bind and capture position i, so a recycled row opens
            // popups for the record it currently shows.
            holder.cInfo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    LayoutInflater li = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    // Each click builds a new titleless Dialog at full width and content height,
                    // using the shared popup animation style.
                    Dialog builder = new Dialog(activity);
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View layout = li.inflate(R.layout.popup_customer_info, null);
                    builder.setContentView(layout);
                    builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //Animation for popup
                    builder.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    //Holder Value
                    final ViewHolder2 holder = new ViewHolder2();

                    holder.st = (MyTextView) layout.findViewById(R.id.state_1);
                    holder.ct = (MyTextView) layout.findViewById(R.id.city_1);
                    holder.mb = (MyTextView) layout.findViewById(R.id.mobile_1);
                    holder.pc = (MyTextView) layout.findViewById(R.id.pincode_1);
                    layout.setTag(holder);

                    // Shows the state, city, mobile and pincode of the record at the captured
                    // position.
                    holder.st.setText(arrayListMySalesAavaasList.get(i).getState());
                    holder.ct.setText(arrayListMySalesAavaasList.get(i).getCity());
                    holder.mb.setText(arrayListMySalesAavaasList.get(i).getMobile());
                    holder.pc.setText(arrayListMySalesAavaasList.get(i).getPincode());


                    builder.show();
                }
            });

            // Opens the sale details popup with ids, dates and money amounts for the record.
            holder.cName.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    LayoutInflater li = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    Dialog builder = new Dialog(activity);
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View layout = li.inflate(R.layout.popup_sale_info, null);
                    builder.setContentView(layout);
                    builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //Animation for popup
                    builder.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    //Holder Value
                    final ViewHolder3 holder = new ViewHolder3();

                    holder.si = (MyTextView) layout.findViewById(R.id.saleid_1);
                    holder.pd = (MyTextView) layout.findViewById(R.id.purchasedate_1);
                    holder.inv = (MyTextView) layout.findViewById(R.id.investment_1);
                    holder.pPlan = (MyTextView) layout.findViewById(R.id.paymentplan_1);
                    holder.tAmount = (MyTextView) layout.findViewById(R.id.tokenamount_1);
                    holder.dp = (MyTextView) layout.findViewById(R.id.dp20_1);
                    holder.disc = (MyTextView) layout.findViewById(R.id.discount_1);
                    holder.mi = (MyTextView) layout.findViewById(R.id.monthlyinstallment_1);
                    holder.nid = (MyTextView) layout.findViewById(R.id.nextinstallmentdate_1);
                    holder.receipt = (MyTextView) layout.findViewById(R.id.receipt_1);
                    holder.monthlyLinearLayout = (LinearLayout) layout.findViewById(R.id.monthly_inst_layout);
                    holder.nextDatemonthlyLinearLayout = (LinearLayout) layout.findViewById(R.id.next_install_date_layout);
                    holder.monthlyView = (View) layout.findViewById(R.id.monthly_view);
                    holder.nextView = (View) layout.findViewById(R.id.next_view);
                    holder.amountView = (View) layout.findViewById(R.id.amount_view);
                    layout.setTag(holder);

                    // getSaleId is converted with toString, so a null sale id throws
                    // NullPointerException.
                    holder.si.setText(arrayListMySalesAavaasList.get(i).getSaleId().toString());
                    holder.pd.setText(SetDateFormat.SetGmtTime(arrayListMySalesAavaasList.get(i).getBookingDate()));
                    // Each amount goes through Config.formatter, then every ".00" is removed and
                    // any "Rs." is replaced with the app's rupee string; a formatted value ending
                    // in ".00" therefore shows without decimals, while other decimals are kept.
                    holder.inv.setText(" "+Config.formatter.format(arrayListMySalesAavaasList.get(i).getInvestmentAmount()).replace(".00","").replace("Rs." , activity.getResources().getString(R.string.Rs)));
                    holder.pPlan.setText(arrayListMySalesAavaasList.get(i).getPaymentPlan());
                    holder.tAmount.setText(" "+Config.formatter.format(arrayListMySalesAavaasList.get(i).getTokenAmount()).replace(".00","").replace("Rs." , activity.getResources().getString(R.string.Rs)));
                    // A null down payment is formatted as zero instead of being passed to the
                    // formatter; the other amounts are passed as they are.
                    if(arrayListMySalesAavaasList.get(i).getDownPaymentAmount()==null)
                    {
                        long zeroAmount = 0;
                        holder.dp.setText(" "+Config.formatter.format(zeroAmount).replace(".00","").replace("Rs." , activity.getResources().getString(R.string.Rs)));
                    }else {
                        holder.dp.setText(" "+Config.formatter.format(arrayListMySalesAavaasList.get(i).getDownPaymentAmount()).replace(".00","").replace("Rs." , activity.getResources().getString(R.string.Rs)));
                    }

                    holder.disc.setText(" "+Config.formatter.format(arrayListMySalesAavaasList.get(i).getDiscountAmount()).replace(".00","").replace("Rs." , activity.getResources().getString(R.string.Rs)));
                    // For project 6 the monthly installment and next-date rows and two dividers
                    // are hidden. The popup is inflated fresh on each click, so other projects
                    // need no restoring branch.
                    if(projectId == 6)
                    {
                        holder.monthlyLinearLayout.setVisibility(View.GONE);
                        holder.nextDatemonthlyLinearLayout.setVisibility(View.GONE);
                        holder.monthlyView.setVisibility(View.GONE);
                        holder.amountView.setVisibility(View.GONE);
                    }
                    // Installment amount and next installment date are set even when their rows
                    // are hidden.
                    holder.mi.setText(" "+Config.formatter.format(arrayListMySalesAavaasList.get(i).getInstallmentAmount()).replace(".00","").replace("Rs." , activity.getResources().getString(R.string.Rs)));
                    holder.nid.setText(SetDateFormat.SetGmtTime(arrayListMySalesAavaasList.get(i).getInstallmentDate()));
                    holder.receipt.setText(" "+Config.formatter.format(arrayListMySalesAavaasList.get(i).getReceipt()).replace(".00","").replace("Rs." , activity.getResources().getString(R.string.Rs)));


                    builder.show();
                }
            });

            // Opens a popup whose list shows the record's payment schedule.
            holder.sInfo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    LayoutInflater li = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    Dialog builder = new Dialog(activity);
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View layout = li.inflate(R.layout.popup_telecaller_list, null);
                    builder.setContentView(layout);
                    builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //Animation for popup
                    builder.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    //Holder Value
                    final ViewHolder4 holder = new ViewHolder4();

                    holder.listView = (ListView) layout.findViewById(R.id.listview_sales_telecallerlist);
                    layout.setTag(holder);

                    // The shared list is cleared first so entries from a previously clicked record
                    // are not appended to.
                    salesTelecallerLists.clear();

                    // Copies each payment schedule entry of the clicked record into the shared
                    // list, keeping their order.
                    for(int r=0; r<arrayListMySalesAavaasList.get(i).getPaymentSchedule().size();r++)
                    {
                        salesTelecallerLists.add(arrayListMySalesAavaasList.get(i).getPaymentSchedule().get(r));
                    }

                    // A new nested adapter is built over the refilled list for each click and
                    // attached to the popup's ListView.
                    salesTelecallerAdapter = new SalesTelecallerAdapter(activity, salesTelecallerLists);
                    holder.listView.setAdapter(salesTelecallerAdapter);
                    salesTelecallerAdapter.notifyDataSetChanged();

                    builder.show();
                }
            });

        }
        return view;

    }

    /**
     * Empties only the adapter's own copy; the caller's list is left unchanged, and the adapter
     * must be notified before the view redraws.
     */
    public void clearData()
    {
        // clear the data
        arrayListMySalesAavaasList.clear();
    }

    /**
     * Cached views of one row, plus the weight sum read when that row was inflated.
     */
    private class ViewHolder1
    {
        MyTextView cName, apt;
        ImageView sInfo, cInfo;
        View view;
        LinearLayout linearLayout;
        /**
         * The weight sum from the layout file, used to undo the value 10 set for matching
         * products.
         */
        float weightSum;
    }
    private class ViewHolder2
    {
        MyTextView st, ct, mb, pc;
    }
    /**
     * Views of the sale popup, including the installment layouts and dividers hidden for project
     * 6.
     */
    private class ViewHolder3
    {
        MyTextView  si,pd, inv, pPlan, tAmount, dp, disc, mi, nid,receipt;
        LinearLayout monthlyLinearLayout, nextDatemonthlyLinearLayout;
        View monthlyView, nextView, amountView;
    }
    /**
     * Holds the nested ListView of the payment schedule popup.
     */
    private class ViewHolder4
    {
        ListView listView;
    }
}
