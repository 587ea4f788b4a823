/*
 * Shows the member's main and weaker legs with their sales counts, and opens a popup listing a
 * leg's sales when its text is tapped. onCreate makes the three text views click targets and asks
 * the server once for the leg details; the answer is stored in legs, which every tap needs. Main
 * and weaker taps list data already held in legs. The other-legs tap sends a second request with
 * the main and weaker leg ids. Each request shows the server error on a non-200 code, the empty
 * popup on a status other than 1, and the network message on failure.
 */
package com.jaldatra.nebula.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.nebula.BaseActivity;
import com.jaldatra.nebula.Model.IBOLogin.LegDetails;
import com.jaldatra.nebula.Model.IBOLogin.LegList;
import com.jaldatra.nebula.Model.IBOLogin.MainWeakerLeg;
import com.jaldatra.nebula.Model.IBOLogin.WeakestLegDetails;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.LegMembersListAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;
import com.jaldatra.nebula.util.Session;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's main and weaker legs (the two with the largest group NV) with their holiday sales; a leg's
 * tap lists the members who sold and their bookings, and "other legs" those of the remaining legs.
 */
public class VacationLegs extends BaseActivity implements View.OnClickListener {

    Session session;
    APIInterface mAPIInterface;
    TextView mainLegTextView, weakerLegTextView, otherLegsTextView;
    /** Null until the legs have come. */
    MainWeakerLeg legs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacation_legs);
        setTitle(R.string.vacation_legs);
        session = new Session(this);
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);
        mainLegTextView = (TextView) findViewById(R.id.main_leg);
        weakerLegTextView = (TextView) findViewById(R.id.weaker_leg);
        otherLegsTextView = (TextView) findViewById(R.id.other_legs);
        mainLegTextView.setOnClickListener(this);
        weakerLegTextView.setOnClickListener(this);
        otherLegsTextView.setOnClickListener(this);

        // Sent once per creation; until its answer has stored legs, taps do nothing.
        mAPIInterface.getLegDetails(session.getLoginID()).enqueue(new Callback<LegDetails>() {
            @Override
            public void onResponse(Call<LegDetails> call, Response<LegDetails> response) {
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(VacationLegs.this);
                } else if (response.body().getStatusCode() != 1) {
                    // A status other than 1 shows the empty popup for that status, and no leg text
                    // is filled.
                    PopupEmptyView.DisplayEmptyDialog(VacationLegs.this, response.body().getStatusCode());
                } else {
                    // Stored for onClick. Each count shown is the size of the leg's sales list, so
                    // a main leg with four sale rows shows 4.
                    legs = response.body().getData();
                    mainLegTextView.setText(getString(R.string.leg_sales, legs.getMainLegMemberID(), legs.getMainLegName(), legs.getMainLeg().size()));
                    // When no weaker member id comes, the weaker view keeps the text from its
                    // layout.
                    if (legs.getWeakerLegMemberID() != null) {
                        weakerLegTextView.setText(getString(R.string.leg_sales, legs.getWeakerLegMemberID(), legs.getWeakerLegName(), legs.getWeakerLeg().size()));
                    }
                }
            }

            @Override
            public void onFailure(Call<LegDetails> call, Throwable t) {
                AppUtils.displayNetworkErrorMessage(VacationLegs.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (legs == null) {
            return;
        }
        if (v == mainLegTextView) {
            showMembers(legs.getMainLeg(), getString(R.string.leg_details, legs.getMainLegName()));
        } else if (v == weakerLegTextView) {
            showMembers(legs.getWeakerLeg(), getString(R.string.leg_details, legs.getWeakerLegName()));
        } else {
            // Other legs are not held in legs, so they are fetched again on each tap; the request
            // names the main and weaker leg ids.
            mAPIInterface.getWeakestLegDetails(session.getLoginID(), legs.getMainLegMemberID(), legs.getWeakerLegMemberID())
                    .enqueue(new Callback<WeakestLegDetails>() {
                        @Override
                        public void onResponse(Call<WeakestLegDetails> call, Response<WeakestLegDetails> response) {
                            if (response.code() != 200) {
                                AppUtils.displayServerErrorMessage(VacationLegs.this);
                            } else if (response.body().getStatusCode() != 1) {
                                PopupEmptyView.DisplayEmptyDialog(VacationLegs.this, response.body().getStatusCode());
                            } else {
                                showMembers(response.body().getData(), getString(R.string.other_legs_sales));
                            }
                        }

                        @Override
                        public void onFailure(Call<WeakestLegDetails> call, Throwable t) {
                            AppUtils.displayNetworkErrorMessage(VacationLegs.this);
                        }
                    });
        }
    }

    /** A popup headed by the leg's name, listing its sales: who sold and the booking. */
    void showMembers(List<LegList> members, String title) {
        // An empty leg shows the empty popup with status 0 instead of a dialog with no rows.
        if (members.isEmpty()) {
            PopupEmptyView.DisplayEmptyDialog(this, 0);
            return;
        }
        Dialog dialog = new Dialog(this);
        // Android requires the title bar to be turned off before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_leg_members);
        // Full screen width, with the height fitted to the list; the window's layout is set after
        // the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ((TextView) dialog.findViewById(R.id.leg_members_title)).setText(title);
        // The message view is hidden because this popup always has rows here, since the empty case
        // returned above.
        dialog.findViewById(R.id.leg_members_message).setVisibility(View.GONE);
        ListView listView = (ListView) dialog.findViewById(R.id.leg_members_list);
        // The adapter gets its own copy of the list.
        listView.setAdapter(new LegMembersListAdapter(this, new ArrayList<>(members)));
        dialog.show();
    }
}
