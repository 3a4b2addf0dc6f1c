/*
 * Bottom navigation adapter that marks one row as selected, the first at start. It handles its own
 * item clicks and moves the selection through setSelectedPosition, which rebinds every row so that
 * each ViewHolder sets isSelected from selectedPosition.
 */
package com.dorrofen.game.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.base.BaseAdapter
import idioms.game.app.AppAdapter
import jiashun.idioms.ido.R

/**
 *    desc   : 底部导航适配器
 */
class NavigationAdapter(context: Context) : AppAdapter<NavigationAdapter.Item>(context),
    BaseAdapter.OnItemClickListener {

    private var selectedPosition = 0
    private var listener: OnNavigationListener? = null

    init {
        setOnItemClickListener(this)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full rebind is needed because both the old and the new row change their selected
        // state.
        notifyDataSetChanged()
    }

    fun setOnNavigationListener(listener: OnNavigationListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // 点击当前选中的条目不做处理；监听器拒绝时保持原来的选中
        if (position != selectedPosition && listener?.onNavigationItemSelected(position) != false) {
            setSelectedPosition(position)
        }
    }

    inner class ViewHolder : AppViewHolder(R.layout.home_navigation_item) {

        private val titleView: TextView by lazy { findViewById<TextView>(R.id.tv_home_navigation_title) }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            titleView.text = item.text
            // The icon is drawn above the text; a null drawable leaves no icon.
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, item.drawable, null, null)
            titleView.isSelected = selectedPosition == position
        }
    }

    class Item(val text: String?, val drawable: Drawable?)

    interface OnNavigationListener {
        fun onNavigationItemSelected(position: Int): Boolean
    }
}
