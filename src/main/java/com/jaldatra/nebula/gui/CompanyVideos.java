/*
 * Shows a list of video titles fetched once from the backend and hands a tapped title's URL to an
 * app that can play video. onCreate sets up the click listener first and then enqueues getVideos.
 * On success the callback fills the videos field and builds a matching list of titles, so a row's
 * position indexes both the adapter and videos. Until the response arrives the list has no
 * adapter, so no click can reach videos before it holds data.
 */
package com.jaldatra.nebula.gui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Model.Guest.VideoList;
import com.jaldatra.nebula.Model.Guest.Videos;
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
 * The company's videos by title; a title plays its video in a player app.
 */
public class CompanyVideos extends Base2Activity {

    ListView listView;
    /**
     * Kept in step with the adapter's titles: row n in the list is videos.get(n).
     */
    ArrayList<VideoList> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);
        setTitle(R.string.videos_title);
        listView = (ListView) findViewById(R.id.content_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(videos.get(position).getVideoUrl()), "video/*");
                startActivity(Intent.createChooser(intent, getString(R.string.play_with)));
            }
        });

        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        apiInterface.getVideos().enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, Response<Videos> response) {
                // Any HTTP status other than 200 counts as a server error. After that, any
                // statusCode in the body other than 1 is handed to PopupEmptyView to show.
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(CompanyVideos.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(CompanyVideos.this, response.body().getStatusCode());
                } else {
                    // The request runs once per onCreate, so videos is still empty when this
                    // appends to it.
                    videos.addAll(response.body().getData());
                    ArrayList<String> titles = new ArrayList<>();
                    for (VideoList video : videos) {
                        titles.add(video.getTitle());
                    }
                    listView.setAdapter(new ArrayAdapter<>(CompanyVideos.this, android.R.layout.simple_list_item_1, titles));
                }
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                AppUtils.displayNetworkErrorMessage(CompanyVideos.this);
            }
        });
    }
}
