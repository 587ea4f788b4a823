package com.jaldatra.nebula.server;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend: the member's incomes by type, the holiday bonanzas and the holiday achiever.
 * Club incomes come from the ledger ClubIncome (shares times the share amount, less TDS), booster and car program
 * incomes from MemberSales, retail profit from UnitReceipts on the Aavaas units (the product's RetailProfit percent in
 * ProductMaster), and the holiday incentives from the paid MemberHolidaySales of the member's legs (each member they
 * sponsored with everyone below), with SV per package from HolidayPackageSV, the customers' contacts from
 * HolidayCustomerContacts and the achievers' flight dates from AchieverFlightDates (choices kept in
 * AchieverFlightChoices).
 */
final class IncomeRoutes {
    private IncomeRoutes() {}

    /** The income ids at /API/Income/MyIncome and /API/SubIncomes/ShowSubIncomes. */
    static final String STAR_CLUB = "2", THREE_STAR_CLUB = "3", BOOSTER = "7", CAR_PROGRAM = "11", HOLIDAY_DOWNLINE = "15",
            RETAIL = "16";
    /** TDS withheld from club incomes, percent. */
    static final double TDS_PERCENT = 5;
    /** The booster income: percent of the month's own BV. */
    static final double BOOSTER_PERCENT = 10;
    /** The car program: percent of the month's group BV, paid from this rank on. */
    static final double CAR_FUND_PERCENT = 2;
    static final String CAR_PROGRAM_RANK = "Executive";
    /** Paid holiday sales that make a member a mini bonanza achiever, a mini bonanza winner, a holiday achiever. */
    static final int ACHIEVER_SALES = 1, MINI_BONANZA_SALES = 3, HOLIDAY_ACHIEVER_SALES = 5;

    static void register(StandInServer s) {
        s.route("/API/SubIncomes/ShowSubIncomes", r -> retail(s, r.param("IncomeId"), r.param("MemberID")));
        s.route("/API/HolidayIncome/BonanzaDetails", r -> legs(s, r, "MiniBonanzaCount", MINI_BONANZA_SALES));
        s.route("/API/HolidayIncome/MiniBonanzaDetails", r -> legs(s, r, "Achievers", ACHIEVER_SALES));
        s.route("/API/HolidayIncome/BonanzaLegDetails", r -> legBookings(s, r, MINI_BONANZA_SALES));
        s.route("/API/HolidayIncome/MiniBonanzaLegDetails", r -> legBookings(s, r, ACHIEVER_SALES));
        s.route("/API/HolidayIncome/AchieverDetails", r -> achieverCustomers(s, r));
        s.route("/API/HolidayIncome/flightDate", r -> flightDates(s, r));
        s.route("/API/HolidayIncome/PostflightDate", r -> chooseFlightDate(s, r));
    }

    /** /API/Income/MyIncome?IncomeId=&MemberID= for the incomes here (MemberRoutes hands them on). */
    static Reply myIncome(StandInServer s, Request r) {
        String incomeId = r.param("IncomeId"), memberId = r.param("MemberID");
        switch (incomeId) {
            case STAR_CLUB:
            case THREE_STAR_CLUB:
                return club(s, incomeId, memberId);
            case BOOSTER:
                return booster(s, memberId);
            case CAR_PROGRAM:
                return carProgram(s, memberId);
            case HOLIDAY_DOWNLINE:
                return holidayDownline(s, memberId);
            default:
                return Reply.refuse("No records found");
        }
    }

    // ---- incomes

    /** The club's payouts to the member, newest first. */
    private static Reply club(StandInServer s, String incomeId, String memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.store().where("ClubIncome", "MemberID", memberId)) {
            if (!row.get("IncomeId").getAsString().equals(incomeId)) continue;
            double shares = row.get("Shares").getAsDouble(), shareAmount = row.get("ShareAmount").getAsDouble();
            double total = shares * shareAmount, tds = Math.round(total * TDS_PERCENT) / 100.0;
            JsonObject o = new JsonObject();
            o.addProperty("Date", MemberRoutes.seconds(row.get("PayoutDate").getAsString()));
            o.add("Rank", row.get("Rank"));
            o.addProperty("Shares", shares);
            o.addProperty("ShareAmount", shareAmount);
            o.addProperty("TotalIncome", total);
            o.addProperty("TDS", tds);
            o.addProperty("NetAmount", total - tds);
            out.add(o);
        }
        if (out.isEmpty()) return Reply.refuse("No records found");
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("Date").getAsLong()).reversed());
        return Reply.ok(out);
    }

    /** A booster payout at the end of each month the member sold in, numbered from the first. */
    private static Reply booster(StandInServer s, String memberId) {
        Map<String, Double> months = monthlyBV(s, List.of(memberId));
        if (months.isEmpty()) return Reply.refuse("No records found");
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Double> month : months.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("SrNo", out.size() + 1);
            o.addProperty("Date", MemberRoutes.seconds(monthEnd(month.getKey()).toString()));
            o.addProperty("Payout", month.getValue() * BOOSTER_PERCENT / 100);
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** For a member of the car program's rank or above, a car fund for each month of the group's sales. */
    private static Reply carProgram(StandInServer s, String memberId) {
        JsonObject rank = s.store().first("MemberRanks", "RankName", CAR_PROGRAM_RANK);
        if (s.store().first("Members", "MemberID", memberId) == null
                || MemberRoutes.group(s, memberId, "NV") < rank.get("MinNV").getAsDouble()) {
            return Reply.refuse("Not in the car program");
        }
        Map<String, Double> months = monthlyBV(s, withDownline(s, memberId));
        if (months.isEmpty()) return Reply.refuse("No records found");
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Double> month : months.entrySet()) {
            LocalDate end = monthEnd(month.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("Date", MemberRoutes.seconds(end.toString()));
            o.addProperty("Particular", "Car fund, " + end.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + end.getYear());
            o.addProperty("Payment", month.getValue() * CAR_FUND_PERCENT / 100);
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** The paid holiday sales in the member's legs, oldest first, with the SV of each package. */
    private static Reply holidayDownline(StandInServer s, String memberId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> legs = legsOf(s, memberId);
        for (int leg = 0; leg < legs.size(); leg++) {
            for (String seller : withDownline(s, MemberRoutes.id(legs.get(leg)))) {
                for (JsonObject sale : MemberRoutes.paidHolidaySales(s, seller)) {
                    JsonObject sv = s.store().first("HolidayPackageSV", "PackageName", sale.get("PackageName"));
                    JsonObject o = new JsonObject();
                    o.addProperty("Date", MemberRoutes.seconds(sale.get("PaymentDate").getAsString()));
                    o.addProperty("IBOID", seller);
                    o.add("SV", sv == null ? null : sv.get("SV"));
                    o.add("ProductName", sale.get("PackageName"));
                    o.addProperty("Leg", leg + 1);
                    out.add(o);
                }
            }
        }
        if (out.isEmpty()) return Reply.refuse("No records found");
        out.sort(Comparator.comparingLong(o -> o.get("Date").getAsLong()));
        return Reply.ok(out);
    }

    /** The receipts on the units the member sold, oldest first, each with the retail profit of its product. */
    private static Reply retail(StandInServer s, String incomeId, String memberId) {
        if (!RETAIL.equals(incomeId)) return Reply.refuse("No records found");
        List<JsonObject> receipts = new ArrayList<>(s.store().where("UnitReceipts", "MemberID", memberId));
        if (receipts.isEmpty()) return Reply.refuse("No records found");
        receipts.sort(Comparator.comparing(receipt -> receipt.get("ReceiptDate").getAsString()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject receipt : receipts) {
            JsonObject unit = s.store().first("AavaasUnits", "Flatno", receipt.get("Flatno"));
            JsonObject product = s.store().first("AavaasProducts", "ProductCode",
                    "P_" + unit.get("Type").getAsString() + "_" + unit.get("Floor").getAsString());
            JsonObject master = s.store().first("ProductMaster", "ProductName", product.get("ProductName"));
            String block = unit.get("Blockno").getAsString(), flat = unit.get("Flatno").getAsString();
            double amount = receipt.get("Amount").getAsDouble();
            JsonObject o = new JsonObject();
            o.addProperty("ReceiptDate", MemberRoutes.seconds(receipt.get("ReceiptDate").getAsString()));
            o.add("CustomerName", receipt.get("CustomerName"));
            o.addProperty("BlockNo", block);
            o.addProperty("FlatNo", flat.startsWith(block + "-") ? flat.substring(block.length() + 1) : flat);
            o.add("EmiNo", receipt.get("EmiNo"));
            o.addProperty("Amount", amount);
            o.add("Type", receipt.get("Type"));
            o.addProperty("RetailProfit", amount * master.get("RetailProfit").getAsDouble() / 100);
            out.add(o);
        }
        return Reply.ok(out);
    }

    // ---- holiday incentives (the member from the token)

    /** Each leg of the member with how many of its members made at least `sales` paid holiday sales. */
    private static Reply legs(StandInServer s, Request r, String countField, int sales) {
        String memberId = s.tokens().subject(Tokens.IBO, r.token());
        if (memberId == null) return MemberRoutes.unauthorized();
        List<JsonObject> legs = legsOf(s, memberId);
        if (legs.isEmpty()) return Reply.refuse("No records found");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject leg : legs) {
            JsonObject o = new JsonObject();
            o.addProperty("Leg", String.valueOf(out.size() + 1));
            o.addProperty("LegIBOKeyId", MemberRoutes.id(leg));
            o.addProperty(countField, String.valueOf(sellers(s, MemberRoutes.id(leg), sales).size()));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** The paid holiday bookings of those members of one of the member's legs who made at least `sales` of them. */
    private static Reply legBookings(StandInServer s, Request r, int sales) {
        String memberId = s.tokens().subject(Tokens.IBO, r.token());
        if (memberId == null) return MemberRoutes.unauthorized();
        String legId = r.param("LegIBOKeyId");
        if (legsOf(s, memberId).stream().noneMatch(leg -> MemberRoutes.id(leg).equalsIgnoreCase(String.valueOf(legId)))) {
            return Reply.refuse("No such leg");
        }
        List<JsonObject> out = new ArrayList<>();
        for (String seller : sellers(s, legId, sales)) {
            String name = MemberRoutes.name(s.store().first("Members", "MemberID", seller));
            for (JsonObject sale : MemberRoutes.paidHolidaySales(s, seller)) {
                JsonObject o = new JsonObject();
                o.addProperty("IBOID", seller);
                o.addProperty("IBO", name);
                o.add("BookingID", sale.get("BookingID"));
                out.add(o);
            }
        }
        if (out.isEmpty()) return Reply.refuse("No records found");
        return Reply.ok(out);
    }

    /** The customers of the member's first paid holiday sales that made the member a holiday achiever. */
    private static Reply achieverCustomers(StandInServer s, Request r) {
        String memberId = s.tokens().subject(Tokens.IBO, r.token());
        if (memberId == null) return MemberRoutes.unauthorized();
        List<JsonObject> sales = MemberRoutes.paidHolidaySales(s, memberId);
        if (sales.size() < HOLIDAY_ACHIEVER_SALES) return Reply.refuse("Not a holiday achiever yet");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sale : sales.subList(0, HOLIDAY_ACHIEVER_SALES)) {
            JsonObject contact = s.store().first("HolidayCustomerContacts", "BookingID", sale.get("BookingID"));
            JsonObject o = new JsonObject();
            o.addProperty("Date", MemberRoutes.seconds(sale.get("PaymentDate").getAsString()));
            o.add("CustomerName", sale.get("CustomerName"));
            for (String f : new String[] {"Phone", "Email", "City"}) o.add(f, contact == null ? null : contact.get(f));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** The flight dates offered to a holiday achiever, the one the member took marked Chosen. */
    private static Reply flightDates(StandInServer s, Request r) {
        String memberId = s.tokens().subject(Tokens.IBO, r.token());
        if (memberId == null) return MemberRoutes.unauthorized();
        if (MemberRoutes.paidHolidaySales(s, memberId).size() < HOLIDAY_ACHIEVER_SALES) return Reply.refuse("Not a holiday achiever yet");
        JsonObject choice = s.store().first("AchieverFlightChoices", "MemberID", memberId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject date : s.store().rows("AchieverFlightDates")) {
            JsonObject o = new JsonObject();
            o.add("Id", date.get("Id"));
            o.addProperty("FlightDate", MemberRoutes.seconds(date.get("FlightDate").getAsString()));
            o.addProperty("Chosen", choice != null && "Y".equalsIgnoreCase(choice.get("Flag").getAsString())
                    && choice.get("FlightDateId").getAsString().equals(date.get("Id").getAsString()));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** Keeps a holiday achiever's answer (flag "Y" takes the flight) for one of the offered dates. */
    private static Reply chooseFlightDate(StandInServer s, Request r) {
        String memberId = s.tokens().subject(Tokens.IBO, r.token());
        if (memberId == null) return MemberRoutes.unauthorized();
        if (MemberRoutes.paidHolidaySales(s, memberId).size() < HOLIDAY_ACHIEVER_SALES) return Reply.refuse("Not a holiday achiever yet");
        String id = r.param("id"), flag = r.param("flag");
        if (s.store().first("AchieverFlightDates", "Id", id) == null) return Reply.refuse("No such flight date");
        if (flag == null || flag.isBlank()) return Reply.refuse("No answer given");
        synchronized (s.store()) {
            JsonObject choice = s.store().first("AchieverFlightChoices", "MemberID", memberId);
            if (choice == null) {
                choice = new JsonObject();
                choice.addProperty("MemberID", memberId);
                s.store().add("AchieverFlightChoices", choice);
            }
            choice.addProperty("FlightDateId", Integer.parseInt(id));
            choice.addProperty("Flag", flag);
        }
        return Reply.ok("Your flight date is saved", null);
    }

    // ---- helpers

    /** The members the member sponsored, in the order they joined: leg 1, 2, ... */
    private static List<JsonObject> legsOf(StandInServer s, String memberId) {
        List<JsonObject> legs = new ArrayList<>(MemberRoutes.sponsored(s, memberId));
        legs.sort(Comparator.comparing(leg -> leg.get("JoinDate").getAsString()));
        return legs;
    }

    /** The member and everyone below. */
    private static List<String> withDownline(StandInServer s, String memberId) {
        List<String> out = new ArrayList<>(List.of(memberId));
        for (JsonObject m : MemberRoutes.sponsored(s, memberId)) out.addAll(withDownline(s, MemberRoutes.id(m)));
        return out;
    }

    /** The members of the leg headed by legId who made at least `sales` paid holiday sales. */
    private static List<String> sellers(StandInServer s, String legId, int sales) {
        List<String> out = new ArrayList<>();
        for (String m : withDownline(s, legId)) {
            if (MemberRoutes.paidHolidaySales(s, m).size() >= sales) out.add(m);
        }
        return out;
    }

    /** The BV of the members' sales per month (yyyy-MM), oldest first. */
    private static Map<String, Double> monthlyBV(StandInServer s, List<String> memberIds) {
        Map<String, Double> months = new TreeMap<>();
        for (String m : memberIds) {
            for (JsonObject sale : s.store().where("MemberSales", "MemberID", m)) {
                months.merge(sale.get("SaleDate").getAsString().substring(0, 7), sale.get("BV").getAsDouble(), Double::sum);
            }
        }
        return months;
    }

    private static LocalDate monthEnd(String month) {
        return LocalDate.parse(month + "-01").with(TemporalAdjusters.lastDayOfMonth());
    }
}
