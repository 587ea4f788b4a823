/*
 * Shows the customers whose sales make the member a holiday achiever and lets the member pick a
 * bonus flight date. load sends two independent requests: one fills the customer list, and the
 * other fills flightDates and decides whether the choose button shows and what the date label
 * says. A button tap builds a dialog from flightDates, and the picked entry is posted with the Y
 * flag through sendFlightDate. The label changes when the server answers with StatusCode 1.
 */
package com.jaldatra.nebula.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jaldatra.nebula.Model.IBOLogin.HolidayAchieverBonus;
import com.jaldatra.nebula.Model.IBOLogin.HolidayAchieverBonusList;
import com.jaldatra.nebula.Model.IBOLogin.HolidayAchieverDetails;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.CustomerSalesAdapter;
import com.jaldatra.nebula.util.SetDateFormat;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The holiday achiever: the customers whose holidays made the member an achiever, and the
 * choice of the date of the achiever's bonus flight.
 */
public class HolidayAchiever extends MemberListScreen {

    /** The flag that takes the flight on the date chosen. */
    static final String FLIGHT_TAKEN = "Y";

    MyTextView flightDateTextView;
    Button chooseButton;
    /**
     * Only a successful bonus check fills this list. The dialog's item index is used straight as
     * an index into it, so it must not change between showing the dialog and the tap.
     */
    final ArrayList<HolidayAchieverBonusList> flightDates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holiday_achiever layout holds the list plus the flight date label and the choose
        // button looked up next.
        setUp(R.layout.holiday_achiever, R.string.holiday_achiever, R.string.holiday_achiever_header);
        flightDateTextView = (MyTextView) findViewById(R.id.flight_date_text);
        chooseButton = (Button) findViewById(R.id.flight_date_choose);
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFlightDate();
            }
        });
    }

    @Override
    void load() {
        // The customer list and the bonus check are separate calls, so either may answer first.
        enqueue(mAPIInterface.getHolidayAchieverDetails(), new Answer<HolidayAchieverDetails>() {
            public int statusCode(HolidayAchieverDetails body) {
                return body.getStatusCode();
            }

            public void show(HolidayAchieverDetails body) {
                ((ListView) listView).setAdapter(new CustomerSalesAdapter(HolidayAchiever.this, new ArrayList<>(body.getData())));
            }
        });
        mAPIInterface.checkHolidayAchieverBonus().enqueue(new Callback<HolidayAchieverBonus>() {
            @Override
            public void onResponse(Call<HolidayAchieverBonus> call, Response<HolidayAchieverBonus> response) {
                // The list is cleared on every answer that arrives, so a reload never keeps dates
                // from an earlier check.
                flightDates.clear();
                // Only HTTP 200 with a body whose StatusCode is 1 counts as an achiever with dates
                // to choose from.
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 1) {
                    flightDates.addAll(response.body().getData());
                    chooseButton.setVisibility(View.VISIBLE);
                    // The label starts as not chosen, and the loop overwrites it with each entry
                    // marked chosen. If several are marked, the last one wins.
                    flightDateTextView.setText(R.string.flight_date_not_chosen);
                    for (HolidayAchieverBonusList date : flightDates) {
                        if (date.isChosen()) {
                            flightDateTextView.setText(getString(R.string.flight_date_chosen, SetDateFormat.SetGmtTime(date.getFlightDate())));
                        }
                    }
                } else {
                    // Not an achiever (yet), or no answer: there is no flight to choose.
                    chooseButton.setVisibility(View.GONE);
                    // Shows the server's message when there is a body, and otherwise clears the
                    // label.
                    flightDateTextView.setText(response.body() != null ? response.body().getMessage() : null);
                }
            }

            @Override
            public void onFailure(Call<HolidayAchieverBonus> call, Throwable t) {
                // On a network failure the button hides, but flightDates keeps whatever the last
                // successful check put in it.
                chooseButton.setVisibility(View.GONE);
                flightDateTextView.setText(null);
            }
        });
    }

    /** Offers the flight dates; the one picked is sent as the member's flight date. */
    void chooseFlightDate() {
        // The labels are built in list order, so dialog item i is flightDates entry i.
        String[] dates = new String[flightDates.size()];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = SetDateFormat.SetGmtTime(flightDates.get(i).getFlightDate());
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.flight_date_choose)
                .setItems(dates, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index and is used directly to look up the
                        // entry.
                        sendFlightDate(flightDates.get(which));
                    }
                })
                .show();
    }

    void sendFlightDate(final HolidayAchieverBonusList date) {
        // Posts the entry's id with FLIGHT_TAKEN. date is final so the callback can show it once
        // the server confirms.
        mAPIInterface.sendHolidayAchieverBonus(date.getId(), FLIGHT_TAKEN).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-200 code or a missing body gets the generic unavailable toast and leaves
                // the label as it was.
                if (response.code() != 200 || response.body() == null) {
                    Toast.makeText(HolidayAchiever.this, R.string.error_service_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server's Message is toasted whether the choice was accepted or refused, and
                // only StatusCode 1 changes the label.
                Toast.makeText(HolidayAchiever.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                if (response.body().get("StatusCode").getAsInt() == 1) {
                    flightDateTextView.setText(getString(R.string.flight_date_chosen, SetDateFormat.SetGmtTime(date.getFlightDate())));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure leaves the label unchanged, so the screen still shows the
                // previous choice.
                Toast.makeText(HolidayAchiever.this, R.string.error_service_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
