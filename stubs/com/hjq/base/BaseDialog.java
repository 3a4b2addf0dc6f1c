/*
 * Each builder creates its dialog at once and each setter applies straight to it; onClick is
 * empty, so views given to setOnClickListener do nothing unless a subclass overrides onClick.
 */
package com.hjq.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Stand-in for the dialog base of the outside base library: a builder over a real Dialog. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public static class Builder<B extends Builder<B>> implements View.OnClickListener {

        private final BaseDialog mDialog;

        public Builder(Context context) {
            mDialog = new BaseDialog(context);
        }

        public Context getContext() {
            return mDialog.getContext();
        }

        public B setContentView(int id) {
            mDialog.setContentView(id);
            return (B) this;
        }

        public B setAnimStyle(int style) {
            mDialog.getWindow().setWindowAnimations(style);
            return (B) this;
        }

        public B setGravity(int gravity) {
            mDialog.getWindow().setGravity(gravity);
            return (B) this;
        }

        /** Makes this builder the click listener of the views. */
        public void setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }

        public void dismiss() {
            mDialog.dismiss();
        }

        public B setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return mDialog.findViewById(id);
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public BaseDialog show() {
            mDialog.show();
            return mDialog;
        }

        @Override
        public void onClick(View view) {}
    }
}
