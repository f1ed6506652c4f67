package l5

import app.sticker.TextStickerView

/**
 * What a text sticker shows: its text, colour, font (index in FontAdapter.FONTS), typeface style
 * style, paint flags and alignment.
 */
data class TextAttr(
    val text: String,
    val color: Int,
    val fontIndex: Int,
    val typefaceStyle: Int,
    val paintFlags: Int,
    val alignment: TextStickerView.Alignment
)
