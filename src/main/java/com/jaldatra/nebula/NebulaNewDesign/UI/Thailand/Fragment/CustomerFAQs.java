/*
 * Shows the FAQ categories fetched through ContentListFragment.load, with a background image
 * loaded separately into the CustomLayout. answered empties the shared AppUtils.arrayListFAQs on
 * every answer, and then fill appends to it, so a reload does not duplicate categories.
 * onItemClick indexes that same list, so a row position picks the category shown in that row. A
 * tap opens a dialog listing the category's questions, and a tap there opens a second dialog with
 * the answer.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.jaldatra.nebula.NebulaNewDesign.Utils.CustomLayout;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.FAQsAdapter;
import com.jaldatra.nebula.adapters.FAQsDetailsAdapter;

/**
 * The Thailand drawer's FAQs: the categories (FAQsAdapter); a category lists its questions
 * (FAQsDetailsAdapter) and a question shows its answer. The list is kept in AppUtils.arrayListFAQs.
 */
public class CustomerFAQs extends ContentListFragment<FAQsList> implements AdapterView.OnItemClickListener {

    /**
     * Found in onCreateView; this fragment is its item-click listener.
     */
    ListView listViewFAQs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflate(inflater, container, R.layout.fragment_holiday_content_list);
        listViewFAQs = root.findViewById(R.id.listViewContent);
        ((CustomLayout) root.findViewById(R.id.lnContentBackground)).loadBackground(mAPIInterface.getThailandBackground());
        listViewFAQs.setOnItemClickListener(this);
        load(mAPIInterface.getFAQsThailand());
        return root;
    }

    @Override
    int statusOf(FAQsList body) {
        return body.getStatuscode();
    }

    @Override
    void fill(FAQsList body) {
        // This appends rather than replaces. It relies on answered having emptied the list earlier
        // in the same callback, because load calls answered before fill.
        AppUtils.arrayListFAQs.addAll(body.getData());
        listViewFAQs.setAdapter(new FAQsAdapter(getActivity(), AppUtils.arrayListFAQs));
    }

    @Override
    void answered() {
        // Runs before the status is read, so an error or a status-0 answer also leaves the shared
        // list empty.
        AppUtils.arrayListFAQs.clear();
    }

    /** A category's questions; a tap on one shows its answer. */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes AppUtils.arrayListFAQs directly, which matches the rows because
        // FAQsAdapter was given that same list.
        final FAQsDetails category = AppUtils.arrayListFAQs.get(position);
        new AlertDialog.Builder(getActivity())
                .setTitle(category.getCategoryName())
                .setAdapter(new FAQsDetailsAdapter(getActivity(), category.getFaqs()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row of a FAQsDetailsAdapter built from the same
                        // getFaqs() list, so it selects the matching question.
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
}
