/*
 * Checks backend rules directly through the app's Retrofit clients, with no screens involved. It
 * covers token issuance, city lookup by state, when the member client attaches the stored token,
 * and whether the four client builders share one HTTP cache. Requests run synchronously through
 * execute against the server fixture that ServerTest provides, and one test installs its own route
 * there to see the request headers.
 */
package com.jaldatra.nebula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIClientCustomerDwarka;
import com.jaldatra.nebula.Network.APIClientNebula;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.util.Session;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The rules of the backend that every area rests on, through the app's own clients.
 */
public class NetworkTest extends ServerTest {

    /**
     * Builds a new customer-API proxy on each call, from the application context.
     */
    private static APIInterface customerApi() {
        return APIClientCustomer.getClient(RuntimeEnvironment.getApplication()).create(APIInterface.class);
    }

    @Test
    public void tokenIsIssuedForTheRightPasswordOnly() throws Exception {
        // A wrong password gets HTTP 400. Only the right password yields a token, and the server
        // decodes that token back to the same customer.
        Response<JsonObject> wrong = customerApi().getToken("priya.nair", "nope", "password").execute();
        assertEquals(400, wrong.code());

        Response<JsonObject> right = customerApi().getToken("priya.nair", "priya@123", "password").execute();
        assertEquals(200, right.code());
        String token = right.body().get("access_token").getAsString();
        assertEquals("priya.nair", server.tokens().subject("Customer", token));
    }

    @Test
    public void citiesAreFilteredByTheirState() throws Exception {
        JsonObject body = customerApi().getCities(1).execute().body();
        assertEquals(1, body.get("StatusCode").getAsInt());
        JsonArray cities = body.getAsJsonArray("Data");
        assertTrue(cities.size() > 0);
        // Every returned city must carry the requested state id.
        for (int i = 0; i < cities.size(); i++) {
            assertEquals(1, cities.get(i).getAsJsonObject().get("StateId").getAsInt());
        }
        // An unknown state id still returns a body, with StatusCode 0.
        assertEquals(0, customerApi().getCities(999).execute().body().get("StatusCode").getAsInt());
    }

    /**
     * A stored token is sent only after the session is marked as logged in.
     */
    @Test
    public void memberClientSendsTheTokenOnlyWhenLoggedIn() throws Exception {
        Session session = new Session(RuntimeEnvironment.getApplication());
        session.setLoginID("NEB1001");
        session.setAccessToken("t0k3n");
        // A one-element array lets the route lambda record the token it saw.
        final String[] seen = new String[1];
        server.route("/API/Profile/Me", request -> {
            seen[0] = request.token();
            return com.jaldatra.nebula.server.Reply.ok(null);
        });
        APIClient.getClient(RuntimeEnvironment.getApplication()).create(APIInterface.class).getMyAccountDetails().execute();
        // The logged-in flag is not set yet, so no token was sent even though one is stored.
        assertEquals(null, seen[0]);

        session.setLogin(true);
        APIClient.getClient(RuntimeEnvironment.getApplication()).create(APIInterface.class).getMyAccountDetails().execute();
        assertEquals("t0k3n", seen[0]);

        // setLogout(true) clears the logged-in flag.
        session.setLogout(true);
        assertFalse(session.isLogin());
    }

    /**
     * The four clients, built one after another, must return the same cache instance.
     */
    @Test
    public void clientsBuiltSideBySideShareOneResponseCache() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Retrofit[] clients = {APIClient.getClient(context), APIClientCustomer.getClient(context),
                APIClientCustomerDwarka.getClient(context), APIClientNebula.getClient(context)};
        for (Retrofit client : clients) {
            assertSame(((OkHttpClient) clients[0].callFactory()).cache(), ((OkHttpClient) client.callFactory()).cache());
        }
    }
}
