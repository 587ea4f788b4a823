/*
 * Shows one row per downline level in list_item_downline_status: the level number, its total
 * member count and its active count. The base adapter inflates and recycles the rows; this class
 * supplies only the view ids and the field mapping.
 */
package com.jaldatra.nebula.adapters;

import android.content.Context;
import android.widget.TextView;

import com.jaldatra.nebula.Model.IBOLogin.DownlineStatusDetailsList;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

/**
 * The downline by level: how many members each level holds and how many of them are active.
 */
public class DownlineStatusBaseAdapter extends ThreeTextRowAdapter<DownlineStatusDetailsList> {

    public DownlineStatusBaseAdapter(Context context, ArrayList<DownlineStatusDetailsList> arrayListDownlineStatusDetailsList) {
        super(context, arrayListDownlineStatusDetailsList, R.layout.list_item_downline_status,
                R.id.downline_level, R.id.downline_total, R.id.downline_active);
    }

    @Override
    void bind(DownlineStatusDetailsList level, TextView levelNo, TextView total, TextView active) {
        // String.valueOf turns each value into text. If these getters return ints, setText given a
        // bare int would treat it as a string resource id instead.
        levelNo.setText(String.valueOf(level.getLevelNo()));
        total.setText(String.valueOf(level.getTotalCount()));
        active.setText(String.valueOf(level.getActiveCount()));
    }
}
