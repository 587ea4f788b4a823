/*
 * Shows the member's total income, last payout and the badge tier the total falls into. onCreate
 * and swipe refresh call callAPI, which runs an AsyncComplex request for the logged-in member in
 * parallel; processFinish parses the raw response text, fills the amount and date views, picks a
 * tier index from Config.incomeValues and sets the progress bar and current and upcoming badges.
 * The tier index is kept in a field so the info dialog can mark it. Tapping the payout details
 * opens IncomeDashboard.
 */
package com.jaldatra.nebula.login;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.BaseActivity;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.BadgeAdapter;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.Session;
import com.jaldatra.nebula.view.MyTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyIncome extends BaseActivity implements View.OnClickListener, AsyncResponse {
	TextView tv;
	String lang;
	List<RowItemInfo> rowItemInfo;
	ListView listView;
	Session session;
	/**
	 * Tier found by processFinish: -1 when the total is below Config.incomeValues[0], otherwise 0
	 * to 9 as the position of the reached threshold; showInfo passes index + 1 to the badge list.
	 */
	int index = -1;
	/**
	 * Progress bar value computed against the upper bound of the current tier; it keeps its last
	 * value if processFinish finds no usable data.
	 */
	int percent = 0;
	ProgressBar incomeProgressBar;
	AsyncComplex asyncComplex;
	String MY_INCOME_API = null;
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Passed to AsyncComplex with each request; set to true by the first refresh and not reset
	 * here.
	 */
	Boolean isRefreshed = false;

	MyTextView nocurrentBadgeTextView;
	MyTextView currentBadgeTextTextView;
	MyTextView myIncomeTextTextView;
	MyTextView myIncomeTextView;
	MyTextView upcomingBadgeTextView;
	MyTextView incomeStartTextView;
	MyTextView incomeEndTextView;
	MyTextView lastPayoutTextView;
	MyTextView lastPayoutAmountTextView;
	MyTextView lastPayoutDateTextView;
	MyTextView lastPayoutDateTextTextView;
	MyTextView payoutDetailsTextView;

	ImageView currentBadgeImageView;
	ImageView upcomingBadgeImageView;
	ImageView infoBadgeImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_income);
		setActionBar();
		init();

		// Offline at start, only a toast is shown and the views keep their layout defaults until a
		// refresh succeeds.
		if (NetworkChangeReceiver.isInternetPresent) {
			callAPI();
		} else {
			Toast.makeText(MyIncome.this, R.string.Network_is_not_available ,
					Toast.LENGTH_SHORT).show();
		}
	}

	void setActionBar() {
		MyTextView tv = new MyTextView(getApplicationContext());

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT);

		tv.setLayoutParams(params);
		tv.setText(R.string.my_income);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(tv);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#570054")));
	}

	void init() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.my_income_swipe_refresh_layout);

		nocurrentBadgeTextView = (MyTextView) findViewById(R.id.no_current_badge);
		currentBadgeTextTextView = (MyTextView) findViewById(R.id.current_badge_text);
		myIncomeTextTextView = (MyTextView) findViewById(R.id.my_income_text);
		myIncomeTextView = (MyTextView) findViewById(R.id.my_income);
		upcomingBadgeTextView = (MyTextView) findViewById(R.id.upcoming_badge_text);
		incomeStartTextView = (MyTextView) findViewById(R.id.income_start);
		incomeEndTextView = (MyTextView) findViewById(R.id.income_end);
		lastPayoutTextView = (MyTextView) findViewById(R.id.last_payout);
		lastPayoutAmountTextView = (MyTextView) findViewById(R.id.last_payout_amount);
		lastPayoutDateTextView = (MyTextView) findViewById(R.id.last_payout_date);
		lastPayoutDateTextTextView = (MyTextView) findViewById(R.id.last_payout_date_text);
		payoutDetailsTextView = (MyTextView) findViewById(R.id.payout_details);

		currentBadgeImageView = (ImageView) findViewById(R.id.my_income_badge);
		upcomingBadgeImageView = (ImageView) findViewById(R.id.upcoming_badge);
		infoBadgeImageView = (ImageView) findViewById(R.id.info_badge);

		// Both the info icon and the payout details text route through onClick, which switches on
		// the view id.
		infoBadgeImageView.setOnClickListener(this);

		incomeProgressBar = (ProgressBar) findViewById(R.id.income_progressbar);
		payoutDetailsTextView.setOnClickListener(this);

		lang = Locale.getDefault().getDisplayLanguage();

		// Compares the device's display language name with this exact string; on a match the last
		// payout label and the last payout date label both get the same params, with the height
		// taken from the fab_margin dimension.
		if (lang.equals("தமிழ்")) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lastPayoutTextView
					.getLayoutParams();
			lp.height = getResources().getDimensionPixelSize(
					R.dimen.fab_margin);
			lastPayoutTextView.setLayoutParams(lp);
			// The same LayoutParams object is shared by both views, so a later change to one's
			// params also changes the other.
			lastPayoutDateTextView.setLayoutParams(lp);
		}

		session = new Session(this);

		// Pull down to refresh layout
		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refreshContent();
					}
				});

	}

	/**
	 * Unlike the first load, a refresh sets isRefreshed before calling callAPI, so the request
	 * carries true.
	 */
	private void refreshContent() {
		if (NetworkChangeReceiver.isInternetPresent) {
			isRefreshed = true;
			callAPI();
			mSwipeRefreshLayout.setRefreshing(true);
		} else {
			mSwipeRefreshLayout.setRefreshing(false);
			Toast.makeText(MyIncome.this,
					R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does nothing when session is null; before init that field is unset, so callAPI must run
	 * after init.
	 */
	public void callAPI() {
		if (session != null) {
			// The login ID from Session is appended as the MemberTotalIncome query value, building
			// the request URL.
			MY_INCOME_API = Config.NEB_API
					+ "/API/Income/GetMyTotalIncome?MemberTotalIncome="
					+ session.getLoginID();

			asyncComplex = new AsyncComplex(this,
					MY_INCOME_API, "MY_INCOME", isRefreshed);
			// Setting this callback makes AsyncComplex deliver its result to processFinish along
			// with the "MY_INCOME" tag.
			asyncComplex.asyncResponse = this;
			StartAsyncTaskInParallel(asyncComplex);
		}
	}

	@Override
	public void processFinish(String output, String TAG) {
		mSwipeRefreshLayout.setRefreshing(false);
		// A null output becomes a fixed message with no "Data" in it, so details has one element
		// and neither branch below runs.
		String result = (output == null) ? "THERE WAS AN ERROR" : output;
		String response = result.toString();

		Log.i("INFO", "response :" + response);

		// Take the part after "Data" and strip the JSON punctuation: total income, payout date, payout amount
		String[] parts = response.split("Data");
		String temp = parts.length > 1 ? parts[1] : "";
		temp = temp.replace(":", "");
		temp = temp.replace("\"", "");
		temp = temp.replace("}", "");

		String[] details = temp.split(",");

		// Needs at least three comma-separated fields; each numeric field must parse with
		// Double.parseDouble.
		if (TAG.equals("MY_INCOME") && details.length > 2 && !response.contains("No Data Found")) {

			// The currency format uses the en-IN locale; its "Rs." symbol is then swapped for the
			// app's R.string.Rs text.
			NumberFormat format = NumberFormat.getCurrencyInstance(new Locale(
					"en", "IN"));

			String Amount = format.format(Double.parseDouble(details[2]));
			Amount = Amount.replace("Rs.",
					getResources().getString(R.string.Rs));
			// Drops ".00" so whole amounts show without decimals; any other fraction is kept.
			Amount = Amount.replace(".00", "");

			lastPayoutAmountTextView.setText(Amount);

			lastPayoutDateTextTextView.setText(details[1]);
			Log.i("INFO", "Date :" + details[1]);
			Log.i("INFO", "Amount :" + details[2]);

			// The total is formatted the same way for display, and the raw double drives the tier
			// choice below.
			Double val = Double.parseDouble(details[0]);
			Log.i("INFO", "val :" + val);

			String moneyString = format.format(val);
			moneyString = moneyString.replace("Rs.",
					getResources().getString(R.string.Rs));
			moneyString = moneyString.replace(".00", "");
			Log.i("INFO", "moneyString : " + moneyString);
			myIncomeTextView.setText(moneyString);

			Log.i("INFO", "Config.incomeValues[0] : " + Config.incomeValues[0]);
			Log.i("INFO", "val : " + val);
			// Each branch tests val against the Config.incomeValues thresholds in order, so
			// Config.incomeValues must be ascending with at least ten entries for the index ranges
			// to hold.
			if (Config.incomeValues[0] > val) {
				index = -1;
				incomeStartTextView.setText("0");
				incomeEndTextView.setText("1L");
				// Progress is val over the tier's upper bound, not its width: with hypothetical
				// bounds 100 and 500 and a total of 300, the second branch gives 100 * 300 / 500 =
				// 60.
				percent = (int) (100 * val / Config.incomeValues[0]);
			} else if (Config.incomeValues[0] <= val
					&& val < Config.incomeValues[1]) {
				index = 0;
				incomeStartTextView.setText("1L");
				incomeEndTextView.setText("5L");
				percent = (int) (100 * val / Config.incomeValues[1]);
			} else if (Config.incomeValues[1] <= val
					&& val < Config.incomeValues[2]) {
				index = 1;
				incomeStartTextView.setText("5L");
				incomeEndTextView.setText("10L");
				percent = (int) (100 * val / Config.incomeValues[2]);
			} else if (Config.incomeValues[2] <= val
					&& val < Config.incomeValues[3]) {
				index = 2;
				incomeStartTextView.setText("10L");
				incomeEndTextView.setText("25L");
				percent = (int) (100 * val / Config.incomeValues[3]);
			} else if (Config.incomeValues[3] <= val
					&& val < Config.incomeValues[4]) {
				index = 3;
				incomeStartTextView.setText("25L");
				incomeEndTextView.setText("50L");
				percent = (int) (100 * val / Config.incomeValues[4]);
			} else if (Config.incomeValues[4] <= val
					&& val < Config.incomeValues[5]) {
				index = 4;
				incomeStartTextView.setText("50L");
				incomeEndTextView.setText("1CR");
				percent = (int) (100 * val / Config.incomeValues[5]);
			} else if (Config.incomeValues[5] <= val
					&& val < Config.incomeValues[6]) {
				index = 5;
				incomeStartTextView.setText("1CR");
				incomeEndTextView.setText("2.5CR");
				percent = (int) (100 * val / Config.incomeValues[6]);
			} else if (Config.incomeValues[6] <= val
					&& val < Config.incomeValues[7]) {
				index = 6;
				incomeStartTextView.setText("2.5CR");
				incomeEndTextView.setText("5CR");
				percent = (int) (100 * val / Config.incomeValues[7]);
			} else if (Config.incomeValues[7] <= val
					&& val < Config.incomeValues[8]) {
				index = 7;
				incomeStartTextView.setText("5CR");
				incomeEndTextView.setText("10CR");
				percent = (int) (100 * val / Config.incomeValues[8]);
			} else if (Config.incomeValues[8] <= val
					&& val < Config.incomeValues[9]) {
				index = 8;
				incomeStartTextView.setText("10CR");
				incomeEndTextView.setText("25CR");
				percent = (int) (100 * val / Config.incomeValues[9]);
			} else if (Config.incomeValues[9] <= val) {
				index = 9;
				incomeStartTextView.setText("25CR");
				percent = 100;
			}
			incomeProgressBar.setProgress(percent);

			Log.i("INFO", "index : " + index);

			// Below the first threshold the badge image is replaced by the no-badge text;
			// otherwise Config.incomeImages[index] is shown.
			if (index == -1) {
				currentBadgeImageView.setVisibility(View.GONE);
				nocurrentBadgeTextView.setVisibility(View.VISIBLE);
			} else {
				currentBadgeImageView.setVisibility(View.VISIBLE);
				nocurrentBadgeTextView.setVisibility(View.GONE);
				currentBadgeImageView.setImageResource(Config.incomeImages[index]);
			}

			// The upcoming badge is the next tier's image; index 9 has no next tier, so the view
			// keeps its previous image.
			if (index < 9) {
				upcomingBadgeImageView
						.setImageResource(Config.incomeImages[index + 1]);
			}
		} else if (response.contains("Please reload")) {
			// Shown only when the response is unusable for the badge views and contains "Please
			// reload".
			Toast.makeText(MyIncome.this, "Please reload..!",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {
		// Ids other than the two handled cases fall through and do nothing.
		int id = v.getId();

		switch (id) {
		case R.id.info_badge:
			showInfo();
			break;
		// Opens the per-record income list in IncomeDashboard.
		case R.id.payout_details:
			Intent intent = new Intent(MyIncome.this, IncomeDashboard.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Builds a title-less dialog, widened to the full screen width and centred, listing every tier
	 * with its image, amount text and label.
	 */
	private void showInfo() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layout1 = inflater.inflate(R.layout.list_info_my_income,
				null);
		dialog.setContentView(layout1);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);

		listView = (ListView) layout1.findViewById(R.id.myincome_show_list);

		rowItemInfo = new ArrayList<RowItemInfo>();

		// Reads Config.incomeImages, incomeValuesRs and incomeValues1 at each index of
		// incomeValues, so each of those arrays must be at least as long as incomeValues.
		for (int i = 0; i < Config.incomeValues.length; i++) {
			RowItemInfo rii = new RowItemInfo(Config.incomeImages[i],
					Config.incomeValuesRs[i],
					Config.incomeValues1[i]);
			rowItemInfo.add(rii);
		}

		// index + 1 maps the no-badge state -1 to 0 and tiers 0 to 9 to 1 to 10.
		BadgeAdapter adapter = new BadgeAdapter(this, rowItemInfo,
				index + 1);

		listView.setAdapter(adapter);
		dialog.show();

	}

	/**
	 * Applies the asset typeface from Config.FONT_STYLE to the twelve text views bound in init, so
	 * it must run after init.
	 */
	public void setFonts() {
		Typeface mTypeface = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);

		nocurrentBadgeTextView.setTypeface(mTypeface);
		currentBadgeTextTextView.setTypeface(mTypeface);
		myIncomeTextTextView.setTypeface(mTypeface);
		myIncomeTextView.setTypeface(mTypeface);
		upcomingBadgeTextView.setTypeface(mTypeface);
		incomeStartTextView.setTypeface(mTypeface);
		incomeEndTextView.setTypeface(mTypeface);
		lastPayoutTextView.setTypeface(mTypeface);
		lastPayoutAmountTextView.setTypeface(mTypeface);
		lastPayoutDateTextView.setTypeface(mTypeface);
		lastPayoutDateTextTextView.setTypeface(mTypeface);
		payoutDetailsTextView.setTypeface(mTypeface);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * From API level 11 the task runs on the thread pool executor, so it is not queued behind
	 * other AsyncTasks on the default serial executor; older versions use plain execute.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(AsyncComplex task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

}
