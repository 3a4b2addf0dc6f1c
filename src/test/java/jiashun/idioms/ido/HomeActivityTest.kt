/*
 * Robolectric tests of HomeActivity: pages and navigation, an ad after switching pages, music
 * settings, identifier upload and Bugly reports, page restore, double back press, page tracking
 * and IdiomsPlayAdapter selection. Each test builds its own activity with home(). nav needs the
 * row to be laid out already, or !! throws.
 */
package jiashun.idioms.ido

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.app.Activity
import android.os.Build
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.dorrofen.game.manager.ad.AdManager
import com.dorrofen.game.ui.activity.HomeActivity
import com.dorrofen.game.ui.fragment.MeFragment
import com.sun.net.httpserver.HttpServer
import com.tendcloud.tenddata.TalkingDataSDK
import idioms.game.ui.adapter.IdiomsPlayAdapter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import stub.server.GameServer
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup()

    private fun pager(a: HomeActivity) = a.findViewById<ViewPager>(R.id.vp_home_pager)

    private fun nav(a: HomeActivity, i: Int) =
        a.findViewById<RecyclerView>(R.id.rv_home_navigation).findViewHolderForAdapterPosition(i)!!.itemView as TextView

    @Test
    fun showsTwoPagesAndNavigation() {
        val a = home().get()
        assertEquals(2, pager(a).adapter!!.count)
        assertEquals("首页", nav(a, 0).text)
        assertEquals("我的", nav(a, 1).text)
        assertTrue(nav(a, 0).isSelected)
        // A second activity built from the intent that start records should open on page 1, the
        // MeFragment page.
        HomeActivity.start(a, MeFragment::class.java)
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(1, pager(Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()).currentItem)
    }

    @Test
    fun navigationSwitchesPageAndLoadsAdForB() {
        // With a_b set to B before the activity starts, a page switch is expected to be followed
        // by a full-screen ad.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("a_b", "B").commit()
        val a = home().get()
        // shows is a static count shared across tests, so only its change is compared.
        val shown = TTFullScreenVideoAd.shows
        nav(a, 1).performClick()
        idle(0)
        assertEquals(1, pager(a).currentItem)
        assertTrue(nav(a, 1).isSelected && !nav(a, 0).isSelected)
        // Not shown 1400 ms after the tap but shown by 1600 ms, which pins the ad's delay between
        // the two.
        idle(1400)
        assertEquals(shown, TTFullScreenVideoAd.shows)
        idle(200)
        assertEquals(shown + 1, TTFullScreenVideoAd.shows)
    }

    @Test
    fun musicFollowsPrefAndStopsOnPause() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://jiashun.idioms.ido/" + R.raw.bjyy), ShadowMediaPlayer.MediaInfo(500, 0))
        val c = home()
        val player = c.get().mediaPlayer!!
        assertTrue(player.isPlaying)
        c.pause()
        // Pausing is expected to release the player, which ShadowMediaPlayer reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        PreferenceManager.getDefaultSharedPreferences(c.get()).edit().putString("music", "0").commit()
        // With music set to 0, the player after resume should exist but not play.
        c.resume()
        assertFalse(c.get().mediaPlayer!!.isPlaying)
    }

    /** In a sandbox of its own, so that Bugly starts with this test's database. */
    @Test
    @Config(instrumentedPackages = ["com.tencent.bugly"])
    fun postsOaidOnVivoAndReportsWrongReplyType() {
        // MANUFACTURER is static final, so it is changed by reflection, and this must happen
        // before the activity starts.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "vivo")
        val server = GameServer()
        System.setProperty("app.server", server.url())
        val a = home().get()
        assertEquals("official", d.i.h.e_2.a.channel)
        idle(3000)
        // Expects the server to receive the same OAID that TalkingDataSDK reports for this
        // context.
        waitFor { server.ident == TalkingDataSDK.getOAID(a) }

        val wrong = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers every path with status 200 and a body whose data is an empty object. A length of
        // 0 makes HttpServer stream the body.
        wrong.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { o -> o.write("{\"data\":{}}".toByteArray()) } }
        wrong.start()
        System.setProperty("app.server", "http://127.0.0.1:${wrong.address.port}/")
        // Bugly keeps each posted exception as a row of t_cr in its database
        val db = a.getDatabasePath("bugly_db_")
        // Counts the rows of t_cr, or gives 0 before the database file exists. Flag 0 is
        // OPEN_READWRITE.
        val crashes = { if (db.exists()) SQLiteDatabase.openDatabase(db.path, null, 0).use { DatabaseUtils.longForQuery(it, "select count(*) from t_cr", null) } else 0L }
        val before = crashes()
        a.upIdent("x")
        // The upload that gets the wrongly typed reply should add exactly one report.
        waitFor { crashes() == before + 1 }
        wrong.stop(0)
    }

    @Test
    fun keepsPageOnRecreateAndNewIntent() {
        val c = home()
        nav(c.get(), 1).performClick()
        // The page chosen by tapping should survive recreation, and a new intent naming
        // HomeFragment should then move back to page 0.
        c.recreate()
        assertEquals(1, pager(c.get()).currentItem)
        c.newIntent(c.get().intent.putExtra("fragmentClass", com.dorrofen.game.ui.fragment.HomeFragment::class.java))
        assertEquals(0, pager(c.get()).currentItem)
    }

    @Test
    fun backTwiceMovesBackAndReleasesAds() {
        val a = home().get()
        a.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertNotNull(AdManager.getInstance().adNative)
        // The host clock does not move between the presses, so the second press falls within the
        // exit window. The loader is expected to be gone 300 ms later.
        a.onBackPressed()
        idle(300)
        assertNull(AdManager.getInstance().adNative)
    }

    @Test
    fun tracksPageOnResumeAndPause() {
        val c = home()
        // The page is expected to be tracked under its localClassName while resumed and cleared on
        // pause.
        assertEquals(c.get().localClassName, TalkingDataSDK.currentPage)
        c.pause()
        assertNull(TalkingDataSDK.currentPage)
    }

    @Test
    fun selectsTypeZeroItemsUnlessListenerRefuses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = IdiomsPlayAdapter(activity)
        // Two type-0 items and one type-1 item, which is expected never to take the selection.
        listOf(IdiomsPlayAdapter.IdiomsInfo("一", 0), IdiomsPlayAdapter.IdiomsInfo("二", 0), IdiomsPlayAdapter.IdiomsInfo("三", 1)).forEach(adapter::addItem)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        val item = { i: Int -> idle(0); list.findViewHolderForAdapterPosition(i)!!.itemView }
        val backgrounds = { (0..2).map { shadowOf(item(it).background).createdFromResId } }
        // At start, row 0 shows as chosen, row 1 as normal and the type-1 row as right.
        assertEquals(listOf(R.mipmap.play_bg_choose, R.mipmap.play_bg_normal, R.mipmap.play_bg_right), backgrounds())

        item(1).performClick()
        assertEquals(1, adapter.selectIndex)
        assertEquals(listOf(R.mipmap.play_bg_normal, R.mipmap.play_bg_choose, R.mipmap.play_bg_right), backgrounds())

        // A listener returning false should veto the change, leaving the selection at 1.
        adapter.setOnIdiomsListener { false }
        item(0).performClick()
        assertEquals(1, adapter.selectIndex)
    }
}
