/*
 * Builds a centered dialog from a fixed red-packet layout and lets callers fill its content area
 * with their own view. The constructor sets the layout first, then the animation and gravity, and
 * then passes the close image to the base builder's click handling. The close image and the
 * container are looked up lazily, so each lookup runs once, on first access, after the layout
 * exists. Callers then add content through either setCustomView overload and may call autoDismiss
 * to close the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.BaseDialog;

import jiashun.idioms.ido.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 *    desc   : 红包通用弹窗
 */
public final class RedPacketCommonDialog {

    public static class Builder<B extends BaseDialog.Builder<B>> extends BaseDialog.Builder<B> {

        /**
         * Each Lazy caches whatever its finder returns the first time, including null, so the
         * first access must come after setContentView or the view stays null for the builder's
         * lifetime.
         */
        private final Lazy containerLayout = LazyKt.lazy(new ContainerLayoutFinder());
        private final Lazy ivClose = LazyKt.lazy(new IvCloseFinder());

        /**
         * Starts true and is only read by autoDismiss.
         */
        private boolean autoDismiss = true;

        public Builder(@NonNull Context context) {
            super(context);

            setContentView(R.layout.dialog_red_packet_common);
            setAnimStyle(android.R.style.Animation_Dialog);
            setGravity(Gravity.CENTER);

            setOnClickListener(getIvClose());
        }

        private ViewGroup getContainerLayout() {
            return (ViewGroup) containerLayout.getValue();
        }
        private ImageView getIvClose() {
            return (ImageView) ivClose.getValue();
        }

        /**
         * 设置自定义布局
         */
        @NonNull
        public final B setCustomView(@LayoutRes int id) {
            // Inflates with the container as parent so the view gets layout params suited to it,
            // but does not attach it, because the View overload does the adding.
            return setCustomView(LayoutInflater.from(getContext()).inflate(id, getContainerLayout(), false));
        }

        /**
         * 设置自定义布局
         */
        @NonNull
        public final B setCustomView(@Nullable View view) {
            // If the layout has no container, the view is dropped and the builder is still
            // returned for chaining.
            if (getContainerLayout() != null){
                getContainerLayout().addView(view);
            }
            return (B) this;
        }

        public final void autoDismiss() {
            if (autoDismiss) {
                dismiss();
            }
        }

        /**
         * 获取  ContainerLayout
         */
        public final class ContainerLayoutFinder implements Function0<ViewGroup> {

            @Nullable
            @Override
            public final ViewGroup invoke() {
                return findViewById(R.id.ll_ui_container);
            }
        }

        /**
         * 获取  IvClose
         */
        public final class IvCloseFinder implements Function0<ImageView> {
            @Nullable
            @Override
            public final ImageView invoke() {
                return findViewById(R.id.iv_close);
            }
        }
    }
}
