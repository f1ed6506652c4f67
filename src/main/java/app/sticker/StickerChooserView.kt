/*
 * A LinearLayout that shows stickers in a five-column grid, lets the user switch between nine
 * fixed collections with buttons, and reports the tapped sticker to a host Callback. Construction
 * runs init, which inflates the layout, attaches stickerAdapter to the RecyclerView, loads
 * collection 1 and wires the nine buttons. A button click builds that collection's list and hands
 * it to stickerAdapter.updateStickers. A tap on a grid item goes from the adapter's lambda to
 * callback. View lookups go through findCachedView, which stores found views in viewCache.
 */
package app.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StickerAdapter
import com.acarmobile.photovideomaker.slideshowmaker.R
import util.ScreenUtil
import java.io.IOException

class StickerChooserView : LinearLayout {

    /**
     * The host implements this to receive the tapped sticker's string exactly as the adapter
     * passes it to the lambda below.
     */
    interface Callback {
        fun onStickerSelected(stickerResourceId: String)
    }

    /**
     * The lambda reads callback at tap time, not when the adapter is built, so a callback set
     * after construction still gets selections; while callback is null, taps are ignored.
     */
    val stickerAdapter = StickerAdapter { stickerResId ->
        callback?.onStickerSelected(stickerResId)
    }

    var callback: Callback? = null

    /**
     * Both constructors end in init. Kotlin runs the property initializers, including
     * stickerAdapter and viewCache, after super and before this body, so both exist when init uses
     * them.
     */
    constructor(context: Context?) : super(context) {
        init(null)
    }

    constructor(context: Context?, attributes: AttributeSet) : super(context, attributes) {
        init(attributes)
    }

    fun init(attrs: AttributeSet?) {
        // Match-parent parameters are set here so the chooser fills its parent when it is added
        // without parameters of its own.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Passing this as the root attaches the inflated children to this view, which is what lets
        // the id lookups below find stickerList and the buttons.
        inflate(context, R.layout.layout_choose_sticker, this)

        ScreenUtil.initialize(context)
        ScreenUtil.refresh(context)

        // The inflated layout must contain a RecyclerView with this id; if the lookup returns
        // null, the cast throws.
        val stickerList = findCachedView(R.id.stickerList) as RecyclerView
        stickerList.adapter = stickerAdapter
        // With five columns, the nine entries of collection 1 fill two rows: five, then four.
        stickerList.layoutManager = GridLayoutManager(context, 5)

        // Collection 1 is shown before any button is tapped, so tapping its button again reloads
        // the same list.
        stickerAdapter.updateStickers(getStickerCollection1())

        bindCollectionButtons()
    }

    val assetRoot = "file:///android_asset/"
    val collection1Path = "sticker/collection1"
    val collection2Path = "sticker/collection2"
    val collection3Path = "sticker/collection3"
    val collection4Path = "sticker/collection4"
    val collection5Path = "sticker/collection5"
    val collection6Path = "sticker/collection6"
    val collection7Path = "sticker/collection7"
    val collection8Path = "sticker/collection8"
    val collection9Path = "sticker/collection9"

    @Throws(IOException::class)
    fun listAssets(folderName: String): ArrayList<String> {
        val result = arrayListOf<String>()
        // If list returns null, or the folder has no entries, nothing is added and an empty list
        // is returned.
        context.resources.assets.list(folderName)?.forEach { file ->
            result.add("$assetRoot$folderName/$file")
        }
        return result
    }

    // Sticker drawable resource ids, kept as strings for the adapter.
    private fun getStickerCollection1(): ArrayList<String> {
        // Nine entries. Every getStickerCollection function builds a new list on each call, so the
        // adapter never shares a list with an earlier selection.
        val result = arrayListOf<String>()
        result.add("2131165528")
        result.add("2131165529")
        result.add("2131165530")
        result.add("2131165531")
        result.add("2131165532")
        result.add("2131165533")
        result.add("2131165534")
        result.add("2131165535")
        result.add("2131165536")
        return result
    }

    private fun getStickerCollection2(): ArrayList<String> {
        // Twenty-one entries: a block of nine, then twelve more, handed to the adapter in the
        // order written.
        val result = arrayListOf<String>()

        result.add("2131165507")
        result.add("2131165518")
        result.add("2131165521")
        result.add("2131165522")
        result.add("2131165523")
        result.add("2131165524")
        result.add("2131165525")
        result.add("2131165526")
        result.add("2131165527")

        result.add("2131165508")
        result.add("2131165509")
        result.add("2131165510")
        result.add("2131165511")
        result.add("2131165512")
        result.add("2131165513")
        result.add("2131165514")
        result.add("2131165515")
        result.add("2131165516")
        result.add("2131165517")
        result.add("2131165519")
        result.add("2131165520")

        return result
    }

    private fun getStickerCollection3(): ArrayList<String> {
        // Twenty entries: a block of nine, then eleven more, kept in this order.
        val result = arrayListOf<String>()

        result.add("2131165581")
        result.add("2131165592")
        result.add("2131165594")
        result.add("2131165595")
        result.add("2131165596")
        result.add("2131165597")
        result.add("2131165598")
        result.add("2131165599")
        result.add("2131165600")

        result.add("2131165582")
        result.add("2131165583")
        result.add("2131165584")
        result.add("2131165585")
        result.add("2131165586")
        result.add("2131165587")
        result.add("2131165588")
        result.add("2131165589")
        result.add("2131165590")
        result.add("2131165591")
        result.add("2131165593")

        return result
    }

    private fun getStickerCollection4(): ArrayList<String> {
        // Nine entries, the same count as collection 1, so it also fills one full row and four
        // cells of a second.
        val result = arrayListOf<String>()

        result.add("2131165608")
        result.add("2131165612")
        result.add("2131165613")
        result.add("2131165614")
        result.add("2131165615")
        result.add("2131165616")
        result.add("2131165617")
        result.add("2131165618")
        result.add("2131165619")

        return result
    }

    private fun getStickerCollection5(): ArrayList<String> {
        // Twenty-four entries: nine, then fifteen, giving five grid rows with the last row holding
        // four.
        val result = arrayListOf<String>()
        result.add("2131165546")
        result.add("2131165557")
        result.add("2131165563")
        result.add("2131165564")
        result.add("2131165565")
        result.add("2131165566")
        result.add("2131165567")
        result.add("2131165568")
        result.add("2131165569")

        result.add("2131165547")
        result.add("2131165548")
        result.add("2131165549")
        result.add("2131165550")
        result.add("2131165551")
        result.add("2131165552")
        result.add("2131165553")
        result.add("2131165554")
        result.add("2131165555")
        result.add("2131165556")
        result.add("2131165558")
        result.add("2131165559")
        result.add("2131165560")
        result.add("2131165561")
        result.add("2131165562")
        return result
    }

    private fun getStickerCollection6(): ArrayList<String> {
        // Twenty-five entries, nine then sixteen, which fill exactly five full rows of five
        // columns.
        val result = arrayListOf<String>()

        result.add("2131165621")
        result.add("2131165632")
        result.add("2131165639")
        result.add("2131165640")
        result.add("2131165641")
        result.add("2131165642")
        result.add("2131165643")
        result.add("2131165644")
        result.add("2131165645")

        result.add("2131165622")
        result.add("2131165623")
        result.add("2131165624")
        result.add("2131165625")
        result.add("2131165626")
        result.add("2131165627")
        result.add("2131165628")
        result.add("2131165629")
        result.add("2131165630")
        result.add("2131165631")
        result.add("2131165633")
        result.add("2131165634")
        result.add("2131165635")
        result.add("2131165636")
        result.add("2131165637")
        result.add("2131165638")
        return result
    }

    private fun getStickerCollection7(): ArrayList<String> {
        // Twenty-one entries, nine then twelve, in the order written.
        val result = arrayListOf<String>()

        result.add("2131165647")
        result.add("2131165658")
        result.add("2131165661")
        result.add("2131165662")
        result.add("2131165663")
        result.add("2131165664")
        result.add("2131165665")
        result.add("2131165666")
        result.add("2131165667")

        result.add("2131165648")
        result.add("2131165649")
        result.add("2131165650")
        result.add("2131165651")
        result.add("2131165652")
        result.add("2131165653")
        result.add("2131165654")
        result.add("2131165655")
        result.add("2131165656")
        result.add("2131165657")
        result.add("2131165659")
        result.add("2131165660")
        return result
    }

    private fun getStickerCollection8(): ArrayList<String> {
        // Fourteen entries, nine then five: two full rows and four cells of a third.
        val result = arrayListOf<String>()

        result.add("2131165684")
        result.add("2131165690")
        result.add("2131165691")
        result.add("2131165692")
        result.add("2131165693")
        result.add("2131165694")
        result.add("2131165695")
        result.add("2131165696")
        result.add("2131165697")

        result.add("2131165685")
        result.add("2131165686")
        result.add("2131165687")
        result.add("2131165688")
        result.add("2131165689")

        return result
    }

    private fun getStickerCollection9(): ArrayList<String> {
        // Sixteen entries, nine then seven: three full rows and one cell on a fourth.
        val result = arrayListOf<String>()

        result.add("2131165714")
        result.add("2131165722")
        result.add("2131165723")
        result.add("2131165724")
        result.add("2131165725")
        result.add("2131165726")
        result.add("2131165727")
        result.add("2131165728")
        result.add("2131165729")

        result.add("2131165715")
        result.add("2131165716")
        result.add("2131165717")
        result.add("2131165718")
        result.add("2131165719")
        result.add("2131165720")
        result.add("2131165721")
        return result
    }

    /**
     * Button N loads collection N for N from 1 to 9. Each listener replaces the whole adapter
     * list, so the grid shows one collection at a time. Every button id must exist in the inflated
     * layout, or the cast fails before a listener is set.
     */
    fun bindCollectionButtons() {
        (findCachedView(R.id.collection1Button) as AppCompatImageView).setOnClickListener { stickerAdapter.updateStickers(getStickerCollection1()) }
        (findCachedView(R.id.collection2Button) as AppCompatImageView).setOnClickListener { stickerAdapter.updateStickers(getStickerCollection2()) }
        (findCachedView(R.id.collection3Button) as AppCompatImageView).setOnClickListener { stickerAdapter.updateStickers(getStickerCollection3()) }
        (findCachedView(R.id.collection4Button) as AppCompatImageView).setOnClickListener { stickerAdapter.updateStickers(getStickerCollection4()) }
        (findCachedView(R.id.collection5Button) as AppCompatImageView).setOnClickListener { stickerAdapter.updateStickers(getStickerCollection5()) }
        (findCachedView(R.id.collection6Button) as AppCompatImageView).setOnClickListener { stickerAdapter.updateStickers(getStickerCollection6()) }
        (findCachedView(R.id.collection7Button) as AppCompatImageView).setOnClickListener { stickerAdapter.updateStickers(getStickerCollection7()) }
        (findCachedView(R.id.collection8Button) as AppCompatImageView).setOnClickListener { stickerAdapter.updateStickers(getStickerCollection8()) }
        (findCachedView(R.id.collection9Button) as AppCompatImageView).setOnClickListener { stickerAdapter.updateStickers(getStickerCollection9()) }
    }

    /**
     * Maps a view id to the view found for it. Only findCachedView fills this map; it is emptied
     * only by clearViewCache.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * After this, the next findCachedView call for each id searches the hierarchy again instead of
     * returning a stored view.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up by id; views that are found are cached.
    fun findCachedView(id: Int): View? {
        // A cached view is returned without a new search, even if the hierarchy has changed since
        // it was stored, until clearViewCache runs.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // Only views that are found are stored, so an id that is missing is searched again on
            // every call and keeps returning null.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
