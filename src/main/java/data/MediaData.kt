package data

import media.MediaType

/**
 * One image or video of the device; date and duration are in ms. MediaData(date) alone, with an
 * empty path, is a date header.
 */
class MediaData(
    val date: Long,
    val path: String = "",
    val albumKey: String = "",
    val albumName: String = "",
    val type: MediaType = MediaType.IMAGE,
    val duration: Long = 0
)
