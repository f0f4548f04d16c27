package com.solrinor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Kind of the active network: 0 none, 1 mobile, 2 Wi-Fi, 3 other (e.g. Ethernet). Values below 2
 * are treated as a mobile connection.
 */
public class NetworkTypeUtil {

    // Name of the network kind found by the last init, for the debug overlay
    public static String networkTypeName = "";

    public static void init(Context context) {
        NetworkInfo info = activeNetwork(context);
        networkTypeName = info == null ? "NONE" : info.getTypeName();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return 0;
        }
        switch (info.getType()) {
        case ConnectivityManager.TYPE_WIFI:
            return 2;
        case ConnectivityManager.TYPE_MOBILE:
            return 1;
        default:
            return 3;
        }
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }
}
