package com.jaldatra.nebula.util;

import android.view.View;

/**
 * Hears a tap on a row of a list: the row's view and its position.
 */
public interface ItemClickListener {

    void onClick(View view, int position);
}
