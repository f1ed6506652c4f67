package com.acarmobile.videomaker

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns

import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowMediaMetadataRetriever

import java.io.File

/**
 * The device's part under Robolectric: media files that it writes, served as its MediaStore, with
 * the durations that its video decoder would read.
 */
class FakeDevice : ContentProvider() {
    private val rows = ArrayList<Map<String, Any>>()

    // An image, or a video when durationMs is above 0, in the folder album, dated date (ms)
    fun add(album: String, name: String, date: Long, color: Int, durationMs: Long = 0): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$album/$name")
        file.parentFile!!.mkdirs()
        val image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        image.eraseColor(color)
        file.outputStream().use { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        if (durationMs > 0) {
            ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
        }
        val type = if (durationMs > 0) FileColumns.MEDIA_TYPE_VIDEO else FileColumns.MEDIA_TYPE_IMAGE
        rows.add(mapOf(FileColumns.DATA to file.path, FileColumns.DATE_ADDED to date / 1000,
            FileColumns.BUCKET_ID to "${album.hashCode()}", FileColumns.BUCKET_DISPLAY_NAME to album,
            FileColumns.MEDIA_TYPE to type, FileColumns.DURATION to durationMs))
        return file.path
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply {
            rows.sortedByDescending { it[FileColumns.DATE_ADDED] as Long }.forEach { row -> addRow(projection!!.map { row[it] }) }
        }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        fun install() = FakeDevice().also { ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, it) }
    }
}
