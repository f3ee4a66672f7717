// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (GSYVideoPlayer is
// not served): the player's life-cycle events as the app's players receive them. The objects are the
// title and the player view.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** The source is ready and playback has started. */
    void onPrepared(String url, Object... objects);

    /** Playback reached the end of the source. */
    void onAutoComplete(String url, Object... objects);

    /** The source cannot be played. */
    void onPlayError(String url, Object... objects);

    /** Playback was released before it reached the end. */
    void onPlayEndAbnormal(String url, Object... objects);
}
