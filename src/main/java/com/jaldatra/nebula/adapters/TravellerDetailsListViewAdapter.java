/*
 * Lists booked travellers, one row each with a numbered label, name, check-in and check-out dates
 * and booking id. Each row also has an icon that opens a popup with address, passport and package
 * name. Six parallel lists, passed to the constructor and read at the same position, feed the
 * rows; they are held in static fields shared by every instance. getView reuses rows through
 * ViewHolder1, parses each package date into a check-in string and derives check-out by adding
 * checkout_days. The icon's listener fills a new Dialog via ViewHolder2, and clearData empties all
 * six lists.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Traveller details to show in ListView.
 * 
 */
public class TravellerDetailsListViewAdapter  extends BaseAdapter
{
	/**
	 * Static: every instance shares these six references, so constructing a second adapter rebinds
	 * them for all instances. The lists must stay index-aligned, and each other list must be at
	 * least as long as TravellerName, since getView reads each one at the same position.
	 */
	private static ArrayList TravellerName;
	private static ArrayList PackageDate;
	 private static ArrayList BookingID;
	 private static ArrayList Address;
	 private static ArrayList Passport;
	 private static ArrayList PackageName;

	
	private class ViewHolder1 {
		ImageView infoImageView;
		TextView packagesidTextView;
		TextView travellerTextView;
		TextView travellerNameTextView;
		TextView packagedateTextView;
		TextView chekinTextView;
		TextView ChekoutTextView;
		TextView chekoutTextView;
		TextView bookingidTextView;
		TextView bookingTextView;

	}
	
	Activity activity;
	String outputDate;
	String checkout;
	Calendar calendar;
	/**
	 * Days added to the check-in date to produce the check-out date shown in each row.
	 */
	int checkout_days=5;
	
/**
 * Stores the caller's lists by reference, not as copies, so clearData empties the caller's lists
 * and later changes to them show in the rows.
 */
public TravellerDetailsListViewAdapter(Activity activity, ArrayList TravellerNames, ArrayList PackageDates, ArrayList BookingIDs, ArrayList Addresss, ArrayList Passports, ArrayList PackageNames)
			{
    	
                this.activity = activity;
                this.TravellerName=TravellerNames;
                this.PackageDate=PackageDates;
                this.BookingID=BookingIDs;
                this.Address=Addresss;
                this.Passport=Passports;
                this.PackageName=PackageNames;
			}
/**
 * The row count comes from TravellerName alone and is logged on each call.
 */
public int getCount() 
{	
	Log.i("INFO", "getCount :"+TravellerName.size());
        return TravellerName.size();
}

/**
 * Returns the boxed position rather than any traveller data.
 */
public Object getItem(int position)
{
        return position;
}

public View getView(final int position,View convertView,ViewGroup viewGroup) 
{
	ViewHolder1 viewHolder;
	LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    if (convertView == null)
	{
			viewHolder = new ViewHolder1();
			convertView = inflater.inflate(R.layout.listview_traveller_details, null);
			viewHolder.packagesidTextView=(TextView) convertView.findViewById(R.id.traveler_conut_show);
			viewHolder.travellerNameTextView=(TextView) convertView.findViewById(R.id.traveler_name_show);
			viewHolder.travellerTextView=(TextView) convertView.findViewById(R.id.traveler_name);
			viewHolder.packagedateTextView=(TextView) convertView.findViewById(R.id.check_in_show);
			viewHolder.chekinTextView=(TextView) convertView.findViewById(R.id.check_in);
			viewHolder.ChekoutTextView=(TextView) convertView.findViewById(R.id.check_out_show);
			viewHolder.chekoutTextView=(TextView) convertView.findViewById(R.id.check_out);
			viewHolder.bookingidTextView=(TextView) convertView.findViewById(R.id.booking_id_show);
			viewHolder.bookingTextView=(TextView) convertView.findViewById(R.id.booking_id);
			viewHolder.infoImageView=(ImageView) convertView.findViewById(R.id.show_traveler_info);
			convertView.setTag(viewHolder);
			
	}else 
	{
			viewHolder = (ViewHolder1) convertView.getTag();
	}
		
	// Binding happens only for positions inside TravellerName; rows past it are returned
	// unchanged.
	if(position<TravellerName.size())
		{
			// Labels are 1-based: position 0 shows "Traveller 1".
			viewHolder.packagesidTextView.setText("Traveller "+String.valueOf(position+1));
			viewHolder.travellerNameTextView.setText(TravellerName.get(position).toString());
			// The string "empty" marks a booking with no date; the check-in and check-out views
			// are then left blank.
			viewHolder.packagedateTextView.setText("");
			// Clearing both date views first matters because rows are recycled: without it, an
			// "empty" or unparsable date would leave the previous row's dates on screen.
			viewHolder.ChekoutTextView.setText("");
			if(!PackageDate.get(position).toString().equals("empty"))
			{
				if(PackageDate.get(position).toString()!="empty")
				{
					Log.i("INFO", "PackageDate:-"+PackageDate.get(position).toString());
					
					// The input is expected as a local timestamp with date, 'T', time to the
					// second and no zone. parse reads only the leading match, so trailing text
					// such as fractional seconds is ignored. A shorter or different layout throws
					// ParseException.
					SimpleDateFormat dateInFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
					SimpleDateFormat datOutFormat=  new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
					Date dateObj = null;
					try {
						dateObj = dateInFormat.parse(PackageDate.get(position).toString());
						outputDate= datOutFormat.format(dateObj);
						System.out.println(outputDate);
					} catch (ParseException e) {
						
						// On a parse failure dateObj stays null, so both date views remain blank.
						e.printStackTrace();
					}
					
					if (dateObj != null) {
					viewHolder.packagedateTextView.setText(outputDate);
					
					//check-out date is the check-in date plus checkout_days
					   calendar= Calendar.getInstance();
					   calendar.setTime(dateObj);
		
					   // Adding to DAY_OF_YEAR carries over into the next month or year where the
					   // sum passes the current one's end.
					   calendar.add(Calendar.DAY_OF_YEAR, checkout_days);
					checkout= datOutFormat.format(calendar.getTime());
					viewHolder.ChekoutTextView.setText(checkout);
					}
				}
				
				
			}
			viewHolder.bookingidTextView.setText(BookingID.get(position).toString());

			viewHolder.infoImageView.setOnClickListener(new View.OnClickListener()
			{
				// The listener reads Address, Passport and PackageName when clicked, through the
				// captured position, so it reflects the lists' contents at click time.
				@Override
				public void onClick(View arg0) 
					{
						LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
						final Dialog dialog = new Dialog(activity);
						dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
						View dialogView= inflater.inflate(R.layout.popup_traveller_details, null);
						dialog.setContentView(dialogView);
						dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	
						ViewHolder2 viewHolder2;
						viewHolder2 = new ViewHolder2();
						viewHolder2.addressTextView=(TextView) dialogView.findViewById(R.id.traveler_address);
						viewHolder2.addressshowTextView=(TextView) dialogView.findViewById(R.id.traveler_address_show);
						viewHolder2.passportTextView=(TextView) dialogView.findViewById(R.id.traveler_package);
						viewHolder2.passportshowTextView=(TextView) dialogView.findViewById(R.id.traveler_passport_show);
						viewHolder2.packagenameTextView=(TextView) dialogView.findViewById(R.id.traveler_passport);
						viewHolder2.packagenameshowTextView=(TextView) dialogView.findViewById(R.id.traveler_package_show);
						dialogView.setTag(viewHolder2);
						
						viewHolder2.addressshowTextView.setText(Address.get(position).toString());
						viewHolder2.passportshowTextView.setText(Passport.get(position).toString());
						viewHolder2.packagenameshowTextView.setText(PackageName.get(position).toString());
							
						
						Typeface mediumFont= Typeface.createFromAsset(activity.getAssets(), Config.FONT_STYLE);
						viewHolder2.addressshowTextView.setTypeface(mediumFont);
						viewHolder2.passportshowTextView.setTypeface(mediumFont);
						viewHolder2.packagenameshowTextView.setTypeface(mediumFont);
						
						dialog.show();
					}
			});
	
			// Only the value views get the medium font; the label views keep the font from the
			// layout.
			Typeface mediumFont= Typeface.createFromAsset(activity.getAssets(), Config.FONT_STYLE);
			viewHolder.packagesidTextView.setTypeface(mediumFont);
			viewHolder.travellerNameTextView.setTypeface(mediumFont);
			viewHolder.packagedateTextView.setTypeface(mediumFont);
			viewHolder.ChekoutTextView.setTypeface(mediumFont);
			viewHolder.bookingidTextView.setTypeface(mediumFont);
	
		
			}
	return convertView;
}
	/**
	 * Clears the caller's lists too, and through the static fields affects every instance.
	 */
	public void clearData() {
        // Clear the data in the adapter
		TravellerName.clear();
		PackageDate.clear();
		BookingID.clear();
		Address.clear();
		Passport.clear();
		PackageName.clear();
    
	}
	
/**
 * Holds the popup's fields; a new one is made per click, and only the three value views are
 * written.
 */
private class ViewHolder2 {
	TextView addressTextView;
	TextView addressshowTextView;
	TextView passportTextView;
	TextView passportshowTextView;
	TextView packagenameTextView;
	TextView packagenameshowTextView;

	}
	
public long getItemId(int position)
{
        return position;
}

}
