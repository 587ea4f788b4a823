/*
 * Shows three-star club income records as table rows of rank, date and gross amount in alternating
 * colours. Each row has an icon that opens a popup with share amount, TDS, net amount and shares.
 * The constructor copies the given records, and getView reuses rows through a ViewHolder1 tag and
 * binds one record. The icon's listener builds a fresh Dialog on each click and fills its four
 * fields through a ViewHolder2. Money values go through Config.formatter and then two string
 * replacements before display.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.IBOLogin.ThreeStarClubIncomeList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

public class ThreeStarClubIncomeAdapter extends  BaseAdapter{

	private class ViewHolder1 {

		TextView  rnk,dt,ga;
		ImageView mi;

	}
	Activity activity;

	private ArrayList<ThreeStarClubIncomeList> arrayListThreeStarClubIncomeList=new ArrayList<ThreeStarClubIncomeList>();

	/**
	 * Copies the records into the adapter's own list, so clearData does not touch the caller's
	 * list.
	 */
	public ThreeStarClubIncomeAdapter(Activity activity, ArrayList<ThreeStarClubIncomeList> arrayList) {
		this.activity=activity;
		arrayListThreeStarClubIncomeList.clear();
		arrayListThreeStarClubIncomeList.addAll(arrayList);
		}

		public int getCount() {
			return arrayListThreeStarClubIncomeList.size();
		}

		/**
		 * Returns the boxed position, not the record at that position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position,View convertView,ViewGroup viewGroup) {
			ViewHolder1 viewHolder;
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				viewHolder = new ViewHolder1();
				convertView = inflater.inflate(R.layout.listview_row_starclub_income, null);
			
				viewHolder.rnk=(TextView) convertView.findViewById(R.id.rank_starpool1);
				viewHolder.dt=(TextView) convertView.findViewById(R.id.date_starclub1);
				viewHolder.ga=(TextView) convertView.findViewById(R.id.gross_amt_starpool1);
				viewHolder.mi=(ImageView) convertView.findViewById(R.id.more_info_starpool1);
				convertView.setTag(viewHolder);
				
			} else {
				viewHolder = (ViewHolder1) convertView.getTag();
			}
	
			Typeface mediumFont= Typeface.createFromAsset(activity.getAssets(), Config.FONT_STYLE);
	
			// Binding happens only for positions inside the list; a row past the end is returned
			// unchanged.
			if(position<arrayListThreeStarClubIncomeList.size()){

				// Odd positions use the odd colour, so the first row (position 0) gets
				// table_bg_even and the second gets table_bg_odd. Both branches set a colour, so a
				// recycled row never keeps its old one.
				if(position%2==1){
				
					convertView.setBackgroundResource(R.color.table_bg_odd);
				}else{
					
					convertView.setBackgroundResource(R.color.table_bg_even);
				}
			
	
				viewHolder.dt.setText(SetDateFormat.SetGmtTime(arrayListThreeStarClubIncomeList.get(position).getDate()));
				viewHolder.rnk.setText(arrayListThreeStarClubIncomeList.get(position).getRank());
				// If the formatter yields "Rs.1,250.00", removing ".00" gives "Rs.1,250", and the
				// prefix is then swapped for the R.string.Rs text. A value such as "Rs.12.50"
				// keeps its decimals.
				viewHolder.ga.setText(""+ Config.formatter.format(arrayListThreeStarClubIncomeList.get(position).getTotalIncome()).replace(".00", "").replace("Rs.",activity.getResources().getString(R.string.Rs)));
				//For dialog
				viewHolder.mi.setOnClickListener(new View.OnClickListener()
					{
						// Reads the record when clicked rather than when bound, using the captured
						// position, so it shows whatever entry sits at that index at click time.
						@Override
						public void onClick(View view) 
							{
								LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
								final Dialog dialog = new Dialog(activity);
								dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
								View dialogView= inflater.inflate(R.layout.popup_starclub_income, null);
								dialog.setContentView(dialogView);
								dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
								dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
							
								ViewHolder2 viewHolder2;
								
								viewHolder2 = new ViewHolder2();
			
								viewHolder2.sa=(TextView) dialogView.findViewById(R.id.share_amt_starpool1);
								viewHolder2.td=(TextView) dialogView.findViewById(R.id.tds1);
								viewHolder2.net=(TextView) dialogView.findViewById(R.id.net_amt_starpool1);
								viewHolder2.shr=(TextView) dialogView.findViewById(R.id.shares_starpool1);
								
								dialogView.setTag(viewHolder2);
								viewHolder2.sa.setText(""+ Config.formatter.format(arrayListThreeStarClubIncomeList.get(position).getShareAmount()).replace(".00", "").replace("Rs.",activity.getResources().getString(R.string.Rs)));
								viewHolder2.td.setText(""+ Config.formatter.format(arrayListThreeStarClubIncomeList.get(position).getTDS()).replace(".00", "").replace("Rs.",activity.getResources().getString(R.string.Rs)));
								viewHolder2.net.setText(""+ Config.formatter.format(arrayListThreeStarClubIncomeList.get(position).getNetAmount()).replace(".00", "").replace("Rs.",activity.getResources().getString(R.string.Rs)));
								viewHolder2.shr.setText(arrayListThreeStarClubIncomeList.get(position).getShares().toString());
								
	
								dialog.show();
							}
					});
			
			// The medium font is applied only to rows that were bound inside the position check.
			viewHolder.rnk.setTypeface(mediumFont);
			viewHolder.dt.setTypeface(mediumFont);
			viewHolder.ga.setTypeface(mediumFont);

			}

			
			return convertView;
		}
			/**
			 * Empties the adapter's copy; no change notification is sent here.
			 */
			public void clearData() {
		        // Clear the data in the adapter
				arrayListThreeStarClubIncomeList.clear();
			}
			
			/**
			 * Holds the popup's four value fields; one is created per click and never reused.
			 */
			private class ViewHolder2 {
		
				TextView sa,td,net,shr;
		
			}
}
