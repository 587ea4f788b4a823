/*
 * Lists travellers, each row with a button that opens a form for asking to move the booking's
 * arrival date, and posts the finished form to a server. A row's button checks the payment date,
 * the arrival date and how many days away that date is. When the gap is more than 15 days,
 * changeDateRequest builds a dialog whose two calendar icons open date pickers bounded by two
 * hard-coded season windows, and writes the chosen day into one of two fields. Submit validates
 * the payment fields, asks for confirmation and starts SendDateChangeTask, which posts off the UI
 * thread and reports the reply's Statuscode. The six parallel lists share row positions
 * throughout.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter backed by six parallel lists, where entry i of every list describes the same booking, so
 * all six must be at least as long as TravellerName.
 */
public class DateChangeAdapter extends BaseAdapter{
    /**
     * These lists are static, so every instance of this adapter shares them, and each constructor
     * call replaces them for all instances.
     */
    private static ArrayList PackageName, PackageDate, TravellerName, SaleID, BookingID, PaymentDate;
    Activity activity;
    int checkout_days = 5;
    /**
     * Season 1 and season 2 bounds are held as year, month counted from 1, and day. The pickers
     * subtract 1 from the month because Calendar counts months from 0, so end_month1 = 12 is
     * passed as 11, which is December.
     */
    int start_year1 = 2017, start_month1 = 9, start_day1 = 1, end_year1 = 2017, end_month1 = 12, end_day1 = 15;
    //Season-2 calendar info
    int start_year2 = 2018, start_month2 = 1, start_day2 = 15, end_year2 = 2018, end_month2 = 4, end_day2 = 30;
    Calendar calendar;
    /**
     * Stores the caller's lists by reference, not as copies, so later changes on either side are
     * seen by both. getView and changeDateRequest index all six by the same row position.
     */
    public DateChangeAdapter(Activity mainActivity,  ArrayList travellerNameArray, ArrayList saleIDArray, ArrayList bookingIDArray, ArrayList packageNameArray, ArrayList packageDateArray, ArrayList paymentDateArray) {
        activity=mainActivity;
        TravellerName=travellerNameArray;
        SaleID = saleIDArray;
        BookingID = bookingIDArray;
        PackageName = packageNameArray;
        PackageDate = packageDateArray;
        PaymentDate = paymentDateArray;
    }

    @Override
    public int getCount() {
        Log.i("INFO", "getCount :"+ TravellerName.size());
        // Only TravellerName sets the row count, so the other lists need at least this many
        // entries or a row click can go out of range.
        return TravellerName.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a list entry; getItemId below does the same, so
        // callers that read items get back an index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * editText1 and editText4 are fields rather than locals, so each changeDateRequest call
     * rebinds them to the views of the newest dialog. The listeners inside that method read them
     * through these fields.
     */
    Date date;
    TextView editText1, editText4;
    /**
     * Inflates a row only when no recycled view is passed in, and caches its two child views in a
     * ViewHolder1 stored as the view's tag, so a reused row skips findViewById.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder1 viewHolder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(view == null) {
            view = inflater.inflate(R.layout.date_change_request_listview, null);
            viewHolder = new ViewHolder1();
            viewHolder.travellerNameTextView = (TextView) view.findViewById(R.id.traveller_name1);
            viewHolder.button = (Button) view.findViewById(R.id.date_show_txt1);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder1) view.getTag();
        }

        // Rows past the end of TravellerName are returned without binding; PackageDate is still
        // read by index inside, so it must be as long.
        if (position < TravellerName.size()){
            viewHolder.travellerNameTextView.setText(TravellerName.get(position).toString());
            Log.i("PackageDate:", PackageDate.get(position).toString());
            // A fresh listener is set on every bind, so a recycled row always acts on the position
            // it now shows, not on the one it was first built for.
            viewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("position:", String.valueOf(position));
                    // Checks run in order. An empty payment date stops with a pending message, and
                    // the literal text "empty" as package date asks for an arrival date first.
                    // Otherwise the day gap decides. A gap of 19 days is over 15 and opens the
                    // form, while 15 or fewer shows the expired message.
                    if(PaymentDate.get(position).toString().equals("")){
                        Toast.makeText(activity, "Your booking is pending confirmation", Toast.LENGTH_SHORT).show();
                    }else if(PackageDate.get(position).toString().equals("empty")){
                        Toast.makeText(activity, "Please select your arrival date first", Toast.LENGTH_SHORT).show();
                    }else{
                        long differ = getDifference(PackageDate.get(position).toString());
                        Log.i("INFO", "DateChange Days diff: " + differ);
                        if (differ > 15) {
                            changeDateRequest(position);
                        } else {
                            Toast.makeText(activity, "Your change request period has expired.", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
            SetFonts.setFonts(activity, viewHolder.travellerNameTextView);
            SetFonts.setFonts(activity, viewHolder.button);
        }
        return view;
    }
    /**
     * Holds the two views of one row so a recycled row can be rebound without looking its children
     * up again.
     */
    public class ViewHolder1 {
        TextView travellerNameTextView;
        Button button;
    }
    /**
     * Empties the shared lists in place. Because they are the caller's own list objects, the
     * caller's lists are emptied too, and getCount then returns 0.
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
     * Endpoint for the change request, built from Config.NEB_VACATION_API when the adapter is
     * created; sendPlanChangeRequest posts to it.
     */
    String checkout, PLAN_CHANGE_API = Config.NEB_VACATION_API+"/API/PackageChangeRequest/PackagePlanChangePost";
    /**
     * Builds and shows the change form for the booking at pos. Which picker listeners get attached
     * depends on whether PackageName contains "Season-1" or "Season-2". If it contains neither,
     * the icons get no listener, both date fields stay empty, and submit always stops at the
     * new-date check.
     */
    public void changeDateRequest(final int pos) {

        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = null;
        v = mInflater.inflate(R.layout.dialog_date_change_request, null);
        dialog.setContentView(v);

        // Copies the current window attributes first so that only width, height and gravity
        // change. The dialog then spans the screen width and wraps its content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow()
                .getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        TextView textView2 = (TextView)v.findViewById(R.id.date_change_text);
        final TextView textViewSeason =(TextView)v.findViewById(R.id.date_change_season);
        TextView textView3 = (TextView)v.findViewById(R.id.date_change_text1);
        TextView textView4 = (TextView)v.findViewById(R.id.date_change_text2);
        final TextView textViewshowchange = (TextView)v.findViewById(R.id.show_change);
        final ImageView imageView = (ImageView)v.findViewById(R.id.date_change_season_one_icon);
        final ImageView imageView2= (ImageView)v.findViewById(R.id.date_change_season_two_icon);
        // editText1 receives a date picked as a change of date, and editText2 one picked as a
        // change of season. Each picker clears the other field, so at most one of the two holds
        // text when submit runs.
        editText1= (TextView)v.findViewById(R.id.new_date1);
        final TextView editText2= (TextView)v.findViewById(R.id.new_date2);
        final EditText editText3 = (EditText)v.findViewById(R.id.date_change_payment_number);
        editText4 = (EditText)v.findViewById(R.id.date_change_date_payment);
        final EditText editText5 = (EditText)v.findViewById(R.id.date_change_bank_name);
        TextInputLayout inputLayout5 = (TextInputLayout)v.findViewById(R.id.date_chang_bank_name_textInputLayout);
        TextInputLayout inputLayout3 = (TextInputLayout)v.findViewById(R.id.date_change_payment_number_textInputLayout);
        TextInputLayout inputLayout4 = (TextInputLayout)v.findViewById(R.id.date_change_date_payment_textInputLayout);
        Button button1 = (Button)v.findViewById(R.id.date_change_submit_form);
        final Spinner myspinner = (Spinner)v.findViewById(R.id.date_change_mode_spinner);
        // Payment modes come from the payment_detail array. Submit compares the selected item with
        // the literal "*Select payment mode", so the placeholder entry in that array must match
        // this text exactly.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.payment_detail, R.layout.vacation_booking_form_textview);
        adapter.setDropDownViewResource(R.layout.vacation_booking_form_textview);
        myspinner.setAdapter(adapter);
        SetFonts.setFonts(activity, textView2);
        SetFonts.setFonts(activity, textViewSeason);
        SetFonts.setFonts(activity, textView3);
        SetFonts.setFonts(activity, textView4);
        SetFonts.setFonts(activity, editText1);
        SetFonts.setFonts(activity, editText2);
        SetFonts.setFonts(activity, editText3);
        SetFonts.setFonts(activity, editText4);
        SetFonts.setFonts(activity, editText5);
        SetFonts.setFonts(activity, button1);
        SetFonts.setFonts(activity, inputLayout5);
        SetFonts.setFonts(activity, inputLayout3);
        SetFonts.setFonts(activity, inputLayout4);

        // Clears the error that submit puts on the new-date field as soon as the field gains text,
        // for example after a date is picked. Comparing s with the field's Editable ties the
        // change to this field.
        editText1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s == editText1.getEditableText()) {
                    if(editText1.getText().toString().length() > 0){
                        editText1.setError(null);
                    }
                }
            }
        });
        // Same as above for the payment date: the submit error goes away once a date is written
        // into the field.
        editText4.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s == editText4.getEditableText()) {
                    if(editText4.getText().toString().length() > 0){
                        editText4.setError(null);
                    }
                }
            }
        });

        // c is read once when the form opens, so every picker below measures its minimum, today
        // plus 16 days, from that moment rather than from the click.
        final Calendar c = Calendar.getInstance();

        // The stored arrival timestamp has the form yyyy-MM-ddTHH:mm:ss, so selectedDate[0] is its
        // yyyy-MM-dd part. The pickers format their result the same way, so equal strings mean the
        // same day.
        final String[] selectedDate = PackageDate.get(pos).toString().split("T");
        // "Season-1" is tested first, so a package name containing both labels takes this branch.
        if(PackageName.get(pos).toString().contains("Season-1")){
            textViewSeason.append(" Season-1");

            // The arrival date is reformatted to "dd MM yyyy" and split on spaces into day, month
            // and year. The pickers use these numbers to open on the current arrival date.
            // parseDateToddMMMyyyy returns null when the stored date does not match its pattern.
            String arrival_date = parseDateToddMMMyyyy(PackageDate.get(pos).toString());
            Log.i("Date arrival_date:", arrival_date);
            String[] newStrings = arrival_date.split(" ");
            final int newDate = Integer.parseInt(newStrings[0]);
            final int newMonth = Integer.parseInt(newStrings[1]);
            final int newYear = Integer.parseInt(newStrings[2]);

            // Change of date within season 1. The picker opens only while today plus 16 days still
            // falls on or before the season 1 end, and it then allows days from that point up to
            // the season end.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    Calendar end_calendar =Calendar.getInstance();
                    // Calendar.set changes only year, month and day, so the bound keeps the time
                    // of day at which getInstance was called.
                    end_calendar.set(end_year1, end_month1-1, end_day1);

                    // 1382400000L ms = 16 days from today
                    if(((c.getTimeInMillis())+1382400000L)>end_calendar.getTimeInMillis()){
                        Toast.makeText(activity, "Please select next season", Toast.LENGTH_LONG).show();
                    }else {
                        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // DatePicker reports months from 0. Adding 1 and padding with %02d
                                // gives the stored yyyy-MM-dd form, so month index 0 and day 5
                                // become "-01-05" after the year.
                                month = month + 1;
                                String newCalender = String.format("%d-%02d-%02d", year, month, day);
                                String dayFirstDate = day + "-" + month + "-" + year;
                                // Choosing the current arrival day again is refused with a toast,
                                // and both date fields keep their previous text.
                                if (newCalender.equals(selectedDate[0])) {
                                    Toast.makeText(activity, "You can not select already selected date. Please select another date.", Toast.LENGTH_LONG).show();
                                } else {
                                    editText1.setText(newCalender);
                                    editText2.setText("");
                                    // The fee line always shows the text of the picker that last
                                    // set a date.
                                    textViewshowchange.setText("Charges for date change: ₹ 2500+GST");
                                }
                            }
                        };
                        // Opens on the current arrival date. newMonth comes from the "dd MM yyyy"
                        // string and counts from 1, so 1 is subtracted for the picker.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener, newYear, newMonth - 1, newDate);
                        datePickerDialog.getDatePicker().setMinDate(((c.getTimeInMillis()) + 1382400000L));
                        datePickerDialog.getDatePicker().setMaxDate(end_calendar.getTimeInMillis());
                        datePickerDialog.show();
                    }
                }
            });

            // A season 1 booking moving to season 2. It is refused once today plus 16 days is
            // later than the season 2 end.
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    Calendar start_calendar =Calendar.getInstance();
                    start_calendar.set(start_year2, start_month2-1, start_day2);
                    Calendar end_calendar =Calendar.getInstance();
                    end_calendar.set(end_year2, end_month2-1, end_day2);

                    if(((c.getTimeInMillis())+1382400000L)>end_calendar.getTimeInMillis()){
                        Toast.makeText(activity, "Please select next season", Toast.LENGTH_LONG).show();
                    }else {

                        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                month = month + 1;
                                String newDate = String.format("%d-%02d-%02d", year, month, day);
                                String dayFirstDate = day+"-"+ month+"-"+year;
                                if(newDate.equals(selectedDate[0])){
                                    Toast.makeText(activity, "You can not select already selected date. Please select another date.", Toast.LENGTH_LONG).show();
                                }else {
                                    editText2.setText(newDate);
                                    editText1.setText("");
                                    textViewshowchange.setText("Charges for season change: ₹ 3,000+GST");
                                }
                            }
                        };
                        // If today plus 16 days already falls inside season 2, that point becomes
                        // the minimum. Otherwise the minimum is the season 2 start, so no day
                        // before the season can be chosen. Both pickers close at the season 2 end.
                        if (((c.getTimeInMillis()) + 1382400000L) >= start_calendar.getTimeInMillis()) {
                            DatePickerDialog p = new DatePickerDialog(activity, date, start_year2, start_month2 - 1, start_day2);
                            p.getDatePicker().setMinDate(((c.getTimeInMillis()) + 1382400000L));
                            p.getDatePicker().setMaxDate(end_calendar.getTimeInMillis());
                            p.show();
                        } else {
                            DatePickerDialog p = new DatePickerDialog(activity, date, start_year2, start_month2 - 1, start_day2);
                            p.getDatePicker().setMinDate((start_calendar.getTimeInMillis()));
                            p.getDatePicker().setMaxDate(end_calendar.getTimeInMillis());
                            p.show();
                        }
                    }
                }
            });
        }else if(PackageName.get(pos).toString().contains("Season-2")){
            // Season 2 booking. imageView picks a new day inside season 2, and imageView2 picks a
            // day whose upper bound is the season 1 end.
            textViewSeason.append(" Season-2");
            Log.i("DateChange PackageName:", PackageName.get(pos).toString());

            String arrival_date = parseDateToddMMMyyyy(PackageDate.get(pos).toString());
            Log.i("DateChange arrivaldate:", arrival_date);
            String[] newStrings = arrival_date.split(" ");
            final int newDate = Integer.parseInt(newStrings[0]);
            final int newMonth = Integer.parseInt(newStrings[1]);
            final int newYear = Integer.parseInt(newStrings[2]);

            // Change of date within season 2, refused once today plus 16 days is later than the
            // season 2 end.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    Calendar start_calendar =Calendar.getInstance();
                    start_calendar.set(start_year2, start_month2-1, start_day2);
                    Calendar end_calendar =Calendar.getInstance();
                    end_calendar.set(end_year2, end_month2-1, end_day2);

                    if(((c.getTimeInMillis())+1382400000L)>end_calendar.getTimeInMillis()){
                        Toast.makeText(activity, "Please select next season", Toast.LENGTH_LONG).show();
                    }else {

                        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                month = month + 1;
                                String dayFirstDate = day + "-" + month + "-" + year;
                                String newCalender = String.format("%d-%02d-%02d", year, month, day);
                                if (newCalender.equals(selectedDate[0])) {
                                    Toast.makeText(activity, "You can not select already selected date. Please select another date.", Toast.LENGTH_LONG).show();
                                } else {
                                    editText1.setText(newCalender);
                                    editText2.setText("");
                                    textViewshowchange.setText("Charges for date change: ₹ 2500+GST");
                                }
                            }
                        };
                        // Same minimum rule as the season change above: today plus 16 days when
                        // that is already in season 2, otherwise the season 2 start. Here the
                        // picker opens on the current arrival date instead of the season start.
                        if (((c.getTimeInMillis()) + 1382400000L) >= start_calendar.getTimeInMillis()) {
                            DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener, newYear, newMonth - 1, newDate);
                            datePickerDialog.getDatePicker().setMinDate(((c.getTimeInMillis()) + 1382400000L));
                            datePickerDialog.getDatePicker().setMaxDate(end_calendar.getTimeInMillis());
                            datePickerDialog.show();
                        } else {
                            DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener, newYear, newMonth - 1, newDate);
                            datePickerDialog.getDatePicker().setMinDate((start_calendar.getTimeInMillis()));
                            datePickerDialog.getDatePicker().setMaxDate(end_calendar.getTimeInMillis());
                            datePickerDialog.show();
                        }
                    }
                }
            });

            // Unlike the other pickers, this one reads the current time when the icon is clicked
            // rather than using c, so its 16-day minimum starts at the click.
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    Calendar calendar =Calendar.getInstance();
                    int newYear = calendar.get(Calendar.YEAR);
                    int newMonth = calendar.get(Calendar.MONTH);
                    int newDate = calendar.get(Calendar.DAY_OF_MONTH);

                    Calendar end_calendar =Calendar.getInstance();
                    end_calendar.set(end_year1, end_month1-1, end_day1);

                    // Shows the next-season toast when the click time plus 16 days is later than
                    // the season 1 end; otherwise the picker runs from that point to the season 1
                    // end.
                    if(((calendar.getTimeInMillis())+1382400000L)>end_calendar.getTimeInMillis()){
                        Toast.makeText(activity, "Please select next season", Toast.LENGTH_LONG).show();
                    }else {

                        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                month = month + 1;
                                String newCalender = String.format("%d-%02d-%02d", year, month, day);
                                String dayFirstDate = day + "-" + month + "-" + year;
                                if (newCalender.equals(selectedDate[0])) {
                                    Toast.makeText(activity, "You can not select already selected date. Please select another date.", Toast.LENGTH_LONG).show();
                                } else {
                                    editText2.setText(newCalender);
                                    editText1.setText("");
                                    textViewshowchange.setText("Charges for season change: ₹ 3,000+GST");
                                }
                            }
                        };

                        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener, newYear, newMonth - 1, newDate);
                        datePickerDialog.getDatePicker().setMinDate((calendar.getTimeInMillis()+1382400000L));
                        datePickerDialog.getDatePicker().setMaxDate(end_calendar.getTimeInMillis());
                        datePickerDialog.show();
                    }
                }
            });


        }


        // Payment date picker with no minimum or maximum, opening on today; the chosen day is
        // written into editText4.
        editText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                Calendar calendar =Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int date = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        month = month+1;
                        // Written without zero padding, so month 3 and day 5 give year-3-5. This
                        // text is sent as ReferenceDate.
                        String newDate = year + "-" + month + "-" + day;
                        String selectedDate = day + "-" + month + "-" + year;
                        editText4.setText(newDate);
                    }
                };

                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener, year, month, date);
                datePickerDialog.show();
            }
        });

        // Submit checks the fields in a fixed order and stops at the first one that fails: new
        // date, payment mode, bank name, reference number, payment date. Only when all are filled
        // does it show a yes/no confirmation.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ((editText1.getText().toString().length() == 0 ) && (editText2.getText().toString().length() == 0)) {
                    editText1.setError("Please enter your new date");
                    editText1.requestFocus();
                }else if (myspinner.getSelectedItem().toString().equals("*Select payment mode")) {
                    ((TextView)myspinner.getSelectedView()).setError("Please select payment mode");
                }else if (editText5.getText().toString().length() == 0) {
                    editText5.setError("Please enter your bank name");
                    editText5.requestFocus();
                }else if (editText3.getText().toString().length() == 0) {
                    editText3.setError("Please enter payment reference number");
                    editText3.requestFocus();
                }else if (editText4.getText().toString().length() == 0) {
                    editText4.setError("Please enter your payment date");
                    editText4.requestFocus();
                }else {
                    // editText1 is tried first. Since each picker clears the other field, only one
                    // branch finds text, and both send the same request except for which field
                    // supplies the new date.
                    if(editText1.getText().toString().length() > 0){
                        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Update_Dialog_my_trip));
                        alertDialogBuilder1.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The network flag is read at the moment Yes is pressed. When it
                                // is false only a toast appears and no request is sent.
                                if (NetworkChangeReceiver.isInternetPresent) {
                                    // Form values are read when Yes is pressed, not when submit
                                    // was pressed, and are passed to the task as plain strings
                                    // together with this row's sale ID, booking ID and package
                                    // name.
                                    new SendDateChangeTask(activity, SaleID.get(pos).toString(), BookingID.get(pos).toString(), editText1.getText().toString(), myspinner.getSelectedItem().toString(), editText3.getText().toString(), editText4.getText().toString(), PackageName.get(pos).toString(), editText5.getText().toString()).execute();
                                } else {
                                    Toast.makeText(activity, R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();

                                }
                            }
                        });
                        alertDialogBuilder1.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // The confirmation body is the popup_message layout with its text set
                        // here, shown in a builder themed by Update_Dialog_my_trip.
                        LayoutInflater inflate = activity.getLayoutInflater();
                        View dialogLayout = inflate.inflate(R.layout.popup_message, null);
                        TextView show_message = (TextView) dialogLayout.findViewById(R.id.show_massage);
                        show_message.setText("Are you sure you want to change your arrival date?");
                        SetFonts.setFonts(activity, show_message);
                        alertDialogBuilder1.setView(dialogLayout);
                        final AlertDialog alert11 = alertDialogBuilder1.create();
                        alert11.show();
                    }else if (editText2.getText().toString().length() > 0){
                        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Update_Dialog_my_trip));
                        alertDialogBuilder1.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (NetworkChangeReceiver.isInternetPresent) {
                                    new SendDateChangeTask(activity, SaleID.get(pos).toString(), BookingID.get(pos).toString(), editText2.getText().toString(), myspinner.getSelectedItem().toString(), editText3.getText().toString(), editText4.getText().toString(), PackageName.get(pos).toString(), editText5.getText().toString()).execute();
                                } else {
                                    Toast.makeText(activity, R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();

                                }
                            }
                        });
                        alertDialogBuilder1.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        LayoutInflater inflate = activity.getLayoutInflater();
                        View dialogLayout = inflate.inflate(R.layout.popup_message, null);
                        TextView show_message = (TextView) dialogLayout.findViewById(R.id.show_massage);
                        show_message.setText("Are you sure you want to change your arrival date?");
                        SetFonts.setFonts(activity, show_message);
                        alertDialogBuilder1.setView(dialogLayout);
                        final AlertDialog alert11 = alertDialogBuilder1.create();
                        alert11.show();
                    }
                    // The form closes as soon as the confirmation appears, while the
                    // confirmation's Yes handler still reads text from the form's views. This step
                    // is inside the last else, so a failed validation leaves the form open.
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });

        // Shown only after every listener is attached, so no click can reach a view that is not
        // yet wired.
        dialog.show();
    }

    /**
     * Turns a timestamp in yyyy-MM-dd'T'HH:mm:ss form into day, numeric month and year separated
     * by spaces, so day 5 of month 3 gives "05 03" followed by the year. Both formats use the
     * default locale and time zone. str stays null when parsing fails, so null is returned.
     */
    public String parseDateToddMMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd MM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("date str : " + str);
        return str;
    }

    String outputDate, planChange, planDateChange;
    /**
     * Posts the change request on a background thread. onPreExecute and onPostExecute run on the
     * UI thread and own the progress dialog. execute() passes no arguments, so every input arrives
     * through the constructor.
     */
    private class SendDateChangeTask extends AsyncTask<String, Void, String> {
        Context context;
        public AsyncResponse asyncResponse;
        ProgressDialog progressDialog;
        String saleId, bookingId, newDate, paymentMode, refNumber, refDate, packageName, bankName;
        public SendDateChangeTask(Context ctx, String saleID, String bookingID, String newdate, String mode, String refnumber, String refdate, String packagename, String bankname){
            context =ctx;
            saleId= saleID;
            bookingId = bookingID;
            newDate =newdate;
            paymentMode = mode;
            refNumber =refnumber;
            refDate = refdate;
            packageName = packagename;
            bankName = bankname;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is created and shown only when a context is present. It is shown
            // before setContentView, and made non-cancelable so a tap outside cannot hide it while
            // the request runs.
            if(context!=null){
                progressDialog = new ProgressDialog(context, R.style.MyTheme);
                try {
                    progressDialog.show();
                } catch (Error e) {

                }
                progressDialog.setContentView(R.layout.progressdialog);
                progressDialog.setCancelable(false);
                // A transparent window background leaves only the progressdialog layout visible.
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
            }else{
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            // The strings argument is ignored; the fields set in the constructor supply the
            // request.
            String result1 = sendPlanChangeRequest( saleId, bookingId, newDate, paymentMode, refNumber, refDate, packageName, bankName);
            return result1;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The reply is handled only while the progress dialog still exists and is showing. If
            // it is gone, the result is dropped without any message.
            if (progressDialog!=null) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                        String status_code1 = null;
                        try{
                            // A network failure returns "Error". That is not JSON, so parsing ends
                            // in the JSONException catch, which tells the user the request failed.
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // Statuscode is compared as a string: "1" means accepted, "0" means
                            // already requested, and "-1" means the request failed.
                            status_code1 = jsonObject.getString("Statuscode");
                            Log.i("Plan status_code1:", status_code1);
                            // Any other code, such as "2", shows nothing. A reply without a
                            // Statuscode key makes getString throw, which leads to the failure
                            // toast below.
                            if (status_code1.equals("1")) {
                                showMessage(context);
                            } else if (status_code1.equals("0")) {
                                Toast.makeText(context, "You have already requested for date change.", Toast.LENGTH_SHORT).show();
                            }else if (status_code1.equals("-1")) {
                                Toast.makeText(context, "Your request could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Your request could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IllegalArgumentException e) {
                        Log.e("ERROR", e.getMessage(), e);
                    } catch (Exception e) {
                        Log.e("ERROR", e.getMessage(), e);
                    } finally {
                        // Runs on every path out of the try, so the dialog reference is cleared
                        // whether the reply parsed or not.
                        progressDialog = null;
                    }
                }
            }
        }

        /**
         * Shows a centered thank-you dialog sized to its content, built from popup_booking_form
         * with its two message lines replaced here.
         */
        public void showMessage(Context context){
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View v = null;
            v = mInflater.inflate(R.layout.popup_booking_form, null);
            dialog.setContentView(v);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow()
                    .getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);

            TextView textView0 = (TextView)v.findViewById(R.id.thank_you);
            TextView textView1 = (TextView)v.findViewById(R.id.thank_massage);
            TextView textView2 = (TextView)v.findViewById(R.id.thank_massage2);
            SetFonts.setFonts(context, textView0);
            SetFonts.setFonts(context, textView1);
            SetFonts.setFonts(context, textView2);
            textView1.setText("Thank you for choosing Sample Tours. We will process your request soon.");
            textView2.setText("*Charges apply, please read our Terms & Conditions.");

            dialog.show();
        }

        /**
         * Posts fourteen form-encoded fields to PLAN_CHANGE_API. RequestType is always
         * "ArrivalDateChange", RequestValue carries the package name, and the status and
         * created-date fields are sent empty. Returns the response body, or "Error" when the
         * client throws a protocol or I/O exception.
         */
        private String sendPlanChangeRequest(String saleId, String bookingId, String newDate, String paymentMode, String refNumber, String refDate, String packageName, String bankName) {
            HttpClient httpClient1 = new DefaultHttpClient();
            String result1;
            HttpPost httpPost = new HttpPost(PLAN_CHANGE_API);
            try {
                // Initial capacity matches the fourteen pairs added below.
                List< NameValuePair > nameValuePairList = new ArrayList<NameValuePair>(14);
                NameValuePair nameValuePair = new BasicNameValuePair("SaleID", saleId);
                nameValuePairList.add(nameValuePair);
                NameValuePair nameValuePair1 = new BasicNameValuePair("BookingID", bookingId);
                nameValuePairList.add(nameValuePair1);

                NameValuePair nameValuePair2 = new BasicNameValuePair("RequestType", "ArrivalDateChange");
                nameValuePairList.add(nameValuePair2);
                NameValuePair nameValuePair3 = new BasicNameValuePair("RequestValue", packageName);
                nameValuePairList.add(nameValuePair3);
                NameValuePair nameValuePair4 = new BasicNameValuePair("RequestArrivalDate", newDate);
                nameValuePairList.add(nameValuePair4);
                NameValuePair nameValuePair5 = new BasicNameValuePair("AccountStatus", "");
                nameValuePairList.add(nameValuePair5);
                NameValuePair nameValuePair6 = new BasicNameValuePair("AccountStatusDate","");
                nameValuePairList.add(nameValuePair6);
                NameValuePair nameValuePair7 = new BasicNameValuePair("SaleStatus","");
                nameValuePairList.add(nameValuePair7);
                NameValuePair nameValuePair8 = new BasicNameValuePair("SaleStatusDate","");
                nameValuePairList.add(nameValuePair8);
                NameValuePair nameValuePair9 = new BasicNameValuePair("PaymentType", paymentMode);
                nameValuePairList.add(nameValuePair9);
                NameValuePair nameValuePair10 = new BasicNameValuePair("ReferenceNo", refNumber);
                nameValuePairList.add(nameValuePair10);
                NameValuePair nameValuePair11 = new BasicNameValuePair("ReferenceDate", refDate);
                nameValuePairList.add(nameValuePair11);
                NameValuePair nameValuePair21 = new BasicNameValuePair("BankName", bankName);
                nameValuePairList.add(nameValuePair21);
                NameValuePair nameValuePair31 = new BasicNameValuePair("CreatedDate","");
                nameValuePairList.add(nameValuePair31);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList));
                HttpResponse httpResponse = httpClient1.execute(httpPost);
                HttpEntity response = httpResponse.getEntity();
                // Reads the whole response body into a string, which onPostExecute then parses as
                // JSON.
                result1 = EntityUtils.toString(response);
                Log.i("Plan Change Response:", result1);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
                result1 = "Error";
            } catch (IOException e) {
                e.printStackTrace();
                result1 = "Error";
            }
            return result1;
        }
    }

    /**
     * Returns whole days between the date part of pkgdate and today. Both are parsed at midnight,
     * so the time of day does not count. Math.abs makes a past date count like a future one, so 20
     * days ahead or 20 days behind both give 20. Integer division drops any part-day, and a parse
     * failure returns 0.
     */
    public long getDifference(String pkgdate) {
        String[] pkgdate1 = pkgdate.split("T");
        long dayDifference = 0;
        Date current = new Date();
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(current);
        System.out.println("currentDate: " + currentDate);

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date pkgdate2 = sdf.parse(pkgdate1[0]);
            Date currdate = sdf.parse(currentDate);
            long difference = Math.abs(pkgdate2.getTime() - currdate.getTime());
            dayDifference =difference/(24*60*60*1000);
            Log.i("INFO", "Cancel dayDifference: " + Long.toString(dayDifference));
            Log.i("INFO", "Cancel differenceDates: " + dayDifference);

        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return dayDifference;
    }

}
