/*
 * Maps seven holiday and currency routes onto StandInServer handlers that look up rows in the
 * server's store by request parameters (projectid, PackageId, HotelId, base) and copy selected
 * fields into new JSON objects, so stored fields not named here never reach the client. A stored
 * path turns into an absolute URL on the request's Host header unless it already starts with
 * "http". A package is found only when both PackageId and projectid match its row. When nothing
 * matches, most handlers answer with Reply.refuse, but hotelInfo builds its own status fields and
 * returns HTTP 200. Currency rates are derived from the per-dollar values: with a base of 80 per
 * dollar and a target of 0.9, the rate is 0.9 / 80 = 0.01125.
 */
package com.jaldatra.nebula.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend: the holiday content a guest browses (destinations, packages with
 * their hotels, inclusions and itineraries, hotels, banners, backgrounds) and the currency
 * converter. Image paths are stored as /Content/... and answered as absolute URLs on the host the
 * request came to.
 */
final class HolidayRoutes {
    private HolidayRoutes() {}

    static void register(StandInServer s) {
        s.route("/Api/Holidays/ImageForProject", r -> destinations(s, r));
        s.route("/API/Holidays/Packages", r -> packages(s, r));
        s.route("/API/Holidays/PackageDetails", r -> packageDetails(s, r));
        s.route("/API/Holidays/HotelInfo", r -> hotelInfo(s, r));
        s.route("/API/Holidays/AdvertisementBanner", r -> banners(s, r));
        s.route("/Api/Holidays/TermsConditionAndFaqsBackGroundImage", r -> background(s, r));
        s.route("/Api/Config/CurrencyConverter", r -> currency(s, r));
    }

    /** Every destination, in Id order (the app opens a section by the card's position). */
    private static Reply destinations(StandInServer s, Request r) {
        List<JsonObject> rows = s.store().rows("HolidayProjects");
        if (rows.isEmpty()) return Reply.refuse("No records found");
        rows.sort(Comparator.comparingInt(row -> row.get("Id").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            o.add("Id", row.get("Id"));
            o.addProperty("ImageUrl", url(r, row.get("ImageUrl")));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** The summary (card) of the project's package PackageId. */
    private static Reply packages(StandInServer s, Request r) {
        JsonObject p = pack(s, r);
        if (p == null) return Reply.refuse("No package found");
        JsonObject o = new JsonObject();
        o.add("Name", p.get("Name"));
        o.add("DayDuration", p.get("DayDuration"));
        o.add("Description", p.get("Description"));
        o.addProperty("BackgroundImage", url(r, p.get("BackgroundImage")));
        o.add("Amentites", p.get("Amentites"));
        o.add("Cities", p.get("Cities"));
        List<JsonObject> out = new ArrayList<>();
        out.add(o);
        return Reply.ok(out);
    }

    /** The project's package PackageId with its hotels, inclusions and day-by-day itinerary. */
    private static Reply packageDetails(StandInServer s, Request r) {
        JsonObject p = pack(s, r);
        if (p == null || !p.has("HotelIds")) return Reply.refuse("No package details found");
        JsonObject o = new JsonObject();
        o.add("PackageTitle", p.get("PackageTitle"));
        o.addProperty("HeaderImage", url(r, p.get("HeaderImage")));
        JsonArray hotels = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("HotelIds")) {
            JsonObject h = s.store().first("HolidayHotels", "HotelId", id);
            if (h == null) continue;
            JsonObject hotel = new JsonObject();
            hotel.add("HotelId", h.get("HotelId"));
            hotel.add("Name", h.get("Name"));
            hotel.add("City", h.get("City"));
            hotel.add("Ratting", h.get("Ratting"));
            hotel.addProperty("HeaderImage", url(r, h.get("HeaderImage")));
            hotels.add(hotel);
        }
        o.add("Hotels", hotels);
        JsonArray inclusions = new JsonArray();
        for (JsonElement info : p.getAsJsonArray("Inclusion")) {
            JsonObject i = new JsonObject();
            i.add("Info", info);
            inclusions.add(i);
        }
        o.add("Inclusion", inclusions);
        JsonArray days = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("Itineraries")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject day = new JsonObject();
            day.add("Title", d.get("Title"));
            day.add("NameDay", d.get("NameDay"));
            day.add("Description", d.get("Description"));
            day.addProperty("ThumbnailImage", url(r, d.get("ThumbnailImage")));
            day.addProperty("HeaderImage", url(r, d.get("HeaderImage")));
            day.add("Images", images(r, d.getAsJsonArray("Images")));
            days.add(day);
        }
        o.add("Itineraries", days);
        return Reply.ok(o);
    }

    /** A hotel by HotelId; the answer carries it under "HotelInfo". */
    private static Reply hotelInfo(StandInServer s, Request r) {
        JsonObject h = s.store().first("HolidayHotels", "HotelId", r.param("HotelId"));
        if (h == null) return Reply.refuse("Hotel not found");
        JsonObject info = new JsonObject();
        for (String f : new String[]{"Name", "Address", "Ratting", "OverView", "Latitude", "Longitude"}) info.add(f, h.get(f));
        info.add("Photos", images(r, h.getAsJsonArray("Photos")));
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 1);
        o.addProperty("Statuscode", 1);
        o.addProperty("Status", 1);
        o.addProperty("Message", "Success");
        o.add("HotelInfo", info);
        return Reply.http(200, o);
    }

    private static Reply banners(StandInServer s, Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.store().where("HolidayBanners", "ProjectId", r.param("projectid"))) {
            JsonObject o = new JsonObject();
            o.add("Title", row.get("Title"));
            o.addProperty("URL", url(r, row.get("URL")));
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No advertisements found") : Reply.ok(out);
    }

    /** The project's background image URL as "Data". */
    private static Reply background(StandInServer s, Request r) {
        JsonObject row = s.store().first("HolidayBackgrounds", "ProjectId", r.param("projectid"));
        return row == null ? Reply.refuse("No background found") : Reply.ok(url(r, row.get("Image")));
    }

    /**
     * Rates from base to every stored currency, "Data": {"base": .., "rate": {code: rate}}, each
     * computed from the one stored table of units per US dollar: rate = perUSD[to] / perUSD[base].
     */
    private static Reply currency(StandInServer s, Request r) {
        JsonObject base = s.store().first("CurrencyRates", "Code", r.param("base"));
        if (base == null) return Reply.refuse("Unknown currency");
        double perUsdBase = base.get("PerUSD").getAsDouble();
        JsonObject rate = new JsonObject();
        for (JsonObject row : s.store().rows("CurrencyRates")) {
            rate.addProperty(row.get("Code").getAsString(), row.get("PerUSD").getAsDouble() / perUsdBase);
        }
        JsonObject o = new JsonObject();
        o.add("base", base.get("Code"));
        o.add("rate", rate);
        return Reply.ok(o);
    }

    private static JsonObject pack(StandInServer s, Request r) {
        String projectId = r.param("projectid");
        for (JsonObject p : s.store().where("HolidayPackages", "PackageId", r.param("PackageId"))) {
            if (projectId != null && p.get("ProjectId").getAsString().equals(projectId)) return p;
        }
        return null;
    }

    private static JsonArray images(Request r, JsonArray paths) {
        JsonArray out = new JsonArray();
        if (paths == null) return out;
        for (JsonElement path : paths) {
            JsonObject image = new JsonObject();
            image.addProperty("URL", url(r, path));
            out.add(image);
        }
        return out;
    }

    /** A stored /Content/... path as an absolute URL on the host the request came to. */
    private static String url(Request r, JsonElement path) {
        if (path == null || path.isJsonNull()) return null;
        String p = path.getAsString();
        return p.startsWith("http") ? p : "http://" + r.header("Host") + p;
    }
}
