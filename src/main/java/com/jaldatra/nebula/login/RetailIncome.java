/*
 * Loads the member's retail income receipts through MemberListScreen's setUp and enqueue, sending
 * INCOME_ID and the session's login id. show turns each receipt into one entry of eight string
 * lists for the RetailIncomeListViewAdapter.
 */
package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.widget.ListView;

import com.jaldatra.nebula.Model.RetailIncomeList;
import com.jaldatra.nebula.Model.RetailIncomeListDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.RetailIncomeListViewAdapter;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

/**
 * The retail profit on each receipt of the units the member sold: customer, unit and profit, and
 * under the info icon the receipt's date, instalment, amount and type.
 */
public class RetailIncome extends MemberListScreen {

    /** The retail income's id at /API/SubIncomes/ShowSubIncomes. */
    static final String INCOME_ID = "16";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // member_list is the layout whose list view show casts to ListView.
        setUp(R.layout.member_list, R.string.retail_income, R.string.retail_income_header);
    }

    @Override
    void load() {
        enqueue(mAPIInterface.getRetailIncomeDetails(INCOME_ID, session.getLoginID()), new Answer<RetailIncomeList>() {
            public int statusCode(RetailIncomeList body) {
                return body.getStatusCode();
            }

            public void show(RetailIncomeList body) {
                // All eight lists are filled in one loop, so they keep the same length and index i
                // in each is the same receipt.
                ArrayList<String> date = new ArrayList<>(), name = new ArrayList<>(), block = new ArrayList<>(),
                        flat = new ArrayList<>(), emi = new ArrayList<>(), paid = new ArrayList<>(),
                        type = new ArrayList<>(), profit = new ArrayList<>();
                for (RetailIncomeListDetails receipt : body.getData()) {
                    // Receipt dates are shown through SetGmtTime.
                    date.add(SetDateFormat.SetGmtTime(receipt.getReceiptDate()));
                    name.add(receipt.getCustomerName());
                    block.add(receipt.getBlockNo());
                    flat.add(receipt.getFlatNo());
                    emi.add(String.valueOf(receipt.getEmiNo()));
                    // Amounts pass through amount(). If the formatter writes Rs.1,500.00, the row
                    // shows the Rs string followed by 1,500.
                    paid.add(amount(receipt.getAmount()));
                    type.add(receipt.getType());
                    profit.add(amount(receipt.getRetailProfit()));
                }
                ((ListView) listView).setAdapter(new RetailIncomeListViewAdapter(RetailIncome.this, date, name, block, flat, emi, paid, type, profit));
            }
        });
    }
}
