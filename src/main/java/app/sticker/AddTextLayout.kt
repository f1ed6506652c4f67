/*
 * Runs a full-screen editor for one text sticker: a TextStickerView sits in a square container
 * above a tab bar, and the four tabs (keyboard, fonts, colors, style) swap the panel below it.
 * Picks from the color and font adapters and the style buttons go straight to the hosted view.
 * When it is built around an existing sticker, it snapshots that sticker's attributes so
 * restoreEditTextView can undo the edits. The caller takes the view back through getEditTextView,
 * detachEditTextView or restoreEditTextView. keyboardVisible records whether the keyboard was last
 * shown, so scheduleKeyboardShow can reopen it after a resume.
 */
package app.sticker

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.CountDownTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acarmobile.photovideomaker.slideshowmaker.R
import app.adapter.ColorAdapter
import app.adapter.FontAdapter
import l5.TextAttr
import t2.SmoothInterpolator
import v6.ColorProvider
import v6.EventTracker
import util.ScreenUtil

@SuppressLint("ViewConstructor")
class AddTextLayout(context: Context, editTextSticker: TextStickerView? = null) : LinearLayout(context) {

    /**
     * Set true by showKeyboard and false by hideKeyboard; scheduleKeyboardShow reads it only when
     * its delay ends.
     */
    var keyboardVisible = false
    /**
     * The property initializers run before the init block, so both adapters exist by the time
     * setupLayout fills the colors and wires the panels.
     */
    val colorAdapter = ColorAdapter {
        editTextView?.setColor(it)
    }
    val fontAdapter = FontAdapter {
        applyFontIndex(it)
    }
    /**
     * Marks the active tab; it sets which tab icon is highlighted, and the color, font and style
     * handlers use it to skip re-opening a panel that is already shown.
     */
    var currentTab = EditTab.TEXT
    private var editTextView: TextStickerView? = null
    /**
     * Both are set only when a sticker is passed in; presetAttr holds its attributes from before
     * any editing in this layout.
     */
    var hasPresetText = false
    var presetAttr: TextAttr? = null

    init {
        if (editTextSticker != null) {
            this.editTextView = editTextSticker
            hasPresetText = true
            presetAttr = editTextSticker.getTextAttrData()
        }
        // setupLayout has to run first, because the tab image views exist only after the layout is
        // inflated.
        setupLayout()
        updateTabIcons()
    }

    private fun setupLayout() {
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Passing this as the root puts the inflated children inside this LinearLayout, and every
        // later findViewById lookup depends on that.
        inflate(context, R.layout.layout_add_text, this)
        this.colorAdapter.setColors(ColorProvider.colors())
        setupTabListeners()
        ensureEditTextView()
    }

    /**
     * Creates a blank sticker only when the constructor got none, then makes the container square.
     * For example, a 1080 px screen with a width ratio of 0.8 gives an 864 by 864 container.
     */
    fun ensureEditTextView() {
        if (editTextView == null) {
            val textStickerView = TextStickerView(context, null)
            textStickerView.id = View.generateViewId()
            this.editTextView = textStickerView
        }
        val size = (ScreenUtil.getScreenWidth(context) * ScreenUtil.widthRatio()).toInt()
        findViewById<LinearLayout>(R.id.textContainer).layoutParams.width = size
        findViewById<LinearLayout>(R.id.textContainer).layoutParams.height = size
        // Android's addView throws if the view already has a parent, so a sticker passed in must
        // already be removed from its previous container.
        findViewById<LinearLayout>(R.id.textContainer).addView(editTextView)
    }

    /**
     * Hands back the edited sticker, with its current changes, only when it was passed in;
     * otherwise it returns null and the new view stays in the container.
     */
    fun detachEditTextView(): TextStickerView? {
        if (hasPresetText) {
            findViewById<LinearLayout>(R.id.textContainer).removeView(editTextView)
            return editTextView
        }
        return null
    }

    /**
     * Hides the keyboard first. For a passed-in sticker it reapplies the saved attributes, which
     * discards this session's edits, before removing the view. If no snapshot exists it returns
     * null without removing it.
     */
    fun restoreEditTextView(): TextStickerView? {
        hideKeyboard()
        if (hasPresetText) {
            val attr = presetAttr ?: return null
            editTextView?.setAttr(attr)
            findViewById<LinearLayout>(R.id.textContainer).removeView(editTextView)
            editTextView?.clearFocus()
            return editTextView
        }
        editTextView?.clearFocus()
        return null
    }

    // Re-opens the keyboard after a short delay if it was open before
    fun scheduleKeyboardShow() {
        EventTracker.logEvent("add text layout on resume")
        // A 500 ms timer whose tick interval equals its length fires onFinish once. The flag is
        // read at the end, so a hideKeyboard call during the wait stops the keyboard from
        // reopening.
        object : CountDownTimer(500L, 500L) {
            override fun onFinish() {
                if (keyboardVisible) {
                    showKeyboard()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()
    }

    fun showKeyboard() {
        // showSoftInput only shows, so a keyboard that is already open stays open. It needs the
        // text to hold the focus.
        keyboardVisible = true
        editTextView?.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editTextView, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Fades the panel in from half opacity while it slides 64 px up into place, both over 250 ms.
     */
    private fun animatePanelIn(view: View) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1.0f),
            ObjectAnimator.ofFloat(view, "translationY", 64.0f, 0.0f)
        )
        animatorSet.duration = 250L
        animatorSet.interpolator = SmoothInterpolator()
        animatorSet.start()
    }

    /**
     * Each opening inflates a new panel but reuses the same adapter, so the color list keeps the
     * colors loaded in setupLayout.
     */
    private fun showColorPanel() {
        val panel = inflate(context, R.layout.layout_edit_text_color, null)
        showPanel(panel)
        panel.findViewById<RecyclerView>(R.id.colorList).apply {
            this.adapter = colorAdapter
            this.layoutManager = LinearLayoutManager(panel.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun showFontPanel() {
        val panel = inflate(context, R.layout.layout_edit_text_fonts, null)
        showPanel(panel)
        panel.findViewById<RecyclerView>(R.id.fontList).apply {
            this.adapter = fontAdapter
            this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * The alignment and the four typeface buttons each set one value, while strike-through and
     * underline toggle a paint flag on the sticker.
     */
    private fun showStylePanel() {
        val panel = inflate(context, R.layout.layout_edit_text_style, null)
        showPanel(panel)
        panel.findViewById<AppCompatImageView>(R.id.alignLeftButton).setOnClickListener {
            onAlignLeftClick(it)
        }
        panel.findViewById<AppCompatImageView>(R.id.alignCenterButton).setOnClickListener {
            onAlignCenterClick(it)
        }
        panel.findViewById<AppCompatImageView>(R.id.alignRightButton).setOnClickListener {
            onAlignRightClick(it)
        }
        panel.findViewById<AppCompatImageView>(R.id.normalButton).setOnClickListener {
            onNormalClick(it)
        }
        panel.findViewById<AppCompatImageView>(R.id.boldButton).setOnClickListener {
            onBoldClick(it)
        }
        panel.findViewById<AppCompatImageView>(R.id.italicButton).setOnClickListener {
            onItalicClick(it)
        }
        panel.findViewById<AppCompatImageView>(R.id.boldItalicButton).setOnClickListener {
            onBoldItalicClick(it)
        }
        panel.findViewById<AppCompatImageView>(R.id.strikeThroughButton).setOnClickListener {
            onStrikeThroughClick(it)
        }
        panel.findViewById<AppCompatImageView>(R.id.underlineButton).setOnClickListener {
            onUnderlineClick(it)
        }
    }

    /**
     * Clearing the panel container leaves only the keyboard below the text.
     */
    private fun showTextPanel() {
        currentTab = EditTab.TEXT
        findViewById<LinearLayout>(R.id.panelContainer).removeAllViews()
        showKeyboard()
        editTextView?.requestFocus()
    }

    /**
     * Removing all views first keeps no more than one panel in the container.
     */
    private fun showPanel(view: View) {
        findViewById<LinearLayout>(R.id.panelContainer).removeAllViews()
        findViewById<LinearLayout>(R.id.panelContainer).addView(view)
        animatePanelIn(view)
    }

    /**
     * Resets all four icons to their default image, then switches only the active tab's icon to
     * its active image.
     */
    private fun updateTabIcons() {
        findViewById<AppCompatImageView>(R.id.keyboardTab).setImageResource(R.drawable.ic_keyboard_default)
        findViewById<AppCompatImageView>(R.id.fontTab).setImageResource(R.drawable.ic_font_default)
        findViewById<AppCompatImageView>(R.id.colorTab).setImageResource(R.drawable.ic_color_default)
        findViewById<AppCompatImageView>(R.id.styleTab).setImageResource(R.drawable.ic_font_style_default)
        when (currentTab) {
            EditTab.NONE -> TODO()
            EditTab.TEXT -> findViewById<AppCompatImageView>(R.id.keyboardTab).setImageResource(R.drawable.ic_keyboard_active)
            EditTab.FONTS -> findViewById<AppCompatImageView>(R.id.fontTab).setImageResource(R.drawable.ic_font_active)
            EditTab.COLOR -> findViewById<AppCompatImageView>(R.id.colorTab).setImageResource(R.drawable.ic_color_active)
            EditTab.STYLE -> findViewById<AppCompatImageView>(R.id.styleTab).setImageResource(R.drawable.ic_font_style_active)
        }
    }

    /**
     * Gives the sticker to the caller only when it holds text, removing it from the container so
     * it can be added elsewhere. If the text is empty it shows a prompt, returns null and leaves
     * the view in place.
     */
    fun getEditTextView(): TextStickerView? {
        if (editTextView?.getMainText()!!.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.textContainer).removeView(editTextView)
            return editTextView
        }
        Toast.makeText(context, context.getString(R.string.type_your_text), Toast.LENGTH_LONG).show()
        return null
    }

    /**
     * Uses this layout's window token with no flags, and clears the flag so a pending
     * scheduleKeyboardShow does nothing.
     */
    fun hideKeyboard() {
        keyboardVisible = false
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
    }

    private fun setupTabListeners() {
        findViewById<AppCompatImageView>(R.id.keyboardTab).setOnClickListener {
            onTextTabClick(it)
        }
        findViewById<AppCompatImageView>(R.id.colorTab).setOnClickListener {
            onColorTabClick(it)
        }
        findViewById<AppCompatImageView>(R.id.fontTab).setOnClickListener {
            onFontTabClick(it)
        }
        findViewById<AppCompatImageView>(R.id.styleTab).setOnClickListener {
            onStyleTabClick(it)
        }
    }

    /**
     * Unlike the other tabs it has no same-tab check, so tapping it again refocuses the text and
     * reopens the keyboard.
     */
    private fun onTextTabClick(view: View) {
        this.currentTab = EditTab.TEXT
        showTextPanel()
        updateTabIcons()
    }

    /**
     * Returning early on the active tab avoids inflating and animating the color panel a second
     * time.
     */
    private fun onColorTabClick(view: View) {
        if (currentTab == EditTab.COLOR) {
            return
        }
        hideKeyboard()
        currentTab = EditTab.COLOR
        showColorPanel()
        updateTabIcons()
    }

    /**
     * The order differs from the color handler, but the result is the same: the tab changes and
     * the keyboard closes before the panel is built.
     */
    private fun onFontTabClick(view: View) {
        if (currentTab == EditTab.FONTS) {
            return
        }
        currentTab = EditTab.FONTS
        hideKeyboard()
        showFontPanel()
        updateTabIcons()
    }

    private fun onStyleTabClick(view: View) {
        if (currentTab == EditTab.STYLE) {
            return
        }
        currentTab = EditTab.STYLE
        hideKeyboard()
        showStylePanel()
        updateTabIcons()
    }

    /**
     * Each of these four handlers sets one Typeface style constant.
     */
    private fun onNormalClick(view: View) {
        editTextView?.setTypefaceStyle(Typeface.NORMAL)
    }

    private fun onBoldClick(view: View) {
        editTextView?.setTypefaceStyle(Typeface.BOLD)
    }

    private fun onItalicClick(view: View) {
        editTextView?.setTypefaceStyle(Typeface.ITALIC)
    }

    private fun onBoldItalicClick(view: View) {
        editTextView?.setTypefaceStyle(Typeface.BOLD_ITALIC)
    }

    /**
     * Both flags are standard Paint text flags, and toggleStyle is given the flag for the effect
     * the button stands for.
     */
    private fun onStrikeThroughClick(view: View) {
        editTextView?.toggleStyle(Paint.STRIKE_THRU_TEXT_FLAG)
    }

    private fun onUnderlineClick(view: View) {
        editTextView?.toggleStyle(Paint.UNDERLINE_TEXT_FLAG)
    }

    /**
     * Each alignment handler passes one TextStickerView.Alignment value.
     */
    private fun onAlignLeftClick(view: View) {
        editTextView?.setAlignment(TextStickerView.Alignment.LEFT)
    }

    private fun onAlignCenterClick(view: View) {
        editTextView?.setAlignment(TextStickerView.Alignment.CENTER)
    }

    private fun onAlignRightClick(view: View) {
        editTextView?.setAlignment(TextStickerView.Alignment.RIGHT)
    }

    /**
     * Called by FontAdapter with the chosen index, which goes to setFontIndex unchanged.
     */
    private fun applyFontIndex(index: Int) {
        editTextView?.setFontIndex(index)
    }

    /**
     * The tabs that currentTab can hold; NONE has no panel or icon of its own.
     */
    enum class EditTab {
        NONE,
        TEXT,
        FONTS,
        COLOR,
        STYLE
    }
}
