/*
 * Tracks which registered activity is in front through a lifecycle observer on each one. Resume
 * sets it, and pause clears it only while it still points at that activity, so if one activity
 * resumes before another's pause arrives, the newer one stays.
 */
package com.dorrofen.game.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 *    desc   : 记录前台的 Activity
 */
object AppLifecycleHelper {

    /** The registered activity that is resumed now, or null. */
    var resumedActivity: Activity? = null
        private set

    fun register(activity: FragmentActivity) {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                resumedActivity = activity
            } else if (event == Lifecycle.Event.ON_PAUSE && resumedActivity === activity) {
                resumedActivity = null
            }
        })
    }
}
