/*
 * The URL is read from the system property on every access, so a later change to base.url takes
 * effect and the referer follows it.
 */
package com.elvonex.core.base

object Base {

    /** 后端地址；运行时用 -Dbase.url=... 指向别处 */
    val BASEURLV3: String get() = System.getProperty("base.url", "http://127.0.0.1:8080/v3")

    /** 游戏内链接带上的 Referer */
    val REFERER: String get() = BASEURLV3
}
