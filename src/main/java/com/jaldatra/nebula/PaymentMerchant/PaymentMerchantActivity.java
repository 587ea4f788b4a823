/*
 * Takes a payment through a hosted gateway page in a WebView and returns the outcome to the caller
 * through setResult. doMerchantPaymentProcess asks the backend for an RSA key for the order.
 * RenderView encrypts the amount and currency with that key off the main thread, then posts the
 * checkout form into the WebView. When the page reaches the response handler URL, the JavaScript
 * bridge passes its HTML to doPaymentSuccess. That method reads the status and, on success, calls
 * SubmitPaymentDetails to record the payment before finishing. The fields orderId, vResponseKey,
 * encVal and pDialog carry state between these steps, and the launching intent supplies amount,
 * payment_for, product_sale_id and command.
 */
package com.jaldatra.nebula.PaymentMerchant;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentMerchantActivity extends AppCompatActivity {

    /**
     * orderId is set in doMerchantPaymentProcess and reused as the form's order_id. vResponseKey
     * holds the key returned by getRSAKey. encVal is the encrypted amount and currency that
     * onPostExecute posts.
     */
    private String orderId, encVal, vResponseKey;
    /**
     * One dialog reference is reused across steps: the progress dialog is later turned into an
     * error dialog, or dismissed when the first page finishes loading.
     */
    private SweetAlertDialog pDialog;
    private APIInterface mAPIInterface;
    Intent mainIntent;
    /**
     * Filled from the "command" extra only for Booking payments, then sent to the server as the
     * failure message.
     */
    private String failurePwd = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_merchant);
        mainIntent = getIntent();
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);
        doMerchantPaymentProcess();
    }

    /**
     * super is not called, so the back key never closes the screen directly; it always goes
     * through the cancel confirmation.
     */
    @Override
    public void onBackPressed() {
        CancelPayment();
    }

    private String GenerateOrderNumber() {
        // The value from ServiceUtility.randInt(0, 9999999) is added numerically to the current
        // time in milliseconds before string concatenation. For example, 42 plus 1000 gives
        // "1042", not "421000".
        return "" + (ServiceUtility.randInt(0, 9999999) + System.currentTimeMillis());
    }

    /**
     * The markers are checked in order with case-sensitive indexOf: "Failure", then "Aborted",
     * then "Success". A page that contains both "Failure" and "Success" is therefore treated as
     * declined.
     */
    private void doPaymentSuccess(String mResponseData) {

        final Intent mIntent = new Intent();
        Log.d(getClass().getSimpleName(), " HTML Length " + mResponseData.length());

        if (mResponseData.indexOf("Failure") != -1) {
            pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            mIntent.putExtra("result", "Transaction Declined!");
            // The caller gets RESULT_CANCELED and reads the reason from the "result" extra.
            setResult(RESULT_CANCELED, mIntent);
            finish();

        } else if (mResponseData.indexOf("Aborted") != -1) {
            pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            mIntent.putExtra("result", "Transaction Cancelled!");
            setResult(RESULT_CANCELED, mIntent);
            finish();

        } else if (mResponseData.indexOf("Success") != -1) {

            // The JSON runs from the first "{" to two characters before the last "</p", because
            // the end index is exclusive and one is subtracted. For "<p>{"a":1}\n</p>", "</p" is
            // at 11, the end is 10, and substring(3, 10) yields {"a":1}.
            String mStringJSON = mResponseData.substring(mResponseData.indexOf("{"), mResponseData.lastIndexOf("</p") - 1);
            Log.d(getClass().getSimpleName(), "Payment Response : " + mStringJSON);
            Gson gson = new Gson();
            PaymentDetails mPaymentDetails = gson.fromJson(mStringJSON, PaymentDetails.class);

            // These fields do not come from the gateway page, so they are copied from the
            // launching intent; a missing product_sale_id becomes 0.
            mPaymentDetails.setPaymentFor(mainIntent.getStringExtra("payment_for"));
            mPaymentDetails.setProductSaleID(mainIntent.getIntExtra("product_sale_id", 0));

            // ArrivalDateUpdate has no branch here, so that payment keeps whatever remark the
            // parsed JSON had, even though RenderView does give it a billing note.
            if (mainIntent.getStringExtra("payment_for").equalsIgnoreCase("Booking")) {
                mPaymentDetails.setRemark(getString(R.string.prompt_holiday_booking));
                failurePwd = mainIntent.getStringExtra("command");

            } else if (mainIntent.getStringExtra("payment_for").equalsIgnoreCase("ArrivalDate")) {
                mPaymentDetails.setRemark(getString(R.string.prompt_holiday_date));

            } else if (mainIntent.getStringExtra("payment_for").equalsIgnoreCase("NameChange")) {
                mPaymentDetails.setRemark(getString(R.string.prompt_holiday_name_change));
            }

            // Date Conversion //
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            String dateString = mPaymentDetails.getTransDate().toString();
            try {
                Date mDate = formatter.parse(dateString);
                System.out.println(mDate);
                System.out.println(formatter.format(mDate));
                mPaymentDetails.setTransDate(formatter.format(mDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The summary JSON is stored before setFailureMessage runs, so PaymentDetailsActivity
            // sees no failure message, while the submission to the server carries it.
            MerchantConstants.Payments = gson.toJson(mPaymentDetails);
            mPaymentDetails.setFailureMessage(failurePwd);

            pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
            SubmitPaymentDetails(mPaymentDetails);
        } else {

            // None of the three markers was found. The page JSON is extracted the same way, and
            // its status message is shown with a retry option and a cancel option.
            String mFinalJson = mResponseData.substring(mResponseData.indexOf("{"), mResponseData.lastIndexOf("</p") - 1);
            Log.d(getClass().getSimpleName(), "Payment Response : " + mFinalJson);

            Gson mGson = new Gson() ;
            PaymentDetails mModel = mGson.fromJson(mFinalJson, PaymentDetails.class);

            SweetAlertDialog mDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            mDialog.setTitleText("Oops!");
            mDialog.setContentText(mModel.getStatusMessage().toString());
            mDialog.setCancelable(false);
            mDialog.setConfirmText("Re-Try!");
            mDialog.setCancelText("Cancel");

            mDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    CancelPayment();
                }
            });

            mDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog mDialog) {
                    mDialog.dismiss();
                    // A retry restarts the whole flow, from fetching a new key through reloading
                    // the gateway page.
                    doMerchantPaymentProcess();
                }
            });

            mDialog.show();
        }
    }

    private void doMerchantPaymentProcess() {

        if (AppUtils.isOnline(this)) {

            pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getString(R.string.prompt_please_wait));
            pDialog.setCancelable(false);
            pDialog.show();
            // The order id is the product_sale_id extra as text, so a missing extra gives "0".
            orderId = "" + mainIntent.getIntExtra("product_sale_id", 0);

            Call<JsonObject> mCall = mAPIInterface.getRSAKey(orderId, getString(R.string.key_value_access_code));
            mCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful()) {

                        if (response.code() == 200) {

                            try {

                                String jObjStr = response.body().toString();
                                Log.e(getClass().getSimpleName(), " RSA Response " + jObjStr);

                                JSONObject jObj = new JSONObject(jObjStr);

                                // Only StatusCode 1 with a Data value that does not hold the
                                // merchant/IP error text is accepted as a key. Any other reply
                                // turns the progress dialog into an error showing Message and
                                // Data.
                                if (jObj.has("StatusCode") && jObj.getInt("StatusCode") == 1 && !jObj.getString("Data").contains("!ERROR!Caller IP not registered/Merchant Not found.")) {  //  Contain merchant IP Address Error

                                    vResponseKey = jObj.getString("Data");
                                    // vResponseKey is assigned before execute, so RenderView's
                                    // background step reads the new key.
                                    new RenderView().execute();

                                } else {
                                    pDialog.setTitleText("Oops!")
                                            .setContentText(jObj.getString("Message") + "\n" + jObj.getString("Data"))
                                            .setConfirmText("OK")
                                            .setConfirmClickListener(null)
                                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // isSuccessful covers every 2xx code, so a 2xx reply other than 200
                            // takes this server-error path.
                            AppUtils.displayServerErrorMessage(PaymentMerchantActivity.this);
                        }
                    } else {
                        PopupEmptyView.DisplayEmptyDialog(PaymentMerchantActivity.this, -1);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    pDialog.setTitleText("Oops!")
                            .setContentText(t.getMessage())
                            .setConfirmText("OK")
                            .setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            });
        } else {
            AppUtils.displayNetworkErrorMessage(this);
        }
    }

    /**
     * Encryption runs in doInBackground. All WebView work happens in onPostExecute, which runs on
     * the main thread where a WebView must be used.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            System.out.println(vResponseKey);
            // Encryption only happens when the key is non-empty and does not contain "ERROR".
            // Otherwise encVal keeps its earlier value, which is null on the first run and is
            // passed through chkNull when posted.
            if (!ServiceUtility.chkNull(vResponseKey).equals("")
                    && ServiceUtility.chkNull(vResponseKey)
                    .toString().indexOf("ERROR") == -1) {
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount", mainIntent.getStringExtra("amount")));
                vEncVal.append(ServiceUtility.addToPostParams("currency", getString(R.string.key_value_currency)));
                // The built parameter string loses its last character before being encrypted; the
                // form body is trimmed the same way before posting.
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponseKey);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            final WebView mWebView = findViewById(R.id.webview);
            // JavaScript must be on for the javascript: URL below to run and for the bridge object
            // to be reachable from the page.
            mWebView.getSettings().setJavaScriptEnabled(true);

            // The name "HTMLOUT" must match window.HTMLOUT in the script injected in
            // onPageFinished.
            mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

            mWebView.setWebViewClient(new WebViewClient() {

                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(mWebView, url);
                    // Only the first finished page dismisses the progress dialog and reveals the
                    // WebView; later pages skip this because the dialog is no longer showing.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                        mWebView.setVisibility(View.VISIBLE);
                    }
                    // When the gateway redirects to the response handler, the WebView is hidden
                    // and a script wraps the page's html innerHTML in <head> tags. It sends the
                    // result to processHTML, which starts doPaymentSuccess.
                    if (url.indexOf("/ccavResponseHandler") != -1) {
                        mWebView.setVisibility(View.INVISIBLE);
                        mWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }
                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();

                }
            });

            // Apart from enc_val, the form fields go as plain post parameters. The billing fields
            // come from RSAUtility.paymentBillingDetails, which must be filled before this screen
            // starts.
            StringBuffer params = new StringBuffer();
            params.append(ServiceUtility.addToPostParams("access_code", getString(R.string.key_value_access_code)));
            params.append(ServiceUtility.addToPostParams("merchant_id", getString(R.string.key_value_merchant_id)));
            params.append(ServiceUtility.addToPostParams("order_id", orderId));

            params.append(ServiceUtility.addToPostParams("redirect_url", getString(R.string.prompt_redirect_url)));
            params.append(ServiceUtility.addToPostParams("cancel_url", getString(R.string.prompt_redirect_url)));

            params.append(ServiceUtility.addToPostParams("billing_name", RSAUtility.paymentBillingDetails.getCustomerName()));
            params.append(ServiceUtility.addToPostParams("billing_address", RSAUtility.paymentBillingDetails.getAddress()));
            params.append(ServiceUtility.addToPostParams("billing_zip", RSAUtility.paymentBillingDetails.getPincode()));
            params.append(ServiceUtility.addToPostParams("billing_city", RSAUtility.paymentBillingDetails.getCity()));
            params.append(ServiceUtility.addToPostParams("billing_state", RSAUtility.paymentBillingDetails.getState()));
            params.append(ServiceUtility.addToPostParams("billing_country", "India"));      // Country
            params.append(ServiceUtility.addToPostParams("billing_tel", RSAUtility.paymentBillingDetails.getMobile()));
            params.append(ServiceUtility.addToPostParams("billing_email", RSAUtility.paymentBillingDetails.getEmail()));

            // The billing note depends on payment_for, compared without case; any other value
            // sends no billing_notes.
            if (mainIntent.getStringExtra("payment_for").equalsIgnoreCase("Booking")) {
                params.append(ServiceUtility.addToPostParams("billing_notes", "Your booking at Nebula Holidays is Received!"));

            } else if (mainIntent.getStringExtra("payment_for").equalsIgnoreCase("ArrivalDate")) {
                params.append(ServiceUtility.addToPostParams("billing_notes", "Your Nebula Holiday Package Date is Confirm!"));

            } else if (mainIntent.getStringExtra("payment_for").equalsIgnoreCase("ArrivalDateUpdate")) {
                params.append(ServiceUtility.addToPostParams("billing_notes", "Your Nebula Holiday Package Date Change Successfully!"));

            } else if (mainIntent.getStringExtra("payment_for").equalsIgnoreCase("NameChange")) {
                params.append(ServiceUtility.addToPostParams("billing_notes", "Your Nebula Holiday Package Name Change Successfully!"));
            }

            // The encrypted value is URL-encoded because it is sent inside a form-encoded body.
            params.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(ServiceUtility.chkNull(encVal).toString())));
            String vPostParams = params.substring(0, params.length() - 1);
            try {
                // postUrl loads the gateway page with the UTF-8 bytes of the parameter string as
                // the POST body.
                mWebView.postUrl("https://secure.ccavenue.com/transaction/initTrans", EncodingUtils.getBytes(vPostParams, "UTF-8"));
            } catch (Exception e) {
                AppUtils.displayErrorMessage(PaymentMerchantActivity.this, "Exception occured while opening webview.");
            }
        }
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(final String html) {
            // The page calls in on the WebView's bridge thread; the answer is handled on the main one.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doPaymentSuccess(html);
                }
            });
        }
    }

    /**
     * Records a finished payment with the backend. StatusCode 1 finishes with RESULT_OK, putting
     * the payment JSON in "result", the bank reference in "PRN" and the product sale id in
     * "BookingID". Any other status finishes with RESULT_CANCELED and the server's Message.
     */
    private void SubmitPaymentDetails(final PaymentDetails mPaymentDetails) {

        if (AppUtils.isOnline(this)) {
            pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getString(R.string.prompt_please_wait));
            pDialog.setCancelable(false);
            pDialog.show();

            Call<JsonObject> mCall = mAPIInterface.doSubmitPaymentDetail(mPaymentDetails);
            mCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The progress dialog is dismissed before any branch, so the outcomes below
                    // run with no dialog on screen.
                    pDialog.dismiss();

                    if (response.isSuccessful()) {
                        if (response.code() == 200) {

                            String jObjStr = response.body().toString();
                            Log.e(getClass().getSimpleName(), "Response" + jObjStr);
                            try {
                                JSONObject jObj = new JSONObject(jObjStr);
                                if (jObj.has("StatusCode") && jObj.getInt("StatusCode") == 1) {

                                    final Gson mGson = new Gson();
                                    final String jSONPayment = mGson.toJson(mPaymentDetails);
                                    Log.d(getClass().getSimpleName(), "Payment Response : " + jSONPayment);
                                    final Intent mIntent = new Intent();
                                    mIntent.putExtra("result", jSONPayment);
                                    mIntent.putExtra("PRN", mPaymentDetails.getBankRefNo().toString());
                                    mIntent.putExtra("BookingID", "" + mPaymentDetails.getProductSaleID());
                                    setResult(RESULT_OK, mIntent);
                                    finish();
                                } else {
                                    setResult(RESULT_CANCELED, new Intent().putExtra("result", jObj.getString("Message")));
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // For a non-2xx reply the activity stays open and shows an empty-view
                        // popup instead of finishing.
                        PopupEmptyView.DisplayEmptyDialog(PaymentMerchantActivity.this, -1);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e(getClass().getSimpleName(), "ERROR " + t.getMessage());
                    // The payment has gone through: it is offered again until the server records it.
                    pDialog.setTitleText("Oops!")
                            .setContentText(t.getMessage())
                            .setConfirmText("Re-Try!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismiss();
                                    SubmitPaymentDetails(mPaymentDetails);
                                }
                            })
                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            });
        } else {
            AppUtils.displayNetworkErrorMessage(PaymentMerchantActivity.this);
        }
    }

    /**
     * Asks the user to confirm cancelling. "Yes" finishes with RESULT_CANCELED and "Transaction
     * Cancelled!", and "No" just closes the dialog. Because setCancelable is false, only the
     * buttons can close it. It is reached from the back key and from the Cancel button of the
     * retry dialog.
     */
    private void CancelPayment() {
        final SweetAlertDialog mDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        mDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mDialog.setTitleText("Cancel Your Transaction?");
        mDialog.setContentText("Are you sure you want to cancel this transaction?");
        mDialog.setConfirmText("Yes");
        mDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                final Intent mIntent = new Intent();
                mIntent.putExtra("result", "Transaction Cancelled!");
                setResult(RESULT_CANCELED, mIntent);
                finish();
            }
        });
        mDialog.setCancelText("No");
        mDialog.setCancelable(false);
        mDialog.show();
    }
}
