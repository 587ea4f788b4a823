/*
 * Fetches the logged-in member's booster income, using income id 7 and the session's login id. It
 * splits each row into three parallel string lists: the serial number, the date formatted by
 * SetDateFormat, and the payout through the inherited amount formatter. BoosterPayoutAdapter shows
 * those lists in the ListView.
 */
package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldatra.nebula.Model.IBOLogin.BoosterIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.BoosterIncomeList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.BoosterPayoutAdapter;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

/**
 * The member's booster income payouts.
 */
public class BoosterIncome extends MemberListScreen {

    /** The booster income's id at /API/Income/MyIncome. */
    static final String INCOME_ID = "7";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.member_list, R.string.booster_income, R.string.booster_income_header);
    }

    @Override
    void load() {
        // The income id picks the booster income out of the MyIncome endpoint, and the login id
        // limits the rows to this member.
        enqueue(mAPIInterface.getBoosterIncomeDetails(INCOME_ID, session.getLoginID()), new Answer<BoosterIncomeDetails>() {
            public int statusCode(BoosterIncomeDetails body) {
                return body.getStatusCode();
            }

            public void show(BoosterIncomeDetails body) {
                // The three lists grow together, one entry per row, so index i in each describes
                // the same payout.
                ArrayList<String> sr = new ArrayList<>(), date = new ArrayList<>(), payout = new ArrayList<>();
                for (BoosterIncomeList row : body.getData()) {
                    sr.add(String.valueOf(row.getSrNo()));
                    date.add(SetDateFormat.SetGmtTime(row.getDate()));
                    // amount turns the raw payout into the shown text, the same helper the other
                    // income screens use.
                    payout.add(amount(row.getPayout()));
                }
                ((ListView) listView).setAdapter(new BoosterPayoutAdapter(BoosterIncome.this, sr, date, payout));
            }
        });
    }
}
