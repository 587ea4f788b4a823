package com.jaldatra.nebula.server;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend: the company content a guest reads — event photos, site progress photos per project
 * and month, videos, e-documents by type (newsletters among them), projects, notifications and rate charts — and the
 * document files themselves (newsletters as HTML pages, the others as one-page PDFs made from the document's row).
 */
final class ContentRoutes {
    private ContentRoutes() {}

    static void register(StandInServer s) {
        Store st = s.store();
        s.route("/Api/Event/Category", r -> list(r, st.rows("EventCategories"), "EventId", "Category", "EventPic"));
        s.route("/API/Event/EventByCategoryWithLikeWithPagination",
                r -> list(r, page(r, st.where("EventImages", "Category", r.param("Category"))), "Category", "EventPic"));
        s.route("/API/SiteProgress/SiteProgressMaster", r -> list(r, st.rows("SiteProgressProjects"), "ProjectId", "ProjectName"));
        s.route("/API/SiteProgress/GetSiteCategory", r -> months(st, r));
        s.route("/API/SiteProgress/GetSiteProgressWithPagination", r -> list(r, page(r, siteImages(st, r)), "Thumbnail"));
        s.route("/Api/Video/Company", r -> list(r, st.rows("CompanyVideos"), "Title", "VideoUrl"));
        s.route("/API/EDocument/LoadDocument", r -> documents(st, r, r.param("EDocumentType")));
        s.route("/API/EDocument/GetEDocument", r -> documents(st, r, r.param("DocumentName")));
        s.route("/API/Projects/CompanyProjects", r -> list(r, st.rows("CompanyProjects"), "ProjectId", "ProjectName", "ProjectIcon"));
        s.route("/API/Notifications/NotificationList", r -> {
            List<JsonObject> rows = st.rows("Notifications");
            rows.sort(Comparator.comparing((JsonObject o) -> o.get("NotificationDate").getAsString()).reversed());
            return list(r, rows, "Message", "NotificationDate");
        });
        s.route("/API/Downloads/MasterRateChart", r -> list(r, st.rows("RateCharts"), "RateChartId", "ProjectName", "ProjectThumbnail"));
        s.route("/API/Downloads/RateCharts",
                r -> list(r, st.where("RateChartFiles", "RateChartId", r.param("RateChartId")), "RateChartId", "RateChartName", "RateChartPath"));
        // each document's file, at the path its row names
        for (JsonObject doc : st.rows("EDocuments")) {
            s.route(doc.get("DocumentFilePath").getAsString(), r -> Reply.bytes(contentType(doc), file(doc)));
        }
        for (JsonObject chart : st.rows("RateChartFiles")) {
            s.route(chart.get("RateChartPath").getAsString(), r -> Reply.bytes("application/pdf", pdf(chart.get("RateChartName").getAsString())));
        }
    }

    /** The rows reduced to the given fields, stored paths ("/...") made absolute for the asking host; none: StatusCode 0. */
    private static Reply list(Request r, List<JsonObject> rows, String... fields) {
        if (rows.isEmpty()) return Reply.refuse("No records found");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            for (String f : fields) {
                if (row.has(f) && row.get(f).isJsonPrimitive() && row.get(f).getAsString().startsWith("/")) {
                    o.addProperty(f, "http://" + r.header("Host") + row.get(f).getAsString());
                } else {
                    o.add(f, row.get(f));
                }
            }
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** Page PageIndex (from 1) of PageLength rows; without PageIndex, all rows. */
    private static List<JsonObject> page(Request r, List<JsonObject> rows) {
        if (r.param("PageIndex") == null) return rows;
        int index = Math.max(1, Integer.parseInt(r.param("PageIndex")));
        int length = r.param("PageLength") == null ? 10 : Math.max(1, Integer.parseInt(r.param("PageLength")));
        int from = Math.min(rows.size(), (index - 1) * length);
        return rows.subList(from, Math.min(rows.size(), from + length));
    }

    private static List<JsonObject> siteImages(Store st, Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : st.where("SiteProgressImages", "ProjectId", r.param("ProjectId"))) {
            if (row.get("Month").getAsString().equals(r.param("Month")) && row.get("Year").getAsString().equals(r.param("Year"))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The months in which the project has site progress photos, the latest first. */
    private static Reply months(Store st, Request r) {
        TreeMap<Integer, JsonObject> months = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : st.where("SiteProgressImages", "ProjectId", r.param("ProjectId"))) {
            int month = row.get("Month").getAsInt();
            int year = row.get("Year").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("Month", month);
            o.addProperty("MonthInText", java.time.Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            o.addProperty("Year", String.valueOf(year));
            months.put(year * 100 + month, o);
        }
        return list(r, new ArrayList<>(months.values()), "Month", "MonthInText", "Year");
    }

    /** The documents of one type, each with the size of its file. */
    private static Reply documents(Store st, Request r, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject doc : st.where("EDocuments", "EDocumentType", type)) {
            JsonObject o = doc.deepCopy();
            o.addProperty("DocumentFileSize", String.format(Locale.ENGLISH, "%.1f KB", file(doc).length / 1024.0));
            rows.add(o);
        }
        return list(r, rows, "DocumentName", "DocumentFileSize", "DocumentThumbnail", "DocumentFilePath");
    }

    private static boolean isPage(JsonObject doc) {
        return doc.get("DocumentFilePath").getAsString().toLowerCase(Locale.ROOT).endsWith(".html");
    }

    private static String contentType(JsonObject doc) {
        return isPage(doc) ? "text/html; charset=utf-8" : "application/pdf";
    }

    private static byte[] file(JsonObject doc) {
        String name = doc.get("DocumentName").getAsString();
        if (!isPage(doc)) return pdf(name);
        String body = doc.has("Body") ? doc.get("Body").getAsString() : "";
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(name) + "</title></head><body><h1>"
                + html(name) + "</h1><p>" + html(body) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A one-page PDF showing the title. */
    static byte[] pdf(String title) {
        String text = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
