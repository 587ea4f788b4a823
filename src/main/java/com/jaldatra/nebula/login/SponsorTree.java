/*
 * Supplies DownlineTree with the sponsor tree's two requests. requestPage fetches one page of
 * members for the page index, page length and search text and hands code, status and rows to
 * onPage. requestDetails fetches one member, turns the numbers and joining date into strings
 * inside a SponsorTreeValues, and passes them to showDetails. Failed calls of either kind go to
 * onFailed.
 */
package com.jaldatra.nebula.login;

import android.os.Bundle;

import com.jaldatra.nebula.Model.IBOLogin.IBOListSponsor;
import com.jaldatra.nebula.Model.IBOLogin.IBOListDetails;
import com.jaldatra.nebula.Model.IBOLogin.SponsorTreeDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.SponsorTreeValues;
import com.jaldatra.nebula.util.PopupEmptyView;
import com.jaldatra.nebula.util.SetDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's sponsor tree; a member's details are kept in a SponsorTreeValues.
 */
public class SponsorTree extends DownlineTree {

    /**
     * Holds the details of the member shown last; each details answer replaces it.
     */
    SponsorTreeValues sponsorTreeValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sponsor_tree);
    }

    @Override
    void requestPage(final int pageIndex, int pageLength, final String searchText) {
        // pageIndex and searchText are final so the callback can return them to onPage alongside
        // the result they belong to.
        mAPIInterface.getSponsortTree(pageIndex, pageLength, searchText).enqueue(new Callback<IBOListSponsor>() {
            @Override
            public void onResponse(Call<IBOListSponsor> call, Response<IBOListSponsor> response) {
                IBOListSponsor body = response.body();
                // A missing body becomes status -1 with null data, so it is never dereferenced
                // here.
                onPage(searchText, pageIndex, response.code(), body == null ? -1 : body.getStatusCode(), body == null ? null : body.getData());
            }

            @Override
            public void onFailure(Call<IBOListSponsor> call, Throwable t) {
                onFailed();
            }
        });
    }

    @Override
    void requestDetails(String memberId, String tree) {
        mAPIInterface.getSponsorTreeDetails(memberId, tree).enqueue(new Callback<SponsorTreeDetails>() {
            @Override
            public void onResponse(Call<SponsorTreeDetails> call, Response<SponsorTreeDetails> response) {
                // Any code other than 200, or status other than 1, ends in the popup. A 200 with
                // status 0 passes 0, and a 404 passes -1.
                if (response.code() != 200 || response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(SponsorTree.this, response.code() == 200 ? response.body().getStatusCode() : -1);
                    return;
                }
                IBOListDetails d = response.body().getData();
                // Level, leg, GBV and BV percent become strings, and the joining date goes through
                // SetGmtTime, in the holder's constructor order.
                sponsorTreeValues = new SponsorTreeValues(d.getIBOID(), d.getIBOUser(), d.getRank(),
                        String.valueOf(d.getLevelNo()), String.valueOf(d.getLeg()), d.getMobile(), d.getEmail(),
                        SetDateFormat.SetGmtTime(d.getDOJ()), String.valueOf(d.getGBV()), String.valueOf(d.getBVPercent()));
                // The values are read back from the holder in the order showDetails takes them.
                showDetails(sponsorTreeValues.getmemberId(), sponsorTreeValues.getmemberName(), sponsorTreeValues.getrank(), sponsorTreeValues.getlevel(),
                        sponsorTreeValues.getleg(), sponsorTreeValues.getmobile(), sponsorTreeValues.getemail(), sponsorTreeValues.getjoiningDate(),
                        sponsorTreeValues.getgbv(), sponsorTreeValues.getbvP());
            }

            @Override
            public void onFailure(Call<SponsorTreeDetails> call, Throwable t) {
                // A details call with no response shares onFailed with failed pages.
                onFailed();
            }
        });
    }
}
