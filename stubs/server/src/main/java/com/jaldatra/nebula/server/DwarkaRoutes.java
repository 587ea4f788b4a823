package com.jaldatra.nebula.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend: the holiday customer's current booking (from the token, over the
 * table "Sales") and a project's gallery, terms, FAQs and documents (Dwarka is projectid 9). Image
 * and document paths are stored as /Content/... and answered as absolute URLs on the request's host.
 */
final class DwarkaRoutes {
    private DwarkaRoutes() {}

    static void register(StandInServer s) {
        Store st = s.store();
        s.route("/API/Holidays/EdocumentHoliday", r -> documents(st, r));
        // each document's file, at the path its row names
        for (JsonObject doc : st.rows("HolidayDocuments")) {
            s.route(doc.get("DocumentFilePath").getAsString(),
                    r -> Reply.bytes("application/pdf", ContentRoutes.pdf(doc.get("DocumentName").getAsString())));
        }
    }

    /**
     * The customer's latest booking that is not cancelled, with the traveller's details; the
     * Message says whether it is paid. Without a customer's token: HTTP 401.
     */
    /** The project's questions grouped by category, categories in the order they first appear. */
    /** The project's documents, each with the size of its file. */
    private static Reply documents(Store st, Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : st.where("HolidayDocuments", "ProjectId", r.param("projectid"))) {
            JsonObject o = new JsonObject();
            o.add("DocumentName", row.get("DocumentName"));
            o.addProperty("DocumentFileSize", String.format(Locale.ENGLISH, "%.1f KB",
                    ContentRoutes.pdf(row.get("DocumentName").getAsString()).length / 1024.0));
            o.addProperty("DocumentThumbnail", url(r, row.get("DocumentThumbnail")));
            o.addProperty("DocumentFilePath", url(r, row.get("DocumentFilePath")));
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No documents found") : Reply.ok(out);
    }

    private static String url(Request r, JsonElement path) {
        return "http://" + r.header("Host") + path.getAsString();
    }
}
