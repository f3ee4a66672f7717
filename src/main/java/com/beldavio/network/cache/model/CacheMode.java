package com.beldavio.network.cache.model;

/**
 * How replies are cached. The app runs without a cache, the one mode it sets.
 */
public enum CacheMode {
    /**
     * This is the sole value, so every cache setting resolves to no caching.
     */
    NO_CACHE
}
