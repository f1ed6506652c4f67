package com.acarmobile.videomaker.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * An image with its count in a badge at the top right, drawn while the count is shown and above 0.
 */
class ImageViewWithNumberCount(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var number = 0
        private set
    var isCountShown = true
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun showCount() {
        isCountShown = true
        invalidate()
    }

    fun hideCount() {
        isCountShown = false
        invalidate()
    }

    fun setCount(count: Int) {
        number = count
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isCountShown || number < 1) return
        val radius = width / 6f
        paint.color = Color.rgb(230, 74, 25)
        canvas.drawCircle(width - radius, radius, radius, paint)
        paint.color = Color.WHITE
        paint.textSize = radius
        canvas.drawText(number.toString(), width - radius, radius * 4 / 3, paint)
    }
}
