package model

import util.LookupUtils

class LookupListItem(val type: LookupUtils.LookupType) {
    val name = type.name.lowercase().replaceFirstChar { it.uppercase() }
}
