package model

import data.MediaData

/**
 * Sorts newest first; the sort is stable, so media of the same date keep their order.
 */
class MediaItem(mediaData: MediaData) : Comparable<MediaItem> {
    val path = mediaData.path
    val date = mediaData.date
    val type = mediaData.type
    val duration = mediaData.duration
    var count = 0

    override fun compareTo(other: MediaItem): Int {
        return other.date.compareTo(date)
    }
}
