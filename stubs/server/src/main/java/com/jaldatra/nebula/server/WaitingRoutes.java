package com.jaldatra.nebula.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in for the app's backend: the waiting list, /API/WaitingCustomerAPI/CheckStatus (form LastName, MobileNo).
 * Answers a bare JSON string: 200 with the waiting number, 400 when the details are missing or not on the list.
 */
final class WaitingRoutes {
    private WaitingRoutes() {}

    static void register(StandInServer s) {
        s.route("/API/WaitingCustomerAPI/CheckStatus", r -> checkStatus(s, r));
    }

    private static Reply checkStatus(StandInServer s, Request r) {
        String lastName = r.param("LastName") == null ? "" : r.param("LastName").trim();
        String mobile = r.param("MobileNo") == null ? "" : r.param("MobileNo").trim();
        if (lastName.isEmpty() || mobile.isEmpty()) {
            return Reply.http(400, new JsonPrimitive("Please enter your last name and mobile number"));
        }
        for (JsonObject row : s.store().where("WaitingCustomers", "MobileNo", mobile)) {
            if (row.get("LastName").getAsString().equalsIgnoreCase(lastName)) {
                return Reply.http(200, new JsonPrimitive("Dear " + row.get("FirstName").getAsString() + " " + row.get("LastName").getAsString()
                        + ", your waiting number is " + row.get("WaitingNo").getAsInt()));
            }
        }
        return Reply.http(400, new JsonPrimitive("No waiting-list entry matches this last name and mobile number"));
    }
}
