/*
 * onCreateView binds the grid and calls getGallery only when online; otherwise it shows a network
 * alert and leaves the grid empty. getGallery sends one request and fills the grid from its
 * callback: a non-200 shows a server error, statuscode 1 passes the data to
 * ProjectsGalleryAdapter, any other code goes to PopupEmptyView, and a transport failure shows
 * service unavailable.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jaldatra.nebula.NebulaNewDesign.Adapter.ProjectsGalleryAdapter;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayGalleryDetails;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomerDwarka;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.PopupEmptyView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Dwarka gallery (projectid 9): captioned photos in a grid; a photo opens full screen.
 */
public class DwarkaAttractionsFragment extends Fragment {

    GridView gridView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_dwarka, container, false);
        gridView = (GridView) view.findViewById(R.id.gridViewGallery);
        if (AppUtils.isOnline(getActivity())) {
            getGallery();
        } else {
            AppUtils.displayAlertErrorNetwork(getActivity());
        }
        return view;
    }

    private void getGallery() {
        // A client is built on each call; nothing is cached between loads.
        APIInterface mAPIInterface = APIClientCustomerDwarka.getClient(getActivity()).create(APIInterface.class);
        mAPIInterface.getHolidayGallery(9).enqueue(new Callback<HolidayGalleryDetails>() {
            @Override
            public void onResponse(Call<HolidayGalleryDetails> call, Response<HolidayGalleryDetails> response) {
                // A late response after detach is dropped, because getActivity would then be null.
                if (!isAdded()) {
                    return;
                }
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(getActivity());
                } else if (response.body().getStatuscode() == 1) {
                    // The adapter receives the list from the response as it is.
                    gridView.setAdapter(new ProjectsGalleryAdapter(getActivity(), response.body().getData()));
                } else {
                    PopupEmptyView.DisplayEmptyDialog(getActivity(), response.body().getStatuscode());
                }
            }

            @Override
            public void onFailure(Call<HolidayGalleryDetails> call, Throwable t) {
                // The error is logged even when the fragment is detached, but the message is shown
                // only while attached.
                Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                if (isAdded()) {
                    AppUtils.displayServiceUnavailableMessage(getActivity());
                }
            }
        });
    }
}
