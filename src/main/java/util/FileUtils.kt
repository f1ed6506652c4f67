package util

import com.acarmobile.videomaker.application.VideoMakerApplication

import java.io.File

object FileUtils {
    // Where a theme's <name>.mp4 lies once it is downloaded
    fun getThemeFolderPath(): String {
        return File(VideoMakerApplication.getContext().filesDir, "theme").path
    }
}
