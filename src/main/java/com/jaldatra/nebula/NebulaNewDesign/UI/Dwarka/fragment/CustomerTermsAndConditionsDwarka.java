/*
 * onCreateView binds both lists, builds one APIInterface for all three requests and, only when
 * online, starts the background, terms and FAQ requests. These run independently and can finish in
 * any order. A terms failure is reported to the user, while a FAQ failure is only logged and
 * leaves that list empty. The FAQ categories are kept in the static AppUtils.arrayListFAQs, so the
 * position in onItemClick indexes the same list the adapter shows.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaldatra.nebula.NebulaNewDesign.Model.FAQsList;
import com.jaldatra.nebula.NebulaNewDesign.Model.TermsAndConditionsList;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity.ShowFAQsDwarka;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.CustomLayout;
import com.jaldatra.nebula.Network.APIClientCustomerDwarka;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.FAQsAdapter;
import com.jaldatra.nebula.adapters.TermsAndConditionsAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Dwarka terms and conditions (projectid 9) and, under them on the same terms-and-FAQs
 * background, the FAQ categories; a category opens ShowFAQsDwarka on its questions.
 */
public class CustomerTermsAndConditionsDwarka extends Fragment implements AdapterView.OnItemClickListener {

    ListView termsListView, faqsListView;
    CustomLayout lnTermsDwarka;
    /**
     * Created once in onCreateView; getTermsAndConditions and getFAQs both use it, so they must
     * run after it is set.
     */
    APIInterface mAPIInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_and_conditions_dwarka, container, false);
        lnTermsDwarka = (CustomLayout) view.findViewById(R.id.ln_terms_dwarka);
        termsListView = (ListView) view.findViewById(R.id.listViewTerms);
        faqsListView = (ListView) view.findViewById(R.id.listViewFaqCategories);
        faqsListView.setOnItemClickListener(this);
        mAPIInterface = APIClientCustomerDwarka.getClient(getActivity()).create(APIInterface.class);
        // When offline nothing is requested: the alert is shown, and both lists and the background
        // stay empty.
        if (AppUtils.isOnline(getActivity())) {
            // loadBackground receives the unsent call object, not a result.
            lnTermsDwarka.loadBackground(mAPIInterface.getDwarkaBackground());
            getTermsAndConditions();
            getFAQs();
        } else {
            AppUtils.displayAlertErrorNetwork(getActivity());
        }
        return view;
    }

    private void getTermsAndConditions() {
        mAPIInterface.getTermsAndConditionsDwarka().enqueue(new Callback<TermsAndConditionsList>() {
            @Override
            public void onResponse(Call<TermsAndConditionsList> call, Response<TermsAndConditionsList> response) {
                // A response that arrives after detach is ignored, because getActivity would be
                // null.
                if (!isAdded()) {
                    return;
                }
                // A non-200 shows a server error, statuscode 1 fills the list, and any other code
                // goes to PopupEmptyView, which receives that code.
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(getActivity());
                } else if (response.body().getStatuscode() == 1) {
                    termsListView.setAdapter(new TermsAndConditionsAdapter(getActivity(), response.body().getData()));
                } else {
                    PopupEmptyView.DisplayEmptyDialog(getActivity(), response.body().getStatuscode());
                }
            }

            @Override
            public void onFailure(Call<TermsAndConditionsList> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                if (isAdded()) {
                    AppUtils.displayServerErrorMessage(getActivity());
                }
            }
        });
    }

    /** The categories are kept in AppUtils.arrayListFAQs, where ShowFAQsDwarka reads them by position. */
    private void getFAQs() {
        mAPIInterface.getFAQsDwarka().enqueue(new Callback<FAQsList>() {
            @Override
            public void onResponse(Call<FAQsList> call, Response<FAQsList> response) {
                // All three conditions must hold, and in any other case the list is left as it
                // was, with nothing shown to the user.
                if (isAdded() && response.code() == 200 && response.body().getStatuscode() == 1) {
                    // The list is cleared before addAll so that a repeated load does not add the
                    // categories twice.
                    AppUtils.arrayListFAQs.clear();
                    AppUtils.arrayListFAQs.addAll(response.body().getData());
                    // The adapter gets the shared static list itself, and onItemClick indexes that
                    // same list.
                    faqsListView.setAdapter(new FAQsAdapter(getActivity(), AppUtils.arrayListFAQs));
                }
            }

            @Override
            public void onFailure(Call<FAQsList> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ShowFAQsDwarka.class);
        // FAQsCat is the row index, and it stays valid only while arrayListFAQs holds the list on
        // screen.
        intent.putExtra("FAQsCat", position);
        intent.putExtra("FAQsCatName", AppUtils.arrayListFAQs.get(position).getCategoryName());
        startActivity(intent);
    }
}
