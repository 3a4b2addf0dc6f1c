/*
 * Tips dialog builder on RedPacketCommonDialog.Builder. The constructor adds the dialog_tips
 * layout, keeps its message view for setMessage and routes the confirm button to onClick. onClick
 * always dismisses, then calls onConfirm for the confirm button and onCancel for any other clicked
 * view, each with the dialog; with no listener it only dismisses.
 */
package com.dorrofen.game.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.dialog.RedPacketCommonDialog
import com.hjq.base.BaseDialog
import jiashun.idioms.ido.R

/**
 *    desc   : 温馨提示弹窗
 */
class CozyTipsDialog {

    class Builder(context: Context) : RedPacketCommonDialog.Builder<Builder>(context) {

        private val messageView: TextView
        private var listener: OnListener? = null

        init {
            setCustomView(R.layout.dialog_tips)
            messageView = findViewById(R.id.tv_dialog_message)
            setOnClickListener(findViewById<View>(R.id.btn_dialog_confirm))
        }

        fun setMessage(text: CharSequence?): Builder = apply {
            messageView.text = text
        }

        fun setListener(listener: OnListener?): Builder = apply {
            this.listener = listener
        }

        override fun onClick(view: View) {
            autoDismiss()
            if (view.id == R.id.btn_dialog_confirm) listener?.onConfirm(dialog) else listener?.onCancel(dialog)
        }
    }

    interface OnListener {
        fun onConfirm(dialog: BaseDialog?)

        fun onCancel(dialog: BaseDialog?)
    }
}
