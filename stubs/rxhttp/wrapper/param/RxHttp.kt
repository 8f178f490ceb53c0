// Stand-in for RxHttp (not served here; its RxHttp class is generated): a GET that collects query parameters.
package rxhttp.wrapper.param

import okhttp3.HttpUrl.Companion.toHttpUrl

class RxHttp private constructor(url: String) {

    val url = url.toHttpUrl().newBuilder()

    fun add(key: String, value: Any?) = apply { url.addQueryParameter(key, value?.toString()) }

    companion object {
        /**
         * Takes only absolute URLs, whereas RxHttp also accepts paths under a default domain.
         */
        fun get(url: String) = RxHttp(url)
    }
}
