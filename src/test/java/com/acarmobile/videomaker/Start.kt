package com.acarmobile.videomaker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The start: MainActivity on the device's media, its screen saved as target/start.png.
 * Run it with the README's start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val device = FakeDevice.install()
        val now = System.currentTimeMillis()
        device.add("Camera", "beach.jpg", now - 60_000, Color.rgb(3, 169, 244))
        device.add("Camera", "trip.mp4", now - 120_000, Color.rgb(76, 175, 80), 83_000)
        device.add("Download", "cat.jpg", now - 86_400_000L * 3, Color.rgb(255, 193, 7))
        device.add("Camera", "park.jpg", now - 86_400_000L * 3, Color.rgb(233, 30, 99))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
