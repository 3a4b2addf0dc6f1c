/*
 * Starts HomeActivity under Robolectric against a fresh GameServer, lets three seconds of host
 * clock pass, then prints the text of every visible TextView in view-tree order.
 */
package jiashun.idioms.ido

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorrofen.game.ui.activity.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stub.server.GameServer

/** Not a test (no *Test suffix): `mvn -q test -Dtest=AppStarter` starts the app as its host would and prints the screen. */
@RunWith(RobolectricTestRunner::class)
class AppStarter {
    /**
     * Walks the tree depth-first. A view that is not shown drops its whole subtree, and a TextView
     * counts only if part of it lies on screen.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> if (v.getGlobalVisibleRect(Rect())) listOf(v.text.toString()) else emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun start() {
        System.setProperty("app.server", GameServer().url())
        // The media info for R.raw.bjyy lets the shadow player prepare it: 500 ms long, with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://jiashun.idioms.ido/" + R.raw.bjyy), ShadowMediaPlayer.MediaInfo(500, 0))
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        repeat(3) { idle(1000) }
        println("=== ${activity.javaClass.simpleName} ===")
        texts(activity.window.decorView).forEach { println(it) }
    }
}
