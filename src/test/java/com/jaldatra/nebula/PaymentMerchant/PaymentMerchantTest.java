/*
 * Tests the payment screen against the local server, from the form its WebView posts through the
 * result it hands back to its caller. start sets the static billing details and launches the
 * activity with its extras, and pay then waits until the WebView has posted the gateway form.
 * returnFromGateway replays the return from the gateway: it fires onPageFinished on the redirect
 * address, hands a page to the JavaScript bridge on a separate thread, then drains the main
 * looper. gatewayAnswer gets a real unpaid or failure page from the server, while successPage is
 * built by hand. Tests check the result code, the "result" extra, the server's stored rows and the
 * dialogs that RSAUtility shows to a calling activity.
 */
package com.jaldatra.nebula.PaymentMerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayCustomerDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.ServerTest;
import com.jaldatra.nebula.host.ShadowPostingWebView;
import com.jaldatra.nebula.server.Reply;
import com.jaldatra.nebula.server.StandInServer;
import com.jaldatra.nebula.util.Session;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

/**
 * The payment screen against the stand-in server. The gateway page is a billing service: its
 * stand-in (the server's /ccavResponseHandler) answers unpaid; only these tests hand the screen's
 * WebView client a success page.
 */
public class PaymentMerchantTest extends ServerTest {

    /** Starts the payment screen with the extras its callers pass. */
    private static PaymentMerchantActivity start(String paymentFor, int saleId, String amount) {
        // The posted form's billing fields are read from this static field, so it must be set
        // before the activity is built; the first test sees its name come back as billing_name.
        RSAUtility.paymentBillingDetails = new Gson().fromJson("{CustomerName:'Priya Nair', Address:'12 MG Road',"
                + " City:'Visakhapatnam', State:'Andhra Pradesh', Pincode:'530002', Mobile:'9876543210',"
                + " Email:'priya@example.com'}", HolidayCustomerDetails.class);
        // Every test passes the same four extras, with "Booked" as the command; only the purpose,
        // sale id and amount vary.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMerchantActivity.class)
                .putExtra("amount", amount).putExtra("payment_for", paymentFor)
                .putExtra("product_sale_id", saleId).putExtra("command", "Booked");
        // setup() drives the activity to resumed, but the gateway post happens later, which is why
        // pay waits for it.
        return Robolectric.buildActivity(PaymentMerchantActivity.class, intent).setup().get();
    }

    /** ... and waits until its WebView has posted the gateway's form. */
    private static PaymentMerchantActivity pay(String paymentFor, int saleId, String amount) {
        PaymentMerchantActivity activity = start(paymentFor, saleId, amount);
        // getPostedUrl stays null until the WebView has posted, so this wait is what makes the
        // posted data readable.
        waitFor(() -> web(activity).getPostedUrl() != null);
        return activity;
    }

    private static ShadowPostingWebView web(Activity activity) {
        // The shadow records what the WebView was asked to post and load, and which client and
        // JavaScript interfaces were attached to it.
        return Shadow.extract(activity.findViewById(R.id.webview));
    }

    private static Map<String, String> postedForm(Activity activity) {
        Map<String, String> form = new HashMap<>();
        // The body is split on '&', and then each pair on its first '='; only the value is
        // URL-decoded, so every pair must contain '=' and its key must need no decoding.
        for (String pair : new String(web(activity).getPostedData(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /**
     * The gateway returns to the redirect address; the screen's WebView client reads that page,
     * which calls back on the WebView's own thread.
     */
    private static void returnFromGateway(Activity activity, String page) throws InterruptedException {
        WebView view = activity.findViewById(R.id.webview);
        // Reaching the redirect address is what makes the client inject the script that calls
        // HTMLOUT.processHTML, as the next assertion checks.
        web(activity).getWebViewClient().onPageFinished(view, activity.getString(R.string.prompt_redirect_url));
        assertTrue(web(activity).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        // The interface is called off the main thread, as a WebView does with JavaScript
        // interfaces, and join ensures processHTML has returned before the looper is drained.
        Thread bridge = new Thread(() -> ((PaymentMerchantActivity.MyJavaScriptInterface) web(activity).getJavascriptInterface("HTMLOUT"))
                .processHTML("<head>" + page + "</head>"));
        bridge.start();
        bridge.join();
        // Idling runs whatever processHTML posted to the main thread, such as finishing the screen
        // or showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's answer page for a form posted to the gateway. */
    private String gatewayAnswer(byte[] form) throws Exception {
        // The raw form bytes are posted as a URL-encoded body, and the whole response body is
        // returned as the page.
        HttpURLConnection c = (HttpURLConnection) new URL(server.address() + "/ccavResponseHandler").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A gateway's success page: only a test makes one. */
    private static String successPage(int saleId, String amount) {
        // The page puts the JSON inside a <p> with order_status Success. tracking_id is "30" plus
        // the sale id and bank_ref_no is "BRN" plus the sale id, so sale 5004 yields BRN5004,
        // which the screen returns as PRN.
        return "<html><body><center><h3>Success</h3></center><p>{\"order_id\":\"" + saleId + "\","
                + "\"tracking_id\":\"30" + saleId + "\",\"bank_ref_no\":\"BRN" + saleId + "\",\"order_status\":\"Success\","
                + "\"status_message\":\"Approved\",\"currency\":\"INR\",\"amount\":\"" + amount + "\","
                + "\"billing_name\":\"Priya Nair\",\"billing_address\":\"12 MG Road\",\"billing_city\":\"Visakhapatnam\","
                + "\"billing_state\":\"Andhra Pradesh\",\"billing_zip\":\"530002\",\"billing_country\":\"India\","
                + "\"billing_tel\":\"9876543210\",\"trans_date\":\"05-01-2025\"}\n</p></body></html>";
    }

    /**
     * This adds a Sales row that a recorded payment updates; later assertions read ArrivalDatePaid
     * or ClearDate back from it.
     */
    private void seedSale(int saleId) {
        JsonObject sale = new JsonObject();
        sale.addProperty("ProductSaleID", saleId);
        server.store().add("Sales", sale);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Texts of visible views are appended depth-first, each followed by '|'. The early return
     * means a hidden group hides its whole subtree, so a "|value|" match is a whole text of one
     * shown view.
     */
    private static void shownTexts(View view, StringBuilder into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void screenEncryptsTheAmountWithTheKeyOfItsOrder() throws Exception {
        PaymentMerchantActivity activity = pay("ArrivalDate", 5001, "2500");
        assertEquals(MerchantConstants.TRANS_URL, web(activity).getPostedUrl());
        Map<String, String> form = postedForm(activity);
        assertEquals("5001", form.get("order_id"));
        assertEquals(activity.getString(R.string.key_value_access_code), form.get("access_code"));
        assertEquals("Priya Nair", form.get("billing_name"));
        assertEquals("Your Nebula Holiday Package Date is Confirm!", form.get("billing_notes"));

        // Asking for a key makes the server store a key pair under the order id; this reads that
        // row to get the private key.
        JsonObject key = server.store().first("RsaKeys", "OrderId", "5001");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key.get("PrivateKey").getAsString()))));
        // The MIME decoder tolerates line breaks in the Base64 value; with PKCS1 padding, the
        // plain text must be exactly the amount and currency pair.
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(form.get("enc_val")));
        assertEquals("amount=2500&currency=INR", new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void unpaidAnswerOfTheGatewayCancelsWithItsMessage() throws Exception {
        PaymentMerchantActivity activity = pay("ArrivalDate", 5002, "2500");
        // The bytes the WebView posted are reposted unchanged; the server answers them with an
        // Aborted page that still echoes the amount.
        String page = gatewayAnswer(web(activity).getPostedData());
        assertTrue(page.contains("<h3>Aborted</h3>") && page.contains("\"amount\":\"2500\""));
        returnFromGateway(activity, page);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        String result = shadowOf(activity).getResultIntent().getStringExtra("result");
        assertEquals("Transaction Cancelled!", result);
        // A cancelled payment leaves the Payments table empty.
        assertTrue(server.store().rows("Payments").isEmpty());

        // the caller tells the customer
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The failure message is the very "result" extra the screen returned, and it is shown in
        // the dialog's content text.
        RSAUtility.PaymentFailureMessage(caller, result);
        assertEquals("Transaction Cancelled!", text(ShadowDialog.getLatestDialog(), R.id.content_text));
    }

    @Test
    public void answerToAFormThatDoesNotDecryptIsADecline() throws Exception {
        PaymentMerchantActivity activity = pay("NameChange", 5003, "1000");
        // enc_val here does not decrypt with order 5003's key, so the server answers Failure,
        // which the screen turns into "Transaction Declined!" rather than a cancel.
        String page = gatewayAnswer("order_id=5003&enc_val=bm90IGVuY3J5cHRlZA%3D%3D".getBytes(StandardCharsets.UTF_8));
        assertTrue(page.contains("<h3>Failure</h3>"));
        returnFromGateway(activity, page);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("Transaction Declined!", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void paidFeeIsPostedAndReturnsItsReference() throws Exception {
        seedSale(5004);
        PaymentMerchantActivity activity = pay("ArrivalDate", 5004, "2500");
        // The amount carries two decimals, as the gateway reports it, while the screen was started
        // with "2500".
        returnFromGateway(activity, successPage(5004, "2500.00"));
        // Recording the payment with the server runs asynchronously, so finishing is awaited
        // rather than asserted at once.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        // PRN carries the page's bank_ref_no and BookingID its order_id.
        assertEquals("BRN5004", data.getStringExtra("PRN"));
        assertEquals("5004", data.getStringExtra("BookingID"));

        JsonObject payment = server.store().first("Payments", "ProductSaleID", 5004);
        assertEquals("ArrivalDate", payment.get("PaymentFor").getAsString());
        assertEquals(activity.getString(R.string.prompt_holiday_date), payment.get("Remark").getAsString());
        // For an ArrivalDate payment, the server adds the amount to the sale's ArrivalDatePaid, so
        // 2500.00 reads back as 2500.0.
        assertEquals(2500.0, server.store().first("Sales", "ProductSaleID", 5004).get("ArrivalDatePaid").getAsDouble(), 0);

        // the thank-you of a fee: OK closes the calling screen
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RSAUtility.PaymentThankYouMessage(caller, "ArrivalDate", data.getStringExtra("PRN"), data.getStringExtra("BookingID"));
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("BRN5004", text(thanks, R.id.txtPRN));
        // For a fee, OK only finishes the caller and starts no further screen, unlike a booking.
        thanks.findViewById(R.id.btnOk).performClick();
        assertTrue(caller.isFinishing());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void aPaymentThatCannotBeRecordedIsOfferedAgainAndOneTheServerRefusesIsAFailure() throws Exception {
        seedSale(5008);
        PaymentMerchantActivity activity = pay("ArrivalDate", 5008, "2500");
        // The port is kept so that the restarted server listens at the same address the app
        // already uses.
        int port = server.port();
        server.stop();
        // With the server stopped, recording fails, and the screen offers a retry dialog instead
        // of finishing.
        returnFromGateway(activity, successPage(5008, "2500.00"));
        waitFor(() -> "Re-Try!".equals(text(ShadowDialog.getLatestDialog(), R.id.confirm_button)));
        assertFalse(activity.isFinishing());
        server = new StandInServer(port);
        server.start();
        // The new server instance is given the sale again before the retry is clicked.
        seedSale(5008);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // After the retry, the stored payment carries the bank reference from the success page.
        assertEquals("BRN5008", server.store().first("Payments", "ProductSaleID", 5008).get("bank_ref_no").getAsString());

        // This route override makes the server refuse the payment response; its message becomes
        // the result of a cancelled screen even though the gateway said Success.
        server.route("/API/PaymentGateway/PaymentResponse", request -> Reply.refuse("The payment was not successful"));
        PaymentMerchantActivity refused = pay("ArrivalDate", 5009, "2500");
        returnFromGateway(refused, successPage(5009, "2500.00"));
        waitFor(refused::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        assertEquals("The payment was not successful", shadowOf(refused).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void thankYouForABookingLeadsToThePaymentSummary() throws Exception {
        // The login id and the static traveller type are what the payment summary shows below.
        new Session(RuntimeEnvironment.getApplication()).setLoginID("NEB1001");
        MerchantConstants.TravellerType = "IBO";
        seedSale(5005);
        PaymentMerchantActivity activity = pay("Booking", 5005, "45000");
        returnFromGateway(activity, successPage(5005, "45000.00"));
        waitFor(activity::isFinishing);
        Intent data = shadowOf(activity).getResultIntent();
        // A booking payment sets the sale's ClearDate to a positive time.
        assertTrue(server.store().first("Sales", "ProductSaleID", 5005).get("ClearDate").getAsLong() > 0);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RSAUtility.PaymentThankYouMessage(caller, "Booking", data.getStringExtra("PRN"), data.getStringExtra("BookingID"));
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("5005", text(thanks, R.id.txtBookingId));
        thanks.findViewById(R.id.btnOk).performClick();
        // For a booking, OK starts PaymentDetailsActivity with the intent the thank-you dialog
        // built.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(PaymentDetailsActivity.class.getName(), next.getComponent().getClassName());

        PaymentDetailsActivity summary = Robolectric.buildActivity(PaymentDetailsActivity.class, next).setup().get();
        // Idling lets the summary finish filling its views before their texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder("|");
        shownTexts(summary.findViewById(android.R.id.content), shown);
        // Each expected text is bounded by '|' so that it matches whole view texts, such as the
        // sale id and the amount with the rupee sign, each after a leading space.
        for (String value : new String[] {"|IBO|", "IBO Name |Priya Nair|", "|NEB1001|", "|9876543210|",
                "|12 MG Road Visakhapatnam Andhra Pradesh ( 530002 ) India|", "| 5005|", "| \u20b9 45000.00|",
                "|BRN5005|", "|Not Selected|", summary.getString(R.string.prompt_more_click)}) {
            assertTrue(value + " in " + shown, shown.toString().contains(value));
        }
    }

    @Test
    public void backAsksBeforeCancellingThePayment() {
        PaymentMerchantActivity activity = pay("ArrivalDate", 5006, "2500");
        // Back does not finish at once but shows a confirm dialog; its cancel button keeps the
        // screen open.
        activity.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Cancel Your Transaction?", text(confirm, R.id.title_text));
        confirm.findViewById(R.id.cancel_button).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Confirming the second back finishes with a cancel and the same message an unpaid gateway
        // answer gives.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("Transaction Cancelled!", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void anOrderWithNoKeyPostsNothingEncryptedAndIsDeclined() throws Exception {
        // A key row for 5010 with blank keys exists before the screen asks for one, so the screen
        // posts an empty enc_val and the server's answer is a decline.
        JsonObject key = new JsonObject();
        key.addProperty("OrderId", "5010");
        key.addProperty("PublicKey", "");
        key.addProperty("PrivateKey", "");
        server.store().add("RsaKeys", key);
        PaymentMerchantActivity activity = pay("ArrivalDate", 5010, "2500");
        assertEquals("", postedForm(activity).get("enc_val"));
        returnFromGateway(activity, gatewayAnswer(web(activity).getPostedData()));
        assertEquals("Transaction Declined!", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void unknownMerchantGetsNoKeyAndNoGatewayPage() {
        // Removing the first Merchants row leaves the server without the merchant, so the screen
        // gets no key.
        server.store().table("Merchants").remove(0);
        PaymentMerchantActivity activity = start("ArrivalDate", 5007, "2500");
        // The error arrives asynchronously as an "Oops!" dialog whose content names the missing
        // merchant.
        waitFor(() -> "Oops!".equals(text(ShadowDialog.getLatestDialog(), R.id.title_text)));
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.content_text), text(ShadowDialog.getLatestDialog(), R.id.content_text).contains("Merchant Not found"));
        // Nothing is posted to the gateway and no key row is stored for the order.
        assertNull(web(activity).getPostedUrl());
        assertNull(server.store().first("RsaKeys", "OrderId", "5007"));
    }
}
