// Stand-in for GSYVideoPlayer's exo2 bridge tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager (not
// served): the app only names it as a class literal for CacheFactory.setCacheManager.
package tv.danmaku.ijk.media.exo2;

public class ExoPlayerCacheManager {
}
