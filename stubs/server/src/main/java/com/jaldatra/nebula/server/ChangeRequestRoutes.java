package com.jaldatra.nebula.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend: a holiday customer's change requests on a sale of table Sales.
 * Every request is a row of table ChangeRequests: RequestID, ProductSaleID, RequestType (DateChange,
 * CancelRequest, NameChange; the older service's ArrivalDateChange and Cancellation), RequestValue,
 * ChargeAmount, PaymentID (the fee's row of Payments), CreatedDate (seconds since 1970),
 * MessageStatus (the request as the customer reads it) and Close_Message_Status (its outcome, null
 * while it is open); GetRequestStatus lists a sale's rows. The fees are table HolidayCharges (Name,
 * Amount). A date change or a cancellation is refused in the travel lock-in (the arrival date is
 * not more than LOCK_IN_DAYS away) and on a cancelled sale; a paid one needs a successful payment of
 * Payments for the sale and its PaymentFor that no request has used yet.
 */
final class ChangeRequestRoutes {
    private ChangeRequestRoutes() {}

    static final int LOCK_IN_DAYS = 15;
    static final int FREE_LOOK_DAYS = 7;
    static final String TABLE = "ChangeRequests";
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(StandInServer s) {
        s.route("/API/HolidayIncome/GetRequestStatus", r -> requestStatus(s, r));
        s.route("/API/Holidays/HolidayCRCharges", r -> Reply.ok(charges(s)));
        s.route("/API/Holidays/HolidayNameChangeCharges", r -> nameChangeCharges(s, r));
        s.route("/API/Holidays/GetArrivalDateChangeBind", r -> dateChangeList(s, r));
        s.route("/API/HolidayBooking/ArrivalDateChange", r -> changeArrivalDate(s, r));
        s.route("/API/HolidayBooking/CancelHolidayPackage", r -> cancel(s, r));
        s.route("/API/PackgeCancel/PackageCancelPost", r -> legacyCancel(s, r));
        s.route("/API/PackageChangeRequest/PackagePlanChangePost", r -> legacyDateChange(s, r));
    }

    private static Reply requestStatus(StandInServer s, Request r) {
        JsonObject sale = CustomerRoutes.ownSale(s, r);
        if (sale == null) return Reply.refuse("Booking not found");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject request : s.store().where(TABLE, "ProductSaleID", sale.get("ProductSaleID"))) {
            JsonObject o = new JsonObject();
            o.add("RequestType", request.get("RequestType"));
            o.add("MessageStatus", request.get("MessageStatus"));
            o.add("Close_Message_Status", request.get("Close_Message_Status"));
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No requests found") : Reply.ok(out);
    }

    private static List<JsonObject> charges(StandInServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.store().rows("HolidayCharges")) {
            JsonObject o = new JsonObject();
            o.add("Name", c.get("Name"));
            o.add("Amount", c.get("Amount"));
            out.add(o);
        }
        return out;
    }

    static long charge(StandInServer s, String name) {
        JsonObject c = s.store().first("HolidayCharges", "Name", name);
        return c == null ? 0 : c.get("Amount").getAsLong();
    }

    private static Reply nameChangeCharges(StandInServer s, Request r) {
        JsonObject sale = CustomerRoutes.ownSale(s, r);
        if (sale == null) return Reply.refuse("Booking not found");
        if (sale.get("IsDelete").getAsBoolean()) return Reply.refuse("This booking has been cancelled.");
        JsonObject o = new JsonObject();
        o.addProperty("Name", "NameChange");
        o.addProperty("Amount", charge(s, "NameChange"));
        return Reply.ok(List.of(o));
    }

    /** The departures open to the sale other than its arrival date, each with its own fee. */
    private static Reply dateChangeList(StandInServer s, Request r) {
        JsonObject sale = CustomerRoutes.ownSale(s, r);
        if (sale == null) return Reply.refuse("Booking not found");
        String refused = refusal(sale);
        if (refused != null) return Reply.refuse(refused);
        List<JsonObject> out = new ArrayList<>();
        for (long[] d : CustomerRoutes.offered(s, sale)) {
            if (d[0] == sale.get("ArrivalDate").getAsLong()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ArrivalDate", d[0]);
            o.addProperty("Amount", d[1]);
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No other arrival dates are open for this package") : Reply.ok(out);
    }

    /** Moves the arrival date to an offered one once its fee plus the DateChange charge is paid. */
    private static Reply changeArrivalDate(StandInServer s, Request r) {
        JsonObject sale = CustomerRoutes.ownSale(s, r);
        if (sale == null) return Reply.refuse("Booking not found");
        synchronized (s.store()) {
            String refused = refusal(sale);
            if (refused != null) return Reply.refuse(refused);
            long date = Long.parseLong(r.param("ArrivalDate").trim());
            long paid = (long) Double.parseDouble(r.param("ChargeAmount").trim());
            Long fee = null;
            for (long[] d : CustomerRoutes.offered(s, sale)) {
                if (d[0] == date && date != sale.get("ArrivalDate").getAsLong()) fee = d[1] + charge(s, "DateChange");
            }
            if (fee == null) return Reply.refuse("This arrival date is not open for booking");
            if (fee != paid) return Reply.refuse("The date change charge for this date is Rs. " + fee);
            JsonObject payment = unusedPayment(s, sale, "ArrivalDateUpdate", fee);
            if (fee > 0 && payment == null) return Reply.refuse("The date change charge has not been paid");
            String from = shown(sale.get("ArrivalDate").getAsLong());
            sale.addProperty("ArrivalDate", date);
            JsonObject request = request(s, sale, "DateChange", shown(date), fee, payment,
                    "Arrival date change from " + from + " to " + shown(date) + " requested on " + shown(now()) + ".");
            request.addProperty("Close_Message_Status", "Your arrival date has been changed to " + shown(date) + ".");
            return Reply.ok(request.get("Close_Message_Status").getAsString(), null);
        }
    }

    private static Reply cancel(StandInServer s, Request r) {
        JsonObject sale = CustomerRoutes.ownSale(s, r);
        if (sale == null) return Reply.refuse("Booking not found");
        synchronized (s.store()) {
            String refused = cancelRefusal(s, sale);
            if (refused != null) return Reply.refuse(refused);
            boolean free = freeLook(sale);
            long fee = free ? 0 : charge(s, "CancelRequest");
            long paid = (long) Double.parseDouble(r.param("ChargeAmount").trim());
            if (paid != fee) return Reply.refuse("The cancellation charge for this booking is Rs. " + fee);
            JsonObject payment = unusedPayment(s, sale, "CancelRequest", fee);
            if (fee > 0 && payment == null) return Reply.refuse("The cancellation charge has not been paid");
            cancelSale(s, sale, "CancelRequest", free ? "Free" : "Paid", fee, payment);
            return Reply.ok("Your cancellation request has been received.", null);
        }
    }

    /** The older service's form post: SaleID, BookingID, RequestValue Free or Paid. */
    private static Reply legacyCancel(StandInServer s, Request r) {
        JsonObject sale = legacySale(s, r);
        if (sale == null) return Reply.refuse("Booking not found");
        synchronized (s.store()) {
            String refused = cancelRefusal(s, sale);
            if (refused != null) return Reply.refuse(refused);
            cancelSale(s, sale, "Cancellation", r.param("RequestValue"), 0, null);
            return Reply.ok("Your cancellation request has been received.", null);
        }
    }

    /** The older service's form post: a new date (yyyy-MM-dd) paid offline, open until checked. */
    private static Reply legacyDateChange(StandInServer s, Request r) {
        JsonObject sale = legacySale(s, r);
        if (sale == null) return Reply.refuse("Booking not found");
        synchronized (s.store()) {
            String refused = refusal(sale);
            if (refused != null) return Reply.refuse(refused);
            for (JsonObject earlier : s.store().where(TABLE, "ProductSaleID", sale.get("ProductSaleID"))) {
                if (earlier.get("RequestType").getAsString().equals("ArrivalDateChange") && earlier.get("Close_Message_Status").isJsonNull()) {
                    return Reply.refuse("You have already requested for date change.");
                }
            }
            LocalDate date;
            try {
                date = LocalDate.parse(r.param("RequestArrivalDate").trim());
            } catch (RuntimeException e) {
                return Reply.refuse("Please give the new arrival date as yyyy-MM-dd");
            }
            if (!date.isAfter(today().plusDays(LOCK_IN_DAYS))) {
                return Reply.refuse("The new arrival date must be more than " + LOCK_IN_DAYS + " days from today");
            }
            request(s, sale, "ArrivalDateChange", date.toString(), 0, null,
                    "Arrival date change to " + SHOWN.format(date) + " requested on " + shown(now()) + " ("
                            + r.param("PaymentType") + " " + r.param("ReferenceNo") + " of " + r.param("ReferenceDate")
                            + ", " + r.param("BankName") + "); awaiting the payment's confirmation.");
            return Reply.ok("Your date change request has been received.", null);
        }
    }

    /** Why the sale's dates can't be changed, or null. */
    private static String refusal(JsonObject sale) {
        if (sale.get("IsDelete").getAsBoolean()) return "This booking has been cancelled.";
        if (sale.get("ClearDate").getAsLong() <= 0) return "The payment for this booking is pending.";
        if (sale.get("ArrivalDate").getAsLong() <= 0) return "Your package arrival date has not been confirmed.";
        if (lockedIn(sale)) return "You are in the travel lock-in period. You can not change your travel details.";
        return null;
    }

    private static String cancelRefusal(StandInServer s, JsonObject sale) {
        for (JsonObject earlier : s.store().where(TABLE, "ProductSaleID", sale.get("ProductSaleID"))) {
            String type = earlier.get("RequestType").getAsString();
            if (type.equals("CancelRequest") || type.equals("Cancellation")) return "You have already requested for cancellation.";
        }
        if (sale.get("IsDelete").getAsBoolean()) return "This booking has been cancelled.";
        if (sale.get("ClearDate").getAsLong() <= 0) return "Your booking is pending confirmation.";
        if (sale.get("ArrivalDate").getAsLong() > 0 && lockedIn(sale)) {
            return "You are in the travel lock-in period. You can not change your travel details.";
        }
        return null;
    }

    private static boolean lockedIn(JsonObject sale) {
        return !day(sale.get("ArrivalDate").getAsLong()).isAfter(today().plusDays(LOCK_IN_DAYS));
    }

    /** No arrival date chosen and the payment cleared less than FREE_LOOK_DAYS ago. */
    private static boolean freeLook(JsonObject sale) {
        return sale.get("ArrivalDate").getAsLong() <= 0
                && ChronoUnit.DAYS.between(day(sale.get("ClearDate").getAsLong()), today()) < FREE_LOOK_DAYS;
    }

    private static void cancelSale(StandInServer s, JsonObject sale, String type, String value, long fee, JsonObject payment) {
        sale.addProperty("IsDelete", true);
        JsonObject request = request(s, sale, type, value, fee, payment, "Cancellation requested on " + shown(now())
                + ("Free".equalsIgnoreCase(value) ? " in the Free Look period: no charge." : ": the trip amount is non-refundable."));
        request.addProperty("Close_Message_Status", "Your booking has been cancelled.");
    }

    /** Stores a request of the sale (open: Close_Message_Status null); other routes record theirs here too. */
    static JsonObject request(StandInServer s, JsonObject sale, String type, String value, long fee, JsonObject payment, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("RequestID", s.store().nextId(TABLE, "RequestID"));
        o.add("ProductSaleID", sale.get("ProductSaleID"));
        o.addProperty("RequestType", type);
        o.addProperty("RequestValue", value);
        o.addProperty("ChargeAmount", fee);
        o.add("PaymentID", payment == null ? null : payment.get("PaymentID"));
        o.addProperty("CreatedDate", now());
        o.addProperty("MessageStatus", message);
        o.add("Close_Message_Status", JsonNull.INSTANCE);
        return s.store().add(TABLE, o);
    }

    /** A successful payment of at least fee for the sale and paymentFor that no request has used. */
    private static JsonObject unusedPayment(StandInServer s, JsonObject sale, String paymentFor, long fee) {
        for (JsonObject p : s.store().where("Payments", "ProductSaleID", sale.get("ProductSaleID"))) {
            if (!text(p, "PaymentFor").equalsIgnoreCase(paymentFor) || !text(p, "order_status").equalsIgnoreCase("Success")
                    || text(p, "amount").isEmpty() || Double.parseDouble(text(p, "amount")) < fee) continue;
            if (p.get("PaymentID") == null || s.store().first(TABLE, "PaymentID", p.get("PaymentID")) == null) return p;
        }
        return null;
    }

    /** The sale named by the older service's SaleID, when BookingID names it too. */
    private static JsonObject legacySale(StandInServer s, Request r) {
        JsonObject sale = s.store().first("Sales", "ProductSaleID", r.param("SaleID") == null ? null : r.param("SaleID").trim());
        return sale != null && sale.get("ProductSaleID").getAsString().equals(r.param("BookingID")) ? sale : null;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    private static LocalDate day(long seconds) {
        return LocalDate.ofInstant(Instant.ofEpochSecond(seconds), ZoneOffset.UTC);
    }

    private static String shown(long seconds) {
        return SHOWN.format(day(seconds));
    }
}
