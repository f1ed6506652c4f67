/*
 * Shows videos as rows with a thumbnail, a duration and a selected mark; a tap leaves one row
 * selected. selectById sets the mark from outside the list. The selection is stored both in each
 * VideoItem's isSelected flag and in selectedPosition, and both are updated before the list
 * redraws.
 */
package app.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import base.BaseAdapter
import base.BaseViewHolder

import com.acarmobile.photovideomaker.slideshowmaker.R
import com.acarmobile.videomaker.application.VideoMakerApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import model.VideoItem

import util.MediaUtils
import util.ScreenUtil
import util.TimeUtils

import kotlin.math.roundToInt

class VideoAdapter : BaseAdapter<VideoItem>() {
    /**
     * The thumbnail size in pixels for 76 dp; at density 2.75 this is 209 once truncated to Int.
     */
    private val itemWidth = ScreenUtil.getDensity(VideoMakerApplication.getContext()) * 76
    /**
     * Only the previously selected row (by tap or selectById) needs its flag cleared, so its
     * position is kept.
     */
    private var selectedPosition: Int = -1
    var onItemSelected: ((item: VideoItem) -> Unit)? = null
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_video_in_joiner
    }

    private fun onVideoClicked(position: Int, item: VideoItem, view: View) {
        // -1 means nothing is selected, so there is no flag to clear.
        if (selectedPosition >= 0) {
            mItemList[selectedPosition].isSelected = false
        }
        selectedPosition = position
        mItemList[selectedPosition].isSelected = true
        notifyDataSetChanged()
        // The callback runs after the flags have changed.
        onItemSelected?.invoke(item)
    }

    /**
     * Every row's flag is set from the id match, so several rows sharing the id are all marked.
     * selectedPosition becomes the index of the first match, or -1 if none matches.
     */
    fun selectById(id: Int) {
        for (videoItem in mItemList) {
            if (videoItem.id == id) {
                videoItem.isSelected = true
            } else {
                videoItem.isSelected = false
            }
        }
        selectedPosition = mItemList.indexOfFirst { it.id == id }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = mItemList[position]
        val view = holder.itemView
        Glide.with(view.context).load(item.path).apply(RequestOptions().override(itemWidth.toInt()))
            .into(view.findViewById<AppCompatImageView>(R.id.thumbnail))

        // The duration is read from the file on every bind, then divided by 1000 and rounded to
        // whole seconds.
        view.findViewById<AppCompatTextView>(R.id.durationText).text =
            TimeUtils.formatDuration((MediaUtils.getVideoDuration(item.path) / 1000f).roundToInt())

        if (item.isSelected) {
            view.findViewById<View>(R.id.selectedIndicator).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.selectedIndicator).visibility = View.GONE
        }
        // The listener keeps the position from the time of binding.
        view.setOnClickListener { onVideoClicked(position, item, view) }
    }
}
