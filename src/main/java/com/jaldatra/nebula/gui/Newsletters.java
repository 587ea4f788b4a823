/*
 * Fetches the newsletter list once with getNewsLetterList and shows it through NewslettersAdapter.
 * Tapping a row starts NewsletterActivity with that row's document file path in the "Newsletter"
 * extra. The newsletters field is both the adapter's data and the list the click looks up, so
 * positions match.
 */
package com.jaldatra.nebula.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Model.Guest.EDocumentList;
import com.jaldatra.nebula.Model.Guest.Newsletter;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.NewslettersAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The company's newsletters; a newsletter opens its page in NewsletterActivity.
 */
public class Newsletters extends Base2Activity {

    ListView listView;
    /**
     * Newsletters reuse the EDocumentList model; only getDocumentFilePath is read from it here.
     */
    ArrayList<EDocumentList> newsletters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);
        setTitle(R.string.newsletters_title);
        listView = (ListView) findViewById(R.id.content_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Newsletters.this, NewsletterActivity.class);
                // The key "Newsletter" has to match the key NewsletterActivity reads the extra
                // with.
                intent.putExtra("Newsletter", newsletters.get(position).getDocumentFilePath());
                startActivity(intent);
            }
        });

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        apiInterface.getNewsLetterList().enqueue(new Callback<Newsletter>() {
            @Override
            public void onResponse(Call<Newsletter> call, Response<Newsletter> response) {
                // A success needs both HTTP 200 and a body statusCode of 1. Any other statusCode
                // goes to PopupEmptyView.
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(Newsletters.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(Newsletters.this, response.body().getStatusCode());
                } else {
                    // The request runs once per onCreate, so newsletters is still empty when this
                    // appends to it.
                    newsletters.addAll(response.body().getData());
                    listView.setAdapter(new NewslettersAdapter(Newsletters.this, newsletters));
                }
            }

            @Override
            public void onFailure(Call<Newsletter> call, Throwable t) {
                AppUtils.displayNetworkErrorMessage(Newsletters.this);
            }
        });
    }
}
