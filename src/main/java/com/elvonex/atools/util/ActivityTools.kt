/*
 * Readies an activity window for play by hiding any action bar and setting the fullscreen window
 * flag.
 */
package com.elvonex.atools.util

import android.app.Activity
import android.view.WindowManager

object ActivityTools {

    /** 游戏窗口全屏：隐藏标题栏和状态栏 */
    fun setup(activity: Activity) {
        activity.actionBar?.hide()
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
