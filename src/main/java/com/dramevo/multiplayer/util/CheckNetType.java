/*
 * Reduces the active connection to a small integer code: 0 for no active network, 1 for Wi-Fi, 2,
 * 3 or 4 for mobile generations, 6 for an unrecognised mobile subtype, and 2 for any other
 * connection type. These codes are the ones AdapterUtils.netIcon switches on.
 */
package com.dramevo.multiplayer.util;

import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GSM;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetType {

    public static int getNetType(Context context) {
        // The starting value of 1 is overwritten by every branch below, so it never reaches the
        // caller.
        int  netType = 1;

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network and yields 0; a non-null result is
        // classified by its transport type.
        NetworkInfo info = connMgr.getActiveNetworkInfo();

        if (info == null) {
            netType = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = 1 ;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            netType = getNetworkClass(subType);
        } else {
            // Connection types other than Wi-Fi and mobile share code 2 with the slowest mobile
            // group.
            netType = 2;
        }
        return netType;
    }

    /**
     * Maps a TelephonyManager subtype constant to a generation code. IWLAN is counted in the 3G
     * group, and any subtype not listed here returns 6.
     */
    public static int getNetworkClass(int networkType) {
        switch (networkType) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
            case NETWORK_TYPE_GSM:
                return 2;//"2G";
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
            case NETWORK_TYPE_IWLAN:
                return 3;//"3G";
            case NETWORK_TYPE_LTE:
                return 4;//"4G";
            default:
                return 6;// "NULL";
        }
    }

}
