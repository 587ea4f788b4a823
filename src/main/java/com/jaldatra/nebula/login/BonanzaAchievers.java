/*
 * Loads the member's legs from getBonanza, records each leg's label and key in the inherited legs
 * and legKeys lists, and shows the same rows in a BonanzaAdapter. LegAchievers then uses those
 * lists to resolve a tapped position, and legDetails supplies the bonanza call for the leg popup.
 */
package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jaldatra.nebula.Model.IBOLogin.Bonanza;
import com.jaldatra.nebula.Model.IBOLogin.BonanzaAchieversList;
import com.jaldatra.nebula.Model.IBOLogin.MiniBonanzaLeg;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.BonanzaAdapter;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The bonanza: how many mini bonanzas each of the member's legs holds; a tap on a leg shows its
 * winners' bookings.
 */
public class BonanzaAchievers extends LegAchievers {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to hold a RecyclerView, because LegAchievers.setUp casts listView to one.
        setUp(R.layout.member_recycler_list, R.string.bonanza_achievers, R.string.bonanza_header);
    }

    @Override
    void load() {
        enqueue(mAPIInterface.getBonanza(), new Answer<Bonanza>() {
            public int statusCode(Bonanza body) {
                return body.getStatusCode();
            }

            public void show(Bonanza body) {
                // Both lists are cleared before refilling, so after a reload position i in legs,
                // legKeys and the adapter still names the same leg.
                legs.clear();
                legKeys.clear();
                for (BonanzaAchieversList leg : body.getData()) {
                    legs.add(leg.getLeg());
                    legKeys.add(leg.getLegIBOKeyId());
                }
                ((RecyclerView) listView).setAdapter(new BonanzaAdapter(BonanzaAchievers.this, new ArrayList<BonanzaAchieversList>(body.getData())));
            }
        });
    }

    @Override
    Call<MiniBonanzaLeg> legDetails(String legIBOKeyId) {
        // The key is the legIBOKeyId recorded in show, passed on unchanged.
        return mAPIInterface.getBonanzaLegDetails(legIBOKeyId);
    }
}
