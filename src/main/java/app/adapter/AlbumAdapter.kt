/*
 * Groups media entries into albums by album key and shows each album as a row with its name, item
 * count and a thumbnail of its first entry. groupByAlbum rebuilds the whole list from a flat
 * input, and addMediaToAlbum appends one entry to an existing album; both redraw afterwards. A tap
 * on a row is passed to onAlbumSelected.
 */
package app.adapter

import android.annotation.SuppressLint

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import base.BaseAdapter
import base.BaseViewHolder

import com.acarmobile.photovideomaker.slideshowmaker.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import data.MediaData

import model.AlbumItem

import java.util.ArrayList

class AlbumAdapter : BaseAdapter<AlbumItem>() {
    /**
     * While this is null, taps on albums do nothing.
     */
    var onAlbumSelected: ((item: AlbumItem) -> Unit)? = null
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_media_album
    }

    /**
     * Adds the entry to the first album whose key matches. If no album has that key, the entry is
     * dropped, but the list still redraws.
     */
    fun addMediaToAlbum(mediaData: MediaData) {
        for (album in mItemList) {
            if (album.key == mediaData.albumKey) {
                album.items.add(mediaData)
                break
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = mItemList[position]
        itemView.findViewById<AppCompatTextView>(R.id.albumName).text =
            item.name + "(" + item.items.size + ")"
        // Empty albums skip the thumbnail load. The override asks Glide for a 200 px image.
        if (item.items.size > 0) Glide.with(itemView.context)
            .load(item.items[0].path)
            .apply(RequestOptions().override(200))
            .into(itemView.findViewById<AppCompatImageView>(R.id.albumThumb))
        itemView.setOnClickListener { onAlbumClicked(item) }
    }


    /**
     * Albums appear in the order their key is first seen, and each takes the name of its first
     * entry. For keys A, B, A the result is album A with two items, then album B with one. Empty
     * input returns early and leaves the current albums shown.
     */
    fun groupByAlbum(itemsInput: ArrayList<MediaData>) {
        if (itemsInput.size < 1) return
        val albumItems = ArrayList<AlbumItem>()
        val firstAlbum = AlbumItem(itemsInput[0].albumName, itemsInput[0].albumKey)
        albumItems.add(firstAlbum)
        albumItems[0].items.add(itemsInput[0])
        for (i in 1 until itemsInput.size) {
            var isItemAdded = false
            for (album in albumItems) {
                if (album.key == itemsInput[i].albumKey) {
                    album.items.add(itemsInput[i])
                    isItemAdded = true
                    break
                }
            }
            if (isItemAdded.not()) {
                albumItems.add(
                    AlbumItem(
                        itemsInput[i].albumName,
                        itemsInput[i].albumKey
                    )
                )
                albumItems[albumItems.size - 1].items.add(itemsInput[i])
            }
        }
        mItemList.clear()
        mItemList.addAll(albumItems)
        notifyDataSetChanged()
    }

    private fun onAlbumClicked(item: AlbumItem) {
        onAlbumSelected?.invoke(item)
    }
}
