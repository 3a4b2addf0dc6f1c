/*
 * Base RecyclerView adapter that owns its item list. getItemCount and getItem read it, and addItem
 * appends and notifies only the new last position, so adding a third item announces position 2.
 * Subclasses create holders as AppViewHolder, which passes a layout id to BaseAdapter's
 * ViewHolder.
 */
package idioms.game.app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : RecyclerView 适配器基类，T 为条目数据
 */
public abstract class AppAdapter<T> extends BaseAdapter<AppAdapter<T>.AppViewHolder> {

    private final List<T> mData = new ArrayList<>();

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void addItem(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public abstract class AppViewHolder extends BaseAdapter<AppAdapter<T>.AppViewHolder>.ViewHolder {

        public AppViewHolder(int id) {
            super(id);
        }
    }
}
