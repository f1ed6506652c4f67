package com.acarmobile.videomaker

import android.os.Bundle
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.AlbumAdapter
import app.adapter.LookupAdapter
import app.adapter.MediaAdapter
import app.adapter.ThemeAdapter
import app.adapter.VideoAdapter
import app.sticker.AddTextLayout
import app.sticker.StickerChooserView
import app.sticker.TextStickerView

import com.acarmobile.photovideomaker.slideshowmaker.R

import data.MediaData
import data.ThemeItem

import media.MediaType

import model.MediaItem
import model.VideoItem

import util.ScreenUtil

import java.util.ArrayList

/**
 * One screen with every part of the app, fed from the device's media.
 */
class MainActivity : AppCompatActivity() {
    private val albumAdapter = AlbumAdapter()
    private val videoAdapter = VideoAdapter()
    private val themeAdapter = ThemeAdapter()
    private val mediaAdapter = MediaAdapter { item ->
        if (item.type == MediaType.VIDEO) {
            val id = videoAdapter.itemCount
            videoAdapter.mItemList.add(VideoItem(id, item.path))
            videoAdapter.selectById(id)
        }
    }
    private var addTextLayout: AddTextLayout? = null
    private lateinit var canvas: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        canvas = findViewById(R.id.canvas)

        val columns = (ScreenUtil.getScreenWidth(this) / (90 * ScreenUtil.getDensity(this))).toInt()
        val grid = GridLayoutManager(this, columns)
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mediaAdapter.getItemViewType(position) == R.layout.item_header_view_date) columns else 1
            }
        }
        setList(R.id.albumList, albumAdapter, null)
        setList(R.id.mediaList, mediaAdapter, grid)
        setList(R.id.videoList, videoAdapter, null)
        setList(R.id.themeList, themeAdapter, null)
        setList(R.id.lookupList, LookupAdapter {}, null)

        val media = readMedia()
        albumAdapter.groupByAlbum(media)
        mediaAdapter.setMediaItems(toMediaItems(media))
        albumAdapter.onAlbumSelected = { mediaAdapter.setMediaItems(toMediaItems(it.items)) }

        val themes = arrayListOf(ThemeItem("None", "None", "none"))
        assets.list("theme-icon")?.forEach {
            val name = it.removeSuffix(".jpg")
            themes.add(ThemeItem(name, name, "theme"))
        }
        themeAdapter.setMediaItems(themes)
        themeAdapter.onItemSelected = { themeAdapter.setSelectedTheme(it.name) }

        findViewById<StickerChooserView>(R.id.stickerChooser).callback = object : StickerChooserView.Callback {
            override fun onStickerSelected(stickerResourceId: String) {
                val sticker = AppCompatImageView(this@MainActivity)
                sticker.setImageResource(stickerResourceId.toInt())
                canvas.addView(sticker)
            }
        }

        findViewById<View>(R.id.textButton).setOnClickListener { openTextEditor(null) }
        findViewById<View>(R.id.doneButton).setOnClickListener {
            addTextLayout?.getEditTextView()?.let { closeTextEditor(it) }
        }
        findViewById<View>(R.id.cancelButton).setOnClickListener {
            addTextLayout?.let { closeTextEditor(it.restoreEditTextView()) }
        }
    }

    override fun onResume() {
        super.onResume()
        addTextLayout?.scheduleKeyboardShow()
    }

    private fun setList(id: Int, adapter: RecyclerView.Adapter<*>, layoutManager: RecyclerView.LayoutManager?) {
        val list = findViewById<RecyclerView>(id)
        list.layoutManager = layoutManager ?: LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
    }

    private fun toMediaItems(media: ArrayList<MediaData>): ArrayList<MediaItem> {
        return ArrayList(media.map { MediaItem(it) })
    }

    // The device's images and videos, newest first
    private fun readMedia(): ArrayList<MediaData> {
        val media = ArrayList<MediaData>()
        val columns = arrayOf(
            FileColumns.DATA, FileColumns.DATE_ADDED, FileColumns.BUCKET_ID,
            FileColumns.BUCKET_DISPLAY_NAME, FileColumns.MEDIA_TYPE, FileColumns.DURATION
        )
        contentResolver.query(
            MediaStore.Files.getContentUri("external"), columns,
            FileColumns.MEDIA_TYPE + "=? OR " + FileColumns.MEDIA_TYPE + "=?",
            arrayOf(FileColumns.MEDIA_TYPE_IMAGE.toString(), FileColumns.MEDIA_TYPE_VIDEO.toString()),
            FileColumns.DATE_ADDED + " DESC"
        )?.use {
            while (it.moveToNext()) {
                val type = if (it.getInt(4) == FileColumns.MEDIA_TYPE_VIDEO) MediaType.VIDEO else MediaType.IMAGE
                media.add(MediaData(it.getLong(1) * 1000, it.getString(0), it.getString(2), it.getString(3), type, it.getLong(5)))
            }
        }
        return media
    }

    private fun openTextEditor(sticker: TextStickerView?) {
        if (addTextLayout != null) return
        canvas.removeView(sticker)
        val layout = AddTextLayout(this, sticker)
        findViewById<FrameLayout>(R.id.editorContainer).addView(layout)
        layout.showKeyboard()
        addTextLayout = layout
    }

    private fun closeTextEditor(sticker: TextStickerView?) {
        addTextLayout?.hideKeyboard()
        findViewById<FrameLayout>(R.id.editorContainer).removeAllViews()
        addTextLayout = null
        if (sticker != null) {
            canvas.addView(sticker)
            sticker.setOnClickListener { openTextEditor(sticker) }
        }
    }
}
