/*
 * Lists recently joined downline members in list_item_last_joining: id and name in one view, the
 * joining date in GMT format, and "city, state".
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.widget.TextView;

import com.jaldatra.nebula.Model.IBOLogin.LastTenJoinList;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SetDateFormat;

import java.util.ArrayList;

/**
 * The last members to join the downline: id and name, joining date and place.
 */
public class LastJoiningBaseAdapter extends ThreeTextRowAdapter<LastTenJoinList> {

    public LastJoiningBaseAdapter(Context context, ArrayList<LastTenJoinList> arrayListLastTenJoinList) {
        super(context, arrayListLastTenJoinList, R.layout.list_item_last_joining,
                R.id.joining_name_id, R.id.joining_date, R.id.joining_place);
    }

    @Override
    void bind(LastTenJoinList member, TextView nameId, TextView date, TextView place) {
        // Fields are joined by string concatenation, so a null name, city or state shows as the
        // text "null".
        nameId.setText(member.getIBOID() + " " + member.getIBOName());
        date.setText(SetDateFormat.SetGmtTime(member.getDOJ()));
        place.setText(member.getCity() + ", " + member.getState());
    }
}
