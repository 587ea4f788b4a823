/*
 * Base of the Aavaas phase pages. onCreateView requests the product master for
 * ProductListAavaas.ProjectId, keeps only the units whose phase equals the subclass's phase(), and
 * hands them to the subclass's adapter. The message view is also the list's empty view, so it
 * shows whenever the filtered list is empty or the request fails. Each page makes its own request
 * with a client from APIClient.
 */
package com.jaldatra.nebula.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.nebula.Model.IBOLogin.ProductMaster;
import com.jaldatra.nebula.Model.IBOLogin.ProductMasterList;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.login.ProductListAavaas;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A phase page of ProductListAavaas: the units of its phase among the products of the project
 * the screen shows (ProductListAavaas.ProjectId).
 */
public abstract class AavaasPhaseFragment extends Fragment {

    public static final String TAG = "AavaasPhase";

    ListView listView;
    TextView messageTextView;

    /** The phase of this page, as the product rows name it. */
    abstract String phase();

    /** The page's list adapter over the phase's units. */
    abstract ListAdapter adapter(ArrayList<ProductMasterList> units);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aavaas_phase, container, false);
        listView = (ListView) view.findViewById(R.id.aavaas_phase_list);
        messageTextView = (TextView) view.findViewById(R.id.aavaas_phase_message);
        // Set before any data arrives, so the message view rather than a blank list is visible
        // until an adapter with rows is set.
        listView.setEmptyView(messageTextView);
        APIInterface apiInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        apiInterface.getProductMaster(ProductListAavaas.ProjectId).enqueue(new Callback<ProductMaster>() {
            @Override
            public void onResponse(Call<ProductMaster> call, Response<ProductMaster> response) {
                // The reply can arrive after the page has left its activity; returning here avoids
                // touching the views of a detached fragment.
                if (!isAdded()) {
                    return;
                }
                if (response.code() == 200 && response.body().getStatusCode() == 1) {
                    ArrayList<ProductMasterList> units = new ArrayList<>();
                    for (ProductMasterList unit : response.body().getData()) {
                        // Calling equals on phase() means a unit with a null phase is skipped
                        // rather than throwing.
                        if (phase().equals(unit.getPhase())) {
                            units.add(unit);
                        }
                    }
                    listView.setAdapter(adapter(units));
                    // Seen only through the empty view. It appears when no unit of this phase came
                    // back, for example when every unit is phase 2 on the phase 1 page.
                    messageTextView.setText(R.string.error_no_records);
                } else if (response.code() == 200 && response.body().getStatusCode() == 0) {
                    // Status code 0 means no records. Any other status code or HTTP error shows
                    // service unavailable instead.
                    messageTextView.setText(R.string.error_no_records);
                } else {
                    messageTextView.setText(R.string.error_service_unavailable);
                }
            }

            @Override
            public void onFailure(Call<ProductMaster> call, Throwable t) {
                Log.e(TAG, "ERROR : " + t.getMessage());
                if (isAdded()) {
                    messageTextView.setText(R.string.error_service_unavailable);
                }
            }
        });
        return view;
    }
}
