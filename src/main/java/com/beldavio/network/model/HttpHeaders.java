package com.beldavio.network.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers by name, in insertion order. The client's common headers are one live instance,
 * so a put after setup changes every later request.
 */
public class HttpHeaders {
    final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // Null names are dropped silently, but null values are stored.
        if (key != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            // Later values replace earlier ones of the same name. A replaced name keeps its first
            // position in the order.
            headersMap.putAll(headers.headersMap);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    /**
     * Returns the backing map itself, so changes made through it change these headers.
     */
    public Map<String, String> asMap() {
        return headersMap;
    }
}
