package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldatra.nebula.Model.IBOLogin.StarClubIncomeDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.StarClubIncomeAdapter;

import java.util.ArrayList;

/**
 * The member's star club income payouts; a row's info icon shows its shares, TDS and net amount.
 */
public class StarClubIncome extends MemberListScreen {

    /** The star club income's id at /API/Income/MyIncome. */
    static final String INCOME_ID = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.member_list, R.string.star_club_income, R.string.club_income_header);
    }

    @Override
    void load() {
        enqueue(mAPIInterface.getStarClubIncomeDetails(INCOME_ID, session.getLoginID()), new Answer<StarClubIncomeDetails>() {
            public int statusCode(StarClubIncomeDetails body) {
                return body.getStatusCode();
            }

            public void show(StarClubIncomeDetails body) {
                ((ListView) listView).setAdapter(new StarClubIncomeAdapter(StarClubIncome.this, new ArrayList<>(body.getData())));
            }
        });
    }
}
