// Stand-in for GSYVideoPlayer's exo2 bridge tv.danmaku.ijk.media.exo2.Exo2PlayerManager (not served):
// the app only names it as a class literal for PlayerFactory.setPlayManager.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
