package app.adapter

import android.graphics.Typeface
import android.widget.TextView

import base.BaseAdapter
import base.BaseViewHolder

import com.acarmobile.photovideomaker.slideshowmaker.R

/**
 * One row per font family, its name shown in that font; a tap calls back with its index.
 */
class FontAdapter(val onFont: (index: Int) -> Unit) : BaseAdapter<String>() {
    init {
        mItemList.addAll(FONTS)
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_font
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val nameText = holder.itemView as TextView
        nameText.text = mItemList[position]
        nameText.typeface = Typeface.create(mItemList[position], Typeface.NORMAL)
        nameText.setOnClickListener { onFont(position) }
    }

    companion object {
        val FONTS = listOf("sans-serif", "serif", "monospace", "cursive", "casual", "sans-serif-condensed")
    }
}
