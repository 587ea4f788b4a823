/*
 * Event list screen. onCreate fetches the event list through APIClient, fills categories with each
 * event's category and shows them with a plain ArrayAdapter. Tapping a row passes that row's
 * category as the "Category" extra to ViewEvents. A non-200 reply shows the server error message,
 * a status code other than 1 shows PopupEmptyView's dialog for that code, and a failed call shows
 * the network error message.
 */
package com.jaldatra.nebula.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Model.Guest.Events;
import com.jaldatra.nebula.Model.Guest.SubEventList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The company's events; an event opens its photos in ViewEvents.
 */
public class CompanyEvents extends Base2Activity {

    ListView listView;
    /**
     * Shared by the adapter and the click listener, so a row's position picks the same category
     * that the row displays.
     */
    ArrayList<String> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);
        setTitle(R.string.events_title);
        listView = (ListView) findViewById(R.id.content_list);
        // The listener is set before any data arrives. No rows exist until the adapter is set, so
        // no click can reach an empty categories list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompanyEvents.this, ViewEvents.class);
                intent.putExtra("Category", categories.get(position));
                startActivity(intent);
            }
        });

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        apiInterface.getEventList().enqueue(new Callback<Events>() {
            @Override
            public void onResponse(Call<Events> call, Response<Events> response) {
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(CompanyEvents.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(CompanyEvents.this, response.body().getStatusCode());
                } else {
                    for (SubEventList event : response.body().getData()) {
                        // Categories are added as they come, so a repeated category shows as a
                        // repeated row.
                        categories.add(event.getCategory());
                    }
                    listView.setAdapter(new ArrayAdapter<>(CompanyEvents.this, android.R.layout.simple_list_item_1, categories));
                }
            }

            @Override
            public void onFailure(Call<Events> call, Throwable t) {
                AppUtils.displayNetworkErrorMessage(CompanyEvents.this);
            }
        });
    }
}
