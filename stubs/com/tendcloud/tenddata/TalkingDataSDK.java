package com.tendcloud.tenddata;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/** Stand-in for the outside analytics SDK: an OAID made from the device, and the page that is open. */
public final class TalkingDataSDK {

    public static String currentPage;

    public static String getOAID(Context context) {
        return UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
    }

    /**
     * This stub only remembers the page, while TalkingData also times each page visit for its
     * analytics.
     */
    public static void onPageBegin(Context context, String page) {
        currentPage = page;
    }

    public static void onPageEnd(Context context, String page) {
        if (page.equals(currentPage)) {
            currentPage = null;
        }
    }
}
