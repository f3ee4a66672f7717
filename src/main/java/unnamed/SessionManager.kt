package unnamed

import com.beldavio.base.base.BaseApplication

/**
 * The HTTP session of the signed-in user.
 */
class SessionManager private constructor() {

    /**
     * Empties the Authorization common header of the HTTP client, so no earlier session's token is
     * sent (requests then carry the saved token, if any, through CommonInterceptor).
     */
    fun clear(app: BaseApplication) {
        // The entry is overwritten with an empty value rather than removed, so the key stays among
        // the common headers.
        HttpRequest.getInstance().getCommonHeaders().put("Authorization", "")
    }

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
