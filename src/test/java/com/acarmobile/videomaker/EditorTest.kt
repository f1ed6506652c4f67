package com.acarmobile.videomaker

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.sticker.AddTextLayout
import app.sticker.StickerChooserView
import app.sticker.TextStickerView

import com.acarmobile.photovideomaker.slideshowmaker.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditorTest : AppTest() {
    private fun click(id: Int) = view<View>(id).performClick()
    private fun editor() = view<FrameLayout>(R.id.editorContainer).getChildAt(0) as AddTextLayout?
    private fun typed() = view<LinearLayout>(R.id.textContainer).getChildAt(0) as TextStickerView
    private fun canvas() = view<FrameLayout>(R.id.canvas)
    private fun icon(id: Int) = shadowOf(view<ImageView>(id).drawable).createdFromResId
    private fun keyboardShown() = shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible

    private fun typeSticker(text: String): TextStickerView {
        click(R.id.textButton)
        val sticker = typed()
        sticker.setText(text)
        click(R.id.doneButton)
        return sticker
    }

    @Test
    fun typedAndStyledTextBecomesASticker() {
        start()
        click(R.id.textButton)
        assertEquals(R.drawable.ic_keyboard_active, icon(R.id.keyboardTab))
        assertTrue(keyboardShown())
        val sticker = typed()
        sticker.setText("Hello")
        click(R.id.colorTab)
        assertEquals(listOf(R.drawable.ic_keyboard_default, R.drawable.ic_color_active), listOf(icon(R.id.keyboardTab), icon(R.id.colorTab)))
        rows(R.id.colorList)[3].performClick()
        click(R.id.fontTab)
        assertEquals(R.drawable.ic_font_active, icon(R.id.fontTab))
        rows(R.id.fontList)[2].performClick()
        click(R.id.styleTab)
        assertEquals(R.drawable.ic_font_style_active, icon(R.id.styleTab))
        listOf(R.id.alignRightButton, R.id.boldItalicButton, R.id.strikeThroughButton, R.id.underlineButton).forEach { click(it) }
        assertEquals(Color.RED, sticker.currentTextColor)
        assertEquals(Typeface.BOLD_ITALIC, sticker.typeface.style)
        val lines = Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        assertEquals(lines, sticker.paintFlags and lines)
        assertEquals(Gravity.RIGHT, sticker.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        assertEquals(2, sticker.getTextAttrData().fontIndex)
        click(R.id.underlineButton)
        click(R.id.alignLeftButton)
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, sticker.paintFlags and lines)
        assertEquals(Gravity.LEFT, sticker.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        click(R.id.doneButton)
        assertSame(sticker, canvas().getChildAt(0))
        assertNull(editor())
        assertFalse(keyboardShown())
    }

    @Test
    fun emptyTextIsRefusedAndTheEditorStays() {
        start()
        click(R.id.textButton)
        click(R.id.doneButton)
        assertEquals("Type your text", ShadowToast.getTextOfLatestToast())
        assertTrue(editor() != null && canvas().childCount == 0)
        click(R.id.cancelButton)
        assertNull(editor())
        assertEquals(0, canvas().childCount)
    }

    @Test
    fun cancellingAnEditPutsBackTheOldAttributes() {
        start()
        val sticker = typeSticker("Hi")
        val before = sticker.getTextAttrData()
        sticker.performClick()
        assertSame(sticker, typed())
        assertEquals(0, canvas().childCount)
        sticker.setText("Bye")
        click(R.id.colorTab)
        rows(R.id.colorList)[3].performClick()
        click(R.id.cancelButton)
        assertSame(sticker, canvas().getChildAt(0))
        assertEquals(before, sticker.getTextAttrData())
    }

    @Test
    fun detachHandsBackOnlyAGivenStickerAsItIs() {
        start()
        click(R.id.textButton)
        assertNull(editor()!!.detachEditTextView())
        typed().setText("Hi")
        click(R.id.doneButton)
        val sticker = canvas().getChildAt(0) as TextStickerView
        sticker.performClick()
        sticker.setText("Bye")
        assertSame(sticker, editor()!!.detachEditTextView())
        assertEquals("Bye", sticker.getMainText())
        assertEquals(null, sticker.parent)
    }

    @Test
    fun tabsGuardRepeatsAndTheKeyboardReturnsAfterResume() {
        start()
        click(R.id.textButton)
        click(R.id.colorTab)
        val panel = view<LinearLayout>(R.id.panelContainer).getChildAt(0)
        click(R.id.colorTab)
        assertSame(panel, view<LinearLayout>(R.id.panelContainer).getChildAt(0))
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(keyboardShown())
        click(R.id.keyboardTab)
        assertEquals(0, view<LinearLayout>(R.id.panelContainer).childCount)
        assertTrue(keyboardShown())
        click(R.id.keyboardTab)
        assertTrue(keyboardShown())
        activity.getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(null, 0)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(keyboardShown())
    }

    @Test
    fun stickerCollectionsFillTheGridAndPickedOnesReachTheCanvas() {
        start()
        assertEquals(5, (view<RecyclerView>(R.id.stickerList).layoutManager as GridLayoutManager).spanCount)
        assertEquals(2131165528, shadowOf((rows(R.id.stickerList)[0] as ImageView).drawable).createdFromResId)
        val buttons = listOf(R.id.collection1Button, R.id.collection2Button, R.id.collection3Button, R.id.collection4Button,
            R.id.collection5Button, R.id.collection6Button, R.id.collection7Button, R.id.collection8Button, R.id.collection9Button)
        assertEquals(listOf(9, 21, 20, 9, 24, 25, 21, 14, 16), buttons.map { click(it); rows(R.id.stickerList).size })
        click(R.id.collection2Button)
        rows(R.id.stickerList)[1].performClick()
        assertEquals(2131165518, shadowOf((canvas().getChildAt(0) as ImageView).drawable).createdFromResId)
        val chooser = view<StickerChooserView>(R.id.stickerChooser)
        assertTrue("file:///android_asset/lut-preview/COOL.jpg" in chooser.listAssets("lut-preview"))
    }
}
