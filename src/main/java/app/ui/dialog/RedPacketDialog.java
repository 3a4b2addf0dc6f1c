/*
 * Builds the red-packet amount dialog on RedPacketCommonDialog.Builder. The constructor adds the
 * dialog_tips layout, keeps its message view for setAmount and routes the confirm button to
 * onClick. The setters return the builder so calls chain before show, and onClick hands
 * getDialog() to the optional OnListener.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.BaseDialog;

import jiashun.idioms.ido.R;

/**
 *    desc   : 红包金额弹窗
 */
public final class RedPacketDialog {

    public static final class Builder extends RedPacketCommonDialog.Builder<Builder> {

        private final TextView mAmountView;
        @Nullable
        private OnListener mListener;

        public Builder(@NonNull Context context) {
            super(context);
            setCustomView(R.layout.dialog_tips);
            mAmountView = findViewById(R.id.tv_dialog_message);
            // Without this registration the confirm button never reaches onClick, which is the
            // only place in this class that calls the listener.
            setOnClickListener(findViewById(R.id.btn_dialog_confirm));
        }

        public Builder setAmount(String amount) {
            mAmountView.setText(amount);
            return this;
        }

        public Builder setListener(@Nullable OnListener listener) {
            mListener = listener;
            return this;
        }

        /** The confirm button confirms, the common close button cancels; both dismiss. */
        @Override
        public void onClick(View view) {
            autoDismiss();
            // Dismissal comes first, so the dialog closes even when no listener was set.
            if (mListener == null) {
                return;
            }
            if (view.getId() == R.id.btn_dialog_confirm) {
                mListener.onConfirm(getDialog());
            } else {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
