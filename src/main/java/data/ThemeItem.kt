package data

/**
 * A type of "none" is the entry for no theme.
 */
class ThemeItem(val title: String, val name: String, val type: String)
