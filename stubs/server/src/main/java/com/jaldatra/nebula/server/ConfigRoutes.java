package com.jaldatra.nebula.server;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in for the app's backend: geography lookups, /API/Config/StateInfo and /API/Config/CityInfo. */
final class ConfigRoutes {
    private ConfigRoutes() {}

    static void register(StandInServer s) {
        s.route("/API/Config/StateInfo", r -> list(s, "States", "CountryName", r.param("CountryName"), "StateName", "StateId", "StateName"));
        s.route("/API/Config/CityInfo", r -> list(s, "Cities", "StateId", r.param("StateId"), "CityName", "CityId", "CityName", "StateId"));
    }

    /** Rows of table matching field=value, sorted by sortField, each reduced to the given fields. */
    private static Reply list(StandInServer s, String table, String field, String value, String sortField, String... fields) {
        List<JsonObject> rows = new ArrayList<>(s.store().where(table, field, value));
        if (rows.isEmpty()) return Reply.refuse("No records found");
        rows.sort(Comparator.comparing(row -> row.get(sortField).getAsString()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            for (String f : fields) o.add(f, row.get(f));
            out.add(o);
        }
        return Reply.ok(out);
    }
}
