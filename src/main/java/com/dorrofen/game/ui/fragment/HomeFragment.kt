/*
 * Home page fragment. AppFragment inflates home_fragment, and once the view exists its red-packet
 * button opens RedPacketActivity from the fragment's context. newInstance returns a new fragment
 * with no arguments.
 */
package com.dorrofen.game.ui.fragment

import android.os.Bundle
import android.view.View
import com.dorrofen.game.app.AppFragment
import com.dorrofen.game.ui.activity.HomeActivity
import com.dorrofen.game.ui.activity.RedPacketActivity
import jiashun.idioms.ido.R

/**
 *    desc   : 首页 Fragment
 */
class HomeFragment : AppFragment<HomeActivity>() {

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_home_red_packet).setOnClickListener {
            RedPacketActivity.start(requireContext())
        }
    }
}
