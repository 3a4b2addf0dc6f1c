/*
 * Robolectric tests of the red-packet screen: the countdown and opened count, a reward claim
 * reaching GameServer, refused or failed claims, and the common dialog's custom view and close
 * button. rain builds a screen, taps some packets and waits for a new dialog; confirm presses that
 * dialog's confirm button.
 */
package jiashun.idioms.ido

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.dialog.RedPacketDialog
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dorrofen.game.other.AppSdkInit
import com.dorrofen.game.ui.activity.HomeActivity
import com.dorrofen.game.ui.activity.RedPacketActivity
import com.hjq.base.BaseDialog
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stub.server.GameServer
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RedPacketActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Frames come only when the test moves the clock; otherwise each frame of the falling packets moves it. */
    @Before
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
    }

    private fun text(a: RedPacketActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun packets(a: RedPacketActivity): List<View> {
        val content = a.findViewById<ViewGroup>(android.R.id.content)
        // Packets are the content view's direct TextView children that read 红包.
        return (0 until content.childCount).map { content.getChildAt(it) }.filter { (it as? TextView)?.text == "红包" }
    }

    /** Opens that many red packets and lets the countdown run out. */
    private fun rain(opened: Int): RedPacketActivity {
        val a = Robolectric.buildActivity(RedPacketActivity::class.java).setup().get()
        // Dialogs already shown are counted, so only a new one ends the wait.
        val dialogs = ShadowDialog.getShownDialogs().size
        packets(a).take(opened).forEach { it.performClick() }
        // Each step moves the clock one second, so the wait covers up to 100 s.
        waitFor(1000) { ShadowDialog.getShownDialogs().size > dialogs }
        return a
    }

    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()
        idle(100)
    }

    @Test
    fun countsDownAndCountsOpenedPacketsUpToSix() {
        // A screen destroyed right after setup is expected to show no dialog later, so leaving
        // early stops its countdown.
        Robolectric.buildActivity(RedPacketActivity::class.java).setup().destroy()
        idle(0)
        assertNull(ShadowDialog.getLatestDialog())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle(100)
        home.findViewById<View>(R.id.btn_home_red_packet).performClick()
        // Built from the intent that HomeActivity records when its red-packet button is tapped.
        val a = Robolectric.buildActivity(RedPacketActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor(0) { text(a, R.id.stv_remaining_number) == "剩余时间：10 秒" }
        // 56 packets at start. Seven taps remove seven, leaving 49, while the count stops at 6.
        assertEquals(56, packets(a).size)
        packets(a).take(7).forEach { it.performClick() }
        idle(0)
        assertEquals("已获得：6 个", text(a, R.id.tv_my_benefits))
        assertEquals(49, packets(a).size)
        idle(1000)
        // One second of host clock is expected to move the countdown from 10 to 9.
        waitFor(0) { text(a, R.id.stv_remaining_number) == "剩余时间：9 秒" }
        waitFor(1000) { ShadowDialog.getLatestDialog() != null }
        // At the end the timer reads 0, no packet is left, and six packets show as 0.06.
        assertEquals("剩余时间：0 秒", text(a, R.id.stv_remaining_number))
        assertEquals(0, packets(a).size)
        assertEquals("0.06", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_message).text)
    }

    @Test
    fun rewardVideoAddsMoneyOnServer() {
        val server = GameServer()
        System.setProperty("app.server", server.url())
        // A stored token counts as logged in, and AppSdkInit starts the ad SDK so a video can
        // load.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("token", "t").commit()
        AppSdkInit.init(app)
        val a = rain(2)
        confirm()
        waitFor { a.isFinishing }
        assertEquals("已获取奖励", ShadowToast.getTextOfLatestToast())
        // After the video, two packets are expected to add 0.02 on the server, with a toast and a
        // finishing screen.
        assertEquals(BigDecimal("0.02"), server.money)
    }

    @Test
    fun claimFailsWithoutLoginAdOrServer() {
        val server = GameServer()
        System.setProperty("app.server", server.url())
        AppSdkInit.init(app)
        rain(1)
        confirm()
        // Without a token, the dialog reports the refusal and the server balance stays zero.
        assertEquals("未登录，无法获取奖励", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_message).text)
        assertEquals(BigDecimal.ZERO, server.money)

        // With sInit false, TTAdNative reports a load error, which should end in a failure toast
        // and a finishing screen.
        ReflectionHelpers.setStaticField(TTAdSdk::class.java, "sInit", false)
        val noAd = rain(1)
        confirm()
        assertEquals("领取失败", ShadowToast.getTextOfLatestToast())
        assertTrue(noAd.isFinishing)

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("token", "t").commit()
        // Under missing/, the call should show the loading dialog, hide it when the call fails,
        // and leave the screen open.
        System.setProperty("app.server", server.url() + "missing/")
        val a = Robolectric.buildActivity(RedPacketActivity::class.java).setup().get()
        a.putMoney("0.01")
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        waitFor { !loading.isShowing }
        assertFalse(a.isFinishing)
    }

    @Test
    fun commonDialogHoldsCustomViewAndCloses() {
        var cancelled: BaseDialog? = null
        val extra = TextView(app)
        val builder = RedPacketDialog.Builder(app).setListener(object : RedPacketDialog.OnListener {
            override fun onConfirm(dialog: BaseDialog?) {}
            override fun onCancel(dialog: BaseDialog?) { cancelled = dialog }
        }).setCustomView(extra)
        val container = builder.findViewById<ViewGroup>(R.id.ll_ui_container)
        // The custom view passed to the common builder is expected as the second child of
        // ll_ui_container, after the tips layout.
        assertEquals(2, container.childCount)
        assertSame(extra, container.getChildAt(1))
        val dialog = builder.show()
        // The close view should cancel with the shown dialog and dismiss it.
        builder.findViewById<View>(R.id.iv_close).performClick()
        assertSame(dialog, cancelled)
        assertFalse(dialog.isShowing)
    }
}
