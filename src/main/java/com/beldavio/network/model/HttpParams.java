package com.beldavio.network.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters by name, in insertion order: the query of a GET, the form of a POST that
 * carries no JSON body.
 */
public class HttpParams {
    final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // Null names are dropped silently, but null values are stored.
        if (key != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            // Later values replace earlier ones of the same name, and a replaced name keeps its
            // first position.
            urlParamsMap.putAll(params.urlParamsMap);
        }
    }

    /**
     * Returns the backing map itself, not a copy.
     */
    public Map<String, String> asMap() {
        return urlParamsMap;
    }
}
