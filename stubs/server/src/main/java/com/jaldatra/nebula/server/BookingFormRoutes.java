package com.jaldatra.nebula.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend: the holiday booking form. A member's profile for the form comes
 * from Members, MemberContacts (mobile, e-mail) and MemberProfiles (the member's key Id and the
 * rest); the package's prices from HolidayCharges (Name, Amount). A booking makes an unpaid row of
 * Sales for the Thailand package, sold by the member whose key is SaleIBOKeyId; a name change
 * replaces the traveller on the caller's own sale once a NameChange fee for it has been paid.
 * Uploaded files are kept in SaleDocuments.
 */
final class BookingFormRoutes {
    private BookingFormRoutes() {}

    /** The package the booking form sells (the one its prices are for). */
    static final int PACKAGE_ID = 1, PROJECT_ID = 8;

    /** The traveller's fields: the form's part name and the Sales field it fills. */
    private static final String[][] TRAVELLER = {
            {"FirstName", "FirstName"}, {"LastName", "LastName"}, {"Gender", "Gender"},
            {"MaritalStatus", "MaritalStatus"}, {"AddressLine1", "Address"}, {"PhoneNumber", "Mobile"},
            {"AlternateMobile", "AlternateMobile"}, {"State", "State"}, {"City", "City"}, {"Country", "Country"},
            {"ZIPCode", "Pincode"}, {"Email", "Email"}, {"PassportNo", "PassportNo"},
            {"EmergencyContactName", "EmergencyContactName"}, {"EmergencyContact", "EmergencyContact"}};

    static void register(StandInServer s) {
        s.route("/API/Holidays/GetSponsorDetails", r -> sponsorDetails(s, r));
        s.route("/API/HolidayBooking/HolidayOnlineBookingForm", r -> book(s, r));
        s.route("/API/HolidayBooking/NameChange", r -> nameChange(s, r));
    }

    private static Reply sponsorDetails(StandInServer s, Request r) {
        JsonObject member = s.store().first("Members", "MemberID", r.param("IBOId"));
        if (member == null) return Reply.refuse("No member has the IBO id " + r.param("IBOId"));
        String memberId = member.get("MemberID").getAsString();
        JsonObject contact = s.store().first("MemberContacts", "MemberID", memberId);
        JsonObject profile = s.store().first("MemberProfiles", "MemberID", memberId);
        JsonObject o = new JsonObject();
        o.addProperty("Id", profile == null ? memberId : text(profile, "Id"));
        o.add("FirstName", member.get("FirstName"));
        o.add("LastName", member.get("LastName"));
        o.add("State", member.get("State"));
        o.add("City", member.get("City"));
        o.addProperty("PhoneNumber", contact == null ? "" : text(contact, "Mobile"));
        o.addProperty("Email", contact == null ? "" : text(contact, "Email"));
        for (String f : new String[]{"Gender", "AddressLine1", "AlternateMobile", "PinCode", "PassportNo"}) {
            o.addProperty(f, profile == null ? "" : text(profile, f));
        }
        for (String f : new String[]{"DOB", "PassportExpiryDate"}) {
            o.addProperty(f, profile == null || profile.get(f) == null ? 0 : profile.get(f).getAsLong());
        }
        o.addProperty("MartialStatusIsMarriage", profile != null && profile.get("MartialStatusIsMarriage").getAsBoolean());
        return Reply.ok(o);
    }

    /** A new unpaid sale of the package; Data is its ProductSaleID, the payment's order. */
    private static Reply book(StandInServer s, Request r) {
        JsonObject profile = s.store().first("MemberProfiles", "Id", r.param("SaleIBOKeyId"));
        if (profile == null) return Reply.refuse("Please book through a member (IBO): the sponsor is not known.");
        String refused = refusal(r);
        if (refused != null) return Reply.refuse(refused);
        boolean buy = "Buy".equalsIgnoreCase(r.param("PackageType"));
        JsonObject charge = s.store().first("HolidayCharges", "Name", buy ? "IBOPackageCharge" : "CustomerPackageCharge");
        JsonObject pack = null;
        for (JsonObject p : s.store().where("HolidayPackages", "PackageId", PACKAGE_ID)) {
            if (p.get("ProjectId").getAsInt() == PROJECT_ID) pack = p;
        }
        synchronized (s.store()) {
            long id = s.store().nextId("Sales", "ProductSaleID");
            JsonObject sale = new JsonObject();
            sale.addProperty("ProductSaleID", id);
            String memberId = text(profile, "MemberID");
            // a member buying for themselves sees the trip under their own login
            sale.addProperty("UserName", buy ? memberId : "");
            sale.addProperty("IBOID", memberId);
            sale.addProperty("SaleType", buy ? "Buy" : "Sale");
            sale.addProperty("projectid", PROJECT_ID);
            sale.addProperty("PackageId", PACKAGE_ID);
            sale.addProperty("PackageName", pack == null ? "" : text(pack, "Name"));
            sale.addProperty("InstallmentAmount", charge == null ? 0 : charge.get("Amount").getAsDouble());
            sale.addProperty("Createdate", System.currentTimeMillis() / 1000);
            sale.addProperty("ClearDate", 0);
            sale.addProperty("ArrivalDate", 0);
            sale.addProperty("IsDelete", false);
            traveller(s, r, sale);
            s.store().add("Sales", sale);
            return Reply.ok("Booking form received for " + sale.get("CustomerName").getAsString(), id);
        }
    }

    /** Replaces the traveller on the caller's sale, once per NameChange fee paid for it. */
    private static Reply nameChange(StandInServer s, Request r) {
        JsonObject sale = CustomerRoutes.ownSale(s, r);
        if (sale == null) return Reply.refuse("Booking not found");
        if (sale.get("IsDelete").getAsBoolean()) return Reply.refuse("This booking has been cancelled.");
        String refused = refusal(r);
        if (refused != null) return Reply.refuse(refused);
        int paid = 0;
        JsonObject payment = null;
        for (JsonObject p : s.store().where("Payments", "ProductSaleID", sale.get("ProductSaleID"))) {
            if (text(p, "PaymentFor").equalsIgnoreCase("NameChange") && text(p, "order_status").equalsIgnoreCase("Success")) {
                paid++;
                payment = p;
            }
        }
        int done = sale.get("NameChanges") == null ? 0 : sale.get("NameChanges").getAsInt();
        if (paid <= done) return Reply.refuse("The name change charge has not been paid");
        synchronized (s.store()) {
            sale.addProperty("NameChanges", done + 1);
            traveller(s, r, sale);
            String name = sale.get("CustomerName").getAsString();
            String amount = text(payment, "amount");
            ChangeRequestRoutes.request(s, sale, "NameChange", name, amount.isEmpty() ? 0 : (long) Double.parseDouble(amount),
                    payment, "Name change: the traveller is now " + name);
            return Reply.ok("The traveller is now " + sale.get("CustomerName").getAsString(), sale.get("ProductSaleID"));
        }
    }

    /** Why the form's traveller cannot be taken, or null. */
    private static String refusal(Request r) {
        if (r.param("FirstName") == null || r.param("FirstName").isBlank()
                || r.param("LastName") == null || r.param("LastName").isBlank()) return "Please enter the traveller's name";
        if (r.param("PhoneNumber") == null || r.param("PhoneNumber").isBlank()) return "Please enter the traveller's mobile number";
        if (r.file("IDProof") == null || r.file("IDProof").bytes().length == 0) return "Please attach the traveller's ID proof";
        return null;
    }

    /** Writes the form's traveller onto the sale and keeps the files sent with it. */
    private static void traveller(StandInServer s, Request r, JsonObject sale) {
        for (String[] f : TRAVELLER) {
            sale.addProperty(f[1], r.param(f[0]) == null ? "" : r.param(f[0]).trim());
        }
        sale.addProperty("CustomerName", text(sale, "FirstName") + " " + text(sale, "LastName"));
        for (String f : new String[]{"DOB", "PassportExpiryDate"}) {
            sale.addProperty(f, r.param(f) == null ? 0 : Long.parseLong(r.param(f).trim()));
        }
        for (String name : new String[]{"PassportProof", "IDProof"}) {
            if (r.file(name) == null) continue;
            JsonObject file = new JsonObject();
            file.add("ProductSaleID", sale.get("ProductSaleID"));
            file.addProperty("Document", name);
            file.addProperty("FileName", r.file(name).filename());
            file.addProperty("Size", r.file(name).bytes().length);
            file.addProperty("Uploaded", System.currentTimeMillis() / 1000);
            s.store().add("SaleDocuments", file);
        }
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
