/*
 * Single shared holder of the ad loader. init starts TTAdSdk and creates adNative from it, and
 * release drops it, so adNative is null before init and after release.
 */
package com.dorrofen.game.manager.ad

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 *    desc   : 广告管理，持有初始化后的广告加载器
 */
class AdManager private constructor() {

    var adNative: TTAdNative? = null
        private set

    fun init(context: Context) {
        TTAdSdk.init(context)
        adNative = TTAdSdk.getAdManager().createAdNative(context)
    }

    fun release() {
        adNative = null
    }

    companion object {
        private val INSTANCE = AdManager()

        fun getInstance(): AdManager = INSTANCE
    }
}
