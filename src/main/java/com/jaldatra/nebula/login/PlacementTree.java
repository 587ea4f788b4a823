/*
 * Supplies DownlineTree with the placement tree's two requests. requestPage fetches one page of
 * members for the page index, page length and search text, then hands code, status and rows to
 * onPage. requestDetails fetches one member, converts the numeric fields and the joining date to
 * strings through a PlacemenTreeValues, and passes them to showDetails. A failed call of either
 * kind goes to onFailed.
 */
package com.jaldatra.nebula.login;

import android.os.Bundle;

import com.jaldatra.nebula.Model.IBOLogin.IBOListPlacement;
import com.jaldatra.nebula.Model.IBOLogin.IBOListDetails;
import com.jaldatra.nebula.Model.IBOLogin.PlacementTreeDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.PlacemenTreeValues;
import com.jaldatra.nebula.util.PopupEmptyView;
import com.jaldatra.nebula.util.SetDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's placement tree; a member's details are kept in a PlacemenTreeValues.
 */
public class PlacementTree extends DownlineTree {

    /**
     * Holds the details of the member shown last; each details answer replaces it.
     */
    PlacemenTreeValues placemenTreeValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.placement_tree);
    }

    @Override
    void requestPage(final int pageIndex, int pageLength, final String searchText) {
        // pageIndex and searchText are final so the callback can return them to onPage with the
        // result that answers them.
        mAPIInterface.getPlacementTree(pageIndex, pageLength, searchText).enqueue(new Callback<IBOListPlacement>() {
            @Override
            public void onResponse(Call<IBOListPlacement> call, Response<IBOListPlacement> response) {
                IBOListPlacement body = response.body();
                // A missing body is passed on as status -1 with null data instead of being read.
                onPage(searchText, pageIndex, response.code(), body == null ? -1 : body.getStatusCode(), body == null ? null : body.getData());
            }

            @Override
            public void onFailure(Call<IBOListPlacement> call, Throwable t) {
                onFailed();
            }
        });
    }

    @Override
    void requestDetails(String memberId, String tree) {
        mAPIInterface.getPlacementTreeDetails(memberId, tree).enqueue(new Callback<PlacementTreeDetails>() {
            @Override
            public void onResponse(Call<PlacementTreeDetails> call, Response<PlacementTreeDetails> response) {
                // A failed details request shows the popup with the body's status when the code is
                // 200, else with -1. So 200 with status 0 gives 0, and a 500 gives -1.
                if (response.code() != 200 || response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(PlacementTree.this, response.code() == 200 ? response.body().getStatusCode() : -1);
                    return;
                }
                IBOListDetails d = response.body().getData();
                // Level, leg, GBV and BV percent become strings, and the joining date goes through
                // SetGmtTime. The holder takes its ten values in this order.
                placemenTreeValues = new PlacemenTreeValues(d.getIBOID(), d.getIBOUser(), d.getRank(),
                        String.valueOf(d.getLevelNo()), String.valueOf(d.getLeg()), d.getMobile(), d.getEmail(),
                        SetDateFormat.SetGmtTime(d.getDOJ()), String.valueOf(d.getGBV()), String.valueOf(d.getBVPercent()));
                // The values are read back from the holder in the same order showDetails takes
                // them.
                showDetails(placemenTreeValues.getmemberId(), placemenTreeValues.getmemberName(), placemenTreeValues.getrank(), placemenTreeValues.getlevel(),
                        placemenTreeValues.getleg(), placemenTreeValues.getmobile(), placemenTreeValues.getemail(), placemenTreeValues.getjoiningDate(),
                        placemenTreeValues.getgbv(), placemenTreeValues.getbvP());
            }

            @Override
            public void onFailure(Call<PlacementTreeDetails> call, Throwable t) {
                // A details call that got no response goes to the same onFailed as a failed page.
                onFailed();
            }
        });
    }
}
