package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.view.MyTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Thailand drawer screen that loads one list from the server: a spinner while it loads, then the
 * list, or "No records found" or the error in the screen's txtMessage.
 */
public abstract class ContentListFragment<T> extends Fragment {

    MyTextView txtMessage;
    APIInterface mAPIInterface;

    /** Inflates the screen and finds its message view; the screen then finds its list and calls load. */
    View inflate(LayoutInflater inflater, ViewGroup container, int layout) {
        View root = inflater.inflate(layout, container, false);
        txtMessage = root.findViewById(R.id.txtMessage);
        mAPIInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        return root;
    }

    /** The answer's status: 1 the list, 0 no records, anything else the service is unavailable. */
    abstract int statusOf(T body);

    /** Fills the list from an answer of status 1. */
    abstract void fill(T body);

    /** Heard on every answer from the server, before it is read. */
    void answered() {
    }

    void load(Call<T> call) {
        if (!NetworkChangeReceiver.isInternetPresent) {
            showMessage(R.string.Network_is_not_available);
            return;
        }
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        mProgressDialog.show();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setContentView(R.layout.progressdialog);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                mProgressDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                answered();
                if (!response.isSuccessful() || response.code() != 200) {
                    showMessage(R.string.error_internal_server);
                } else if (statusOf(response.body()) == 1) {
                    fill(response.body());
                } else if (statusOf(response.body()) == 0) {
                    showMessage(R.string.no_records_found);
                } else {
                    showMessage(R.string.error_service_unavailable);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                mProgressDialog.dismiss();
                if (getActivity() != null) {
                    showMessage(R.string.error_service_unavailable);
                }
            }
        });
    }

    void showMessage(int message) {
        txtMessage.setText(message);
        txtMessage.setVisibility(View.VISIBLE);
    }
}
