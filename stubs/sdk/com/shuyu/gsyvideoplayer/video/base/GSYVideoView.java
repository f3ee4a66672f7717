// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYVideoView (not served): the
// player view's state and clock. It decodes nothing: setUp keeps the url, startPlayLogic prepares on
// the main looper and then plays, advancing the position by TICK_MS every TICK_MS up to the duration,
// reporting progress to the GSYVideoProgressListener (and to setProgressAndTime) and
// prepare/completion to the VideoAllCallBack; setSeekOnStart makes the next source start further on.
// The duration of every source is a setting (setDefaultDuration), since no media is read.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Clock step: the position advances by this many milliseconds every this many milliseconds. */
    private static final int TICK_MS = 500;

    /** Length in milliseconds given to every source (stand-in setting). */
    private static int defaultDuration = 60_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable prepared = this::onSourcePrepared;
    private final Runnable tick = this::onTick;

    private int currentState = CURRENT_STATE_NORMAL;
    private String url;
    private String title;
    private int position;
    private int duration;
    private boolean ifCurrentIsFullscreen;
    private long seekOnStart;
    private String playTag = "";
    private int playPosition = -1;
    private VideoAllCallBack videoAllCallBack;
    private GSYVideoProgressListener progressListener;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Stand-in setting: the duration in milliseconds of every source prepared from now on. */
    public static void setDefaultDuration(int durationMs) {
        defaultDuration = durationMs;
    }

    /** Keeps the source; playback starts with startPlayLogic. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored and nothing is read from the url here, whereas in
        // GSYVideoPlayer the flag makes the media cache while it plays.
        this.url = url;
        this.title = title;
        return true;
    }

    /** Prepares the source from its start; it plays once prepared (posted on the main looper). */
    public void startPlayLogic() {
        stopClock();
        position = 0;
        duration = 0;
        GSYVideoManager.instance().setCurrentVideoView(this);
        if (TextUtils.isEmpty(url)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (videoAllCallBack != null) {
                videoAllCallBack.onPlayError(url, title, this);
            }
            return;
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        handler.post(prepared);
    }

    private void onSourcePrepared() {
        // Every source lasts defaultDuration here, whereas GSYVideoPlayer takes the duration from
        // the media it decodes.
        duration = defaultDuration;
        position = (int) Math.max(0, Math.min(seekOnStart, duration));
        seekOnStart = 0;
        setStateAndUi(CURRENT_STATE_PLAYING);
        handler.postDelayed(tick, TICK_MS);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
    }

    private void onTick() {
        if (currentState != CURRENT_STATE_PLAYING) {
            return;
        }
        position = Math.min(position + TICK_MS, duration);
        reportProgress();
        if (progressListener != null) {
            // secProgress is fixed at 100 here too.
            progressListener.onProgress(duration > 0 ? (int) (position * 100L / duration) : 0, 100, position, duration);
        }
        if (position >= duration) {
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            if (videoAllCallBack != null) {
                videoAllCallBack.onAutoComplete(url, title, this);
            }
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** Pauses a playing source; the position stays. */
    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            handler.removeCallbacks(tick);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Plays a paused source on from where it stopped. */
    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** Drops the playback (not the source) and goes back to the normal state. */
    public void onVideoReset() {
        stopClock();
        position = 0;
        duration = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Ends the playback; one that had not reached the end is reported as ended abnormally. */
    public void release() {
        boolean unfinished = currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE;
        onVideoReset();
        if (unfinished && videoAllCallBack != null) {
            videoAllCallBack.onPlayEndAbnormal(url, title, this);
        }
    }

    /** Moves a prepared source to the position (milliseconds), kept within 0..duration. */
    public void seekTo(long position) {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            this.position = (int) Math.max(0, Math.min(position, duration));
            reportProgress();
        }
    }

    /** Where the next prepared source starts playing (milliseconds); used once. */
    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    /** The tag and list position of the playback (kept; they name it among several players). */
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    private void reportProgress() {
        // secProgress is always 100 here, as if fully buffered, whereas GSYVideoPlayer passes the
        // buffered percentage.
        setProgressAndTime(duration > 0 ? (int) (position * 100L / duration) : 0, 100, position, duration);
    }

    /**
     * Every position change while prepared goes through here (progress and secProgress in percent,
     * times in milliseconds); subclasses override it to update their progress bar.
     */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
    }

    public int getCurrentPositionWhenPlaying() {
        return position;
    }

    /** Milliseconds; 0 until the source is prepared. */
    public int getDuration() {
        return duration;
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        this.ifCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    /** Every state change goes through here; subclasses override it to update their controls. */
    protected void setStateAndUi(int state) {
        currentState = state;
    }

    private void stopClock() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(tick);
    }
}
