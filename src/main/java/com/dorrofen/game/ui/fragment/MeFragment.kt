/*
 * Page fragment with only a layout, me_fragment, which AppFragment inflates. newInstance returns a
 * new one with no arguments.
 */
package com.dorrofen.game.ui.fragment

import com.dorrofen.game.app.AppFragment
import com.dorrofen.game.ui.activity.HomeActivity
import jiashun.idioms.ido.R

/**
 *    desc   : 我的 Fragment
 */
class MeFragment : AppFragment<HomeActivity>() {

    companion object {
        fun newInstance(): MeFragment {
            return MeFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.me_fragment
    }
}
