/*
 * Loads the mini bonanza through MemberListScreen's setUp and enqueue and gives the leg rows to a
 * MiniBonanzaAdapter. It also refills legs and legKeys in row order, so a leg's position leads to
 * its key. legDetails turns one such key into the request for that leg's achievers.
 */
package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jaldatra.nebula.Model.IBOLogin.MiniBonanza;
import com.jaldatra.nebula.Model.IBOLogin.MiniBonanzaAchieverList;
import com.jaldatra.nebula.Model.IBOLogin.MiniBonanzaLeg;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.MiniBonanzaAdapter;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The mini bonanza: how many achievers each of the member's legs holds; a tap on a leg shows its
 * achievers' bookings.
 */
public class MiniBonanzaAchievers extends LegAchievers {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUp sets the content view, finds the views and starts the first load, so it has to
        // follow super.onCreate.
        setUp(R.layout.member_recycler_list, R.string.mini_bonanza_achievers, R.string.mini_bonanza_header);
    }

    @Override
    void load() {
        enqueue(mAPIInterface.getMiniBonanza(), new Answer<MiniBonanza>() {
            public int statusCode(MiniBonanza body) {
                return body.getStatusCode();
            }

            public void show(MiniBonanza body) {
                // Both lists are cleared before each refill, so a pull-to-refresh does not append
                // a second copy. Index i of legs and of legKeys stays on the same row as the
                // adapter's item i.
                legs.clear();
                legKeys.clear();
                for (MiniBonanzaAchieverList leg : body.getData()) {
                    legs.add(leg.getLeg());
                    legKeys.add(leg.getLegIBOKeyId());
                }
                ((RecyclerView) listView).setAdapter(new MiniBonanzaAdapter(MiniBonanzaAchievers.this, new ArrayList<MiniBonanzaAchieverList>(body.getData())));
            }
        });
    }

    @Override
    Call<MiniBonanzaLeg> legDetails(String legIBOKeyId) {
        // The leg key is passed to the endpoint as given.
        return mAPIInterface.getMiniBonanzaLegDetails(legIBOKeyId);
    }
}
