/*
 * Lets a customer check their waiting-list status by entering a last name and a mobile number. The
 * button handler hides the keyboard and starts WaitingJson. This task shows a blocking progress
 * dialog, posts both values as a UTF-8 form to the WaitingCustomerAPI CheckStatus endpoint, and
 * reads the whole response body. It then shows that text in green for HTTP 200 and in red
 * otherwise. Every run writes into the activity's single responseResult object and response field.
 */
package com.jaldatra.nebula.gui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.ResponseResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class GetWaiting extends Base2Activity implements View.OnClickListener, View.OnFocusChangeListener {
    TextView waitingDetailTextView, waitingResponseTextView;
    Button getWaitingButton;
    HttpResponse response;
    /**
     * Fixed at construction from Config.NEB_API; every status check posts to this URL.
     */
    String WAITING_API = Config.NEB_API + "/API/WaitingCustomerAPI/CheckStatus";
    /**
     * Shared by every WaitingJson run; each run overwrites its statuscode and responseresult
     * before returning it.
     */
    ResponseResult responseResult = new ResponseResult();
    EditText lastNameEditText, mobNoEditText;
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_list);
        //----------------------------------------------actionbar_customview-------------
        TextView titleTextView = new TextView(this.getApplicationContext());
        Typeface m_typeface = Typeface.createFromAsset(this.getAssets(), Config.FONT_STYLE);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(lp);
        titleTextView.setText("Check your waiting status");
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(16);
        titleTextView.setTypeface(m_typeface);
        getSupportActionBar().setDisplayOptions(getSupportActionBar().DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(titleTextView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));
        //----------------------------------------------actionbar_customview-------------
        imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        waitingDetailTextView = (TextView) findViewById(R.id.waitingdetail);
        waitingDetailTextView.setTypeface(m_typeface);
        waitingResponseTextView = (TextView) findViewById(R.id.waitingresponse);
        waitingResponseTextView.setTypeface(m_typeface);

        lastNameEditText = (EditText) findViewById(R.id.lastname);
        // The click listener on the last-name field exists only to show its cursor again when the
        // user taps it.
        lastNameEditText.setOnClickListener(this);
        lastNameEditText.setOnFocusChangeListener(this);

        mobNoEditText = (EditText) findViewById(R.id.mobno);
        mobNoEditText.setOnFocusChangeListener(this);

        getWaitingButton = (Button) findViewById(R.id.btngetwaiting);
        getWaitingButton.setOnClickListener(this);
    }

    /**
     * The button case first clears focus from both inputs and moves it to the button, so neither
     * field keeps the keyboard open. It then reads the current text of both fields and starts a
     * new WaitingJson.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btngetwaiting:
                lastNameEditText.clearFocus();
                mobNoEditText.clearFocus();
                getWaitingButton.requestFocus();
                imm.hideSoftInputFromWindow(lastNameEditText.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(mobNoEditText.getWindowToken(), 0);
                new WaitingJson(lastNameEditText.getText().toString(), mobNoEditText.getText().toString()).execute();
                break;

            case R.id.lastname:
                lastNameEditText.setCursorVisible(true);
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (view.getId() == R.id.lastname && !focus) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (view.getId() == R.id.mobno && !focus) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        imm.hideSoftInputFromWindow(lastNameEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mobNoEditText.getWindowToken(), 0);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one status check: onPreExecute shows the dialog on the UI thread, doInBackground does
     * the HTTP POST, and onPostExecute removes the dialog and writes the result to
     * waitingResponseTextView.
     */
    private class WaitingJson extends AsyncTask<Void, Void, ResponseResult> {
        private ProgressDialog progressDialog;
        String lastName;
        String mobileNumber;

        public WaitingJson(String lastname, String mobNo) {
            this.lastName = lastname;
            this.mobileNumber = mobNo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog uses the MyTheme style and is not cancelable, so the user cannot dismiss
            // it while a request is in flight.
            progressDialog = new ProgressDialog(GetWaiting.this, R.style.MyTheme);
            try {
                progressDialog.show();
            } catch (Error e) {
            }
            // The custom layout is set after show(), because the dialog installs its own content
            // when first shown and would otherwise replace it. The transparent window background
            // leaves only that layout visible.
            progressDialog.setContentView(R.layout.progressdialog);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {

            // The last name and mobile number are sent as the form fields "LastName" and
            // "MobileNo".
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("LastName", lastName));
            nameValuePairs.add(new BasicNameValuePair("MobileNo", mobileNumber));

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(WAITING_API);
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            try {
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            BufferedReader reader = null;
            try {
                response = httpclient.execute(httppost);

                int statuscode = response.getStatusLine().getStatusCode();
                Log.d("code :", String.valueOf(statuscode));
                String line;
                // The body is read line by line and each line is followed by "\n", so the stored
                // text always ends with a newline when the body is not empty.
                reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                reader.close();

                // Any HTTP status is stored as it is, so onPostExecute can tell a 200 reply from
                // an error reply that still has a body.
                responseResult.statuscode = statuscode;
                responseResult.responseresult = builder.toString();

            } catch (IOException e) {
                e.printStackTrace();
                // A network failure is stored as status 0 with a fixed message. Because 0 is not
                // 200, that message is shown in red.
                responseResult.statuscode = 0;
                responseResult.responseresult = "Unable to check waiting status, please try again.";
            } finally {
                // The reader may already be closed by the try block; closing it again here covers
                // the case where reading threw part way.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Each run creates its own DefaultHttpClient, so its connections are released here
                // whether the request succeeded or failed.
                httpclient.getConnectionManager().shutdown();
            }
            return responseResult;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // The dialog is dismissed before the result is shown, whether or not a result arrived.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if (result != null) {
                try {
                    // Double quotes are stripped from the body in both branches; for example a
                    // body of "abc" with quotes shows as abc. Only the text colour depends on the
                    // status.
                    if (result.statuscode == 200) {
                        waitingResponseTextView.setText(result.responseresult.replace("\"", ""));
                        waitingResponseTextView.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        waitingResponseTextView.setText(result.responseresult.replace("\"", ""));
                        waitingResponseTextView.setTextColor(getResources().getColor(R.color.red));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.e("ERROR", e.getMessage(), e);
                }
            }
        }
    }
}
