package app.adapter

import base.BaseAdapter
import base.BaseViewHolder

import com.acarmobile.photovideomaker.slideshowmaker.R

import java.util.ArrayList

class ColorAdapter(val onColor: (color: Int) -> Unit) : BaseAdapter<Int>() {
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_color
    }

    fun setColors(colors: ArrayList<Int>) {
        setMediaItems(colors)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val color = mItemList[position]
        holder.itemView.setBackgroundColor(color)
        holder.itemView.setOnClickListener { onColor(color) }
    }
}
