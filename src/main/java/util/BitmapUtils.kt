package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.acarmobile.videomaker.application.VideoMakerApplication

object BitmapUtils {
    fun getBitmapFromAsset(path: String): Bitmap? {
        return VideoMakerApplication.getContext().assets.open(path).use { BitmapFactory.decodeStream(it) }
    }
}
