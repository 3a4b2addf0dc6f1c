/*
 * Shows idiom game cells in a RecyclerView and tracks one selected position, which starts at 0. A
 * click on a different position goes to the optional listener, which can veto it by returning
 * false. With no listener, every new position is accepted. An accepted click stores the position
 * and rebinds every row, so onBindView paints the new cell with the chosen background and the old
 * one back to normal. Cells whose type is not 0, including a null type, use the correct-answer
 * background regardless of selection.
 */
package idioms.game.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;

import idioms.game.app.AppAdapter;

import jiashun.idioms.ido.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 *    desc   : 游戏界面适配器
 */
public final class IdiomsPlayAdapter extends AppAdapter<IdiomsPlayAdapter.IdiomsInfo>
        implements BaseAdapter.OnItemClickListener {

    @Nullable
    private OnIdiomsListener listener;
    /**
     * Index into the adapter's items. setSelectIndex changes it without refreshing any rows, so
     * that change shows only after the next bind.
     */
    private int selectedPosition;

    public IdiomsPlayAdapter(@NonNull Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    /**
     * 获得当前点击位置
     */
    public int getSelectIndex() {
        return selectedPosition;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     *    desc   : 游戏界面条目布局
     */
    public final class ViewHolder extends AppAdapter<IdiomsPlayAdapter.IdiomsInfo>.AppViewHolder {

        private final Lazy textView = LazyKt.lazy(new TextViewFinder());

        public ViewHolder() {
            super(R.layout.play_idioms_item);
        }

        private TextView getTextView() {
            return (TextView) textView.getValue();
        }

        @Override
        public void onBindView(int position) {
            if (getTextView() != null){
                IdiomsInfo info = IdiomsPlayAdapter.this.getItem(position);
                getTextView().setText(info == null ? null : info.getText());
            }
            IdiomsInfo item = IdiomsPlayAdapter.this.getItem(position);
            // 类型为 0 的条目显示选中或普通背景，其余条目显示正确背景
            if (item != null && item.getType() != null && item.getType() == 0){
                // Example: with selectedPosition 2, row 2 of type 0 gets the chosen background and
                // row 3 of type 0 gets the normal one.
                if (selectedPosition == position) {
                    if (getTextView() != null){
                        getTextView().setBackground(IdiomsPlayAdapter.this.getResources().getDrawable(R.mipmap.play_bg_choose));
                    }
                } else {
                    if (getTextView() != null){
                        getTextView().setBackground(IdiomsPlayAdapter.this.getResources().getDrawable(R.mipmap.play_bg_normal));
                    }
                }
            }else {
                if (getTextView() != null){
                    getTextView().setBackground(IdiomsPlayAdapter.this.getResources().getDrawable(R.mipmap.play_bg_right));
                }
            }

        }

        /**
         *    desc   : 获取  TextView
         */
        public final class TextViewFinder implements Function0<TextView> {

            @Nullable
            @Override
            public final TextView invoke() {
                return findViewById(R.id.atv_idioms_item);
            }
        }
    }

    /**
     * desc   : 设置成语选择监听
     */
    public void setOnIdiomsListener(@Nullable OnIdiomsListener listener) {
        this.listener = listener;
    }

    public interface OnIdiomsListener {

        /**
         * Return true to accept the selection. Returning false leaves selectedPosition and the
         * rows unchanged.
         */
        boolean onIdiomsItemSelected(int position);
    }

    public void setSelectIndex(int index) {
        this.selectedPosition = index;
    }
    @Override
    public void onItemClick(@Nullable RecyclerView recyclerView, @Nullable View itemView, int position) {
        // 判断当前点击的是否是自己
        if (selectedPosition == position) {
            return;
        }

        if (listener == null) {
            // All rows are refreshed rather than one, because the previously selected row must
            // also be repainted to the normal background.
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        if (listener.onIdiomsItemSelected(position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * desc   : 游戏界面条目实体
     */
    public static final class IdiomsInfo {

        public IdiomsInfo(@Nullable String text , @Nullable Integer type) {
            this.text = text;
            this.type = type;
        }

        @Nullable
        private final String text;
        @Nullable
        private Integer type;

        @Nullable
        public String getText() {
            return text;
        }

        @Nullable
        public Integer getType() {
            return  type;
        }

        /**
         * Changing the type alters a cell's background only once the adapter rebinds that row.
         */
        public void setType(@Nullable Integer type) {
            this.type = type;
        }
    }
}
