package com.jaldatra.nebula.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend: what a holiday project's drawer shows besides its package — videos,
 * gallery images, customer reviews with their photos, terms and conditions, and FAQ categories with
 * their questions and answers. Each list is the project's (query "projectid"), so every holiday
 * project's rows live in the same tables. Image and video paths are stored as /Content/... and
 * answered as absolute URLs on the host the request came to.
 */
final class HolidayContentRoutes {
    private HolidayContentRoutes() {}

    static void register(StandInServer s) {
        s.route("/API/Holidays/HolidayVideo", r -> videos(s, r));
        s.route("/API/Holidays/HolidayGallery", r -> gallery(s, r));
        s.route("/API/Holidays/ShowReview", r -> reviews(s, r));
        s.route("/API/Holidays/TermsAndCondition", r -> terms(s, r));
        s.route("/API/Holidays/FaqsQuestion", r -> faqs(s, r));
    }

    /** The project's videos of the asked type, newest first. */
    private static Reply videos(StandInServer s, Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : project(s, "HolidayVideos", r)) {
            if (!row.get("VideoType").getAsString().equalsIgnoreCase(String.valueOf(r.param("VideoType")))) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"Title", "Size", "PublishedBy", "Createdate"}) o.add(f, row.get(f));
            o.addProperty("ThumbnailImage", url(r, row.get("ThumbnailImage")));
            o.addProperty("VideoUrl", url(r, row.get("VideoUrl")));
            out.add(o);
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("Createdate").getAsLong()).reversed());
        return out.isEmpty() ? Reply.refuse("No videos found") : Reply.ok(out);
    }

    /** The project's gallery images in Id order. */
    private static Reply gallery(StandInServer s, Request r) {
        List<JsonObject> rows = project(s, "HolidayGallery", r);
        rows.sort(Comparator.comparingInt(row -> row.get("Id").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            o.add("Id", row.get("Id"));
            o.addProperty("ImagePath", url(r, row.get("ImagePath")));
            o.add("Caption", row.get("Caption"));
            o.add("Description", row.get("Description"));
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No images found") : Reply.ok(out);
    }

    /**
     * The reviews, newest first, each with its photos; those of one project when "projectid" is
     * asked, else of all. "Data": {"Reviews": [...]}.
     */
    private static Reply reviews(StandInServer s, Request r) {
        List<JsonObject> rows = r.param("projectid") == null ? s.store().rows("HolidayReviews") : project(s, "HolidayReviews", r);
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("CreatedOn").getAsLong()).reversed());
        JsonArray reviews = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"Title", "Comment", "Rating", "CustomerId", "CreatedOn"}) o.add(f, row.get(f));
            JsonArray photos = new JsonArray();
            for (JsonObject photo : s.store().where("HolidayReviewPhotos", "ReviewId", row.get("ReviewId"))) {
                JsonObject p = new JsonObject();
                p.addProperty("Path", url(r, photo.get("Path")));
                photos.add(p);
            }
            o.add("HolidayReviewPhotoes", photos);
            reviews.add(o);
        }
        if (reviews.size() == 0) return Reply.refuse("No reviews found");
        JsonObject data = new JsonObject();
        data.add("Reviews", reviews);
        return Reply.ok(data);
    }

    /** The project's terms in their order. */
    private static Reply terms(StandInServer s, Request r) {
        List<JsonObject> rows = project(s, "HolidayTerms", r);
        rows.sort(Comparator.comparingInt(row -> row.get("Id").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            o.add("Conditions", row.get("Conditions"));
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No terms and conditions found") : Reply.ok(out);
    }

    /** The project's FAQ categories, each with its questions and answers; empty categories left out. */
    private static Reply faqs(StandInServer s, Request r) {
        List<JsonObject> categories = project(s, "HolidayFaqCategories", r);
        categories.sort(Comparator.comparingInt(row -> row.get("CategoryId").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject category : categories) {
            JsonArray faqs = new JsonArray();
            for (JsonObject row : s.store().where("HolidayFaqs", "CategoryId", category.get("CategoryId"))) {
                JsonObject qa = new JsonObject();
                qa.add("Question", row.get("Question"));
                qa.add("Answer", row.get("Answer"));
                faqs.add(qa);
            }
            if (faqs.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.add("CategoryName", category.get("CategoryName"));
            o.add("Faqs", faqs);
            out.add(o);
        }
        return out.isEmpty() ? Reply.refuse("No FAQs found") : Reply.ok(out);
    }

    private static List<JsonObject> project(StandInServer s, String table, Request r) {
        return s.store().where(table, "ProjectId", r.param("projectid"));
    }

    /** A stored /Content/... path as an absolute URL on the host the request came to. */
    private static String url(Request r, JsonElement path) {
        if (path == null || path.isJsonNull()) return null;
        String p = path.getAsString();
        return p.startsWith("http") ? p : "http://" + r.header("Host") + p;
    }
}
