// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (not served):
// the player view with its controls as the app uses them: a start button that starts, pauses and
// resumes, a title, a back button, a cover shown while not playing, and full screen as a state of
// this same view.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class StandardGSYVideoPlayer extends GSYVideoView {

    private ImageView startButton;
    private TextView titleTextView;
    private ImageView backButton;
    private View thumbImageView;

    private boolean isTouchWiget = true;
    private boolean needShowWifiTip = true;
    private boolean needOrientationUtils = true;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        titleTextView = new TextView(context);
        addView(titleTextView, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = new ImageView(context);
        addView(backButton, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        startButton = new ImageView(context);
        startButton.setOnClickListener(v -> clickStartIcon());
        addView(startButton, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        titleTextView.setText(title);
        return super.setUp(url, cacheWithPlay, title);
    }

    /** The start button: plays from the start when stopped, ended or failed, else pauses or resumes. */
    protected void clickStartIcon() {
        switch (getCurrentState()) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    /** The player that is showing; full screen is this same view, so it is always this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Marks this player full screen (see GSYVideoManager.isFullState / backFromWindowFull). */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here; GSYVideoPlayer hides those bars according to
        // them.
        setIfCurrentIsFullscreen(true);
        return this;
    }

    /** The cover shown over the video while it is not playing (or paused). */
    public void setThumbImageView(View view) {
        if (thumbImageView != null) {
            removeView(thumbImageView);
        }
        thumbImageView = view;
        if (view != null) {
            addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            showThumb(getCurrentState());
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        showThumb(state);
    }

    private void showThumb(int state) {
        if (thumbImageView != null) {
            boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
            thumbImageView.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
    }

    public View getStartButton() {
        return startButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** Whether touches on the video show the controls; kept, there are no gestures here. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    /** Whether a mobile-network warning comes before playing; kept, no warning is shown here. */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
    }

    /** Whether the player follows the device orientation; kept, the orientation is not followed. */
    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        this.needOrientationUtils = needOrientationUtils;
    }
}
