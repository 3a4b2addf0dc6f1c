/*
 * Runs the home screen, where a bottom RecyclerView navigation bar and a ViewPager holding
 * HomeFragment (position 0) and MeFragment (position 1) are kept in step through switchFragment
 * and onNavigationItemSelected. initView starts the SDKs and builds the navigation adapter.
 * initData builds the pager and then replays the launch intent so the requested fragment class
 * opens first. Background music is recreated in onResume and stopped and released in onPause.
 * Three seconds after startup, a Handler message passes the TalkingData OAID to upIdent, and
 * choosing a tab may preload and show a full-screen video ad.
 */
package com.dorrofen.game.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.FragmentPagerAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.dorrofen.game.app.AppActivity
import com.dorrofen.game.app.AppFragment
import com.dorrofen.game.http.api.IdentApi
import com.dorrofen.game.http.model.HttpData
import com.dorrofen.game.manager.ad.AdManager
import com.dorrofen.game.other.AppConfig
import com.dorrofen.game.other.AppExitGuard
import com.dorrofen.game.other.AppSdkInit
import com.dorrofen.game.ui.adapter.NavigationAdapter
import com.dorrofen.game.ui.fragment.HomeFragment
import com.dorrofen.game.ui.fragment.MeFragment
import com.dorrofen.game.util.AppLifecycleHelper
import app.prefs.PrefUtil
import com.tencent.bugly.crashreport.CrashReport
import com.tendcloud.tenddata.TalkingDataSDK
import jiashun.idioms.ido.R
import okhttp3.Call

/**
 *    desc   : 首页界面
 */
class HomeActivity : AppActivity(), NavigationAdapter.OnNavigationListener {

    companion object {

        private const val INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex"
        private const val INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass"

        @JvmOverloads
        fun start(context: Context, fragmentClass: Class<out AppFragment<*>?>? = HomeFragment::class.java) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)

            // 如果当前的 Context 不是 Activity，那么就需要加上新任务栈的标记
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Both views are looked up on first access and the result is cached, null included, so they
     * must not be read before the layout from getLayoutId is in place.
     */
    private val viewPager: ViewPager?    by lazy { findViewById<ViewPager>(R.id.vp_home_pager) }
    private val navigationView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_home_navigation) }

    /** 底部导航适配器  */
    private var navigationAdapter: NavigationAdapter? = null

    /** ViewPager 适配器  */
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>?>? = null

    var mediaPlayer: MediaPlayer? = null

    /**
     * Releases any previous player before creating a new one, because onResume calls this on every
     * return to the screen. Playback starts only when the "music" preference reads "1". When the
     * preference was never set, the default "1" means music is on.
     */
    private fun bgStart() {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(this, R.raw.bjyy)//媒体播放器
        mediaPlayer?.isLooping = true//设置播放器为循环式
        val config = PrefUtil.getPref(
            this@HomeActivity,
            "music",
            "1"
        ).toString()
        if (config == "1") {
            mediaPlayer?.start()
        }
    }

    /**
     * The released player stays in the field until the next bgStart replaces it.
     */
    private fun bgStop() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity
    }

    override fun initView() {
        initSpecialSDK()

        // 初始化底部导航条
        val navigationAdapter = NavigationAdapter(this).apply {
            addItem(
                NavigationAdapter.Item(
                    getString(R.string.home_nav_index),
                    ContextCompat.getDrawable(this@HomeActivity, R.drawable.home_home_selector)
                )
            )
            addItem(
                NavigationAdapter.Item(
                    getString(R.string.home_nav_me),
                    ContextCompat.getDrawable(this@HomeActivity, R.drawable.home_me_selector)
                )
            )
            setOnNavigationListener(this@HomeActivity)
        }

        navigationView?.adapter = navigationAdapter

        this.navigationAdapter = navigationAdapter
    }

    /**
     * 初始化特殊sdk
     *
     */
    private fun initSpecialSDK() {
        // Message 0 reaches messageHandler after 3000 ms and triggers upIdent. messageHandler is a
        // property set at construction, so it already exists here even though it is declared
        // further down.
        messageHandler.sendEmptyMessageDelayed(0, 3000)
        d.i.h.e_2.a.b(application, AppConfig.getChannel())
        AppSdkInit.init(application)
        CrashReport.initCrashReport(application, AppConfig.getAppId(), AppConfig.isDebug())
        // The callback forwards each reported TypeToken, field name and JsonToken to
        // reportTypeParseError.
        d.i.c.a.b_2.f { typeToken, fieldName, jsonToken ->
            reportTypeParseError(typeToken, fieldName, jsonToken)
        }
    }

    /**
     * Reports the mismatch to Bugly as a caught exception and does not throw. For example, a field
     * age on TypeToken<User> that arrives as STRING is posted as "…User#age, type returned:
     * STRING".
     */
    private fun reportTypeParseError(typeToken: TypeToken<*>, fieldName: String?, jsonToken: JsonToken) {
        CrashReport.postCatchedException(IllegalArgumentException("类型解析异常：$typeToken#$fieldName，后台返回的类型为：$jsonToken"))
    }

    /**
     * Created during construction, so it is bound to the Looper of the thread that builds the
     * activity. Any message other than 0 is ignored.
     */
    private val messageHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                upIdent(TalkingDataSDK.getOAID(this@HomeActivity))
            }
        }
    }

    /**
     * The order of addFragment fixes the pager positions, so HomeFragment is 0 and MeFragment is
     * 1. pagerAdapter has to be stored before onNewIntent is called, because onNewIntent does
     * nothing while it is null. The player created here is released and replaced by bgStart in
     * onResume.
     */
    override fun initData() {
        // 初始化 Fragment
        val pagerAdapter = FragmentPagerAdapter<AppFragment<*>?>(this).apply {
            addFragment(HomeFragment.newInstance())
            addFragment(MeFragment.newInstance())
        }
        viewPager?.adapter = pagerAdapter
        this.pagerAdapter = pagerAdapter

        onNewIntent(intent)

        AppLifecycleHelper.register(this)

        mediaPlayer = MediaPlayer.create(this, R.raw.bjyy)//媒体播放器

    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .navigationBarColor(R.color.white)
    }

    /**
     * getParam reads the class extra set by start, and switchFragment ignores -1.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        pagerAdapter?.let {
            switchFragment(it.getPosition(getParam(INTENT_KEY_IN_FRAGMENT_CLASS)))
        }
    }

    /**
     * Reapplies the pager index saved in onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewPager?.let {
            outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, it.currentItem)
        }
    }

    private fun exitApp() {
        AdManager.getInstance().release()
    }

    /**
     * The request is marked as a preload. The ad is shown only from the cached callback, so it
     * never appears before its video is cached. Load errors are dropped, and the interaction
     * listener attached on load reacts to nothing.
     */
    private fun initFullScreenVideoAd() {
        //step1:创建TTAdNative对象
        val adNative = TTAdSdk.getAdManager().createAdNative(this)

        //step2:创建广告请求参数AdSlot
        val adSlot =
            AdSlot.Builder().setCodeId(resources?.getString(R.string.tt_ad_sdk_insert_screen))
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .build()

        //step3:调用loadFullScreenVideoAd请求广告
        adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                if (ad != null) {
                    ad.setFullScreenVideoAdInteractionListener(object :
                        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        override fun onAdShow() {
                        }

                        override fun onAdVideoBarClick() {
                        }

                        override fun onAdClose() {
                        }

                        override fun onVideoComplete() {
                        }

                        override fun onSkippedVideo() {
                        }
                    })
                }
            }

            override fun onFullScreenVideoCached() {
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                //缓存成功后直接展示
                if (ad != null) {
                    ad.showFullScreenVideoAd(this@HomeActivity)
                }
            }
        })
    }

    /**
     * Returns true for positions 0 to 3 and false for anything else. For positions 0 and 1, when
     * the "a_b" preference is "B", an ad request is scheduled 1500 ms after the switch. With the
     * default "A", no ad is requested.
     */
    override fun onNavigationItemSelected(position: Int): Boolean {
        when (position) {
            // 首页、我的
            0, 1 -> {
                val obj = PrefUtil.getPref(this@HomeActivity, "a_b", "A")
                if (obj as String == "B") {
                    postDelayed({
                        initFullScreenVideoAd()
                    }, 1500)
                }
                viewPager?.let {
                    it.currentItem = position
                }
            }
            2, 3 -> {
                viewPager?.let {
                    it.currentItem = position
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * The check on Build.MANUFACTURER is case-sensitive and needs the lowercase text "vivo". Other
     * devices send nothing. Every callback is empty, so the outcome is neither used nor reported.
     */
    fun upIdent(ident: String) {
        if (Build.MANUFACTURER.contains("vivo")) {
            EasyHttp.post(this)
                .api(IdentApi().apply {
                    this.ident = ident
                })
                .request(object : HttpCallback<HttpData<String?>?>(this) {
                    override fun onStart(call: Call?) {}

                    override fun onSucceed(result: HttpData<String?>?) {}

                    override fun onFail(e: Exception?) {}

                    override fun onEnd(call: Call?) {}
                })
        }
    }

    /**
     * Moves the pager and the navigation highlight together so they never disagree. An index of -1
     * or anything above 3 leaves both unchanged.
     */
    private fun switchFragment(index: Int) {
        when (index) {
            -1 -> return
            // 首页、我的
            0, 1, 2, 3 -> {
                viewPager?.let {
                    it.currentItem = index
                }
                navigationAdapter?.let {
                    it.setSelectedPosition(index)
                }
            }
            else -> {}
        }
    }

    /**
     * The TalkingData page span opened here is closed in onPause under the same localClassName.
     */
    override fun onResume() {
        super.onResume()
        TalkingDataSDK.onPageBegin(this, localClassName)
        //背景音乐
        bgStart()
    }

    /**
     * Until AppExitGuard allows it, a back press only shows a hint. Once allowed, the task goes to
     * the background instead of finishing, and the ad manager is released 300 ms later.
     */
    override fun onBackPressed() {
        if (!AppExitGuard.canExit()) {
            toast(R.string.home_exit_hint)
            return
        }
        moveTaskToBack(false)
        postDelayed({
            exitApp()
        }, 300)
    }

    override fun onPause() {
        super.onPause()
        TalkingDataSDK.onPageEnd(this, localClassName)
        // Pairs with bgStart in onResume, so no player keeps running while the screen is hidden.
        bgStop()
    }

    /**
     * Detaches both adapters and the navigation listener so that neither view nor adapter keeps a
     * reference back to this activity after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewPager?.let {
            it.adapter = null
        }
        navigationView?.let {
            it.adapter = null
        }
        navigationAdapter?.let {
            it.setOnNavigationListener(null)
        }
    }
}
