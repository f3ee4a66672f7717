// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (not served): the single
// playback manager. It keeps the player options, knows the view that played last (so
// releaseAllVideos can end it) and answers full-screen questions from the activity's views.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.lang.ref.WeakReference;
import java.util.List;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList;
    private WeakReference<GSYVideoView> currentVideoView = new WeakReference<>(null);

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** Stand-in plumbing: a view that starts playing registers here. */
    public void setCurrentVideoView(GSYVideoView view) {
        currentVideoView = new WeakReference<>(view);
    }

    /** Ends the playback of the view that played last. */
    public static void releaseAllVideos() {
        GSYVideoView view = INSTANCE.currentVideoView.get();
        INSTANCE.currentVideoView = new WeakReference<>(null);
        if (view != null) {
            view.release();
        }
    }

    /** Whether a player in the activity is full screen. */
    public static boolean isFullState(Activity activity) {
        return findFullPlayer(activity.getWindow().getDecorView()) != null;
    }

    /** Takes the activity's full-screen player back to its normal size; false if none was full screen. */
    public static boolean backFromWindowFull(Activity activity) {
        GSYVideoView full = findFullPlayer(activity.getWindow().getDecorView());
        if (full == null) {
            return false;
        }
        full.setIfCurrentIsFullscreen(false);
        return true;
    }

    private static GSYVideoView findFullPlayer(View view) {
        if (view instanceof GSYVideoView && ((GSYVideoView) view).isIfCurrentIsFullscreen()) {
            return (GSYVideoView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GSYVideoView found = findFullPlayer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
