/*
 * Stores the running Application in a static context during onCreate; reading it before then
 * throws, as with any unset lateinit.
 */
package com.elvonex.core

import android.app.Application
import android.content.Context

/** 应用入口：把 Context 交给 AppUtils 等工具 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
    }
}
