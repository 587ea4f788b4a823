/*
 * Checks a member ID and password against the server's token call and keeps the result in Session,
 * which onCreate and onRestart also read: a logged-in session opens DashboardActivity at creation
 * and finishes this screen when it comes back to the front.
 */
package com.jaldatra.nebula;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.navigation.DashboardActivity;
import com.jaldatra.nebula.util.Session;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's way in, where BaseActivity's Home and Logout return: the login form while nobody is
 * logged in, else the member home (DashboardActivity), which is opened above it.
 */
public class MarketingActivity extends Base2Activity {

    public static final String TAG = "MarketingActivity";

    Session session;
    EditText memberIdEditText, passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);
        session = new Session(this);
        memberIdEditText = (EditText) findViewById(R.id.marketing_member_id);
        passwordEditText = (EditText) findViewById(R.id.marketing_password);
        Button loginButton = (Button) findViewById(R.id.marketing_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // The form is built before this check, so the screen is complete underneath the dashboard
        // it opens.
        if (session.isLogin()) {
            startActivity(new Intent(this, DashboardActivity.class));
        }
    }

    /** Back from the member home leaves the member area; the form is for logged-out members. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (session.isLogin()) {
            finish();
        }
    }

    void login() {
        // The ID is trimmed but the password is sent as typed, so an ID of only spaces counts as
        // empty while spaces in a password are kept.
        final String memberId = memberIdEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // Fields are checked in order and the method returns at the first empty one, so only that
        // field shows an error and takes focus.
        if (memberId.isEmpty()) {
            memberIdEditText.setError(getString(R.string.member_id_empty));
            memberIdEditText.requestFocus();
            return;
        }
        if (password.isEmpty()) {
            passwordEditText.setError(getString(R.string.password_empty));
            passwordEditText.requestFocus();
            return;
        }
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        // The third argument is the same fixed string on every call. Retrofit runs this callback
        // on Android's main thread, so it may show toasts and start activities directly.
        apiInterface.getToken(memberId, password, "password").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit leaves body() null for error status codes, so the null test also covers
                // them; any success code other than 200 is refused as well.
                JsonObject body = response.body();
                // Only a member's token logs in here; a holiday customer's is refused too.
                if (response.code() == 200 && body != null && "IBO".equals(text(body, "role"))) {
                    session.setLoginID(text(body, "userName"));
                    session.setAccessToken(text(body, "access_token"));
                    session.setLogin(true);
                    passwordEditText.setText("");
                    startActivity(new Intent(MarketingActivity.this, DashboardActivity.class));
                } else {
                    Toast.makeText(MarketingActivity.this, R.string.login_refused, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Only transport or parsing failures land here; an HTTP error reaches onResponse
                // and its refusal toast instead.
                Log.e(TAG, "ERROR : " + t.getMessage());
                Toast.makeText(MarketingActivity.this, R.string.error_service_unavailable, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns null for a missing key or a JSON null, else the element as a string: {"role":"IBO"}
     * gives "IBO", {"role":null} gives null. A nested object or array would throw from
     * getAsString.
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
