package com.dorrofen.game.http.model

/**
 *    desc   : 统一接口数据结构
 */
class HttpData<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
