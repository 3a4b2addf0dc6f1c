/*
 * Keeps the uptime of the last call. Calls at 1000 ms and 2500 ms give false, then true; a second
 * call at exactly 3000 ms would give false.
 */
package com.dorrofen.game.other

import android.os.SystemClock

/**
 *    desc   : 再按一次退出
 */
object AppExitGuard {

    private const val INTERVAL = 2000L

    private var lastTime = 0L

    /** True only when a previous call came less than two seconds ago. */
    fun canExit(): Boolean {
        val now = SystemClock.uptimeMillis()
        val exit = lastTime != 0L && now - lastTime < INTERVAL
        lastTime = now
        return exit
    }
}
