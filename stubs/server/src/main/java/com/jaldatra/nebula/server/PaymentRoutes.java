package com.jaldatra.nebula.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Cipher;

/**
 * Stand-in for the app's backend: the merchant side of the payment gateway. GetRSA hands out the
 * public half of an RSA key pair kept per order (table RsaKeys) to merchants of table Merchants;
 * /ccavResponseHandler is the page the gateway returns to: the gateway itself is a billing service
 * that is not rebuilt, so this page answers unpaid, "Aborted" when the order's encrypted amount
 * decrypts with its key, else "Failure"; PaymentResponse stores a payment in table Payments and, for
 * a successful one, marks the row of table Sales with its ProductSaleID: a booking gets ClearDate
 * and PaymentDate (seconds since 1970, as every date of the store), a fee (ArrivalDate, ArrivalDateUpdate, NameChange, CancelRequest) the amount paid in
 * field PaymentFor + "Paid", e.g. ArrivalDatePaid.
 */
final class PaymentRoutes {
    private PaymentRoutes() {}

    static final String MERCHANT_NOT_FOUND = "!ERROR!Caller IP not registered/Merchant Not found.";

    static void register(StandInServer s) {
        s.route("/API/PaymentGateway/GetRSA", r -> rsaKey(s, r));
        s.route("/API/PaymentGateway/PaymentResponse", r -> paymentResponse(s, r));
        s.route("/ccavResponseHandler", r -> responsePage(s, r));
    }

    private static Reply rsaKey(StandInServer s, Request r) throws Exception {
        String orderId = r.param("order_id");
        if (s.store().first("Merchants", "AccessCode", r.param("access_code")) == null) {
            return Reply.status(0, "Merchant not found", MERCHANT_NOT_FOUND);
        }
        if (orderId == null || orderId.isBlank()) return Reply.refuse("order_id is required");
        synchronized (s.store()) {
            JsonObject key = s.store().first("RsaKeys", "OrderId", orderId);
            if (key == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                key = new JsonObject();
                key.addProperty("OrderId", orderId);
                key.addProperty("PublicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
                key.addProperty("PrivateKey", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
                s.store().add("RsaKeys", key);
            }
            return Reply.ok(key.get("PublicKey").getAsString());
        }
    }

    /** The order's encrypted text decrypted with its private key, or null when it can't be. */
    private static String decrypt(StandInServer s, String orderId, String encrypted) {
        JsonObject key = s.store().first("RsaKeys", "OrderId", orderId);
        if (key == null || encrypted == null) return null;
        try {
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key.get("PrivateKey").getAsString())));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The gateway's answer for the order posted to it (the initTrans form): never paid. */
    private static Reply responsePage(StandInServer s, Request r) {
        String orderId = r.param("order_id");
        String plain = decrypt(s, orderId, r.param("enc_val"));
        Map<String, String> order = new LinkedHashMap<>();
        if (plain != null) {
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) order.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String status = plain != null ? "Aborted" : "Failure";
        JsonObject o = new JsonObject();
        o.addProperty("order_id", orderId);
        o.addProperty("tracking_id", "");
        o.addProperty("bank_ref_no", "");
        o.addProperty("order_status", status);
        o.addProperty("failure_message", "");
        o.addProperty("payment_mode", "");
        o.addProperty("status_code", "");
        o.addProperty("status_message", plain != null ? "Cancelled by the customer" : "Invalid encrypted request");
        o.addProperty("currency", order.getOrDefault("currency", ""));
        o.addProperty("amount", order.getOrDefault("amount", ""));
        for (String field : new String[] {"billing_name", "billing_address", "billing_city", "billing_state",
                "billing_zip", "billing_country", "billing_tel", "billing_email", "billing_notes"}) {
            o.addProperty(field, r.param(field) == null ? "" : r.param(field));
        }
        o.addProperty("trans_date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        String html = "<html><head><title>Payment</title></head><body><center><h3>" + status + "</h3></center>"
                + "<p>" + new Gson().toJson(o) + "\n</p></body></html>";
        return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply paymentResponse(StandInServer s, Request r) {
        JsonObject payment = r.json().getAsJsonObject();
        JsonElement saleId = payment.get("ProductSaleID");
        JsonElement paymentFor = payment.get("PaymentFor");
        if (saleId == null || paymentFor == null || paymentFor.isJsonNull()) {
            return Reply.refuse("ProductSaleID and PaymentFor are required");
        }
        synchronized (s.store()) {
            payment.addProperty("PaymentID", s.store().nextId("Payments", "PaymentID"));
            payment.addProperty("ReceivedDate", System.currentTimeMillis() / 1000);
            s.store().add("Payments", payment);
            JsonElement status = payment.get("order_status");
            if (status == null || !status.isJsonPrimitive() || !"Success".equalsIgnoreCase(status.getAsString())) {
                return Reply.refuse("The payment was not successful");
            }
            JsonObject sale = s.store().first("Sales", "ProductSaleID", saleId);
            if (sale != null) {
                if ("Booking".equalsIgnoreCase(paymentFor.getAsString())) {
                    sale.addProperty("ClearDate", payment.get("ReceivedDate").getAsLong());
                    sale.addProperty("PaymentDate", payment.get("ReceivedDate").getAsLong());
                } else {
                    JsonElement amount = payment.get("amount");
                    sale.addProperty(paymentFor.getAsString() + "Paid",
                            amount == null || amount.isJsonNull() ? 0 : Double.parseDouble(amount.getAsString().trim()));
                }
            }
            return Reply.ok("Payment received", payment.get("PaymentID"));
        }
    }
}
