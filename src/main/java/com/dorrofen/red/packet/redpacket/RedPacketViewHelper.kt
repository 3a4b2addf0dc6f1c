/*
 * Runs the red-packet rain over the activity's content view. launch tells the GiftRainListener
 * startRain, adds one square TextView per box, each falling on its own ObjectAnimator, and then
 * tells it startLaunch. A tap stops that packet and hands its box to openGift; release cancels
 * whatever is still falling and reports endRain.
 */
package com.dorrofen.red.packet.redpacket

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dorrofen.red.packet.model.BoxInfo
import com.dorrofen.red.packet.model.BoxPrizeBean
import jiashun.idioms.ido.R
import java.util.Random

/**
 *    desc   : 红包雨：红包每 150 ms 落下一个，2 s 从顶部落到底部，点击打开
 */
class RedPacketViewHelper(private val activity: Activity) {

    private val animators = ArrayList<Animator>()
    private var listener: GiftRainListener? = null

    /** One falling red packet over the content for each box; type is the kind of rain (one kind here). */
    fun launch(type: Int, boxes: List<BoxInfo>, listener: GiftRainListener) {
        this.listener = listener
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)
        val metrics = activity.resources.displayMetrics
        // A sixth of the screen width: for example 180 px on a 1080 px screen, which puts each
        // left edge between 0 and 899.
        val size = metrics.widthPixels / 6
        val random = Random()
        listener.startRain()
        boxes.forEachIndexed { i, box ->
            val view = TextView(activity).apply {
                setText(R.string.red_packet)
                setTextColor(Color.YELLOW)
                setBackgroundColor(Color.RED)
                gravity = Gravity.CENTER
                translationX = random.nextInt(metrics.widthPixels - size).toFloat()
                // One size above the top, so a packet waiting out its start delay stays out of
                // sight.
                translationY = -size.toFloat()
            }
            val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -size.toFloat(), metrics.heightPixels.toFloat())
            animator.duration = 2000
            // The i-th packet starts at i × 150 ms and lands 2 s later, so with 10 boxes the last
            // one lands at 1350 + 2000 = 3350 ms.
            animator.startDelay = i * 150L
            animator.addListener(object : AnimatorListenerAdapter() {
                // Animator.cancel() is followed by onAnimationEnd, so tapped and released packets
                // leave the layout as well.
                override fun onAnimationEnd(animation: Animator) {
                    parent.removeView(view)
                }
            })
            view.setOnClickListener {
                animator.cancel()
                this.listener?.openGift(BoxPrizeBean(box))
            }
            parent.addView(view, FrameLayout.LayoutParams(size, size))
            animators.add(animator)
            animator.start()
        }
        listener.startLaunch()
    }

    /** Stops the rain and removes the red packets that are left. */
    fun release() {
        animators.forEach { it.cancel() }
        animators.clear()
        listener?.endRain()
        listener = null
    }

    interface GiftRainListener {
        fun startRain()

        fun startLaunch()

        fun openGift(boxPrizeBean: BoxPrizeBean?)

        fun endRain()
    }
}
