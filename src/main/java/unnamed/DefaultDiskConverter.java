package unnamed;

/**
 * The converter the client would use for its disk cache. The app sets CacheMode.NO_CACHE, so
 * nothing is ever written with it.
 */
public class DefaultDiskConverter {
}
