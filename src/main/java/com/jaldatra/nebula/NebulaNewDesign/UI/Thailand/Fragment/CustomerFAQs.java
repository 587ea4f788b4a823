package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaldatra.nebula.NebulaNewDesign.Model.FAQsDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.FAQsList;
import com.jaldatra.nebula.NebulaNewDesign.Model.FAQsQA;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.FAQsAdapter;
import com.jaldatra.nebula.adapters.FAQsDetailsAdapter;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.view.MyTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Thailand drawer's FAQs: the categories (FAQsAdapter); a category lists its questions
 * (FAQsDetailsAdapter) and a question shows its answer. The list is kept in AppUtils.arrayListFAQs.
 */
public class CustomerFAQs extends Fragment implements AdapterView.OnItemClickListener {

    ListView listViewFAQs;
    MyTextView txtMessage;
    private APIInterface mAPIInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_holiday_content_list, container, false);
        listViewFAQs = root.findViewById(R.id.listViewContent);
        txtMessage = root.findViewById(R.id.txtMessage);
        listViewFAQs.setOnItemClickListener(this);
        mAPIInterface = APIClient.getClient(getActivity()).create(APIInterface.class);
        getFAQs();
        return root;
    }

    private void getFAQs() {
        if (!NetworkChangeReceiver.isInternetPresent) {
            showMessage(R.string.Network_is_not_available);
            return;
        }
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        mProgressDialog.show();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setContentView(R.layout.progressdialog);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Call<FAQsList> call = mAPIInterface.getFAQsThailand();
        call.enqueue(new Callback<FAQsList>() {
            @Override
            public void onResponse(Call<FAQsList> call, Response<FAQsList> response) {
                mProgressDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                AppUtils.arrayListFAQs.clear();
                if (!response.isSuccessful() || response.code() != 200) {
                    showMessage(R.string.error_internal_server);
                } else if (response.body().getStatuscode() == 1) {
                    AppUtils.arrayListFAQs.addAll(response.body().getData());
                    listViewFAQs.setAdapter(new FAQsAdapter(getActivity(), AppUtils.arrayListFAQs));
                } else if (response.body().getStatuscode() == 0) {
                    showMessage(R.string.no_records_found);
                } else {
                    showMessage(R.string.error_service_unavailable);
                }
            }

            @Override
            public void onFailure(Call<FAQsList> call, Throwable t) {
                mProgressDialog.dismiss();
                if (getActivity() != null) {
                    showMessage(R.string.error_service_unavailable);
                }
            }
        });
    }

    /** A category's questions; a tap on one shows its answer. */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final FAQsDetails category = AppUtils.arrayListFAQs.get(position);
        new AlertDialog.Builder(getActivity())
                .setTitle(category.getCategoryName())
                .setAdapter(new FAQsDetailsAdapter(getActivity(), category.getFaqs()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAnswer(category.getFaqs().get(which));
                    }
                })
                .setNegativeButton(R.string.str_close, null)
                .show();
    }

    /** Answers are HTML. */
    private void showAnswer(FAQsQA faq) {
        new AlertDialog.Builder(getActivity())
                .setTitle(faq.getQuestion())
                .setMessage(Html.fromHtml(faq.getAnswer()))
                .setPositiveButton(R.string.str_close, null)
                .show();
    }

    private void showMessage(int message) {
        txtMessage.setText(message);
        txtMessage.setVisibility(View.VISIBLE);
    }
}
