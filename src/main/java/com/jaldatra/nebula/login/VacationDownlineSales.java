package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldatra.nebula.Model.IBOLogin.HolidayDownlineDetails;
import com.jaldatra.nebula.Model.IBOLogin.HolidayDownlineList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.VacationDownlineSalesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The prizes for holiday sales in the member's downline: what each needs in the main (most
 * sales), the weaker and the weakest leg, the member's own counts, and a tick at the prize
 * reached.
 */
public class VacationDownlineSales extends MemberListScreen {

    /** The prizes, lowest first: the sales each needs in the main, weaker and weakest leg. */
    static final int[] MAIN_LEG = {3, 5, 10, 20, 40};
    static final int[] WEAKER_LEG = {0, 2, 5, 10, 20};
    static final int[] WEAKEST_LEG = {0, 0, 2, 5, 10};
    /** The prize amount the adapter ticks for each prize. */
    static final int[] PRIZE_AMOUNTS = {20000, 50000, 100000, 500000, 1000000};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.member_list, R.string.vacation_downline_sales, R.string.vacation_downline_header);
    }

    @Override
    void load() {
        enqueue(mAPIInterface.getHolidayDownlineSalesDetails(VacationSVIncome.INCOME_ID, session.getLoginID()), new Answer<HolidayDownlineDetails>() {
            public int statusCode(HolidayDownlineDetails body) {
                return body.getStatusCode();
            }

            public void show(HolidayDownlineDetails body) {
                Map<Integer, Integer> perLeg = new TreeMap<>();
                for (HolidayDownlineList sale : body.getData()) {
                    Integer count = perLeg.get(sale.getLeg());
                    perLeg.put(sale.getLeg(), count == null ? 1 : count + 1);
                }
                List<Integer> legs = new ArrayList<>(perLeg.values());
                Collections.sort(legs, Collections.<Integer>reverseOrder());
                while (legs.size() < 3) {
                    legs.add(0);
                }
                int prizeAmount = 0;
                List<RowItemInfoDownline> rows = new ArrayList<>();
                for (int i = 0; i < PRIZE_AMOUNTS.length; i++) {
                    rows.add(new RowItemInfoDownline(R.drawable.ic_info, MAIN_LEG[i], WEAKER_LEG[i], WEAKEST_LEG[i]));
                    if (legs.get(0) >= MAIN_LEG[i] && legs.get(1) >= WEAKER_LEG[i] && legs.get(2) >= WEAKEST_LEG[i]) {
                        prizeAmount = PRIZE_AMOUNTS[i];
                    }
                }
                headerTextView.setText(getString(R.string.vacation_downline_legs, legs.get(0), legs.get(1), legs.get(2)));
                ((ListView) listView).setAdapter(new VacationDownlineSalesAdapter(VacationDownlineSales.this, rows,
                        legs.get(0), legs.get(1), legs.get(2), prizeAmount));
            }
        });
    }
}
