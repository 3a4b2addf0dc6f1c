/*
 * Base class for the app's activities. onCreate sets the subclass's layout, then runs initView and
 * initData in that order, and only then applies createStatusBarConfig, which subclasses may
 * override. It also offers short toasts, delayed tasks on a main-thread Handler, a typed read of
 * intent extras and a progress dialog.
 */
package com.dorrofen.game.app

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar

/**
 *    desc   : Activity 基类
 */
abstract class AppActivity : FragmentActivity() {

    private val handler = Handler(Looper.getMainLooper())

    /** 加载对话框 */
    private var dialog: Dialog? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before initView, where views are looked up.
        setContentView(getLayoutId())
        initView()
        initData()
        createStatusBarConfig().init()
    }

    protected open fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this).statusBarDarkFont(true)
    }

    /** The intent extra under that key. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> getParam(key: String): T? {
        return intent.extras?.get(key) as T?
    }

    fun toast(id: Int) {
        toast(getString(id))
    }

    fun toast(text: CharSequence?) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    fun showDialog() {
        // Created on the first call and kept, so later calls show the same dialog. Because it is
        // non-cancelable, back presses and outside taps do not close it.
        val dialog = dialog ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
        }
        this.dialog = dialog
        dialog.show()
    }

    fun hideDialog() {
        dialog?.dismiss()
    }
}
