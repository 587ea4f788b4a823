package com.jaldatra.nebula.server;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend: the member (IBO) dashboard. Incomes come from the ledger MemberIncome,
 * volumes from MemberSales (each member's own BV/NV), the downline from Members' SponsorID, vacation
 * sales from MemberHolidaySales, ranks from MemberRanks (the least total NV of each), Aavaas units from
 * AavaasProducts/AavaasUnits and the products' figures from ProductMaster.
 */
final class MemberRoutes {
    private MemberRoutes() {}

    /** The id of the vacation booster income: /API/Income/MyIncome?IncomeId=14 lists the booster sales. */
    static final String VACATION_BOOSTER = "14";
    /** The personal NV a member needs each period (the minimum PNV). */
    static final double MIN_PNV = 1000;

    static void register(StandInServer s) {
        s.route("/API/Income/GetMyTotalIncome", r -> totalIncome(s, r.param("MemberTotalIncome")));
        s.route("/API/Income/MyIncome", r -> myIncome(s, r));
        s.route("/API/LiveDashBoard/GetlargetLegNV", r -> dashboard(s, r.param("MemberIDLegNV")));
        s.route("/API/MyDownline/GetMyBV", r -> myBV(s, r.param("MemberIDMYBV")));
        s.route("/API/MyDownline/GetBVPOP", r -> bvPop(s, r.param("MemberID")));
        s.route("/API/Dashboard/GetDownlinelevelNo", r -> downlineLevels(s, r.param("MemberIDlevelNo")));
        s.route("/API/Dashboard/Getlast10User", r -> lastJoined(s, r.param("MemberID10User")));
        s.route("/API/HolidayPackage/GetMonthSaleCount", r -> monthSaleCount(s, r.param("SaleCountMemberID")));
        s.route("/API/UnitDisplay/GetProductlist", r -> products(s, r.param("Category"), r.param("Subcategory")));
        s.route("/API/UnitDisplay/GetWings", r -> wings(s, r.param("Type"), r.param("Floor"), r.param("Blockno")));
        s.route("/API/Inventory/ProductMaster", r -> productMaster(s, r.param("ProjectId")));
    }

    // ---- incomes

    /** Positional Data "total,last payout date (dd-MM-yyyy),last payout amount". */
    private static Reply totalIncome(StandInServer s, String memberId) {
        List<JsonObject> rows = s.store().where("MemberIncome", "MemberID", memberId);
        if (rows.isEmpty()) return Reply.refuse("No Data Found");
        double total = 0;
        String last = null;
        for (JsonObject row : rows) {
            total += row.get("Amount").getAsDouble();
            String date = row.get("PayoutDate").getAsString();
            if (last == null || date.compareTo(last) > 0) last = date;
        }
        double lastAmount = 0;
        for (JsonObject row : rows) {
            if (row.get("PayoutDate").getAsString().equals(last)) lastAmount += row.get("Amount").getAsDouble();
        }
        String date = LocalDate.parse(last).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        return Reply.ok(plain(total) + "," + date + "," + plain(lastAmount));
    }

    /** Without IncomeId: the payouts of the member the token names, newest first; IncomeId 14: the booster sales; others: IncomeRoutes. */
    private static Reply myIncome(StandInServer s, Request r) {
        String incomeId = r.param("IncomeId");
        if (VACATION_BOOSTER.equals(incomeId)) return boosterSales(s, r.param("MemberID"));
        if (incomeId != null) return IncomeRoutes.myIncome(s, r);
        String memberId = s.tokens().subject(Tokens.IBO, r.token());
        if (memberId == null) return unauthorized();
        List<JsonObject> rows = new ArrayList<>(s.store().where("MemberIncome", "MemberID", memberId));
        if (rows.isEmpty()) return Reply.refuse("No records found");
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("PayoutDate").getAsString()).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            o.add("IncomeId", row.get("IncomeId"));
            o.add("IncomeName", row.get("IncomeName"));
            o.add("Amount", row.get("Amount"));
            o.addProperty("PayoutDate", seconds(row.get("PayoutDate").getAsString()));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** The member's paid holiday sales (1 with the list; 0 when there are none). */
    private static Reply boosterSales(StandInServer s, String memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sale : paidHolidaySales(s, memberId)) {
            JsonObject o = new JsonObject();
            for (String f : new String[] {"BookingID", "CustomerName", "PackageName", "ArrivalDate", "PaymentDate"}) o.add(f, sale.get(f));
            out.add(o);
        }
        if (out.isEmpty()) return Reply.refuse("Not eligible");
        return Reply.ok(out);
    }

    static List<JsonObject> paidHolidaySales(StandInServer s, String memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sale : s.store().where("MemberHolidaySales", "MemberID", memberId)) {
            if (!sale.get("PaymentDate").isJsonNull()) out.add(sale);
        }
        out.sort(Comparator.comparing(sale -> sale.get("PaymentDate").getAsString()));
        return out;
    }

    /** The paid holiday sales counted per month of payment, oldest month first. */
    private static Reply monthSaleCount(StandInServer s, String memberId) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject sale : paidHolidaySales(s, memberId)) {
            counts.merge(sale.get("PaymentDate").getAsString().substring(0, 7), 1, Integer::sum);
        }
        if (counts.isEmpty()) return Reply.refuse("No records found");
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            LocalDate month = LocalDate.parse(e.getKey() + "-01");
            JsonObject o = new JsonObject();
            o.addProperty("SaleCount", e.getValue());
            o.addProperty("Month", month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            o.addProperty("Year", String.valueOf(month.getYear()));
            o.addProperty("MonthNo", String.valueOf(month.getMonthValue()));
            out.add(o);
        }
        return Reply.ok(out);
    }

    // ---- ranks and volumes

    /**
     * Positional Data: 0 member id, 1 rank, 2 next rank, 3 percent of the next rank's NV reached, 4 total BV,
     * 5 total NV, 6 personal NV, 7 minimum PNV met ("100") or not ("0"), then for the three largest legs by NV
     * (8, 11, 14) the leg's top member, (9, 12, 15) its NV and (10, 13, 16) its share of the total NV in
     * percent, and 17 the direct volume (the personal NV of the members the member sponsored).
     */
    private static Reply dashboard(StandInServer s, String memberId) {
        JsonObject member = s.store().first("Members", "MemberID", memberId);
        if (member == null) return Reply.refuse("No Data Found");
        double totalNV = group(s, memberId, "NV");
        List<JsonObject> ranks = new ArrayList<>(s.store().rows("MemberRanks"));
        ranks.sort(Comparator.comparingDouble(rank -> rank.get("MinNV").getAsDouble()));
        int current = 0;
        for (int i = 0; i < ranks.size(); i++) {
            if (ranks.get(i).get("MinNV").getAsDouble() <= totalNV) current = i;
        }
        JsonObject next = ranks.get(Math.min(current + 1, ranks.size() - 1));
        double nextNV = next.get("MinNV").getAsDouble();
        int reached = nextNV <= 0 ? 100 : (int) Math.min(100, 100 * totalNV / nextNV);
        double personalNV = own(s, memberId, "NV");
        List<JsonObject> legs = new ArrayList<>(sponsored(s, memberId));
        legs.sort(Comparator.comparingDouble((JsonObject leg) -> group(s, id(leg), "NV")).reversed());
        List<String> fields = new ArrayList<>(List.of(memberId, ranks.get(current).get("RankName").getAsString(),
                next.get("RankName").getAsString(), String.valueOf(reached), plain(group(s, memberId, "BV")), plain(totalNV),
                plain(personalNV), personalNV >= MIN_PNV ? "100" : "0"));
        double direct = 0;
        for (JsonObject leg : legs) direct += own(s, id(leg), "NV");
        for (int i = 0; i < 3; i++) {
            if (i < legs.size()) {
                double legNV = group(s, id(legs.get(i)), "NV");
                fields.add(id(legs.get(i)) + " " + name(legs.get(i)));
                fields.add(plain(legNV));
                fields.add(String.valueOf(totalNV <= 0 ? 0 : (int) (100 * legNV / totalNV)));
            } else {
                fields.addAll(List.of("-", "0", "0"));
            }
        }
        fields.add(plain(direct));
        return Reply.ok(String.join(",", fields));
    }

    /** Statuscode 0 with the member's own BV (as the app reads it). */
    private static Reply myBV(StandInServer s, String memberId) {
        if (s.store().first("Members", "MemberID", memberId) == null) return Reply.status(1, "No records found", null);
        JsonObject o = new JsonObject();
        o.addProperty("MyBV", (int) own(s, memberId, "BV"));
        return Reply.status(0, "Success", List.of(o));
    }

    /** Statuscode 0 with the group BV of each member the member sponsored, largest first. */
    private static Reply bvPop(StandInServer s, String memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject leg : sponsored(s, memberId)) {
            JsonObject o = new JsonObject();
            o.addProperty("Member_ID", id(leg));
            o.addProperty("Member_Name", name(leg));
            o.addProperty("GBV", (int) group(s, id(leg), "BV"));
            out.add(o);
        }
        if (out.isEmpty()) return Reply.status(1, "No records found", null);
        out.sort(Comparator.comparingInt((JsonObject o) -> o.get("GBV").getAsInt()).reversed());
        return Reply.status(0, "Success", out);
    }

    // ---- downline

    /** Statuscode 0 with the members at each depth below the member and how many of them have sales. */
    private static Reply downlineLevels(StandInServer s, String memberId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> level = sponsored(s, memberId);
        for (int no = 1; !level.isEmpty(); no++) {
            int active = 0;
            List<JsonObject> below = new ArrayList<>();
            for (JsonObject m : level) {
                if (own(s, id(m), "BV") > 0) active++;
                below.addAll(sponsored(s, id(m)));
            }
            JsonObject o = new JsonObject();
            o.addProperty("LevelNo", no);
            o.addProperty("TotalCount", level.size());
            o.addProperty("ActiveCount", active);
            out.add(o);
            level = below;
        }
        if (out.isEmpty()) return Reply.status(1, "No records found", null);
        return Reply.status(0, "Success", out);
    }

    /** Statuscode 0 with the ten members of the downline who joined last, latest first. */
    private static Reply lastJoined(StandInServer s, String memberId) {
        List<JsonObject> all = new ArrayList<>();
        for (List<JsonObject> level = sponsored(s, memberId); !level.isEmpty(); ) {
            all.addAll(level);
            List<JsonObject> below = new ArrayList<>();
            for (JsonObject m : level) below.addAll(sponsored(s, id(m)));
            level = below;
        }
        if (all.isEmpty()) return Reply.status(1, "No records found", null);
        all.sort(Comparator.comparing((JsonObject m) -> m.get("JoinDate").getAsString()).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : all.subList(0, Math.min(10, all.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("IBOID", id(m));
            o.addProperty("IBOName", name(m));
            o.addProperty("DOJ", seconds(m.get("JoinDate").getAsString()));
            o.add("City", m.get("City"));
            o.add("State", m.get("State"));
            out.add(o);
        }
        return Reply.status(0, "Success", out);
    }

    // ---- Aavaas units

    private static Reply products(StandInServer s, String category, String subcategory) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.store().where("AavaasProducts", "Subcategory", subcategory)) {
            if (category == null || !p.get("Category").getAsString().equalsIgnoreCase(category.trim())) continue;
            JsonObject o = new JsonObject();
            o.add("ProductCode", p.get("ProductCode"));
            o.add("ProductName", p.get("ProductName"));
            out.add(o);
        }
        if (out.isEmpty()) return Reply.refuse("No records found");
        return Reply.ok(out);
    }

    /** Without Blockno: the blocks holding units of the type and floor; with it: that block's flats. */
    private static Reply wings(StandInServer s, String type, String floor, String blockno) {
        List<JsonObject> units = new ArrayList<>();
        for (JsonObject u : s.store().where("AavaasUnits", "Type", type)) {
            if (u.get("Floor").getAsString().equalsIgnoreCase(String.valueOf(floor))
                    && (blockno == null || u.get("Blockno").getAsString().equalsIgnoreCase(blockno))) units.add(u);
        }
        if (units.isEmpty()) return Reply.refuse("No records found");
        List<JsonObject> out = new ArrayList<>();
        if (blockno == null) {
            units.stream().map(u -> u.get("Blockno").getAsString()).distinct().sorted().forEach(b -> {
                JsonObject o = new JsonObject();
                o.addProperty("Blockno", b);
                out.add(o);
            });
        } else {
            units.sort(Comparator.comparing(u -> u.get("Flatno").getAsString()));
            for (JsonObject u : units) {
                JsonObject o = new JsonObject();
                o.add("Flatno", u.get("Flatno"));
                o.add("Status", u.get("Status"));
                o.add("gfflatusablelandsqmt", u.get("gfflatusablelandsqmt"));
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    private static Reply productMaster(StandInServer s, String projectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.store().where("ProductMaster", "ProjectId", projectId)) {
            JsonObject o = p.deepCopy();
            o.remove("ProjectId");
            out.add(o);
        }
        if (out.isEmpty()) return Reply.refuse("No records found");
        return Reply.ok(out);
    }

    // ---- helpers

    static List<JsonObject> sponsored(StandInServer s, String memberId) {
        return s.store().where("Members", "SponsorID", memberId);
    }

    /** The member's own volume ("BV" or "NV") over their sales. */
    static double own(StandInServer s, String memberId, String volume) {
        double sum = 0;
        for (JsonObject sale : s.store().where("MemberSales", "MemberID", memberId)) sum += sale.get(volume).getAsDouble();
        return sum;
    }

    /** The member's own volume and that of their whole downline. */
    static double group(StandInServer s, String memberId, String volume) {
        double sum = own(s, memberId, volume);
        for (JsonObject m : sponsored(s, memberId)) sum += group(s, id(m), volume);
        return sum;
    }

    static String id(JsonObject member) {
        return member.get("MemberID").getAsString();
    }

    static String name(JsonObject member) {
        return member.get("FirstName").getAsString() + " " + member.get("LastName").getAsString();
    }

    /** A whole amount without a fraction ("150000"), else as it is. */
    private static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** yyyy-MM-dd as seconds since 1970 (GMT), as the app's models carry dates. */
    static long seconds(String date) {
        return LocalDateTime.parse(date.length() == 10 ? date + "T00:00:00" : date).toEpochSecond(ZoneOffset.UTC);
    }

    static Reply unauthorized() {
        JsonObject o = new JsonObject();
        o.addProperty("Message", "Authorization has been denied for this request.");
        return Reply.http(401, o);
    }
}
