/*
 * Lists bookings by traveller name, each with a cancel button, and sends a cancellation request to
 * the vacation API. A tap first checks the payment date: if it is blank the booking is reported as
 * pending, otherwise cancelRequest picks a free or paid confirmation dialog from the package date
 * and the days since payment, which getDifference works out. Confirming starts a SendCancelTask,
 * which posts the form on a background thread and then shows a thank-you dialog or a toast,
 * depending on the Statuscode in the JSON reply. The six row lists are static and read in parallel
 * by position, so every instance uses the lists passed to the most recent constructor.
 */
package com.jaldatra.nebula.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.SetFonts;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelRequestAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * All six lists are static, so every instance of this adapter shares them and each constructor
	 * call replaces them. Index i in each list must describe the same booking, because getView
	 * reads SaleID, BookingID, PackageDate and PaymentDate at the index of the name row.
	 */
	private static ArrayList TravellerName = null;
	private static ArrayList SaleID = null;
	private static ArrayList BookingID = null;
	private static ArrayList PackageName = null;
	private static ArrayList PackageDate = null;
	private static ArrayList PaymentDate = null;

	/**
	 * The endpoint is built from the configured base URL, and both the background task and
	 * sendCancelRequest post to it.
	 */
	String CANCELLATION_API = Config.NEB_VACATION_API + "/API/PackgeCancel/PackageCancelPost";
	/**
	 * PAID and FREE are the two values sent in the RequestValue form field; FREE is sent only from
	 * the free look branch of cancelRequest.
	 */
	String PAID = "Paid";
	String FREE = "Free";


	/**
	 * Stores the caller's lists by reference, so clearData also empties the lists the caller
	 * passed in.
	 */
	public CancelRequestAdapter(Activity activity, ArrayList TravellerNamelist, ArrayList SaleIDlist,
								ArrayList BookingIDlist,ArrayList PackageNamelist, ArrayList PackageDatelist,
								ArrayList PaymentDatelist) {
		this.activity = activity;
		TravellerName = TravellerNamelist;
		SaleID= SaleIDlist;
		BookingID= BookingIDlist;
		PackageName= PackageNamelist;
		PackageDate = PackageDatelist;
		PaymentDate = PaymentDatelist;
	}

	/**
	 * The row count comes from TravellerName alone, so the other five lists need at least as many
	 * entries for a tap on any row to find its data.
	 */
	public int getCount() {
		Log.i("INFO", "getCount :" + TravellerName.size());
		return TravellerName.size();
	}

	/**
	 * Returns the position itself rather than a row object, and the item id is the position as
	 * well.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row through its ViewHolder1 tag. The click listener is set again on every
	 * bind because it captures this call's position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 vhView = null;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// Inflated with no parent, so the inflater does not apply the layout params of the row
			// layout's root.
			convertView = inflater.inflate(R.layout.cancel_request_listview, null);
			vhView = new ViewHolder1();
			vhView.travellerNameTextView = (TextView) convertView
					.findViewById(R.id.cancel_text1);

			vhView.button = (Button) convertView
					.findViewById(R.id.cancel_button1);

			convertView.setTag(vhView);
		} else {
			vhView = (ViewHolder1) convertView.getTag();
		}

		if (position < TravellerName.size()) {
			vhView.travellerNameTextView.setText(TravellerName.get(position)
					.toString());

			vhView.button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// An empty payment date gets the pending-confirmation toast instead of the
					// cancel flow.
					if (
							PaymentDate.get(position).toString().equals("")) {
						Toast.makeText(
								activity,
								"Your booking is pending confirmation",
								Toast.LENGTH_SHORT
						).show();
					} else {
						cancelRequest(
								SaleID.get(position).toString(),
								BookingID.get(position).toString(),
								PackageDate.get(position).toString(),
								PaymentDate.get(position).toString()
						);
					}
				}
			});
			// Fonts are applied again on every bind, recycled rows included.
			SetFonts.setFonts(activity,vhView.travellerNameTextView);
			SetFonts.setFonts(activity,vhView.button);
		}

		return convertView;
	}

	/**
	 * Holds the two row widgets so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder1 {
		TextView travellerNameTextView;
		Button button;
	}

	/**
	 * Empties all six shared lists, including the ones the caller passed in. It does not notify
	 * the list view, so the view refreshes only when the caller notifies it.
	 */
	public void clearData() {
		TravellerName.clear();
		SaleID.clear();
		BookingID.clear();
		PackageName.clear();
		PackageDate.clear();
		PaymentDate.clear();
	}


	/**
	 * Chooses one of three confirmation dialogs and hands the chosen RequestValue to
	 * SendCancelTask; nothing is sent until the user taps Cancel Trip. paymentDate must not be
	 * null, because getDifference splits it.
	 */
	public void cancelRequest(
			final String saleId,
			final String bookingId,
			final String packageDate,
			final String paymentDate) {

		long differenceDates = getDifference(paymentDate);
		Log.i("INFO", "Cancel diff: " + differenceDates);

		// A package date that is null or the literal "empty" turns on the free look check. Any
		// other package date goes straight to the non-refundable dialog.
		if (packageDate == null || packageDate.equals("empty")) {
			// Fewer than seven days since payment counts as free look. For example, paid 3 days
			// ago gives 3 and sends FREE, while paid 10 days ago gives 10 and falls to the PAID
			// dialog. A payment date that fails to parse yields 0 and so lands here.
			if(differenceDates < 7){
				Log.i("INFO", "Cancel diff < 7: " + differenceDates);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(activity, R.style.Update_Dialog_my_trip));

				builder.setPositiveButton("Cancel Trip",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Connectivity is read from NetworkChangeReceiver's static flag
								// when Cancel Trip is tapped, not when the dialog opened.
								if (NetworkChangeReceiver.isInternetPresent) {
									SendCancelTask cancelTask = new SendCancelTask(
											activity,
											saleId,
											bookingId,
											FREE
									);
									// The result comes back to onPostExecute on the main thread.
									cancelTask.execute();
								} else {
									Toast.makeText(
											activity,
											R.string.Network_is_not_available,
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				builder.setNegativeButton("Back",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

				LayoutInflater inflater = activity.getLayoutInflater();
				// The message is shown by inflating popup_message and setting it as the dialog
				// body.
				final View dialogLayout = inflater.inflate(R.layout.popup_message, null);
				TextView massage = (TextView) dialogLayout.findViewById(R.id.show_massage);
				massage.setText("You are currently under the Free Look period. You will not be " +
						"charged for this cancellation. Are you sure you want to cancel this trip?");
				SetFonts.setFonts(activity,massage);
				builder.setView(dialogLayout);
				builder.show();
			}else if(differenceDates >= 7){
				Log.i("INFO", "Cancel diff >= 7: " + differenceDates);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(activity, R.style.Update_Dialog_my_trip));

				builder.setPositiveButton("Cancel Trip",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (NetworkChangeReceiver.isInternetPresent) {
									SendCancelTask cancelTask = new SendCancelTask(
											activity,
											saleId,
											bookingId,
											PAID);
									cancelTask.execute();
								} else {
									Toast.makeText(
											activity,
											R.string.Network_is_not_available,
											Toast.LENGTH_SHORT
									).show();
								}
							}
						});
				builder.setNegativeButton("Back",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

				LayoutInflater inflater = activity.getLayoutInflater();
				final View dialogLayout = inflater.inflate(R.layout.popup_message, null);

				TextView massage = (TextView) dialogLayout.findViewById(R.id.show_massage);
				massage.setText("Please note that your trip amount is non-refundable for this " +
						"cancellation. Are you sure you want to cancel your trip?");

				SetFonts.setFonts(activity,massage);
				builder.setView(dialogLayout);
				builder.show();
			}
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(activity, R.style.Update_Dialog_my_trip));

			builder.setPositiveButton("Cancel Trip",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (NetworkChangeReceiver.isInternetPresent) {
								SendCancelTask cancelTask = new SendCancelTask(
										activity,
										saleId,
										bookingId,
										PAID
								);
								cancelTask.execute();
							} else {
								Toast.makeText(
										activity,
										R.string.Network_is_not_available,
										Toast.LENGTH_SHORT
								).show();
							}
						}
					});
			builder.setNegativeButton("Back",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			LayoutInflater inflater = activity.getLayoutInflater();
			final View dialogLayout = inflater.inflate(R.layout.popup_message, null);

			TextView massage = (TextView) dialogLayout.findViewById(R.id.show_massage);
			massage.setText("Please note that your trip amount is non-refundable for this " +
							"cancellation. Are you sure you want to cancel your trip?");

			SetFonts.setFonts(activity,massage);
			builder.setView(dialogLayout);
			builder.show();
		}

	}

	/**
	 * AsyncTask instances can be executed only once, so each confirmation builds a new task. The
	 * task keeps the Activity as its context for the progress and result dialogs.
	 */
	private class SendCancelTask extends AsyncTask<String, Void, String> {
		Context context;
		private ProgressDialog progressDialog;
		public AsyncResponse asyncResponse;
		String saleId, bookingId, freeCancellation;

		public SendCancelTask(Context context, String saleID, String bookingID,
							  String freeCancel) {
			this.context = context;
			this.saleId = saleID;
			this.bookingId = bookingID;
			this.freeCancellation = freeCancel;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a non-cancellable spinner from the progressdialog layout on a transparent
			// window. An Error thrown by show is swallowed and setup continues.
			if (context != null) {
				progressDialog = new ProgressDialog(this.context, R.style.MyTheme);
				try {
					progressDialog.show();
				} catch (Error error) {
				}
				progressDialog.setContentView(R.layout.progressdialog);
				progressDialog.setCancelable(false);
				progressDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		}

		/**
		 * Runs off the main thread and ignores its varargs, taking its values from the constructor
		 * instead. It posts thirteen url-encoded form fields, of which only SaleID, BookingID,
		 * RequestType and RequestValue carry values. It returns the raw response body, or "Error"
		 * when the request throws.
		 */
		protected String doInBackground(String... param) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(CANCELLATION_API);
			String Cancel_Response = "";
			try {
				List<BasicNameValuePair> nameValuePair = new ArrayList<BasicNameValuePair>(13);
				nameValuePair.add(new BasicNameValuePair("SaleID", saleId));
				nameValuePair.add(new BasicNameValuePair("BookingID", bookingId));
				nameValuePair.add(new BasicNameValuePair("RequestType", "Cancellation"));
				nameValuePair.add(new BasicNameValuePair("RequestValue", freeCancellation));
				nameValuePair.add(new BasicNameValuePair("RequestArrivalDate", ""));
				nameValuePair.add(new BasicNameValuePair("AccountStatus", ""));
				nameValuePair.add(new BasicNameValuePair("AccountStatusDate", ""));
				nameValuePair.add(new BasicNameValuePair("SaleStatus", ""));
				nameValuePair.add(new BasicNameValuePair("SaleStatusDate", ""));
				nameValuePair.add(new BasicNameValuePair("PaymentType", ""));
				nameValuePair.add(new BasicNameValuePair("ReferenceNo", ""));
				nameValuePair.add(new BasicNameValuePair("ReferenceDate", ""));
				nameValuePair.add(new BasicNameValuePair("CreatedDate", ""));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
				HttpResponse response = httpClient.execute(httpPost);
				Cancel_Response = EntityUtils.toString(response.getEntity());
				Log.i("Cancel Response:", Cancel_Response);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				// "Error" is not JSON, so after a network failure onPostExecute hits JSONException
				// and shows a generic retry message.
				Cancel_Response = "Error";
			} catch (IOException e) {
				e.printStackTrace();
				Cancel_Response = "Error";
			}
			return Cancel_Response;
		}

		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// The result is handled only while the progress dialog is showing; if the dialog was
			// never shown or is already closed, the user gets no message.
			if (progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
					try {
						String status_code1;
						String message1;
						JSONObject response = new JSONObject(result.toString());
						// getString throws JSONException when Statuscode or Message is absent,
						// which ends in the generic retry toast.
						status_code1 = response.getString("Statuscode");
						message1 = response.getString("Message");
						Log.i("Cancel status_code1:", status_code1);
						// A code of 1 opens the thank-you dialog, 0 shows the server's own
						// Message, and -1 shows a generic retry toast; any other code shows
						// nothing.
						if (status_code1.equals("1")) {
							showMessage(context);
						} else if (status_code1.equals("0")) {
							Toast.makeText(context, message1, Toast.LENGTH_SHORT).show();
						} else if (status_code1.equals("-1")) {
							Toast.makeText(
									context,
									"Please try again. There is an error.",
									Toast.LENGTH_SHORT
							).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(
								context,
								"Please try again. There is an error.",
								Toast.LENGTH_SHORT
						).show();
					}
				}catch (IllegalArgumentException e) {
					Log.e("ERROR", e.getMessage(), e);
				}catch (final Exception e) {
					Log.e("ERROR", e.getMessage(), e);
				}finally {
					progressDialog=null;
				}
			}
		}

		/**
		 * Builds a title-less dialog from popup_booking_form, sized to its content and centred,
		 * with fixed thank-you and charges text.
		 */
		public void showMessage(Context context) {
			TextView massage1, massage2;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final Dialog MyDialog = new Dialog(context);
			MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = mInflater.inflate(R.layout.popup_booking_form,null);
			MyDialog.setContentView(layout);


			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			// Copies the window's current attributes first, so that only width, height and gravity
			// change.
			lp.copyFrom(MyDialog.getWindow().getAttributes());
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			MyDialog.getWindow().setAttributes(lp);


			TextView textMy1 = (TextView) layout.findViewById(R.id.thank_you);
			massage1 = (TextView) layout.findViewById(R.id.thank_massage);
			massage2 = (TextView) layout.findViewById(R.id.thank_massage2);

			SetFonts.setFonts(context,textMy1);
			SetFonts.setFonts(context,massage1);
			SetFonts.setFonts(context,massage2);

			massage1.setText("Thank you for choosing Nebula Holidays. We will process your request soon.");
			massage2.setText("*Charges apply, please read our Terms & Conditions. ");

			MyDialog.show();
		}

		/**
		 * Builds the same thirteen-field form as doInBackground, with the same "Error" fallback,
		 * but takes RequestValue as a parameter and runs on whichever thread calls it.
		 */
		private String sendCancelRequest(
				String saleId,
				String bookingId,
				String requestValue){
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost;
			httpPost = new HttpPost(CANCELLATION_API);
			String Cancel_Response = "";
			try {
				List<BasicNameValuePair> nameValuePair= new ArrayList<BasicNameValuePair>(13);
				nameValuePair.add(new BasicNameValuePair("SaleID",saleId));
				nameValuePair.add(new BasicNameValuePair("BookingID",bookingId));
				nameValuePair.add(new BasicNameValuePair("RequestType","Cancellation"));
				nameValuePair.add(new BasicNameValuePair("RequestValue",requestValue));
				nameValuePair.add(new BasicNameValuePair("RequestArrivalDate",""));
				nameValuePair.add(new BasicNameValuePair("AccountStatus",""));
				nameValuePair.add(new BasicNameValuePair("AccountStatusDate",""));
				nameValuePair.add(new BasicNameValuePair("SaleStatus",""));
				nameValuePair.add(new BasicNameValuePair("SaleStatusDate",""));
				nameValuePair.add(new BasicNameValuePair("PaymentType",""));
				nameValuePair.add(new BasicNameValuePair("ReferenceNo",""));
				nameValuePair.add(new BasicNameValuePair("ReferenceDate",""));
				nameValuePair.add(new BasicNameValuePair("CreatedDate", ""));

				httpPost.setEntity(new  UrlEncodedFormEntity(nameValuePair));
				HttpResponse response = httpClient.execute(httpPost);
				Cancel_Response = EntityUtils.toString(response.getEntity());
				Log.i("Cancel Response:", Cancel_Response);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Cancel_Response="Error";
			} catch (IOException e) {
				e.printStackTrace();
				Cancel_Response="Error";
			}
			return  Cancel_Response;
		}

		/**
		 * Parses a reply the way onPostExecute does, but shows a fixed already-requested toast for
		 * 0 and nothing for -1 or bad JSON. It always returns an empty string.
		 */
		public String getResponse(String Response) {
			Log.i("Cancel getResponse:", Response);
			if(Response!=null) {
				Log.i("SendCancel response:", Response);
				//Parse the response from Nebula Server
				String status_code;
				try {
					JSONObject response = new JSONObject(Response.toString());
					status_code = response.getString("Statuscode");

					Log.i("SendCancel status_code:", status_code);

					if (status_code.equals("1")) {
						showMessage(context);
					} else if (status_code.equals("0")) {
						Toast.makeText(context, "You have already requested for cancellation.", Toast.LENGTH_SHORT).show();
					} else if (status_code.equals("-1")) {

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			return "";}



	}

	/**
	 * Counts whole days between today and the date part of an ISO-style timestamp. The text before
	 * the first T is parsed as yyyy-MM-dd and compared with today's date reformatted the same way,
	 * so the time of day is ignored. The absolute value makes past and future dates count alike,
	 * and a ParseException leaves the result at 0.
	 */
	public long getDifference(String myExpiryDate){
		long differenceDates = 0;
		String[] separated = myExpiryDate.split("T");

		Date todayDate = new Date();
		// Formatting today as a date string and parsing it back drops the current time, so both
		// dates fall at midnight.
		String thisDate = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);
		System.out.println("currentDate: " + thisDate);

		try
		{
			@SuppressLint("SimpleDateFormat") SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = myFormat.parse(separated[0]);
			Date date2 = myFormat.parse(thisDate);

			// For example, a date ten days ago gives 864,000,000 ms, which divided by 86,400,000
			// ms per day is 10. The two divisions compute the same value, and only differenceDays
			// is returned.
			long difference = Math.abs(date2.getTime() - date1.getTime());
			long differenceDays = difference / (24 * 60 * 60 * 1000);
			long dayDifference = difference / (1000 * 60 * 60 * 24);

			Log.i("INFO", "Cancel dayDifference: "+ Long.toString(dayDifference));
			Log.i("INFO", "Cancel differenceDates: "+ differenceDays);
			differenceDates = differenceDays;

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return differenceDates;
	}

}
