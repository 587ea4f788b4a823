/*
 * Lists the holiday sales of the member's downline with the SV each brings. onCreate gives setUp
 * the layout, title and header strings. load sends the query under INCOME_ID with the member's
 * login id, and show turns each sale in the answer into one row of date, seller, SV and product.
 */
package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldatra.nebula.Model.IBOLogin.HolidayDownlineDetails;
import com.jaldatra.nebula.Model.IBOLogin.HolidayDownlineList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.VacationSVIncomeAdapter;
import com.jaldatra.nebula.util.SetDateFormat;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The holiday sales of the member's downline with the SV each brings: date, seller and SV.
 */
public class VacationSVIncome extends MemberListScreen {

    /** The holiday downline sales' id at /API/Income/MyIncome. */
    static final String INCOME_ID = "15";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.member_list, R.string.vacation_sv_income, R.string.vacation_sv_header);
    }

    @Override
    void load() {
        // The downline sales screen sends this same INCOME_ID, so changing it changes both
        // screens.
        enqueue(mAPIInterface.getHolidayDownlineSalesDetails(INCOME_ID, session.getLoginID()), new Answer<HolidayDownlineDetails>() {
            public int statusCode(HolidayDownlineDetails body) {
                return body.getStatusCode();
            }

            public void show(HolidayDownlineDetails body) {
                // Four lists kept index-aligned: entry i of each belongs to the same sale.
                ArrayList<String> date = new ArrayList<>(), ibo = new ArrayList<>(), sv = new ArrayList<>(), product = new ArrayList<>();
                for (HolidayDownlineList sale : body.getData()) {
                    date.add(SetDateFormat.SetGmtTime(sale.getDate()));
                    ibo.add(sale.getIBOID());
                    // The pattern 0.## drops zero decimals and keeps at most two, so 12.0 shows as
                    // 12 and 3.456 as 3.46.
                    sv.add(new DecimalFormat("0.##").format(sale.getSV()));
                    product.add(sale.getProductName());
                }
                ((ListView) listView).setAdapter(new VacationSVIncomeAdapter(VacationSVIncome.this, date, ibo, sv, product));
            }
        });
    }
}
