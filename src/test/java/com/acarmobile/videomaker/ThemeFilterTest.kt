/*
 * Robolectric tests that start the app's activity and check its theme and filter lists row by row.
 * The theme test first writes a love.mp4 file into the theme folder, then checks titles, icons,
 * download markers and selection. The filter test checks names, previews and the highlight after a
 * click and after a selection made through the adapter.
 */
package com.acarmobile.videomaker

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.adapter.LookupAdapter

import com.acarmobile.photovideomaker.slideshowmaker.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import util.FileUtils
import util.LookupUtils

import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThemeFilterTest : AppTest() {
    @Test
    fun themesShowIconsDownloadStateAndSelection() {
        File(FileUtils.getThemeFolderPath()).mkdirs()
        // The row for this theme is the one whose download icon the assertion below expects
        // hidden; birthday and travel have no file and show it.
        File(FileUtils.getThemeFolderPath(), "love.mp4").writeText("video")
        start()
        val themes = rows(R.id.themeList)
        assertEquals(listOf("None", "birthday", "love", "travel"), themes.map { text(it, R.id.titleText) })
        val noneIcon = themes[0].findViewById<ImageView>(R.id.iconImage).drawable
        assertEquals(R.drawable.ic_none, shadowOf(noneIcon).createdFromResId)
        assertEquals(listOf(false, true, false, true), themes.map { shown(it, R.id.downloadIcon) })
        // Indices 1..3 skip the None row, whose icon comes from a resource rather than a loaded
        // bitmap.
        val icons = view<RecyclerView>(R.id.themeList).let { list -> (1..3).map { list.getChildAt(it).findViewById<ImageView>(R.id.iconImage) } }
        // Polls up to 100 times, advancing the main looper 20 ms each time while any icon is still
        // empty, so at most 2 seconds of looper time pass.
        for (wait in 1..100) if (icons.any { it.drawable == null }) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        icons.forEach { assertTrue(it.drawable is BitmapDrawable) }
        assertEquals(listOf(true, false, false, false), themes.map { shown(it, R.id.selectedIndicator) })
        themes[2].performClick()
        assertEquals(listOf(false, false, true, false), rows(R.id.themeList).map { shown(it, R.id.selectedIndicator) })
    }

    @Test
    fun filtersShowEveryTypeAndHighlightOne() {
        start()
        val filters = rows(R.id.lookupList)
        assertEquals(listOf("Original", "Warm", "Cool", "Mono", "Sepia"), filters.map { text(it, R.id.nameText) })
        filters.forEach { assertNotNull(it.findViewById<ImageView>(R.id.previewImage).drawable) }
        // Unlike themes, where None starts selected, no filter row starts highlighted.
        assertEquals(List(5) { false }, filters.map { shown(it, R.id.selectedIndicator) })
        filters[3].performClick()
        assertEquals(listOf(false, false, false, true, false), rows(R.id.lookupList).map { shown(it, R.id.selectedIndicator) })
        (view<RecyclerView>(R.id.lookupList).adapter as LookupAdapter).selectLookup(LookupUtils.LookupType.WARM)
        assertEquals(listOf(false, true, false, false, false), rows(R.id.lookupList).map { shown(it, R.id.selectedIndicator) })
    }
}
