package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a request is made of: url, headers, query parameters, timeout in milliseconds and
 * client options. A subclass turns it into a {@link PreparedRequest}.
 */
public abstract class RequestBuilder {

    public String url;
    public Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Query parameters, kept in the order they were put.
     */
    public Map<String, String> params = new LinkedHashMap<>();
    /**
     * Milliseconds; 0 until set.
     */
    public int timeout;
    public Map<String, Object> options = new LinkedHashMap<>();

    public abstract PreparedRequest createRequest();
}
