package model

import data.MediaData

import java.util.ArrayList

class AlbumItem(val name: String, val key: String) {
    val items = ArrayList<MediaData>()
}
