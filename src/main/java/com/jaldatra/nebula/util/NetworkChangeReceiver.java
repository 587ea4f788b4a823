package com.jaldatra.nebula.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps isInternetPresent current as the connectivity changes (registered in the manifest).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /** Taken to be true until the first change says otherwise. */
    public static boolean isInternetPresent = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        isInternetPresent = new ConnectionDetector(context).isConnectingToInternet();
    }
}
