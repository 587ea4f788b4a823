/*
 * Serves as the base for bonanza screens that list a member's legs in a RecyclerView and open a
 * popup of a leg's members on tap. Subclasses fill legs and legKeys by position and supply
 * legDetails. setUp gives each row a click listener as the row is attached, so a tap reports its
 * adapter position to onClick. onClick reads the label and key at that position and shows a dialog
 * with a loading message, which the legDetails answer replaces with the member list or a message.
 */
package com.jaldatra.nebula.login;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.jaldatra.nebula.Model.IBOLogin.MiniBonanzaLeg;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.LegMembersListAdapter;
import com.jaldatra.nebula.util.ItemClickListener;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A bonanza screen: the member's legs in a list, where a tap on a leg shows, in a popup, the
 * members of that leg and the holiday bookings that count.
 */
public abstract class LegAchievers extends MemberListScreen implements ItemClickListener {

    /** The label and the key of each leg shown, by position. */
    final ArrayList<String> legs = new ArrayList<>();
    /**
     * This list must stay index-aligned with legs and with the adapter's rows, because onClick
     * reads both at the same position.
     */
    final ArrayList<String> legKeys = new ArrayList<>();

    /** Asks for the details of the leg whose key is given. */
    abstract Call<MiniBonanzaLeg> legDetails(String legIBOKeyId);

    @Override
    void setUp(int layout, int title, int header) {
        super.setUp(layout, title, header);
        // The layout passed by the subclass must hold a RecyclerView, or this cast throws.
        final RecyclerView recyclerView = (RecyclerView) listView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapters' rows do nothing with a tap: each row, as it is attached, hands its taps
        // to onClick with its position.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The listener is set on every attach, so a recycled row view is wired again.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than at attach time, so it stays
                        // correct after rows move. It can be NO_POSITION (-1), which onClick
                        // rejects.
                        LegAchievers.this.onClick(v, recyclerView.getChildAdapterPosition(v));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void onClick(View view, int position) {
        // Rejects NO_POSITION and any tap that comes before legKeys is filled or after it has
        // shrunk.
        if (position < 0 || position >= legKeys.size()) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_leg_members);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ((MyTextView) dialog.findViewById(R.id.leg_members_title)).setText(getString(R.string.leg_details, legs.get(position)));
        final ListView members = (ListView) dialog.findViewById(R.id.leg_members_list);
        final MyTextView message = (MyTextView) dialog.findViewById(R.id.leg_members_message);
        // The message stays visible until the answer comes: it is hidden on success, and otherwise
        // replaced by an error or no-records text.
        message.setText(R.string.str_loading);

        legDetails(legKeys.get(position)).enqueue(new Callback<MiniBonanzaLeg>() {
            @Override
            public void onResponse(Call<MiniBonanzaLeg> call, Response<MiniBonanzaLeg> response) {
                // With a usable body, StatusCode 1 fills the list, 0 means no records, and any
                // other value shows as unavailable.
                if (response.code() != 200 || response.body() == null) {
                    message.setText(R.string.error_service_unavailable);
                } else if (response.body().getStatusCode() == 1) {
                    message.setVisibility(View.GONE);
                    members.setAdapter(new LegMembersListAdapter(LegAchievers.this, new ArrayList<>(response.body().getData())));
                } else if (response.body().getStatusCode() == 0) {
                    message.setText(R.string.error_no_records);
                } else {
                    message.setText(R.string.error_service_unavailable);
                }
            }

            @Override
            public void onFailure(Call<MiniBonanzaLeg> call, Throwable t) {
                message.setText(R.string.error_service_unavailable);
            }
        });
        // The dialog is shown at once while the request is in flight, and the callback fills its
        // views later.
        dialog.show();
    }
}
