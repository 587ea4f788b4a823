package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jaldatra.nebula.NebulaNewDesign.Adapter.ProjectsGalleryAdapter;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayGalleryDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayGalleryList;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Thailand drawer's gallery: the project's images with their captions; a tap opens the
 * full-screen gallery on that image (ProjectsGalleryAdapter).
 */
public class AttractionsFragment extends Fragment {

    GridView gridViewGallery;
    MyTextView txtMessage;
    private APIInterface mAPIInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_attractions, container, false);
        gridViewGallery = root.findViewById(R.id.gridViewGallery);
        txtMessage = root.findViewById(R.id.txtMessage);
        mAPIInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        getHolidayGallery();
        return root;
    }

    private void getHolidayGallery() {
        if (!NetworkChangeReceiver.isInternetPresent) {
            showMessage(R.string.Network_is_not_available);
            return;
        }
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        mProgressDialog.show();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setContentView(R.layout.progressdialog);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Call<HolidayGalleryDetails> call = mAPIInterface.getHolidayGallery(8);
        call.enqueue(new Callback<HolidayGalleryDetails>() {
            @Override
            public void onResponse(Call<HolidayGalleryDetails> call, Response<HolidayGalleryDetails> response) {
                mProgressDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                if (!response.isSuccessful() || response.code() != 200) {
                    showMessage(R.string.error_internal_server);
                } else if (response.body().getStatuscode() == 1) {
                    ArrayList<HolidayGalleryList> images = new ArrayList<>(response.body().getData());
                    gridViewGallery.setAdapter(new ProjectsGalleryAdapter(getActivity(), images));
                } else if (response.body().getStatuscode() == 0) {
                    showMessage(R.string.no_records_found);
                } else {
                    showMessage(R.string.error_service_unavailable);
                }
            }

            @Override
            public void onFailure(Call<HolidayGalleryDetails> call, Throwable t) {
                mProgressDialog.dismiss();
                if (getActivity() != null) {
                    showMessage(R.string.error_service_unavailable);
                }
            }
        });
    }

    private void showMessage(int message) {
        txtMessage.setText(message);
        txtMessage.setVisibility(View.VISIBLE);
    }
}
