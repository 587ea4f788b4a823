package com.jaldatra.nebula.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend: the home-booking requests (/API/Config/ProjectInfo,
 * /API/BookingRequest/*) and the buyer's panel (/API/CustomerPanel/*). The booking client sends no
 * token, so the panel answers for the requests, units and instalments the store holds.
 */
final class BookingRoutes {
    private BookingRoutes() {}

    /** The six files of an upload, in the app's part names. */
    private static final String[] FILES = {"FAPhoto", "FAIDProof", "FAAddressProof", "SAPhoto", "SAIDProof", "SAAddressProof"};

    static void register(StandInServer s) {
        s.route("/API/Config/ProjectInfo", r -> projectInfo(s));
        s.route("/API/BookingRequest/RequestInitiate", r -> initiate(s, r));
        s.route("/API/BookingRequest/UploadDocuments", r -> upload(s, r));
        s.route("/API/CustomerPanel/MySRNStatus", r -> srnStatus(s));
        s.route("/API/CustomerPanel/CustomerDashboard", r -> dashboard(s));
        s.route("/API/CustomerPanel/ProjectUnits", r -> units(s));
        s.route("/API/CustomerPanel/ApplicantDetails", r -> applicants(s, r.param("SaleID")));
    }

    /** Projects with their unit types and floors, and the residential statuses. */
    private static Reply projectInfo(StandInServer s) {
        JsonArray projects = new JsonArray();
        for (JsonObject p : s.store().rows("BookingProjects")) {
            JsonObject o = new JsonObject();
            o.add("ProjectId", p.get("ProjectId"));
            o.add("ProjectName", p.get("ProjectName"));
            o.add("UnitType", pick(s.store().where("BookingUnitTypes", "ProjectId", p.get("ProjectId")), "UnitTypeId", "UnitTypeName"));
            o.add("Floor", pick(s.store().where("BookingFloors", "ProjectId", p.get("ProjectId")), "FloorId", "FloorName"));
            projects.add(o);
        }
        if (projects.size() == 0) return Reply.refuse("No records found");
        JsonObject data = new JsonObject();
        data.add("Project", projects);
        data.add("ResidentialStatus", pick(s.store().rows("ResidentialStatuses"), "ResidentialStatusName"));
        return Reply.ok(data);
    }

    /** Checks the chosen project, unit type and floor, stores the request and its applicants. */
    private static Reply initiate(StandInServer s, Request r) {
        JsonObject body = r.json().getAsJsonObject();
        JsonArray preference = body.has("Prefrence") ? body.getAsJsonArray("Prefrence") : new JsonArray();
        JsonArray applicants = body.has("Applicants") ? body.getAsJsonArray("Applicants") : new JsonArray();
        if (preference.size() == 0) return Reply.refuse("Choose a project");
        JsonObject unit = preference.get(0).getAsJsonObject();
        String projectId = text(unit, "ProjectId");
        if (s.store().first("BookingProjects", "ProjectId", projectId) == null) return Reply.refuse("Unknown project");
        if (!ofProject(s, "BookingUnitTypes", "UnitTypeId", text(unit, "UnitTypeId"), projectId)) return Reply.refuse("Unknown unit type for this project");
        boolean hasFloors = !s.store().where("BookingFloors", "ProjectId", projectId).isEmpty();
        if (hasFloors && !ofProject(s, "BookingFloors", "FloorId", text(unit, "FloorId"), projectId)) return Reply.refuse("Unknown floor for this project");
        if (applicants.size() == 0) return Reply.refuse("Add the applicants");
        for (JsonElement a : applicants) {
            if (text(a.getAsJsonObject(), "FirstName").isEmpty()) return Reply.refuse("Every applicant needs a first name");
        }
        long requestId = s.store().nextId("BookingRequests", "RequestId");
        String srn = "SRN" + (1000 + requestId);
        JsonObject request = new JsonObject();
        request.addProperty("RequestId", requestId);
        request.addProperty("SRN", srn);
        request.addProperty("ProjectId", Long.parseLong(projectId));
        request.addProperty("UnitTypeId", Long.parseLong(text(unit, "UnitTypeId")));
        if (hasFloors) request.addProperty("FloorId", Long.parseLong(text(unit, "FloorId")));
        request.addProperty("Status", "Request received");
        s.store().add("BookingRequests", request);
        List<Long> ids = new ArrayList<>();
        for (JsonElement a : applicants) {
            JsonObject applicant = a.getAsJsonObject().deepCopy();
            long id = s.store().nextId("BookingApplicants", "ApplicantId");
            applicant.addProperty("ApplicantId", id);
            applicant.addProperty("SRN", srn);
            s.store().add("BookingApplicants", applicant);
            ids.add(id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("SRN", srn);
        data.addProperty("FirstApplicantId", ids.get(0));
        data.addProperty("SecondApplicantId", ids.size() > 1 ? ids.get(1) : null);
        return Reply.ok("Request received", data);
    }

    /** Stores the six files and each applicant's document numbers for a known SRN. */
    private static Reply upload(StandInServer s, Request r) {
        String srn = r.param("SRN");
        JsonObject request = s.store().first("BookingRequests", "SRN", srn);
        if (request == null) return Reply.refuse("Unknown SRN");
        for (String name : FILES) {
            if (r.file(name) == null || r.file(name).bytes().length == 0) return Reply.refuse(name + " is missing");
        }
        JsonArray config = r.param("DocumentConfig") == null ? new JsonArray()
                : com.google.gson.JsonParser.parseString(r.param("DocumentConfig")).getAsJsonArray();
        for (JsonElement e : config) {
            JsonObject applicant = s.store().first("BookingApplicants", "ApplicantId", text(e.getAsJsonObject(), "ApplicantId"));
            if (applicant == null || !srn.equals(applicant.get("SRN").getAsString())) return Reply.refuse("An applicant is not part of " + srn);
        }
        for (String name : FILES) {
            JsonObject file = new JsonObject();
            file.addProperty("SRN", srn);
            file.addProperty("Document", name);
            file.addProperty("FileName", r.file(name).filename());
            file.addProperty("Size", r.file(name).bytes().length);
            s.store().add("BookingDocuments", file);
        }
        for (JsonElement e : config) {
            JsonObject documents = e.getAsJsonObject().deepCopy();
            documents.addProperty("SRN", srn);
            documents.addProperty("ApplicantId", Long.parseLong(text(documents, "ApplicantId")));
            s.store().add("BookingDocumentConfig", documents);
        }
        request.addProperty("Status", "Documents received");
        String message = "Documents received for " + srn;
        return Reply.ok(message, message);
    }

    /** One row per booking request: its SRN, what was asked for and where it stands. */
    private static Reply srnStatus(StandInServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject request : s.store().rows("BookingRequests")) {
            JsonObject o = new JsonObject();
            o.add("RequestNo", request.get("SRN"));
            o.addProperty("Title", unitTitle(s, request));
            o.add("Status", request.get("Status"));
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No records found") : Reply.ok(out);
    }

    /** Unpaid instalments, split by their date into upcoming (today or later) and lapsed. */
    private static Reply dashboard(StandInServer s) {
        JsonArray upcoming = new JsonArray();
        JsonArray lapsed = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonObject emi : s.store().where("CustomerEMIs", "Status", "Due")) {
            LocalDate date = LocalDate.parse(emi.get("EMIDate").getAsString());
            JsonObject o = new JsonObject();
            o.add("Title", emi.get("Title"));
            o.addProperty("EMIDate", date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            o.add("EMIAmount", emi.get("EMIAmount"));
            o.add("Status", emi.get("Status"));
            (date.isBefore(today) ? lapsed : upcoming).add(o);
        }
        JsonObject data = new JsonObject();
        data.add("UpcomingEMIPayment", upcoming);
        data.add("LapsedMonthlyPayments", lapsed);
        return Reply.ok(data);
    }

    /** The units sold, each with the project, unit type and floor of the request it came from. */
    private static Reply units(StandInServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject unit : s.store().rows("CustomerUnits")) {
            JsonObject request = s.store().first("BookingRequests", "SRN", unit.get("SRN"));
            JsonObject o = new JsonObject();
            o.add("SaleID", unit.get("SaleID"));
            o.add("UnitNo", unit.get("UnitNo"));
            o.addProperty("Title", request == null ? "" : unitTitle(s, request));
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No records found") : Reply.ok(out);
    }

    /** The applicants of the request a sold unit came from, each with its documents and photo. */
    private static Reply applicants(StandInServer s, String saleId) {
        JsonObject unit = s.store().first("CustomerUnits", "SaleID", saleId);
        if (unit == null) return Reply.refuse("No records found");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject applicant : s.store().where("BookingApplicants", "SRN", unit.get("SRN"))) {
            JsonObject o = applicant.deepCopy();
            JsonObject documents = s.store().first("BookingDocumentConfig", "ApplicantId", applicant.get("ApplicantId"));
            o.add("Documents", documents == null ? null : pick(List.of(documents), "IdProof", "IdProofNo", "AddressProof", "AddressProofNo").get(0));
            o.addProperty("Photo", "/Content/Applicants/" + applicant.get("ApplicantId").getAsString() + ".jpg");
            out.add(o);
        }
        return Reply.ok(out);
    }

    private static String unitTitle(StandInServer s, JsonObject request) {
        JsonObject project = s.store().first("BookingProjects", "ProjectId", request.get("ProjectId"));
        JsonObject unitType = s.store().first("BookingUnitTypes", "UnitTypeId", request.get("UnitTypeId"));
        JsonObject floor = s.store().first("BookingFloors", "FloorId", request.get("FloorId"));
        return project.get("ProjectName").getAsString() + ", " + unitType.get("UnitTypeName").getAsString()
                + (floor == null ? "" : ", " + floor.get("FloorName").getAsString());
    }

    private static boolean ofProject(StandInServer s, String table, String field, String id, String projectId) {
        JsonObject row = s.store().first(table, field, id);
        return row != null && row.get("ProjectId").getAsString().equals(projectId);
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static JsonArray pick(List<JsonObject> rows, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            for (String f : fields) o.add(f, row.get(f));
            out.add(o);
        }
        return out;
    }
}
