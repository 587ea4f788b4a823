package com.jaldatra.nebula.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the app's backend: the member's downline, legs, sales and purchases. The sponsor tree comes from
 * Members' SponsorID, the placement tree from MemberPlacements (each member's PlacementID), mobile and e-mail from
 * MemberContacts, ranks and volumes as MemberRoutes reckons them, the legs' holiday sales from MemberHolidaySales and
 * property sales and purchases from MemberPropertySales with their payment schedules in MemberPropertyPayments.
 */
final class DownlineRoutes {
    private DownlineRoutes() {}

    /** The field naming a member's upline in each tree. */
    static final String PLACEMENT = "PlacementID", SPONSOR = "SponsorID";

    static void register(StandInServer s) {
        s.route("/API/MyDownline/PlacementTree", r -> tree(s, r, PLACEMENT));
        s.route("/API/MyDownline/SponsorTree", r -> tree(s, r, SPONSOR));
        s.route("/API/DownlineData/GetPlacement", r -> details(s, PLACEMENT, r.param("MemberID"), r.param("Tree")));
        s.route("/API/DownlineData/GetSponser", r -> details(s, SPONSOR, r.param("MemberIDSponser"), r.param("Tree")));
        s.route("/API/Dashboard/Last10Joinings", r -> newJoinees(s, r));
        s.route("/API/VactionLegDashboard/GetMainWeakerLegSaleDisplay", r -> mainAndWeakerLeg(s, r.param("MainWeakerMemberID")));
        s.route("/API/VactionLegDashboard/GetOtherLegSaleDisplay",
                r -> otherLegs(s, r.param("IBOId"), r.param("MainLegMemberID"), r.param("WeakerLegMemberID")));
        s.route("/API/Sales/MySale", r -> propertySales(s, r, "MemberID"));
        s.route("/API/Sales/MyPurchase", r -> propertySales(s, r, "BuyerID"));
    }

    // ---- trees

    /**
     * The downline of the member the token names, level by level (then by leg and joining date), narrowed to the
     * members whose id or name holds SearchText, one page of it: PageIndex counts from 1.
     */
    private static Reply tree(StandInServer s, Request r, String tree) {
        String memberId = s.tokens().subject(Tokens.IBO, r.token());
        if (memberId == null) return MemberRoutes.unauthorized();
        String search = r.param("SearchText") == null ? "" : r.param("SearchText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : downline(s, tree, memberId)) {
            if (row.get("IBOID").getAsString().toLowerCase(Locale.ROOT).contains(search)
                    || row.get("IBOUser").getAsString().toLowerCase(Locale.ROOT).contains(search)) rows.add(row);
        }
        if (r.param("PageIndex") != null) {
            int length = r.param("PageLength") == null ? 10 : Math.max(1, Integer.parseInt(r.param("PageLength")));
            int from = Math.min(rows.size(), (Math.max(1, Integer.parseInt(r.param("PageIndex"))) - 1) * length);
            rows = rows.subList(from, Math.min(rows.size(), from + length));
        }
        if (rows.isEmpty()) return Reply.refuse("No records found");
        return Reply.ok(rows);
    }

    /** One member of the tree headed by `top` (level and leg counted from there); the top member is level 0, leg 0. */
    private static Reply details(StandInServer s, String tree, String memberId, String top) {
        if (memberId == null || top == null) return Reply.refuse("No records found");
        if (memberId.equalsIgnoreCase(top)) {
            JsonObject member = s.store().first("Members", "MemberID", memberId);
            return member == null ? Reply.refuse("No records found") : Reply.ok(row(s, tree, member, 0, 0));
        }
        for (JsonObject row : downline(s, tree, top)) {
            if (row.get("IBOID").getAsString().equalsIgnoreCase(memberId)) return Reply.ok(row);
        }
        return Reply.refuse("Not in the downline");
    }

    private static List<JsonObject> downline(StandInServer s, String tree, String top) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> legs = children(s, tree, top);
        for (int leg = 0; leg < legs.size(); leg++) walk(s, tree, legs.get(leg), 1, leg + 1, out);
        out.sort(Comparator.comparingInt((JsonObject row) -> row.get("LevelNo").getAsInt())
                .thenComparingInt(row -> row.get("Leg").getAsInt()).thenComparingLong(row -> row.get("DOJ").getAsLong()));
        return out;
    }

    private static void walk(StandInServer s, String tree, JsonObject member, int level, int leg, List<JsonObject> out) {
        out.add(row(s, tree, member, level, leg));
        for (JsonObject child : children(s, tree, MemberRoutes.id(member))) walk(s, tree, child, level + 1, leg, out);
    }

    /** The members placed or sponsored right under the member, oldest first. */
    private static List<JsonObject> children(StandInServer s, String tree, String memberId) {
        List<JsonObject> out = new ArrayList<>();
        if (SPONSOR.equals(tree)) {
            out.addAll(MemberRoutes.sponsored(s, memberId));
        } else {
            for (JsonObject p : s.store().where("MemberPlacements", PLACEMENT, memberId)) {
                out.add(s.store().first("Members", "MemberID", p.get("MemberID")));
            }
        }
        out.sort(Comparator.comparing(m -> m.get("JoinDate").getAsString()));
        return out;
    }

    /** The member and everyone below them in the tree. */
    private static List<JsonObject> team(StandInServer s, String tree, JsonObject member) {
        List<JsonObject> out = new ArrayList<>(List.of(member));
        for (JsonObject child : children(s, tree, MemberRoutes.id(member))) out.addAll(team(s, tree, child));
        return out;
    }

    /**
     * A tree row: rank (by the group NV, as the rank screen has it), BVPercent (the share of the next rank's NV
     * reached), GBV (the BV of the member's team in this tree), contacts and joining date.
     */
    private static JsonObject row(StandInServer s, String tree, JsonObject member, int level, int leg) {
        String id = MemberRoutes.id(member);
        List<JsonObject> ranks = new ArrayList<>(s.store().rows("MemberRanks"));
        ranks.sort(Comparator.comparingDouble(rank -> rank.get("MinNV").getAsDouble()));
        double nv = MemberRoutes.group(s, id, "NV");
        int current = 0;
        for (int i = 0; i < ranks.size(); i++) {
            if (ranks.get(i).get("MinNV").getAsDouble() <= nv) current = i;
        }
        double nextNV = ranks.get(Math.min(current + 1, ranks.size() - 1)).get("MinNV").getAsDouble();
        double gbv = 0;
        for (JsonObject m : team(s, tree, member)) gbv += MemberRoutes.own(s, MemberRoutes.id(m), "BV");
        JsonObject contact = s.store().first("MemberContacts", "MemberID", id);
        JsonObject o = new JsonObject();
        o.addProperty("IBOID", id);
        o.addProperty("IBOUser", MemberRoutes.name(member));
        o.add("Rank", ranks.get(current).get("RankName"));
        o.addProperty("LevelNo", level);
        o.addProperty("Leg", leg);
        o.add("City", member.get("City"));
        o.add("Mobile", contact == null ? JsonNull.INSTANCE : contact.get("Mobile"));
        o.add("Email", contact == null ? JsonNull.INSTANCE : contact.get("Email"));
        o.addProperty("DOJ", MemberRoutes.seconds(member.get("JoinDate").getAsString()));
        o.addProperty("GBV", gbv);
        o.addProperty("BVPercent", nextNV <= 0 ? 100 : (int) Math.min(100, 100 * nv / nextNV));
        return o;
    }

    /** The ten members of the token's member's sponsor downline who joined last, latest first. */
    private static Reply newJoinees(StandInServer s, Request r) {
        String memberId = s.tokens().subject(Tokens.IBO, r.token());
        if (memberId == null) return MemberRoutes.unauthorized();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject leg : children(s, SPONSOR, memberId)) all.addAll(team(s, SPONSOR, leg));
        if (all.isEmpty()) return Reply.refuse("No records found");
        all.sort(Comparator.comparing((JsonObject m) -> m.get("JoinDate").getAsString()).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : all.subList(0, Math.min(10, all.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("IBOID", MemberRoutes.id(m));
            o.addProperty("IBOName", MemberRoutes.name(m));
            o.addProperty("DOJ", MemberRoutes.seconds(m.get("JoinDate").getAsString()));
            o.add("City", m.get("City"));
            o.add("State", m.get("State"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    // ---- legs

    /** The member's sponsor legs, the largest group NV first. */
    private static List<JsonObject> legs(StandInServer s, String memberId) {
        List<JsonObject> legs = children(s, SPONSOR, memberId);
        legs.sort(Comparator.comparingDouble((JsonObject leg) -> MemberRoutes.group(s, MemberRoutes.id(leg), "NV")).reversed());
        return legs;
    }

    /** The main (largest) and weaker (second) legs, each with the paid holiday sales of its members. */
    private static Reply mainAndWeakerLeg(StandInServer s, String memberId) {
        List<JsonObject> legs = legs(s, memberId);
        if (legs.isEmpty()) return Reply.refuse("No legs");
        JsonObject o = new JsonObject();
        for (int i = 0; i < 2; i++) {
            String prefix = i == 0 ? "MainLeg" : "WeakerLeg";
            JsonObject leg = i < legs.size() ? legs.get(i) : null;
            o.add(prefix + "MemberID", leg == null ? JsonNull.INSTANCE : leg.get("MemberID"));
            o.add(prefix + "Name", leg == null ? JsonNull.INSTANCE : new JsonPrimitive(MemberRoutes.name(leg)));
            o.add(prefix, leg == null ? new JsonArray() : legSales(s, List.of(leg)));
        }
        return Reply.ok(o);
    }

    /** The paid holiday sales in the member's legs other than the main and weaker ones named. */
    private static Reply otherLegs(StandInServer s, String memberId, String mainLeg, String weakerLeg) {
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject leg : legs(s, memberId)) {
            if (!MemberRoutes.id(leg).equalsIgnoreCase(String.valueOf(mainLeg))
                    && !MemberRoutes.id(leg).equalsIgnoreCase(String.valueOf(weakerLeg))) others.add(leg);
        }
        JsonArray sales = legSales(s, others);
        if (sales.size() == 0) return Reply.refuse("No records found");
        return Reply.ok(sales);
    }

    private static JsonArray legSales(StandInServer s, List<JsonObject> legs) {
        List<JsonObject> sales = new ArrayList<>();
        for (JsonObject leg : legs) {
            for (JsonObject m : team(s, SPONSOR, leg)) {
                for (JsonObject sale : s.store().where("MemberHolidaySales", "MemberID", MemberRoutes.id(m))) {
                    if (sale.get("PaymentDate").isJsonNull()) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("IBOID", MemberRoutes.id(m));
                    o.addProperty("IBO", MemberRoutes.name(m));
                    o.add("BookingID", sale.get("BookingID"));
                    o.add("PaymentDate", sale.get("PaymentDate"));
                    sales.add(o);
                }
            }
        }
        sales.sort(Comparator.comparing(o -> o.get("PaymentDate").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonObject o : sales) {
            o.remove("PaymentDate");
            out.add(o);
        }
        return out;
    }

    // ---- sales and purchases

    /**
     * The property sales (who = "MemberID") or purchases (who = "BuyerID") of the member the token names in the
     * Category and ProjectId asked for, latest booking first, PageLength of them from StartIndex (counted from 0).
     * Receipt sums the paid instalments; InstallmentAmount is the plan's EMI (0 without one) and InstallmentDate the
     * next instalment due (0 when all are paid).
     */
    private static Reply propertySales(StandInServer s, Request r, String who) {
        String memberId = s.tokens().subject(Tokens.IBO, r.token());
        if (memberId == null) return MemberRoutes.unauthorized();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sale : s.store().where("MemberPropertySales", who, memberId)) {
            if (sale.get("ProjectId").getAsString().equals(r.param("ProjectId"))
                    && (r.param("Category") == null || sale.get("Category").getAsString().equalsIgnoreCase(r.param("Category")))) rows.add(sale);
        }
        rows.sort(Comparator.comparing((JsonObject sale) -> sale.get("BookingDate").getAsString()).reversed());
        int from = Math.min(rows.size(), r.param("StartIndex") == null ? 0 : Math.max(0, Integer.parseInt(r.param("StartIndex"))));
        int length = r.param("PageLength") == null ? rows.size() : Math.max(1, Integer.parseInt(r.param("PageLength")));
        rows = rows.subList(from, Math.min(rows.size(), from + length));
        if (rows.isEmpty()) return Reply.refuse("No records found");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sale : rows) {
            JsonObject o = sale.deepCopy();
            for (String f : new String[] {"MemberID", "BuyerID", "Category", "ProjectId"}) o.remove(f);
            o.addProperty("BookingDate", MemberRoutes.seconds(sale.get("BookingDate").getAsString()));
            double receipt = 0, installment = 0;
            long due = 0;
            JsonArray schedule = new JsonArray();
            List<JsonObject> payments = s.store().where("MemberPropertyPayments", "SaleId", sale.get("SaleId"));
            payments.sort(Comparator.comparingInt(p -> p.get("InstallmentNo").getAsInt()));
            for (JsonObject p : payments) {
                JsonObject row = p.deepCopy();
                row.remove("SaleId");
                row.addProperty("InstallmentDate", MemberRoutes.seconds(p.get("InstallmentDate").getAsString()));
                schedule.add(row);
                if ("Paid".equalsIgnoreCase(p.get("InstallmentStatus").getAsString())) {
                    receipt += p.get("InstallmentAmount").getAsDouble();
                } else if (due == 0) {
                    due = row.get("InstallmentDate").getAsLong();
                }
                if ("EMI".equals(p.get("PaymentFor").getAsString()) && installment == 0) installment = p.get("InstallmentAmount").getAsDouble();
            }
            o.addProperty("Receipt", receipt);
            o.addProperty("InstallmentAmount", installment);
            o.addProperty("InstallmentDate", due);
            o.add("PaymentSchedule", schedule);
            out.add(o);
        }
        return Reply.ok(out);
    }
}
