/*
 * Shows a grid of photos and videos split by day, with a header row before each day and a tap
 * counter on every thumbnail. allMedia keeps the flat media list, while mItemList holds what is
 * drawn, headers included. setMediaItems and addMedia rebuild mItemList through addDateHeaders,
 * which carries over counts already shown, matched by path. Counts change through taps,
 * incrementCounts and updateCounts, and removeMedia and removeOrphanHeaders trim rows.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.BaseAdapter
import base.BaseViewHolder

import com.acarmobile.photovideomaker.slideshowmaker.R
import com.acarmobile.videomaker.application.VideoMakerApplication
import com.acarmobile.videomaker.custom_view.ImageViewWithNumberCount
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import data.MediaData

import media.MediaType

import util.ScreenUtil
import util.TimeUtils

import java.util.ArrayList
import java.util.Calendar

import kotlin.math.roundToInt

import model.MediaItem

class MediaAdapter(val onMediaClick: (item: MediaItem) -> Unit) :
    BaseAdapter<MediaItem>() {
    var showCounter: Boolean = true
    /**
     * Fits as many 90 dp columns as the screen width allows, then splits the width evenly among
     * them. A 1080 px screen at density 3 gives 270 px per column and 4 columns, so each thumbnail
     * is 270 px.
     */
    private val itemSize = let {
        val context: Context = VideoMakerApplication.getContext()
        val numberColumns = (ScreenUtil.getScreenWidth(context) / (90 * ScreenUtil.getDensity(context))).toInt()
        ScreenUtil.getScreenWidth(context) / numberColumns
    }
    private val allMedia = ArrayList<MediaItem>()

    init {
        mItemList.clear()
        notifyDataSetChanged()
    }

    // Items with an empty path are date headers
    override fun getLayoutId(position: Int): Int {
        return if (mItemList[position].path.isEmpty()) R.layout.item_header_view_date else R.layout.item_media_with_text_count
    }

    override fun setMediaItems(arrayList: ArrayList<MediaItem>) {
        allMedia.clear()
        allMedia.addAll(arrayList)
        // An empty list still clears allMedia but returns before touching the shown rows, since
        // addDateHeaders reads a first item.
        if (arrayList.size < 1) {
            return
        }
        val result = addDateHeaders(arrayList)
        mItemList.clear()
        mItemList.addAll(result)
        notifyDataSetChanged()
    }


    /**
     * Sorts allMedia with MediaItem's own ordering, then rebuilds every row, headers included,
     * from it.
     */
    fun addMedia(mediaData: MediaData) {
        allMedia.add(MediaItem(mediaData))
        allMedia.sort()
        val result = addDateHeaders(allMedia)
        mItemList.clear()
        mItemList.addAll(result)
        notifyDataSetChanged()
    }

    /**
     * Removes only the first row with this path from mItemList. allMedia is left as it is, and no
     * redraw is requested here.
     */
    fun removeMedia(path: String) {
        for (index in mItemList.indices) {
            if (mItemList[index].path == path) {
                mItemList.removeAt(index)
                break
            }
        }
    }

    // Removes date headers that have no media after them
    fun removeOrphanHeaders() {
        // Holds the dates of headers that are directly followed by another header. They are
        // removed in a second pass, so the first loop's indices stay valid.
        val headerDatesToRemove = ArrayList<Long>()
        for (index in mItemList.indices) {
            val item = mItemList[index]
            var removeHeader = false
            if (item.path.isEmpty()) {
                // A header in the last row has nothing after it, so it is removed at once and the
                // scan stops.
                if (index == mItemList.size - 1) {
                    mItemList.removeAt(index)
                    break
                } else {
                    val nextItem = mItemList[index + 1]
                    if (nextItem.path.isEmpty()) {
                        removeHeader = true
                    }
                }
                if (removeHeader) {
                    headerDatesToRemove.add(item.date)
                }
            }
        }
        for (date in headerDatesToRemove) {
            for (index in mItemList.indices) {
                val item = mItemList[index]
                // Removes the first header whose timestamp equals the recorded one, once per
                // recorded date.
                if (item.path.isEmpty() && item.date == date) {
                    mItemList.removeAt(index)
                    break
                }
            }
        }
    }

    // Inserts a header item before the first media of each day and keeps the current counts
    fun addDateHeaders(arrayList: ArrayList<MediaItem>): ArrayList<MediaItem> {
        // The input must hold at least one item. Only neighbours are compared, so each day gets a
        // single header only when the list is ordered by date. For example, times Mar 3 10:00, Mar
        // 3 15:00 and Mar 4 09:00 give header(Mar 3), item, item, header(Mar 4), item.
        val arrayItems = ArrayList<MediaItem>()
        var prevItem = MediaItem(MediaData(arrayList[0].date))
        arrayItems.add(prevItem)
        var currentItem: MediaItem
        val prevCal = Calendar.getInstance()
        val currentCal = Calendar.getInstance()
        arrayItems.add(arrayList[0])
        for (index in 1 until arrayList.size) {
            prevItem = arrayList[index - 1]
            currentItem = arrayList[index]
            prevCal.timeInMillis = prevItem.date
            currentCal.timeInMillis = currentItem.date
            // Year and month are checked before the day, so Jan 5 followed by Feb 5 still gets a
            // new header even though the day of month matches.
            if (prevCal.get(Calendar.YEAR) != currentCal.get(Calendar.YEAR)) {
                arrayItems.add(MediaItem(MediaData(currentItem.date)))
                arrayItems.add(currentItem)
                continue
            }
            if (prevCal.get(Calendar.MONTH) != currentCal.get(Calendar.MONTH)) {
                arrayItems.add(MediaItem(MediaData(currentItem.date)))
                arrayItems.add(currentItem)
                continue
            }
            if (prevCal.get(Calendar.DAY_OF_MONTH) != currentCal.get(Calendar.DAY_OF_MONTH)) {
                arrayItems.add(MediaItem(MediaData(currentItem.date)))
                arrayItems.add(currentItem)
                continue
            }
            arrayItems.add(currentItem)
        }
        // Counts are copied from the rows currently shown, matched by path, so rebuilding does not
        // reset tap counts. Header rows are skipped.
        for (item in mItemList) {
            for (arrayItem in arrayItems) {
                if (item.path.isNotEmpty() && item.path == arrayItem.path) {
                    arrayItem.count = item.count
                    break
                }
            }
        }
        return arrayItems
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = mItemList[position]
        val itemViewType = getItemViewType(position)
        if (itemViewType == R.layout.item_header_view_date) {
            val cal = Calendar.getInstance()
            cal.timeInMillis = item.date
            val currentCal = Calendar.getInstance()
            // Future timestamps, other years and other months all show day/month/year.
            // Calendar.MONTH is zero-based, hence the +1.
            if (cal.timeInMillis >= System.currentTimeMillis()) {
                itemView.findViewById<AppCompatTextView>(R.id.dateText).text =
                    cal.get(Calendar.DAY_OF_MONTH).toString() + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(
                        Calendar.YEAR
                    )
            } else if (cal.get(Calendar.YEAR) != currentCal.get(Calendar.YEAR)) {
                itemView.findViewById<AppCompatTextView>(R.id.dateText).text =
                    cal.get(Calendar.DAY_OF_MONTH).toString() + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(
                        Calendar.YEAR
                    )
            } else if (cal.get(Calendar.MONTH) != currentCal.get(Calendar.MONTH)) {
                itemView.findViewById<AppCompatTextView>(R.id.dateText).text =
                    cal.get(Calendar.DAY_OF_MONTH).toString() + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(
                        Calendar.YEAR
                    )
            } else if (cal.get(Calendar.DAY_OF_MONTH) != currentCal.get(Calendar.DAY_OF_MONTH)) {
                // This branch covers the same month but a different day. Less than 24 hours before
                // now reads as yesterday; for example, 20:00 yesterday seen at 08:00 today is 12
                // hours. Anything older shows the full date.
                val diff = currentCal.timeInMillis - cal.timeInMillis
                if (diff < 24 * 3600 * 1000) {
                    itemView.findViewById<AppCompatTextView>(R.id.dateText).text =
                        itemView.context.getString(R.string.yesterday)
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.dateText).text =
                        cal.get(Calendar.DAY_OF_MONTH)
                            .toString() + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR)
                }
            } else {
                // The header falls on the same year, month and day as now.
                itemView.findViewById<AppCompatTextView>(R.id.dateText).text =
                    itemView.context.getString(R.string.today)
            }
        } else {
            // showCounter only toggles whether the count is drawn; the count is still set below.
            if (showCounter) {
                itemView.findViewById<ImageViewWithNumberCount>(R.id.thumbnail).showCount()
            } else
                itemView.findViewById<ImageViewWithNumberCount>(R.id.thumbnail).hideCount()
            itemView.findViewById<ImageViewWithNumberCount>(R.id.thumbnail).setCount(item.count)
            if (item.type == MediaType.VIDEO) {
                val tv: TextView = itemView.findViewById<AppCompatTextView>(R.id.durationText)
                tv.visibility = View.VISIBLE
                // The duration is divided by 1000 and rounded, so 65400 becomes 65 seconds.
                tv.text = TimeUtils.formatDuration((item.duration / 1000f).roundToInt())
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.durationText).visibility = View.GONE
            }
            Glide.with(itemView.context)
                .load(item.path)
                .placeholder(R.drawable.ic_load_thumb)
                .apply(RequestOptions().override(itemSize))
                .into(itemView.findViewById<ImageViewWithNumberCount>(R.id.thumbnail))
            // A tap raises this item's count and updates its badge directly, without a full
            // redraw, then reports the item.
            itemView.setOnClickListener {
                item.count = item.count + 1
                itemView.findViewById<ImageViewWithNumberCount>(R.id.thumbnail)
                    .setCount(item.count)
                onMediaClick(item)
            }
        }
    }

    /**
     * Each occurrence of a path raises the first matching row by one, so a path listed twice adds
     * two. Paths with no matching row are ignored.
     */
    fun incrementCounts(pathList: ArrayList<String>) {
        for (path in pathList) {
            for (item in mItemList) {
                if (path == item.path) {
                    item.count = item.count + 1
                    break
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Rows whose path is not a key in the map keep their count.
     */
    fun updateCounts(mediaCount: HashMap<String, Int>) {
        for (item in mItemList) {
            mediaCount[item.path]?.let {
                item.count = it
            }
        }
        notifyDataSetChanged()
    }
}
