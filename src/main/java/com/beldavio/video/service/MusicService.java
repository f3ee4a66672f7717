/*
 * Runs a bound Android service that mirrors an outside player's state into a MediaSessionCompat
 * and an ongoing media notification, and sends notification button presses back to the player
 * through a MusicCallBack. A client binds, sets the callback, then calls loadVideo. That recreates
 * the session, sets metadata and builds the notification. startPlayback and updatePlayerState then
 * change isPlaying and progress and push them through updatePlaybackState, which also refreshes
 * the notification. Notification buttons are PendingIntents aimed at this service, so
 * onStartCommand refreshes the notification and then dispatches the intent in handleCommandIntent.
 * The notification is shown only while showNotification is true and a video is loaded; otherwise
 * it is removed and the service leaves the foreground.
 */
package com.beldavio.video.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.media.session.MediaButtonReceiver;

import com.beldavio.mycommon.entity.MindVideoEntity;
import com.orhanobut.logger.Logger;

import unnamed.MusicBinder;
import unnamed.MusicCallBack;
import unnamed.MusicHelper;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import unnamed.R;

/**
 * @描述 音频播放器服务，支持通知栏播放控制
 **/
public class MusicService extends Service {
    /**
     * One id is shared by startForeground, notify and cancel, so each refresh replaces the single
     * notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 111;
    /**
     * Action strings for notification buttons and the broadcast filter; handleCommandIntent reacts
     * only to ACTION_NEXT, ACTION_PREV and ACTION_PLAY_STATE.
     */
    public static final String ACTION_SERVICE = "com.beldavio.yyxq.notify.service";
    public static final String ACTION_NEXT = "com.beldavio.yyxq.notify.next";
    public static final String ACTION_PREV = "com.beldavio.yyxq.notify.prev";
    public static final String ACTION_PLAY_STATE = "com.beldavio.yyxq.notify.play_state";
    public static final String ACTION_NOTHING = "com.beldavio.yyxq.notify.nothing";
    public static final String ACTION_VOICE_MINUS = "com.beldavio.yyxq.notify.voice.minus";
    public static final String ACTION_VOICE_ADD = "com.beldavio.yyxq.notify.voice.add";


    /**
     * Command names read from the EXTRA_NAME extra, and only when the intent's action is
     * ACTION_CMD_SERVICE.
     */
    public static final String CMD_TOGGLE_PAUSE = "toggle_pause";
    public static final String CMD_NEXT = "next";
    public static final String CMD_PREVIOUS = "previous";
    public static final String CMD_PAUSE = "pause";
    public static final String CMD_PLAY = "play";
    public static final String CMD_STOP = "stop";

    public static final String CMD_FORWARD = "forward";
    public static final String CMD_REWARD = "reward";

    public static final String ACTION_CMD_SERVICE = "cmd_service";
    public static final String MEDIA_TAG = "media";
    public static final String EXTRA_NAME = "name";

    private MusicHelper helper;
    /**
     * Playback position, set only by updatePlayerState and reported as the session position by
     * updatePlaybackState.
     */
    private long progress = 0;
    /**
     * Returned to every client by onBind.
     */
    public MusicBinder binder = new MusicBinder(this);
    /**
     * Chooses the session state, its allowed actions and the play/pause icon, and gates the pause,
     * play and stop commands.
     */
    private boolean isPlaying = false;//音频播放状态
    /**
     * Set true by buildNotification on API 21 and later, and cleared by removeNotification.
     */
    private boolean isForeground = false;

    /**
     * Set by startPlayback; while false, every updateNotification call removes the notification
     * instead of posting it.
     */
    public boolean showNotification = false;//通知开关


    /**
     * Null until loadVideo; while null the notification text is empty, metadata holds empty
     * strings and zero duration, and updateNotification builds but posts nothing.
     */
    public MindVideoEntity video;//当前加载的专辑
    public NotifyReceiver receiver;//通知监听器
    private NotificationManager notificationManager;//通知栏管理器
    public Notification notification;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Replaced by initMediaSession in onCreate and in each loadVideo; its token ties the
     * MediaStyle notification to the session.
     */
    public MediaSessionCompat mediaSession;//媒体会话
    public PlaybackStateCompat.Builder playbackStateBuilder;
    public MusicCallBack callback;//播放器回调

    /**
     * Attached to each new session in initMediaSession; every override defers to the base class.
     */
    private MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onPlay() {
            super.onPlay();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
        }


    };

    /**
     * Static entry used by the delayed runnable in startPlayback to rerun updatePlaybackState on
     * the given service.
     */
    public static void refreshPlayback(MusicService musicService) {
        musicService.updatePlaybackState();
    }

    /**
     * Only sets the flag and returns it; session and notification stay unchanged until something
     * calls updatePlaybackState.
     */
    public static boolean setPlaying(MusicService musicService, boolean playing) {
        musicService.isPlaying = playing;
        return musicService.isPlaying;
    }

    /**
     * stopForeground(true) drops the foreground notification, and cancel also removes it when it
     * was posted only by notify.
     */
    private void removeNotification() {
        stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
        isForeground = false;
    }


    /**
     * Builds a new builder from video and isPlaying, stores it and its built Notification in the
     * fields, and returns it without posting. It needs notificationManager set, because the
     * channel is created through it on API 26 and later. On API 21 and later it also needs a
     * non-null mediaSession for the token. The add order matters: index 1 is the play/pause button
     * that updateNotification later replaces, and MediaStyle shows indices 0 to 4 in compact view.
     */
    private NotificationCompat.Builder buildNotification() {
        String title = video == null ? "" : video.getTitle();
        //绑定通知栏
        int paly_icon = isPlaying ? R.drawable.video_notification_ic_skip_pause : R.drawable.video_notification_ic_skip_play;
        String paly_tips = isPlaying ? "暂停" : "播放";

        notificationBuilder = new NotificationCompat.Builder(this, createNotificationChannel())
                .setTicker(null)
                .setColor(Color.parseColor("#FAE66F"))//锁屏界面显示小图标背景
                .setSmallIcon(R.drawable.mycommon_ic_launcher_svg)//通知栏显示小图标
                .setSilent(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentTitle("智愈之旅")//通知栏显示标题
                .setContentText(title)//通知栏显示标题正文
                .setPriority(Notification.PRIORITY_HIGH)//通知栏权重
                .setWhen(System.currentTimeMillis())
                .addAction(R.drawable.video_notification_ic_skip_previous, "上一首", createActionIntent(ACTION_PREV))//上一曲
                .addAction(paly_icon, paly_tips, createActionIntent(ACTION_PLAY_STATE))//播放状态
                .addAction(R.drawable.video_notification_ic_skip_next, "下一首", createActionIntent(ACTION_NEXT))//下一曲
                .addAction(R.drawable.video_ic_nothing, "声音-", createActionIntent(ACTION_NOTHING))//音量-
                .addAction(R.drawable.video_ic_nothing, "声音+", createActionIntent(ACTION_NOTHING))//音量+
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP));
        // Hides the timestamp set by setWhen on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            notificationBuilder.setShowWhen(false);
        }
        //5.0以上使用mediaStyle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isForeground = true;
            notificationBuilder
                    .setVisibility(Notification.VISIBILITY_PUBLIC);  //锁屏界面可见
            notificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mediaSession.getSessionToken()).setShowActionsInCompactView(0, 1, 2, 3, 4));//设置系统样式
        }

        if (video != null) {
            String cover = video.getCover();
            if (!TextUtils.isEmpty(cover)) {
            }
        }
        // Keeps the notification field in step with the new builder, though nothing is posted
        // here.
        notification = notificationBuilder.build();
        return notificationBuilder;
    }

    /**
     * When the action is not ACTION_CMD_SERVICE, command is null and only the action is compared.
     * Every branch does nothing while no callback is set.
     */
    private void handleCommandIntent(Intent intent) {
        String action = intent.getAction();
        // For example, action ACTION_CMD_SERVICE with extra name "next" gives command "next",
        // while action ACTION_NEXT gives a null command and matches by action.
        String command = ACTION_CMD_SERVICE.equals(action) ? intent.getStringExtra(EXTRA_NAME) : null;

        Logger.i("handleCommandIntent: action = " + action + ", command = " + command);

        // Each branch accepts either a command name or a notification action. The callback has
        // only a toggle, so pause and stop toggle only while playing, and play only while paused.
        if (CMD_NEXT.equals(command) || ACTION_NEXT.equals(action)) {//下一首歌曲
            if (callback != null) {
                callback.next();
            }
        } else if (CMD_PREVIOUS.equals(command) || ACTION_PREV.equals(action)) {//上一首歌曲
            if (callback != null) {
                callback.previous();
            }
        } else if (CMD_TOGGLE_PAUSE.equals(command) || ACTION_PLAY_STATE.equals(action)) {//播放，暂停
            if (callback != null) {
                callback.playOrPause();
            }
        } else if (CMD_PAUSE.equals(command)) {//暂停
            if (callback != null && isPlaying) {
                callback.playOrPause();
            }
        } else if (CMD_PLAY.equals(command)) {//播放
            if (callback != null && !isPlaying) {
                callback.playOrPause();
            }
        } else if (CMD_STOP.equals(command)) {//停止
            if (callback != null && isPlaying) {
                callback.playOrPause();
            }
        }
    }

    /**
     * Returns a fixed channel id; on API 26 and later it registers the channel on each call, and
     * registering an existing id creates no duplicate.
     */
    private String createNotificationChannel() {
        String channelId = "yyxq_znlx_01";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "媒体控制";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription("通知栏播放控制");
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
        return channelId;
    }

    private void initNotificationManager() {
        // Must run before createNotificationChannel, removeNotification or updateNotification use
        // the manager; onCreate and loadVideo both call it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The receiver only logs the action it gets; notification buttons reach the service through
     * createActionIntent instead. It must be unregistered in onDestroy.
     */
    private void registerNotifyReceiver() {
        //注册通知栏按钮事件广播监听
        IntentFilter filter = new IntentFilter(ACTION_SERVICE);
        receiver = new NotifyReceiver();
        filter.addAction(MusicService.ACTION_NEXT);
        filter.addAction(MusicService.ACTION_PREV);
        filter.addAction(MusicService.ACTION_PLAY_STATE);
        filter.addAction(MusicService.ACTION_VOICE_MINUS);
        filter.addAction(MusicService.ACTION_VOICE_ADD);
        registerReceiver(receiver, filter);
    }

    private PendingIntent createActionIntent(final String action) {
        // An explicit service intent, so a tap calls onStartCommand with this action. All buttons
        // share request code 0, but their differing actions keep the PendingIntents distinct.
        Intent i = new Intent(action);
        i.setComponent(new ComponentName(this, MusicService.class));
        return PendingIntent.getService(this, 0, i, 0);
    }

    public class NotifyReceiver extends BroadcastReceiver {//监听通知栏事件

        private NotifyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.i("onReceive:" + action);
        }
    }


    /**
     * Reuses the stored builder, building it first when null. It updates the title when asked and
     * a video exists, and sets the play/pause action to match isPlaying, then rebuilds. Posting
     * also needs a video, so with none nothing is shown even when showNotification is true.
     */
    private void updateNotification(boolean needUpdateBackgroud) {
        if (!showNotification) {
            removeNotification();
            return;
        }
        //正常显示
        if (notificationBuilder == null) {
            notificationBuilder = buildNotification();
        }
        if (needUpdateBackgroud) {
            if (video != null) {
                notificationBuilder.setContentText(video.getTitle());
            }
        }
        int itemId;
        if (isPlaying) {
            itemId = R.drawable.video_notification_ic_skip_pause;
        } else {
            itemId = R.drawable.video_notification_ic_skip_play;
        }
        // 0,1,2代表按钮位置，位置随着系统样式变化会有变化
        NotificationCompat.Action action1 = new NotificationCompat.Action(itemId, "",
                createActionIntent(ACTION_PLAY_STATE));
        // Index 1 relies on the add order in buildNotification (previous, play/pause, next, then
        // two more); the replacement has an empty title.
        notificationBuilder.mActions.set(1, action1);


        notification = notificationBuilder.build();
        if (video != null) {
            // startForeground puts the service in the foreground with this notification; notify
            // then posts the same id again.
            startForeground(NOTIFICATION_ID, notification);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * 更新播放状态
     */
    private void updatePlaybackState() {
        // Publishes isPlaying and progress to the session at speed 1, then calls
        // updateNotification(true) so the notification follows. It needs a non-null mediaSession.
        // While paused only play actions are advertised; skip and pause are added while playing.
        // Example: isPlaying false and progress 5000 give STATE_PAUSED at position 5000.
        long position = progress;
        long transportControls;//MediaSession内部，不是通知栏的
        if (isPlaying) {
            transportControls = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                    PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE;
        } else {
            transportControls = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                    PlaybackStateCompat.ACTION_PLAY;
        }

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setActions(transportControls);
        int state = isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        stateBuilder.setState(state, position, 1);

        mediaSession.setPlaybackState(stateBuilder.build());
        updateNotification(true);
    }

    public void initMediaSession() {
        try{
            // The session is recreated on each loadVideo; the one it replaces (made in onCreate or
            // by an earlier loadVideo) is released first.
            if (mediaSession != null) {
                mediaSession.release();
            }
            mediaSession = new MediaSessionCompat(this, "MY_MEDIA_ROOT_ID");
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            // This first state advertises play, play/pause and the skips until updatePlaybackState
            // replaces it.
            playbackStateBuilder = new PlaybackStateCompat.Builder().setActions(
                    PlaybackStateCompat.ACTION_PLAY |
                            PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
            mediaSession.setPlaybackState(playbackStateBuilder.build());
            //添加回调
            mediaSession.setCallback(mediaSessionCallback);
            //mediaSession开始工作
            mediaSession.setActive(true);
        }catch(Exception e){

        }

    }

    /**
     * 绑定服务后需要加载专辑
     */
    public void loadVideo(MindVideoEntity data) {
        // The video is set first so metadata and notification text use it. The manager is fetched
        // before buildNotification because channel creation needs it. updatePlaybackState runs
        // last, publishing state and posting the notification when showNotification is on.
        video = data;
        initMediaSession();
        updateMetadata();
        initNotificationManager();
        buildNotification();
        //更新播放状态
        updatePlaybackState();
    }

    /**
     * 将播放回调方法暴露出去
     */
    public void setCallback(MusicCallBack musicCallBack) {
        this.callback = musicCallBack;
    }

    /**
     * 准备播放,继续播放后，都会走这里
     */
    public void startPlayback(boolean isNotification) {
        // The flag is stored on every call, but when playback is already on it takes effect only
        // at the next updateNotification.
        showNotification = isNotification;//开关选择
        Logger.i("mCurrentProgress:" + progress + "   isMusicPlaying:" + isPlaying);
        // Only acts when currently paused, so repeated calls while playing do not queue more
        // delayed refreshes.
        if (!isPlaying) {
            // Setting the flag before updatePlaybackState makes the session report STATE_PLAYING
            // and the notification show the pause icon.
            isPlaying = true;
            updatePlaybackState();
            // After one second the session and notification are refreshed once more.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPlayback(MusicService.this);
                }
            }, 1000);
        }

    }

    /**
     * 更新专辑本地内容
     */
    public void updateMetadata() {
        try {
            // The title is a fixed string, the video's title fills both artist and album, and
            // duration comes from the entity; this needs a non-null mediaSession.
            MediaMetadataCompat.Builder metadataCompatBuilder = new MediaMetadataCompat.Builder();
            metadataCompatBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, "智愈之旅");
            metadataCompatBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, (video == null ? "" : video.getTitle()));
            metadataCompatBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, (video == null ? "" : video.getTitle()));
            metadataCompatBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (video == null ? 0L : video.getDuration()));
            mediaSession.setMetadata(metadataCompatBuilder.build());
        } catch (Exception e) {

        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each client gets the same binder, so they all talk to this one service instance.
        return binder;
    }

    @Override
    public void onCreate() {
        // Registers the receiver and builds a session with empty metadata, plus the manager,
        // before any client binds; loadVideo later replaces the session.
        super.onCreate();
        helper = new MusicHelper(this);
        registerNotifyReceiver();
        initMediaSession();
        updateMetadata();
        initNotificationManager();
    }

    @Override
    public void onDestroy() {
        Logger.i("MusicService:onDestroy");
        super.onDestroy();
        // Service is being killed, so make sure we release our resources
        Intent intent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, "MY_MEDIA_ROOT_ID");
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        sendBroadcast(intent);
        //mediaSession 释放
        mediaSession.release();
        // The receiver registered in onCreate is removed here, and removeNotification then leaves
        // the foreground and cancels the notification.
        unregisterReceiver(receiver);
        removeNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification is refreshed before the command runs, so a new state appears only after
        // updatePlayerState or startPlayback is called. A restart after the service is killed can
        // pass a null intent, which the check below handles.
        updateNotification(true);
        if (intent != null) {
            handleCommandIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sets both fields, then republishes the session state and notification in one step. Example:
     * (true, 12000) gives STATE_PLAYING at 12000 with the skip and pause actions.
     */
    public void updatePlayerState(boolean playing, int current_progress) {
        isPlaying = playing;
        progress = current_progress;
        updatePlaybackState();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.i("MusicService:unbindService");
        // Called once the last bound client has unbound, which stops the service.
        stopSelf();
        return super.onUnbind(intent);
    }
}
