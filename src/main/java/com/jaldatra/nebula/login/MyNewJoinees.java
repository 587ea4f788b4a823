/*
 * Fetches the new joinees once in onCreate and sets a NewJoineesAdapter on the content_list
 * ListView. A server error, a non-1 status and a failed call each end in a popup, and nothing here
 * sends the request again.
 */
package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldatra.nebula.BaseActivity;
import com.jaldatra.nebula.Model.IBOLogin.NewJoinees;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.NewJoineesAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The members who joined the member's downline last.
 */
public class MyNewJoinees extends BaseActivity {

    ListView listView;
    NewJoineesAdapter newJoineesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);
        // The title is set from a string resource after the layout is in place.
        setTitle(R.string.new_joinees);
        listView = (ListView) findViewById(R.id.content_list);

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        apiInterface.getNewJoinees().enqueue(new Callback<NewJoinees>() {
            @Override
            public void onResponse(Call<NewJoinees> call, Response<NewJoinees> response) {
                // A non-200 code shows the server error, and its body is not read.
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(MyNewJoinees.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(MyNewJoinees.this, response.body().getStatusCode());
                } else {
                    // The rows are copied into a new ArrayList before reaching the adapter, and
                    // the adapter is kept in a field.
                    newJoineesAdapter = new NewJoineesAdapter(MyNewJoinees.this, new ArrayList<>(response.body().getData()));
                    listView.setAdapter(newJoineesAdapter);
                }
            }

            @Override
            public void onFailure(Call<NewJoinees> call, Throwable t) {
                // A call that got no HTTP response at all ends here with the network error
                // message.
                AppUtils.displayNetworkErrorMessage(MyNewJoinees.this);
            }
        });
    }
}
