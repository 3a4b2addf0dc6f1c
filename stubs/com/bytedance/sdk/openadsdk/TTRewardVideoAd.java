package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the outside ad SDK's reward video: showing it plays it through its listener at once, rewarded. */
public final class TTRewardVideoAd {

    private RewardAdInteractionListener mListener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * This stub always grants a verified reward at once; the real SDK rewards only after playback
     * and can report errors.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onRewardArrived(true, 0, null);
        mListener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int code, String message);

        void onSkippedVideo();

        void onRewardArrived(boolean verify, int type, Bundle extra);
    }
}
