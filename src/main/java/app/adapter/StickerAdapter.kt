package app.adapter

import android.widget.ImageView

import base.BaseAdapter
import base.BaseViewHolder

import com.acarmobile.photovideomaker.slideshowmaker.R

import java.util.ArrayList

/**
 * Each entry is a drawable's resource id as a string; a tap calls back with that entry.
 */
class StickerAdapter(val onPick: (stickerResId: String) -> Unit) : BaseAdapter<String>() {
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_sticker
    }

    fun updateStickers(stickers: ArrayList<String>) {
        setMediaItems(stickers)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val sticker = mItemList[position]
        (holder.itemView as ImageView).setImageResource(sticker.toInt())
        holder.itemView.setOnClickListener { onPick(sticker) }
    }
}
