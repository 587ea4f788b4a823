/*
 * Binds eight parallel lists of retail income receipts to list rows. Each row shows a customer
 * name, a block-flat label and a profit value, and a button on the row opens a popup with the
 * receipt date, EMI number, amount paid and type for the same position. getView reads every list
 * at one index, so all lists must be at least as long as the receipt date list, which alone sets
 * the row count. The constructor keeps the caller's lists by reference, so the caller and
 * clearData change the same storage, and the adapter must be notified before the list redraws.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

public class RetailIncomeListViewAdapter extends BaseAdapter
{
            /**
             * Used to reach the inflater service and the font assets, and as the owner of each
             * popup Dialog.
             */
            Activity activity;
            /**
             * These lists belong to this instance. Each adapter displays, and clearData empties, only
             * the lists passed to its own constructor.
             */
            private ArrayList recDate, custName, blockNo, flatNo, emiNo, amountPaid, type, retProfit;

     /**
      * Stores each argument list as given, without copying, in the order receipt date, customer
      * name, block, flat, EMI number, amount, type, profit.
      */
     public RetailIncomeListViewAdapter(Activity activity, ArrayList arrReceiptDate, ArrayList arrCaName,ArrayList arrBlockName, ArrayList arrFlatName , ArrayList arrEmiNo, ArrayList arrAmt, ArrayList arrType, ArrayList arrProfit)
        {
                this.activity = activity;
                recDate = arrReceiptDate;
                custName = arrCaName;
                blockNo = arrBlockName;
                flatNo = arrFlatName;
                emiNo = arrEmiNo;
                amountPaid = arrAmt;
                type = arrType;
                retProfit = arrProfit;


         }

            @Override
            public int getCount()
            {
                // Only the receipt date list sets the row count, so a shorter list among the other
                // seven makes getView throw IndexOutOfBoundsException.
                return recDate.size();

            }

            @Override
            public Object getItem(int i)
            {
                // Returns the position itself as an Integer, not the row's data; code that needs
                // the record must index the lists directly.
                return i;

            }

            @Override
            public long getItemId(int i)
            {
                return i;
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup)
            {

                ViewHolder1 holder;
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                // A null view means no row is available for reuse, so the layout is inflated and
                // its child views are looked up once and cached in a tag; reused rows take the
                // cached holder instead.
                if (view == null)
                {
                    view = inflater.inflate(R.layout.listview_row_retail_income, null);
                    holder = new ViewHolder1();
                    holder.cname = (TextView) view.findViewById(R.id.cust_name1);
                    holder.fno = (TextView) view.findViewById(R.id.flat_no1);
                    holder.rprofit = (TextView) view.findViewById(R.id.retail_profit_1);
                    holder.mrTextView = (ImageView) view.findViewById(R.id.more_info_retail_income_ahd1);

                    view.setTag(holder);
                } else {
                    holder = (ViewHolder1) view.getTag();
                }

                // The font is loaded from assets on every call and captured as final, so the row
                // texts and any popup opened from this row share the same Typeface instance.
                final Typeface tf = Typeface.createFromAsset(activity.getAssets(), Config.FONT_STYLE);
                //Display the list values in text view
                if (position < recDate.size()) {

                    // Every list is read at the same position, so the lists must stay aligned by
                    // index.
                    String cus_name = custName.get(position).toString();
                    holder.cname.setText(cus_name);

                    String block_no = blockNo.get(position).toString();
                    String flat_no = flatNo.get(position).toString();
                    // With block "A" and flat "101" the label is "A-101"; with an empty block it
                    // is just "101".
                    if(block_no.equals(""))
                    {
                        holder.fno.setText(flat_no);
                    }else
                    {
                        holder.fno.setText(block_no + "-" + flat_no);
                    }

                    String ret_profit = retProfit.get(position).toString();
                    holder.rprofit.setText(ret_profit);

                    //On click of more detail button
                    holder.mrTextView.setOnClickListener(new View.OnClickListener() {
                        // The listener is set again on every bind, so a recycled row's button
                        // reads the position it currently shows, not the one it was created for.
                        @Override
                        public void onClick(View v) {

                            LayoutInflater li = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            // A new Dialog and layout are built on each click, with no title, full
                            // width and content height, so values from an earlier popup never
                            // carry over.
                            Dialog builder = new Dialog(activity);
                            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View layout = li.inflate(R.layout.popup_retail_income, null);
                            builder.setContentView(layout);
                            builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            //Animation for popup
                            builder.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            //Holder Value
                            final ViewHolder2 holder = new ViewHolder2();
                            holder.rdate=(TextView)layout.findViewById(R.id.receipt_date1);
                            holder.eno=(TextView)layout.findViewById(R.id.eminum1);
                            holder.amtpaid=(TextView)layout.findViewById(R.id.amtpaid1);
                            holder.tp=(TextView)layout.findViewById(R.id.type_1);
                            layout.setTag(holder);


                            //Set values in Textview
                            holder.rdate.setText(recDate.get(position).toString());
                            // An EMI number of "0" is shown as "Token"; any other value, such as
                            // "3", is shown as it is.
                            if(emiNo.get(position).toString().equals("0"))
                            {
                                holder.eno.setText("Token");
                            }else {
                                holder.eno.setText(emiNo.get(position).toString());
                            }


                            holder.amtpaid.setText(amountPaid.get(position).toString());
                            holder.tp.setText(type.get(position).toString());

                            //Textview font style
                            holder.rdate.setTypeface(tf);
                            holder.eno.setTypeface(tf);
                            holder.amtpaid.setTypeface(tf);
                            holder.tp.setTypeface(tf);

                            // The dialog is shown only after all four fields and their fonts are
                            // set.
                            builder.show();
                        }
                    });
                    //Textview font style
                    holder.cname.setTypeface(tf);
                    // Fonts are applied to the row texts on each bind, after the click listener is
                    // attached.
                    holder.fno.setTypeface(tf);
                    holder.rprofit.setTypeface(tf);
                }

                return view;

            }

            /**
             * This empties the caller's own lists, since they are held by reference.
             */
            public void clearData()
            {
                // clear the data
                recDate.clear();
                // Because the lists are shared by reference, the next getCount returns 0;
                // notifyDataSetChanged is still needed for the visible list to redraw.
                custName.clear();
                blockNo.clear();
                flatNo.clear();
                emiNo.clear();
                amountPaid.clear();
                type.clear();
                retProfit.clear();
            }

            /**
             * Caches the row's three text views and the more-info button so findViewById runs only
             * when a row is inflated.
             */
            private class ViewHolder1
            {
                TextView cname, fno, rprofit;
                ImageView mrTextView;
            }
            /**
             * Built fresh for each popup; it holds that popup's four text views and is not reused
             * across clicks.
             */
            private class ViewHolder2
            {
                TextView rdate, eno, tp,amtpaid;
            }
        }
