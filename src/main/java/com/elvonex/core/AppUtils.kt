/*
 * Gives backend calls a seconds timestamp, which is recomputed on every read, and an MD5 sign
 * built from it; toast needs App.context to be set first.
 */
package com.elvonex.core

import android.widget.Toast
import java.security.MessageDigest

object AppUtils {

    /** 当前 Unix 时间（秒） */
    val time: String get() = (System.currentTimeMillis() / 1000).toString()

    /** 接口签名：uid + time 的 MD5（小写十六进制） */
    fun httpSign(uid: String): String =
        MessageDigest.getInstance("MD5").digest((uid + time).toByteArray()).joinToString("") { "%02x".format(it) }

    fun toast(message: String) = Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show()
}
