package app.sticker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatEditText

import app.adapter.FontAdapter

import l5.TextAttr

/**
 * The text sticker that the user types into.
 */
class TextStickerView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private var fontIndex = 0
    private var typefaceStyle = Typeface.NORMAL
    private var alignment = Alignment.CENTER

    init {
        setAlignment(alignment)
    }

    fun getMainText(): String {
        return text.toString()
    }

    fun setColor(color: Int) {
        setTextColor(color)
    }

    fun setFontIndex(index: Int) {
        fontIndex = index
        setTypefaceStyle(typefaceStyle)
    }

    // Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC
    fun setTypefaceStyle(typefaceStyle: Int) {
        this.typefaceStyle = typefaceStyle
        typeface = Typeface.create(FontAdapter.FONTS[fontIndex], typefaceStyle)
    }

    // Turns a paint flag on or off, such as Paint.UNDERLINE_TEXT_FLAG or STRIKE_THRU_TEXT_FLAG
    fun toggleStyle(flag: Int) {
        paintFlags = paintFlags xor flag
    }

    fun setAlignment(alignment: Alignment) {
        this.alignment = alignment
        gravity = alignment.gravity or Gravity.CENTER_VERTICAL
    }

    fun getTextAttrData(): TextAttr {
        return TextAttr(getMainText(), currentTextColor, fontIndex, typefaceStyle, paintFlags, alignment)
    }

    fun setAttr(attr: TextAttr) {
        setText(attr.text)
        setColor(attr.color)
        fontIndex = attr.fontIndex
        setTypefaceStyle(attr.typefaceStyle)
        paintFlags = attr.paintFlags
        setAlignment(attr.alignment)
    }

    enum class Alignment(val gravity: Int) {
        LEFT(Gravity.LEFT),
        CENTER(Gravity.CENTER_HORIZONTAL),
        RIGHT(Gravity.RIGHT)
    }
}
