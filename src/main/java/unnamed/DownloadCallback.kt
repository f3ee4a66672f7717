package unnamed

import com.zhy.http.okhttp.callback.Callback
import okhttp3.Response
import okio.Buffer

/**
 * Callback of a pre-download: the response body is read to its end (that is the download) and the
 * result is whether the server delivered it.
 */
abstract class DownloadCallback : Callback<Boolean>() {
    override fun parseNetworkResponse(response: Response, id: Int): Boolean {
        val body = response.body() ?: return false
        val chunk = Buffer()
        body.source().use { source ->
            while (source.read(chunk, 8192) != -1L) {
                chunk.clear()
            }
        }
        // The body is read even on an error status; only the status decides the result.
        return response.isSuccessful
    }
}
