/*
 * Reports whether the device has a Wi-Fi or mobile data network, using the Context given at
 * construction to reach ConnectivityManager. The two checks differ. The first looks only at the
 * type of the active network. The second asks each of the two transports whether it is connected
 * or connecting.
 */
package com.jaldatra.nebula.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // Only the network type is checked, not its state. An active network of any other type,
        // such as Ethernet, returns false.
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return true;
            else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return true;
        }
        return false;
    }

    public boolean isConnectingToInternet1() {
        ConnectivityManager connectManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mDev = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (connectManager != null) {
            // A device without a given radio reports no NetworkInfo for it
            if (mWifi != null && mWifi.isConnectedOrConnecting())
                return true;
            else if (mDev != null && mDev.isConnectedOrConnecting())
                return true;
            else
                return false;
        }
        return false;
    }

}
