package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the outside ad SDK's loader: before init a load reports an error, after it the ad and then its cache. */
public final class TTAdNative {

    private final Handler mMain = new Handler(Looper.getMainLooper());

    /**
     * Ignores the slot and never fails after init, unlike the SDK, which loads by its code ID over
     * the network.
     */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        mMain.post(() -> {
            if (!TTAdSdk.sInit) {
                listener.onError(-1, "ad sdk not initialised");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    /**
     * The same holds for reward videos.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        mMain.post(() -> {
            if (!TTAdSdk.sInit) {
                listener.onError(-1, "ad sdk not initialised");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
