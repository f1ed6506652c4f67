/*
 * Shows theme tiles with a title and an asset icon, and marks the theme whose name equals
 * selectedTheme. Each tile also shows whether that theme's video file is already present in the
 * theme folder. setSelectedTheme changes the mark and redraws, and a tap is passed to
 * onItemSelected.
 */
package app.adapter

import android.net.Uri
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import base.BaseAdapter
import base.BaseViewHolder

import com.acarmobile.photovideomaker.slideshowmaker.R
import com.bumptech.glide.Glide

import data.ThemeItem

import util.FileUtils

import java.io.File

class ThemeAdapter : BaseAdapter<ThemeItem>() {
    var onItemSelected: ((item: ThemeItem) -> Unit)? = null
    var hideDownloadIcon = false
    /**
     * Compared with each item's name on bind to decide where the selected mark goes.
     */
    private var selectedTheme: String = "None"

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_theme_in_home
    }

    fun setSelectedTheme(themeFileName : String){
        selectedTheme = themeFileName
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val view = holder.itemView
        val item = mItemList[position]
        view.findViewById<AppCompatTextView>(R.id.titleText).text = item.title

        val filePath = "file:///android_asset/theme-icon/" + item.name + ".jpg"
        // The none type uses a built-in drawable and hides the download icon.
        if (item.type == "none") {
            view.findViewById<AppCompatImageView>(R.id.iconImage).setImageResource(R.drawable.ic_none)
            view.findViewById<AppCompatImageView>(R.id.downloadIcon).visibility = View.GONE
        } else {
            Glide.with(view.context).load(Uri.parse(filePath)).into(view.findViewById<AppCompatImageView>(R.id.iconImage))
            // The theme video is already downloaded when its file exists
            if (File(FileUtils.getThemeFolderPath() + "/" + item.name + ".mp4").exists()) {
                view.findViewById<AppCompatImageView>(R.id.downloadIcon).visibility = View.GONE
                view.findViewById<View>(R.id.progressView).visibility = View.GONE
            } else {
                view.findViewById<AppCompatImageView>(R.id.downloadIcon).visibility = View.VISIBLE
                // hideDownloadIcon governs only the progress view here. The download icon itself
                // stays visible for every theme whose file is missing.
                if (hideDownloadIcon) {
                    view.findViewById<View>(R.id.progressView).visibility = View.GONE
                } else {
                    view.findViewById<View>(R.id.progressView).visibility = View.VISIBLE
                }
            }
        }
        if (selectedTheme == item.name) {
            view.findViewById<View>(R.id.selectedIndicator).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.selectedIndicator).visibility = View.GONE
        }
        // Taps reach onItemSelected through onItemClicked and are ignored while that callback is
        // null.
        view.setOnClickListener { onItemClicked(item) }
    }

    private fun onItemClicked(item: ThemeItem) {
        onItemSelected?.invoke(item)
    }
}
