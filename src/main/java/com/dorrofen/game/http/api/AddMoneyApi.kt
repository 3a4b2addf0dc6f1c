/*
 * Request to the relative path api/money/add, carrying the amount given to setMoney in its money
 * field.
 */
package com.dorrofen.game.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 增加余额
 */
class AddMoneyApi : IRequestApi {

    override fun getApi(): String = "api/money/add"

    /** 金额，如 "0.05" */
    private var money: String? = null

    fun setMoney(money: String) {
        this.money = money
    }
}
