/*
 * Queries the mall endpoint for one item id, sending the stored uid, member id and language, and
 * passes the raw numeric code to the callback without interpreting it.
 */
package com.elvonex.core.tasks

import com.elvonex.core.base.Base
import com.elvonex.core.beans.Code
import com.elvonex.core.dao.MMKVConsts
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

suspend fun mallQuery(id: String, callback: (Int) -> Unit) {
    val code = RxHttp.get(Base.BASEURLV3 + "/?ct=app&ac=mall_query")
        .add("uid", MMKVConsts.uid)
        .add("id", id)
        .add("member_id", MMKVConsts.sub)
        .add("language", MMKVConsts.language)
        .toClass<Code>()
        .await()
    callback(code.code)
}
