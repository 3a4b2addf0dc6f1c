package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the outside ad SDK's entry: no ads are fetched; an initialised SDK plays a placeholder ad. */
public final class TTAdSdk {

    static boolean sInit;

    /**
     * The context is ignored here, while the real SDK's init also takes a configuration and uses
     * the context.
     */
    public static void init(Context context) {
        sInit = true;
    }

    public static TTAdSdk getAdManager() {
        return new TTAdSdk();
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
