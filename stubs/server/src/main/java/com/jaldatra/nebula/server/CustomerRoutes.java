package com.jaldatra.nebula.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the app's backend: the holiday customer's booking. Sales (keyed by ProductSaleID)
 * hold the buyer's login UserName, the selling member (IBOID), the package (PackageId, projectid,
 * PackageName), the amount, the traveller's details and the dates in seconds since 1970: Createdate,
 * ClearDate (0 until paid), ArrivalDate (0 until chosen); IsDelete marks a cancelled sale. The
 * arrival dates offered come from the package's HolidaySeasons (months, departure days with their
 * fee), from 16 days after today; a fee is paid when Payments holds a successful row for the sale
 * with PaymentFor "ArrivalDate" and at least that amount.
 */
final class CustomerRoutes {
    private CustomerRoutes() {}

    static final int EARLIEST_DAYS = 16;
    static final int DATES_OFFERED = 8;
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter LEGACY = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static void register(StandInServer s) {
        s.route("/API/Holidays/GetCustomerDetail", r -> customerDetail(s, r));
        s.route("/API/Holidays/GetArrivalDate", r -> arrivalDates(s, r));
        s.route("/API/HolidayBooking/UpdateArrivalDate", r -> updateArrivalDate(s, r));
        s.route("/API/HolidayPackage/GetCustomerLogin", r -> legacyLogin(s, r));
        s.route("/API/HolidayPackage/UpdateArrivalDate", r -> legacyUpdateArrivalDate(s, r));
    }

    /** The caller's latest sale with the traveller's details; "Message" tells the booking's state. */
    private static Reply customerDetail(StandInServer s, Request r) {
        String user = caller(s, r);
        if (user == null) return unauthorized();
        JsonObject sale = latestSale(s, user);
        if (sale == null) return Reply.refuse("No booking found");
        JsonObject o = new JsonObject();
        o.add("ProductSaleID", sale.get("ProductSaleID"));
        o.add("IBOID", sale.get("IBOID"));
        for (String f : new String[]{"CustomerName", "Gender", "Address", "City", "State", "Pincode", "Mobile", "Email", "PassportNo"}) {
            o.add(f, sale.get(f));
        }
        o.add("ProductName", sale.get("PackageName"));
        for (String f : new String[]{"InstallmentAmount", "Createdate", "ClearDate", "ArrivalDate", "IsDelete"}) {
            o.add(f, sale.get(f));
        }
        return Reply.ok(state(sale), o);
    }

    private static Reply arrivalDates(StandInServer s, Request r) {
        JsonObject sale = ownSale(s, r);
        if (sale == null) return Reply.refuse("Booking not found");
        String refused = refusal(sale);
        if (refused != null) return Reply.refuse(refused);
        List<JsonObject> out = new ArrayList<>();
        for (long[] d : offered(s, sale)) {
            JsonObject o = new JsonObject();
            o.addProperty("ArrivalDate", d[0]);
            o.addProperty("Amount", d[1]);
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No arrival dates are open for this package") : Reply.ok(out);
    }

    /** Stores the first arrival date if it was offered at that charge and the charge is paid. */
    private static Reply updateArrivalDate(StandInServer s, Request r) {
        JsonObject sale = ownSale(s, r);
        if (sale == null) return Reply.refuse("Booking not found");
        String refused = refusal(sale);
        if (refused != null) return Reply.refuse(refused);
        long date = Long.parseLong(r.param("ArrivalDate").trim());
        long charge = (long) Double.parseDouble(r.param("ChargeAmount").trim());
        Long fee = null;
        for (long[] d : offered(s, sale)) {
            if (d[0] == date) fee = d[1];
        }
        if (fee == null) return Reply.refuse("This arrival date is not open for booking");
        if (fee != charge) return Reply.refuse("The date selection charge for this date is Rs. " + fee);
        if (fee > 0 && !paid(s, sale, fee)) return Reply.refuse("The date selection charge has not been paid");
        synchronized (s.store()) {
            sale.addProperty("ArrivalDate", date);
        }
        return Reply.ok(state(sale), null);
    }

    /** The older service: the customer's bookings, dates as yyyy-MM-dd'T'HH:mm:ss or null. */
    private static Reply legacyLogin(StandInServer s, Request r) {
        JsonObject customer = s.store().first("Customers", "UserName", r.param("UserName"));
        if (customer == null || !customer.get("Password").getAsString().equals(r.param("Password"))) {
            return Reply.refuse("Invalid user name or password");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sale : s.store().where("Sales", "UserName", customer.get("UserName"))) {
            JsonObject o = new JsonObject();
            o.add("PrimaryID", customer.get("UserName"));
            o.add("CustomerName", sale.get("CustomerName"));
            o.add("Entryno", sale.get("ProductSaleID"));
            o.add("BookingID", sale.get("ProductSaleID"));
            o.addProperty("PackageName", legacyPackageName(s, sale));
            o.add("InvestmentAmount", sale.get("InstallmentAmount"));
            o.addProperty("Entrydate", legacy(sale.get("Createdate").getAsLong()));
            o.addProperty("PaymentDate", legacy(sale.get("ClearDate").getAsLong()));
            o.addProperty("ArrivalDate", legacy(sale.get("ArrivalDate").getAsLong()));
            o.add("IsDelete", sale.get("IsDelete"));
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No booking found") : Reply.ok(out);
    }

    /** The older service named a package with its season: that of the arrival date, when one is chosen. */
    private static String legacyPackageName(StandInServer s, JsonObject sale) {
        String name = sale.get("PackageName").getAsString();
        long arrival = sale.get("ArrivalDate").getAsLong();
        if (arrival <= 0) return name;
        int m = day(arrival).getMonthValue();
        for (JsonObject season : s.store().where("HolidaySeasons", "PackageId", sale.get("PackageId"))) {
            int from = season.get("FromMonth").getAsInt();
            int to = season.get("ToMonth").getAsInt();
            if (season.get("ProjectId").getAsString().equals(sale.get("projectid").getAsString())
                    && (from <= to ? m >= from && m <= to : m >= from || m <= to)) {
                return name + " " + season.get("Season").getAsString();
            }
        }
        return name;
    }

    /** The older service: BookingId is the customer's login; ArrivalDate dd-MM-yyyy or yyyy-M-d, a time may follow. */
    private static Reply legacyUpdateArrivalDate(StandInServer s, Request r) {
        JsonObject sale = latestSale(s, r.param("BookingId"));
        if (sale == null) return Reply.refuse("Booking not found");
        String refused = refusal(sale);
        if (refused != null) return Reply.refuse(refused);
        String day = r.param("ArrivalDate") == null ? "" : r.param("ArrivalDate").trim().split("\\s+")[0];
        LocalDate date;
        try {
            date = LocalDate.parse(day, day.matches("\\d{4}-.*") ? DateTimeFormatter.ofPattern("yyyy-M-d") : SHOWN);
        } catch (RuntimeException e) {
            return Reply.refuse("Please give the arrival date as dd-MM-yyyy");
        }
        if (date.isBefore(today().plusDays(EARLIEST_DAYS))) {
            return Reply.refuse("The arrival date must be at least " + EARLIEST_DAYS + " days from today");
        }
        synchronized (s.store()) {
            sale.addProperty("ArrivalDate", date.atStartOfDay().toEpochSecond(ZoneOffset.UTC));
        }
        return Reply.ok(state(sale), null);
    }

    /** Why no first arrival date can be chosen for the sale, or null. */
    private static String refusal(JsonObject sale) {
        if (sale.get("IsDelete").getAsBoolean()) return "This booking has been cancelled.";
        if (sale.get("ClearDate").getAsLong() <= 0) return "The payment for this booking is pending.";
        if (sale.get("ArrivalDate").getAsLong() > 0) return "Your arrival date is already fixed.";
        return null;
    }

    /** The booking's state as the customer reads it. */
    static String state(JsonObject sale) {
        if (sale.get("IsDelete").getAsBoolean()) return "Your booking has been cancelled.";
        if (sale.get("ClearDate").getAsLong() <= 0) return "Booking received. Your payment is pending.";
        long arrival = sale.get("ArrivalDate").getAsLong();
        if (arrival <= 0) return "Booking confirmed. Please select your arrival date.";
        return "Booking confirmed. Your arrival date is " + SHOWN.format(day(arrival));
    }

    /**
     * {date, fee} of the first DATES_OFFERED departures from EARLIEST_DAYS after today: the days
     * whose month is in one of the package's seasons and whose weekday is a departure day of it.
     */
    static List<long[]> offered(StandInServer s, JsonObject sale) {
        List<JsonObject> seasons = new ArrayList<>();
        for (JsonObject season : s.store().where("HolidaySeasons", "PackageId", sale.get("PackageId"))) {
            if (season.get("ProjectId").getAsString().equals(sale.get("projectid").getAsString())) seasons.add(season);
        }
        List<long[]> out = new ArrayList<>();
        LocalDate d = today().plusDays(EARLIEST_DAYS);
        for (int i = 0; i < 366 && out.size() < DATES_OFFERED && !seasons.isEmpty(); i++, d = d.plusDays(1)) {
            for (JsonObject season : seasons) {
                int from = season.get("FromMonth").getAsInt();
                int to = season.get("ToMonth").getAsInt();
                int m = d.getMonthValue();
                if (from <= to ? m < from || m > to : m < from && m > to) continue;
                for (JsonElement e : season.getAsJsonArray("Departures")) {
                    JsonObject dep = e.getAsJsonObject();
                    if (DayOfWeek.valueOf(dep.get("Day").getAsString().toUpperCase(Locale.ROOT)) == d.getDayOfWeek()) {
                        out.add(new long[]{d.atStartOfDay().toEpochSecond(ZoneOffset.UTC), dep.get("Fee").getAsLong()});
                    }
                }
            }
        }
        return out;
    }

    private static boolean paid(StandInServer s, JsonObject sale, long fee) {
        for (JsonObject p : s.store().where("Payments", "ProductSaleID", sale.get("ProductSaleID"))) {
            if (text(p, "PaymentFor").equalsIgnoreCase("ArrivalDate") && text(p, "order_status").equalsIgnoreCase("Success")
                    && Double.parseDouble(text(p, "amount").isEmpty() ? "0" : text(p, "amount")) >= fee) {
                return true;
            }
        }
        return false;
    }

    /** The login (customer UserName or member MemberID) the request's token was issued for, or null. */
    static String caller(StandInServer s, Request r) {
        String customer = s.tokens().subject(Tokens.CUSTOMER, r.token());
        return customer != null ? customer : s.tokens().subject(Tokens.IBO, r.token());
    }

    /** The sale named by ProductSaleID when it is the caller's own, else null. */
    static JsonObject ownSale(StandInServer s, Request r) {
        JsonObject sale = s.store().first("Sales", "ProductSaleID", r.param("ProductSaleID") == null ? null : r.param("ProductSaleID").trim());
        String user = caller(s, r);
        return sale != null && user != null && user.equalsIgnoreCase(sale.get("UserName").getAsString()) ? sale : null;
    }

    /** The user's most recent sale (the highest ProductSaleID), or null. */
    static JsonObject latestSale(StandInServer s, String user) {
        JsonObject latest = null;
        for (JsonObject sale : s.store().where("Sales", "UserName", user)) {
            if (latest == null || sale.get("ProductSaleID").getAsLong() > latest.get("ProductSaleID").getAsLong()) latest = sale;
        }
        return latest;
    }

    private static Reply unauthorized() {
        JsonObject o = new JsonObject();
        o.addProperty("Message", "Authorization has been denied for this request.");
        return Reply.http(401, o);
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    private static LocalDateTime day(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneOffset.UTC);
    }

    private static String legacy(long seconds) {
        return seconds > 0 ? LEGACY.format(day(seconds)) : null;
    }
}
