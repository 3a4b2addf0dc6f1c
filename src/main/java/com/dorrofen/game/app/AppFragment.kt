/*
 * Base fragment that inflates the layout id its subclass gives. It passes false so that the
 * fragment manager, not inflate, attaches the view to the container.
 */
package com.dorrofen.game.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 *    desc   : Fragment 基类，A 为它所在的 Activity
 */
abstract class AppFragment<A : AppActivity> : Fragment() {

    protected abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }
}
