// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (not served; the real one loads
// native libraries): only the option category the app passes to VideoOptionModel.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    /** Option category of the player itself (as opposed to format or codec options). */
    public static final int OPT_CATEGORY_PLAYER = 4;

    private IjkMediaPlayer() {
    }
}
