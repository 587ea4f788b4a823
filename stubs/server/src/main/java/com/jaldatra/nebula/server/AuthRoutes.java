package com.jaldatra.nebula.server;

import com.google.gson.JsonObject;

/** Stand-in for the app's backend: sign-in, POST /API/Token, issuing tokens to holiday customers and members (IBOs). */
final class AuthRoutes {
    private AuthRoutes() {}

    static void register(StandInServer s) {
        s.route("/API/Token", r -> token(s, r));
    }

    private static Reply token(StandInServer s, Request r) {
        if (!"password".equals(r.param("grant_type"))) return error("unsupported_grant_type", null);
        String user = r.param("username");
        String password = r.param("password");
        JsonObject customer = s.store().first("Customers", "UserName", user);
        JsonObject member = s.store().first("Members", "MemberID", user);
        String kind;
        String subject;
        if (customer != null && customer.get("Password").getAsString().equals(password)) {
            kind = Tokens.CUSTOMER;
            subject = customer.get("UserName").getAsString();
        } else if (member != null && member.get("Password").getAsString().equals(password)) {
            kind = Tokens.IBO;
            subject = member.get("MemberID").getAsString();
        } else {
            return error("invalid_grant", "The user name or password is incorrect.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.tokens().issue(kind, subject));
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 86400);
        o.addProperty("userName", subject);
        o.addProperty("role", kind);
        return Reply.http(200, o);
    }

    private static Reply error(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        if (description != null) o.addProperty("error_description", description);
        return Reply.http(400, o);
    }
}
