package unnamed;

import java.util.Map;

/**
 * A request ready to send: method, full url with its query string, headers, body, timeout in
 * milliseconds and client options.
 */
public final class PreparedRequest {

    public final Object tag;
    public final String method;
    /**
     * Already carries the query string; the parameters are not kept separately.
     */
    public final String url;
    public final Map<String, String> headers;
    public final byte[] body;
    /**
     * Milliseconds.
     */
    public final int timeout;
    public final Map<String, Object> options;

    public PreparedRequest(Object tag, String method, String url, Map<String, String> headers,
                           byte[] body, int timeout, Map<String, Object> options) {
        this.tag = tag;
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.timeout = timeout;
        this.options = options;
    }
}
