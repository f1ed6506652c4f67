package util

import android.content.Context

/**
 * The screen's size as read by initialize, or by refresh once it may have changed.
 */
object ScreenUtil {
    private var screenWidth = 0
    private var density = 0f

    fun initialize(context: Context) {
        if (density == 0f) refresh(context)
    }

    fun refresh(context: Context) {
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        density = metrics.density
    }

    fun getScreenWidth(context: Context): Int {
        initialize(context)
        return screenWidth
    }

    fun getDensity(context: Context): Float {
        initialize(context)
        return density
    }

    // The share of the screen width that the square text area of the text editor takes.
    fun widthRatio(): Float {
        return 0.8f
    }
}
