package v6

import android.graphics.Color

object ColorProvider {
    // The colours of the text editor's colour panel
    fun colors(): ArrayList<Int> {
        return arrayListOf(
            Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, Color.rgb(255, 152, 0), Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.rgb(156, 39, 176), Color.MAGENTA
        )
    }
}
