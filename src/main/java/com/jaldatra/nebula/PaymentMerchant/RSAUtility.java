/*
 * Static helpers for the payment flow. encrypt encrypts a UTF-8 string with an RSA public key
 * given as Base64 text and returns Base64 ciphertext, or null on any failure.
 * PaymentThankYouMessage shows a full-screen success dialog whose OK button routes by payment
 * type, and PaymentFailureMessage shows an error alert. The methods share no state with each
 * other, and the public static field holds one HolidayCustomerDetails for the whole process.
 */
package com.jaldatra.nebula.PaymentMerchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayCustomerDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.form.NewBookingForm;
import com.jaldatra.nebula.util.Session;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {

    public static HolidayCustomerDetails paymentBillingDetails;

    // Method to encrypt data
    public static String encrypt(String data, String publicKeyString) {
        // The key text must be Base64 of an X.509 SubjectPublicKeyInfo. PKCS#1 v1.5 padding caps
        // the input at the key size in bytes minus 11, so a 2048-bit key accepts at most 245 UTF-8
        // bytes; longer input throws and the method returns null.
        try {
            // Decode the public key
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyString, Base64.DEFAULT)));

            // Initialize the Cipher for encryption
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // RSA in ECB mode encrypts a single block, and the random padding makes each call give
            // different ciphertext for the same input. With a 2048-bit key the 256-byte result
            // encodes to 344 Base64 characters, which Base64.DEFAULT wraps with line breaks.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // Encrypt the data
            byte[] encryptedData = cipher.doFinal(data.getBytes("UTF-8"));

            // Return the encrypted data as a Base64 encoded string
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as bad key text, an unavailable algorithm, or oversized or null
            // data, is printed to stderr and reaches the caller only as null, so callers must
            // check for null.
            return null;  // Return null in case of an error
        }
    }

    /**
     * Inflates dialog_thank_you, fills the PRN and booking id views, and wires OK to navigation;
     * prn goes through string concatenation, so a null prn shows as "null".
     */
    public static void PaymentThankYouMessage(final Activity mContext, final String paymentFor, final String prn, final String bookingId){
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog_thank_you = new Dialog(mContext);
        dialog_thank_you.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialog = li.inflate(R.layout.dialog_thank_you, null);
        dialog_thank_you.setContentView(dialog);
        // Cancelable, so Back dismisses the dialog without running the OK handler and leaves the
        // current activity open.
        dialog_thank_you.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog_thank_you.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;

        TextView txtPRN = dialog_thank_you.findViewById(R.id.txtPRN);
        TextView txtBookingId = dialog_thank_you.findViewById(R.id.txtBookingId);
        txtPRN.setText(""+prn);
        txtBookingId.setText(bookingId);
        TextView btnOk = dialog_thank_you.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The case-insensitive match on paymentFor runs only when OK is tapped, so a null
                // paymentFor throws at that point. "Booking" passes the session login id as
                // IBO_ID, "NameChange" passes the static NewBookingForm.SaleId_BookingForm, and
                // any other value just closes the dialog and the activity.
                if (paymentFor.equalsIgnoreCase("Booking") || paymentFor.equalsIgnoreCase("NameChange")) {
                    Intent intentBack = new Intent(mContext, PaymentDetailsActivity.class);
                    if (paymentFor.equalsIgnoreCase("Booking")) {
                        intentBack.putExtra("IBO_ID", new Session(mContext).getLoginID());
                    } else {
                        intentBack.putExtra("IBO_ID", NewBookingForm.SaleId_BookingForm);
                    }
                    // Dismissed before finish so the dialog window is not left attached to an
                    // activity that is finishing.
                    dialog_thank_you.dismiss();
                    mContext.startActivity(intentBack);
                    mContext.finish();
                } else {
                    dialog_thank_you.dismiss();
                    mContext.finish();
                }
            }
        });
        // The copied attributes with MATCH_PARENT sizes are applied before show, and clearing the
        // background drawable removes the default dialog frame so the layout fills the screen.
        dialog_thank_you.getWindow().setAttributes(lp);
        dialog_thank_you.getWindow().setBackgroundDrawable(null);
        dialog_thank_you.show();
    }

    /**
     * Shows an error-styled alert with the given message that Back or an outside tap cannot close,
     * so the confirm button is the only way to close it; the calling activity stays open.
     */
    public static void PaymentFailureMessage(Activity mContext,String msg){
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Oops!");
        pDialog.setContentText(msg);
        pDialog.setCancelable(false);
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                pDialog.dismiss();
            }
        });
        pDialog.show();
    }
}
