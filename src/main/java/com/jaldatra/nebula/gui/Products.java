/*
 * Fetches the project list with getProjectList and shows it through ProductListAdapter. A tap maps
 * the project's id to one of three fixed description screens. The mapping goes by the id
 * constants, not by list position, so the backend's order does not matter. A tap on any project
 * with another id opens nothing. The adapter field is set only by a successful response, and the
 * click listener reads items through it.
 */
package com.jaldatra.nebula.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Model.Guest.Projects;
import com.jaldatra.nebula.Model.IBOLogin.ProjectList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.ProductListAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The company's projects; a project opens its description.
 */
public class Products extends Base2Activity {

    /** Project ids as the backend and the site-progress notifications number them. */
    static final int PROJECT_AAVAAS_HYDERABAD = 4, PROJECT_HAWTHORN_DWARKA = 6, PROJECT_AAVAAS_CHENNAI = 10;

    ListView listView;
    /**
     * Null until a response succeeds. Rows exist only once it is set, so a click always finds it
     * non-null.
     */
    ProductListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);
        setTitle(R.string.projects_title);
        listView = (ListView) findViewById(R.id.content_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class<?> description;
                // getItem returns Object, hence the cast to ProjectList.
                switch (((ProjectList) adapter.getItem(position)).getProjectId()) {
                    case PROJECT_AAVAAS_HYDERABAD:
                        description = ProductDescriptionHyderabad.class;
                        break;
                    case PROJECT_HAWTHORN_DWARKA:
                        description = ProductDescriptionDwarka.class;
                        break;
                    case PROJECT_AAVAAS_CHENNAI:
                        description = ProductDescriptionChennai.class;
                        break;
                    // Any other id has no description screen, so the tap does nothing.
                    default:
                        return;
                }
                startActivity(new Intent(Products.this, description));
            }
        });

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        apiInterface.getProjectList().enqueue(new Callback<Projects>() {
            @Override
            public void onResponse(Call<Projects> call, Response<Projects> response) {
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(Products.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(Products.this, response.body().getStatusCode());
                } else {
                    // The data is copied into a new ArrayList before it is handed to the adapter.
                    adapter = new ProductListAdapter(Products.this, new ArrayList<>(response.body().getData()));
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<Projects> call, Throwable t) {
                AppUtils.displayNetworkErrorMessage(Products.this);
            }
        });
    }
}
