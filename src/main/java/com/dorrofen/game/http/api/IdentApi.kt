/*
 * Request to the relative path api/ident, carrying the device identifier in ident.
 */
package com.dorrofen.game.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 上传设备标识
 */
class IdentApi : IRequestApi {

    override fun getApi(): String = "api/ident"

    /** 设备标识（OAID） */
    var ident: String? = null
}
