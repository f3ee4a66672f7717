/*
 * Turns a request as given into a PreparedRequest. prepare() appends each parameter to the url,
 * URL-encoded as UTF-8, in the params map's iteration order. It copies headers and options into
 * new unmodifiable maps, so later changes to the caller's maps do not reach the prepared request.
 * Tag, method, body and timeout pass through unchanged. The url must not be null, since the
 * StringBuilder is built from it.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request as given; {@link #prepare()} appends the parameters to the url as a query
 * string.
 */
public final class RequestSpec {

    private final Object tag;
    private final byte[] body;
    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final int timeout;
    private final Map<String, Object> options;

    public RequestSpec(Object tag, byte[] body, String method, String url,
                       Map<String, String> headers, Map<String, String> params, int timeout,
                       Map<String, Object> options) {
        this.tag = tag;
        this.body = body;
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.timeout = timeout;
        this.options = options;
    }

    public PreparedRequest prepare() {
        StringBuilder fullUrl = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // The first parameter opens a query with '?' unless the url already has one; for
            // example, "a?x=1" with {y: "b c"} gives "a?x=1&y=b+c".
            char separator = url.indexOf('?') >= 0 ? '&' : '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                fullUrl.append(separator).append(encode(param.getKey())).append('=')
                        .append(encode(param.getValue()));
                // Every parameter after the first is joined with '&'.
                separator = '&';
            }
        }
        // A null map becomes an empty one, so readers of the PreparedRequest need no null check.
        Map<String, String> requestHeaders = headers == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        Map<String, Object> requestOptions = options == null
                ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(options));
        return new PreparedRequest(tag, method, fullUrl.toString(), requestHeaders, body, timeout,
                requestOptions);
    }

    private static String encode(String text) {
        try {
            // A null key or value is encoded as empty text, so a null value gives "key=". Every
            // Java platform supports UTF-8, so the catch below only turns the checked exception
            // into an unchecked one.
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
