/*
 * Fetches the logged-in member's car program income, using income id 11 and the session's login
 * id. It turns each payout row into three parallel string lists: the date formatted by
 * SetDateFormat, the particular text, and the payment through the inherited amount formatter.
 * CarProgramAdapter shows those lists in the ListView.
 */
package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldatra.nebula.Model.IBOLogin.CarProgramIncomeDetails;
import com.jaldatra.nebula.Model.IBOLogin.CarProgramIncomeList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.CarProgramAdapter;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

/**
 * The member's car program income, one row per payout.
 */
public class CarProgramIncome extends MemberListScreen {

    /** The car program income's id at /API/Income/MyIncome. */
    static final String INCOME_ID = "11";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.member_list, R.string.car_program_income, R.string.car_program_header);
    }

    @Override
    void load() {
        // The income id selects the car program income from the MyIncome endpoint, and the login
        // id limits the rows to this member.
        enqueue(mAPIInterface.getCarProgramIncomeDetails(INCOME_ID, session.getLoginID()), new Answer<CarProgramIncomeDetails>() {
            public int statusCode(CarProgramIncomeDetails body) {
                return body.getStatusCode();
            }

            public void show(CarProgramIncomeDetails body) {
                // These three lists are filled in step, one entry per row, so index i in each
                // belongs to the same payout.
                ArrayList<String> date = new ArrayList<>(), particular = new ArrayList<>(), payment = new ArrayList<>();
                for (CarProgramIncomeList row : body.getData()) {
                    date.add(SetDateFormat.SetGmtTime(row.getDate()));
                    // The particular text is passed as the server sent it, while the date and
                    // payment go through formatters.
                    particular.add(row.getParticular());
                    payment.add(amount(row.getPayment()));
                }
                ((ListView) listView).setAdapter(new CarProgramAdapter(CarProgramIncome.this, date, particular, payment));
            }
        });
    }
}
