package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldatra.nebula.Model.IBOLogin.ThreeStarClubIncomeDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.ThreeStarClubIncomeAdapter;

import java.util.ArrayList;

/**
 * The member's three-star club income payouts; a row's info icon shows its shares, TDS and net
 * amount.
 */
public class ThreeStarClubIncome extends MemberListScreen {

    /** The three-star club income's id at /API/Income/MyIncome. */
    static final String INCOME_ID = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.member_list, R.string.three_star_club_income, R.string.club_income_header);
    }

    @Override
    void load() {
        enqueue(mAPIInterface.getThreeStarClubIncomeDetails(INCOME_ID, session.getLoginID()), new Answer<ThreeStarClubIncomeDetails>() {
            public int statusCode(ThreeStarClubIncomeDetails body) {
                return body.getStatusCode();
            }

            public void show(ThreeStarClubIncomeDetails body) {
                ((ListView) listView).setAdapter(new ThreeStarClubIncomeAdapter(ThreeStarClubIncome.this, new ArrayList<>(body.getData())));
            }
        });
    }
}
