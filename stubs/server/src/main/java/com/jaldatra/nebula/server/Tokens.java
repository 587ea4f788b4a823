package com.jaldatra.nebula.server;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the app's backend: opaque bearer tokens kept in memory, each for a kind ("Customer", "IBO") and a subject. */
public final class Tokens {
    public static final String CUSTOMER = "Customer";
    public static final String IBO = "IBO";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> issued = new ConcurrentHashMap<>();

    /** A new random hex token for the subject (a customer's UserName or a member's MemberID). */
    public String issue(String kind, String subject) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        issued.put(sb.toString(), new String[] {kind, subject});
        return sb.toString();
    }

    /** The subject the token was issued for, or null if unknown or of another kind. */
    public String subject(String kind, String token) {
        String[] e = token == null ? null : issued.get(token);
        return e != null && e[0].equals(kind) ? e[1] : null;
    }
}
