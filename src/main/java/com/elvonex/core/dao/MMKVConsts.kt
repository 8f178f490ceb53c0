/*
 * Mutable session fields that stay empty until a caller assigns them.
 */
package com.elvonex.core.dao

/** 登录用户信息；MMKV 的 native 库在此加载不了，改为普通属性，由调用方写入 */
object MMKVConsts {
    var uid = ""
    var sub = ""
    var language = ""
}
