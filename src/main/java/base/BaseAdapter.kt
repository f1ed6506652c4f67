package base

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

/**
 * The view type of a row is its layout id, so each row is inflated from getLayoutId(position).
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseViewHolder>() {
    val mItemList = ArrayList<T>()

    abstract fun getLayoutId(position: Int): Int

    override fun getItemViewType(position: Int): Int {
        return getLayoutId(position)
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    open fun setMediaItems(arrayList: ArrayList<T>) {
        mItemList.clear()
        mItemList.addAll(arrayList)
        notifyDataSetChanged()
    }
}
