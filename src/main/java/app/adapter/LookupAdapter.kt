/*
 * Lists every lookup type from LookupUtils as a row with a preview image from assets and its name,
 * and marks one row as selected. A tap reports the type through onSelectLookup and moves the mark.
 * selectLookup moves the mark without reporting anything.
 */
package app.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import base.BaseAdapter
import base.BaseViewHolder

import com.acarmobile.photovideomaker.slideshowmaker.R

import model.LookupListItem

import util.BitmapUtils
import util.LookupUtils

class LookupAdapter(val onSelectLookup: (type: LookupUtils.LookupType) -> Unit) :
    BaseAdapter<LookupListItem>() {
    /**
     * -1 means no row is marked.
     */
    private var selectedIndex = -1

    init {
        val items = LookupUtils.getAllLookups()
        items.forEach {
            mItemList.add(LookupListItem(it))
        }
        notifyDataSetChanged()
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_lookup
    }

    /**
     * The callback runs before the index changes and the list redraws.
     */
    private fun onLookupClicked(item: LookupListItem, position: Int) {
        onSelectLookup(item.type)
        selectedIndex = position
        notifyDataSetChanged()
    }

    /**
     * Marks the first row of that type. If no row matches, the current mark stays where it is.
     */
    fun selectLookup(lookupType: LookupUtils.LookupType) {
        mItemList.forEachIndexed { index, lookupEntry ->
            if (lookupType == lookupEntry.type) {
                selectedIndex = index
                notifyDataSetChanged()
                return
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val view = holder.itemView
        val item = mItemList[position]
        view.setOnClickListener { onLookupClicked(item, position) }
        if (selectedIndex == position) {
            view.findViewById<View>(R.id.selectedIndicator).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.selectedIndicator).visibility = View.GONE
        }
        // The asset path is built from the type's string form, as lut-preview/<type>.jpg. The
        // bitmap is read again on every bind.
        val previewImage = BitmapUtils.getBitmapFromAsset("lut-preview/" + item.type + ".jpg")
        view.findViewById<AppCompatImageView>(R.id.previewImage).setImageBitmap(previewImage)
        view.findViewById<AppCompatTextView>(R.id.nameText).text = item.name
    }
}
