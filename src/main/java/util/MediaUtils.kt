package util

import android.media.MediaMetadataRetriever

object MediaUtils {
    // The video's duration in ms, as its file gives it; 0 when the file gives none.
    fun getVideoDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        } finally {
            retriever.release()
        }
    }
}
