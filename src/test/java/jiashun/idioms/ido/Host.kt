/*
 * Clock helpers for tests in which app work also runs on real threads.
 */
package jiashun.idioms.ido

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Moves the host's clock, gives the app's other threads a moment, then runs what they posted. */
fun idle(ms: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    Thread.sleep(50)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Steps of the clock until the check holds. */
fun waitFor(stepMs: Long = 50, check: () -> Boolean) {
    // At most 100 checks, each followed by a step; with stepMs 50 that is 5 s of host clock.
    repeat(100) { if (check()) return; idle(stepMs) }
    fail("timed out")
}
