package com.acarmobile.videomaker.application

import android.app.Application
import android.content.Context

class VideoMakerApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: VideoMakerApplication

        fun getContext(): Context {
            return instance.applicationContext
        }
    }
}
