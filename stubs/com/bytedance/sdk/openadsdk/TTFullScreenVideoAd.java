package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the outside ad SDK's full-screen video: showing it plays it through its listener at once. */
public final class TTFullScreenVideoAd {

    /** How many ads were shown (the real SDK reports this to its server). */
    public static int shows;

    private FullScreenVideoAdInteractionListener mListener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * This stub fires show, complete and close at once, before it returns; the real SDK opens a
     * player and calls back as the video plays.
     */
    public void showFullScreenVideoAd(Activity activity) {
        shows++;
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onAdClose();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
