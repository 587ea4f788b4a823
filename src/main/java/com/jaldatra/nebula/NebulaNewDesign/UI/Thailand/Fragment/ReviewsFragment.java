package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaldatra.nebula.NebulaNewDesign.Adapter.ReviewsAdapter;
import com.jaldatra.nebula.NebulaNewDesign.Model.ReviewList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.view.MyTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Thailand drawer's reviews: each customer review with its stars and photos (ReviewsAdapter; a
 * photo opens the photo viewer of ReviewGalleryAdapter). The list is kept in AppUtils.arrayListReviews.
 */
public class ReviewsFragment extends Fragment {

    ListView listViewReviews;
    MyTextView txtMessage;
    private APIInterface mAPIInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_holiday_content_list, container, false);
        listViewReviews = root.findViewById(R.id.listViewContent);
        txtMessage = root.findViewById(R.id.txtMessage);
        mAPIInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        getReviews();
        return root;
    }

    private void getReviews() {
        if (!NetworkChangeReceiver.isInternetPresent) {
            showMessage(R.string.Network_is_not_available);
            return;
        }
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        mProgressDialog.show();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setContentView(R.layout.progressdialog);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Call<ReviewList> call = mAPIInterface.getReviews();
        call.enqueue(new Callback<ReviewList>() {
            @Override
            public void onResponse(Call<ReviewList> call, Response<ReviewList> response) {
                mProgressDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                AppUtils.arrayListReviews.clear();
                if (!response.isSuccessful() || response.code() != 200) {
                    showMessage(R.string.error_internal_server);
                } else if (response.body().getStatuscode() == 1) {
                    AppUtils.arrayListReviews.addAll(response.body().getData().getReviews());
                    listViewReviews.setAdapter(new ReviewsAdapter(getActivity(), AppUtils.arrayListReviews));
                } else if (response.body().getStatuscode() == 0) {
                    showMessage(R.string.no_records_found);
                } else {
                    showMessage(R.string.error_service_unavailable);
                }
            }

            @Override
            public void onFailure(Call<ReviewList> call, Throwable t) {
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
