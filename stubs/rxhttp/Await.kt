// Stand-in for RxHttp's toClass() and await(): OkHttp runs the GET off the caller's thread, Gson reads the reply.
package rxhttp

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import rxhttp.wrapper.param.RxHttp

inline fun <reified T> RxHttp.toClass() = Await(this, T::class.java)

class Await<T>(private val http: RxHttp, private val type: Class<T>) {

    // Parses the body whatever the HTTP status, whereas RxHttp's parser throws on non-2xx replies.
    suspend fun await(): T = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(http.url.build()).build()).execute().use {
            Gson().fromJson(it.body!!.string(), type)
        }
    }
}

private val client = OkHttpClient()
