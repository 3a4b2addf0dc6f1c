/*
 * Runs a timed red-packet rain and pays out the result after a rewarded video. initData builds the
 * cards and starts a countdown flow in lifecycleScope. When the countdown starts, the cards go to
 * RedPacketViewHelper, and each opened packet raises myBenefits. When the countdown ends normally,
 * the rain is released and RedPacketDialog shows the amount. Confirming loads a rewarded video,
 * and only a completed, verified viewing calls putMoney, which posts the amount with AddMoneyApi.
 */
package com.dorrofen.game.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.dorrofen.game.aop.Log
import com.dorrofen.game.app.AppActivity
import com.dorrofen.game.http.api.AddMoneyApi
import com.dorrofen.game.http.model.HttpData
import com.dorrofen.game.ui.dialog.CozyTipsDialog
import app.ui.dialog.RedPacketDialog
import app.prefs.PrefUtil
import com.dorrofen.red.packet.model.BoxInfo
import com.dorrofen.red.packet.model.BoxPrizeBean
import com.dorrofen.red.packet.redpacket.RedPacketViewHelper
import com.tendcloud.tenddata.TalkingDataSDK
import jiashun.idioms.ido.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import okhttp3.Call
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class RedPacketActivity : AppActivity() {
    /*卡片容器*/
    private val llGiftRain: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.ll_gift_rain) }

    /*剩余次数*/
    private val stvRemainingNumber: TextView? by lazy { findViewById<TextView>(R.id.stv_remaining_number) }

    /*已获得放*/
    private val tvMyBenefits: TextView? by lazy { findViewById<TextView>(R.id.tv_my_benefits) }

    /*卡片视图管理工具类*/
    private val redPacketViewHelper: RedPacketViewHelper? by lazy { RedPacketViewHelper(this) }

    /*卡牌数量*/
    private val redPacketList = ArrayList<BoxInfo>()

    /**
     * Packets opened this round. onStart resets it to 0, and openGift keeps it at 6 or less. It
     * becomes the last digit of the amount, so 3 gives "0.03".
     */
    var myBenefits = 0 //已获得次数

    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, RedPacketActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            // Otherwise startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_red_packet
    }

    /**
     * The range 0..55 is inclusive, so redPacketList gets 56 entries with content "ice 0" to "ice
     * 55". Entries are appended, never cleared.
     */
    override fun initData() {
        //生成卡片数据
        for (index in 0..55) {
            val boxInfo = BoxInfo()
            boxInfo.index = index
            boxInfo.content = "ice $index"
            redPacketList.add(boxInfo)
        }
        //从10开始倒计时
        flow<Int> {
            // flowOn(Dispatchers.Default) only changes where this counting block runs. The
            // operators below it run in lifecycleScope's context.
            var counter = 10
            while (true) {
                emit(counter--)
                delay(1000)
                // Each value is emitted and then decremented, so the emissions are 10, 9, …, 0.
                // After 0, counter is -1 and the loop breaks. That is 11 emissions, each followed
                // by a one-second delay, so the rain lasts about 11 seconds.
                if (counter < 0) {
                    break
                }
            }
        }
            .flowOn(Dispatchers.Default)
            .onStart {
                // onStart runs before the first emission, so the count reset and the rain launch
                // happen together with the countdown start.
                myBenefits = 0
                //开始掉落同时监听红包的点击事件
                redPacketViewHelper!!.launch(0, redPacketList, object : RedPacketViewHelper.GiftRainListener {

                    override fun startRain() {}

                    override fun startLaunch() {}

                    override fun openGift(boxPrizeBean: BoxPrizeBean?) {
                        // The check comes before the increment, so a count of 5 still rises to 6.
                        // Further taps leave it at 6 but still refresh the label.
                        if (myBenefits <= 5) {
                            myBenefits++
                        }
                        tvMyBenefits?.text = String.format(resources.getString(R.string.my_benefits), myBenefits)
                    }

                    override fun endRain() {

                    }

                })
            }
            .onCompletion {
                // A non-null cause means the flow was cancelled, for example when lifecycleScope
                // ends with the activity, or that it failed. In that case no dialog or payout
                // starts.
                if (it != null) return@onCompletion
                //倒计时结束，释放红包雨并弹出领取弹窗
                redPacketViewHelper!!.release()
                // The amount is "0.0" followed by the count, so 0 shows "0.00" and 6 shows "0.06".
                RedPacketDialog.Builder(this@RedPacketActivity)
                    .setAmount("0.0$myBenefits")
                    .setListener(object : RedPacketDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            initRewardVideoAd()
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }
                    })
                    .show()
            }
            .onEach {
                // Called for each countdown value, so the label shows 10 down to 0.
                stvRemainingNumber?.text = String.format(resources.getString(R.string.remaining_number), it)
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    //观看视频广告红包
    private fun initRewardVideoAd() {
        // These flags are captured by the ad callbacks. onVideoComplete sets downloadFinish, and
        // onRewardArrived sets rewardVerify. onAdClose pays only when both are true and at least
        // one packet was opened.
        var rewardVerify = false
        var downloadFinish = false
        val adNative = TTAdSdk.getAdManager().createAdNative(this)
        // With PRELOAD, the ad is shown from onRewardVideoCached(ad). onRewardVideoAdLoad only
        // attaches the interaction listener.
        adNative.loadRewardVideoAd(
            AdSlot
                .Builder()
                .setCodeId(resources.getString(R.string.tt_ad_sdk_excitation)) //广告位id
                .setUserID("user") //用户id
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(), object : TTAdNative.RewardVideoAdListener {
                // A load error shows a toast and closes the activity, which drops this round's
                // amount.
                override fun onError(code: Int, message: String?) {
                    toast("领取失败")
                    finish()
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    ad?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {}

                        override fun onAdVideoBarClick() {}

                        override fun onAdClose() {
                            // Both flags must be set before the ad closes. A skipped or failed
                            // video leaves downloadFinish false, so nothing is posted.
                            if (downloadFinish && rewardVerify && myBenefits != 0) {
                                putMoney("0.0$myBenefits")
                            }
                        }

                        override fun onVideoComplete() {
                            downloadFinish = true
                        }

                        override fun onVideoError() {
                            toast("领取失败")
                            finish()
                        }

                        override fun onRewardVerify(verify: Boolean, amount: Int, name: String?, code: Int, message: String?) {

                        }

                        // The tip cannot be dismissed by the user. Only its cancel action finishes
                        // the activity, and confirm leaves the screen open.
                        override fun onSkippedVideo() {
                            CozyTipsDialog.Builder(this@RedPacketActivity)
                                .setMessage("跳过视频，无法获取奖励")
                                .setCancelable(false)
                                .setListener(object : CozyTipsDialog.OnListener {
                                    override fun onConfirm(dialog: BaseDialog?) {}
                                    override fun onCancel(dialog: BaseDialog?) {
                                        finish()
                                    }
                                }).show()
                        }

                        override fun onRewardArrived(verify: Boolean, type: Int, extra: Bundle?) {
                            rewardVerify = verify
                        }
                    })
                }

                override fun onRewardVideoCached() {

                }

                // The video is shown as soon as it is cached. A null ad shows nothing and reports
                // no error.
                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    if (ad != null) {
                        ad.showRewardVideoAd(this@RedPacketActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test")
                    }
                }

            })
    }

    /**
     * Shows the starting count of 0 before any packet is opened.
     */
    override fun initView() {
        tvMyBenefits?.text = String.format(resources.getString(R.string.my_benefits), myBenefits)
    }

    /**
     * Posts the amount only when a "token" pref is non-empty. Otherwise it shows a tip and returns
     * before any loading dialog appears. Both the success and failure callbacks hide the loading
     * dialog. Success also finishes the activity, while failure keeps it open.
     */
    fun putMoney(money: String) {
        if (PrefUtil.getPref(this, "token", "").toString().isEmpty()) {
            CozyTipsDialog.Builder(this)
                .setCancelable(false)
                .setMessage("未登录，无法获取奖励")
                .show()
            return
        }
        showDialog()
        val addMoneyApi = AddMoneyApi()
        addMoneyApi.setMoney(money)
        EasyHttp.post(this)
            .api(addMoneyApi)
            .request(object : HttpCallback<HttpData<String>>(this) {
                override fun onStart(call: Call?) {
                }

                override fun onSucceed(data: HttpData<String>?) {
                    hideDialog()
                    toast("已获取奖励")
                    finish()
                }

                override fun onFail(e: Exception?) {
                    hideDialog()
                    toast("领取失败")
                }

                override fun onEnd(call: Call?) {
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // release also runs in onCompletion, so after a normal finish it is called twice. The lazy
        // delegate always returns an instance, so the `!!` does not throw here.
        redPacketViewHelper!!.release()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onPageBegin in onResume. The localClassName is used as the page name, so each
        // visible period is reported as one page view.
        TalkingDataSDK.onPageEnd(this, this.localClassName);
    }

    override fun onResume() {
        super.onResume()
        TalkingDataSDK.onPageBegin(this, this.localClassName);
    }
}
