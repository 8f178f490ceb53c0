/*
 * Sends the friend-reward request with the user's uid, time, money, member id, downline uid, a
 * signature built from the uid alone, and language, then toasts the server message.
 */
package com.elvonex.core.tasks

import com.elvonex.core.AppUtils
import com.elvonex.core.base.Base
import com.elvonex.core.beans.Codes
import com.elvonex.core.dao.MMKVConsts
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

suspend fun friendReward(money: String, downUid: String, callback: () -> Unit) {

    val code = RxHttp.get(Base.BASEURLV3 + "?ct=app2022&ac=friend_jiangli")
        .add("uid", MMKVConsts.uid)
        .add("t", AppUtils.time)
        .add("money", money)
        .add("member_id", MMKVConsts.sub)
        .add("down_uid", downUid)
        .add("sign", AppUtils.httpSign(MMKVConsts.uid))
        .add("language", MMKVConsts.language)
        .toClass<Codes>()
        .await()
    AppUtils.toast(code.message)
    // The message is toasted whatever the result, so failures are shown too, but the callback runs
    // only when the returned code is exactly 1.
    if (code.code == 1)
        callback()
}
