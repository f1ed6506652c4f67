package com.acarmobile.videomaker

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.BaseAdapter

import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Starts MainActivity as the device would, on two folders over two days, and reads its screen.
 */
abstract class AppTest {
    val now = System.currentTimeMillis()
    val old = 1578135600000L // 4/1/2020, about noon
    lateinit var controller: ActivityController<MainActivity>
    lateinit var activity: MainActivity

    fun start() {
        val device = FakeDevice.install()
        device.add("Camera", "beach.jpg", now - 1000, Color.BLUE)
        device.add("Camera", "trip.mp4", now - 2000, Color.GREEN, 83_000)
        device.add("Download", "cat.jpg", old, Color.YELLOW)
        device.add("Camera", "park.jpg", old - 1000, Color.RED)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    // Every row of the list, bound as the list binds it
    fun rows(listId: Int): List<View> {
        val list = view<RecyclerView>(listId)
        val adapter = list.adapter as BaseAdapter<*>
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            holder.itemView
        }
    }

    fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    fun shown(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE
}
