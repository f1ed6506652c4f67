package res

import com.acarmobile.photovideomaker.slideshowmaker.R

/**
 * The ids of the views that the text editor and the sticker chooser look up.
 */
object AppRes {
    object ViewIds {
        val textContainer = R.id.textContainer
        val panelContainer = R.id.panelContainer
        val keyboardTab = R.id.keyboardTab
        val fontTab = R.id.fontTab
        val colorTab = R.id.colorTab
        val styleTab = R.id.styleTab
        val colorList = R.id.colorList
        val fontList = R.id.fontList
        val alignLeftButton = R.id.alignLeftButton
        val alignCenterButton = R.id.alignCenterButton
        val alignRightButton = R.id.alignRightButton
        val option0Button = R.id.option0Button
        val option1Button = R.id.option1Button
        val option2Button = R.id.option2Button
        val option3Button = R.id.option3Button
        val styleFlag16Button = R.id.styleFlag16Button
        val styleFlag8Button = R.id.styleFlag8Button
        val stickerList = R.id.stickerList
        val collection1Button = R.id.collection1Button
        val collection2Button = R.id.collection2Button
        val collection3Button = R.id.collection3Button
        val collection4Button = R.id.collection4Button
        val collection5Button = R.id.collection5Button
        val collection6Button = R.id.collection6Button
        val collection7Button = R.id.collection7Button
        val collection8Button = R.id.collection8Button
        val collection9Button = R.id.collection9Button
    }
}
