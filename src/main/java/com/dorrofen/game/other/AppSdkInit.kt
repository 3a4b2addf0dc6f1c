/*
 * Initializes the ad SDK through the shared AdManager, with the Application as context.
 */
package com.dorrofen.game.other

import android.app.Application
import com.dorrofen.game.manager.ad.AdManager

/**
 *    desc   : 第三方 SDK 初始化
 */
object AppSdkInit {

    fun init(application: Application) {
        AdManager.getInstance().init(application)
    }
}
