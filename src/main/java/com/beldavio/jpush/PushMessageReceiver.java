/*
 * Receives JPush callbacks and turns custom messages and arrived notifications into in-app
 * actions. onMessage and onNotifyMessageArrived parse the JSON extras into a PushExtrasEntity and
 * pass any entity with a message type to dispatchPushEntity. That method resolves ARouter routes
 * to activity classes and, based on the message type and the foreground activity, either hands the
 * entity to NotificationHelper and posts a MainDialogEvent or navigates to a harvest screen on the
 * UI thread. onRegister stores the device and registration ids in the key-value store and
 * announces registration by broadcast and event. Most other callbacks only delegate to the
 * superclass or do nothing.
 */
package com.beldavio.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.android.arouter.facade.Postcard;
import com.beldavio.mycommon.entity.response.PushExtrasEntity;
import com.beldavio.mycommon.event.MainDialogEvent;
import com.beldavio.mycommon.event.StartEvent;
import com.orhanobut.logger.Logger;

import java.util.Date;

import unnamed.ActivityStackManager;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.DateTimeUtils;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.KvManager;
import unnamed.NotificationHelper;
import unnamed.RouteNavigator;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.blankj.utilcode.util.ThreadUtils;

public class PushMessageReceiver  extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";


    /**
     * Needs a non-null entity, whose type is read without a check, and needs ActivityStackManager
     * to report a current activity, whose class is read directly. Any type other than "3", "4",
     * "6" or "7" matches neither branch and does nothing after the route setup.
     */
    public void dispatchPushEntity(PushExtrasEntity pushExtrasEntity) {
        Logger.e("pushExtEntity.getMessageType()="+pushExtrasEntity.getMessageType());
        Logger.e("DateTimeUtils.date2String(new Date(), yyyy-MM-dd)="+DateTimeUtils.date2String(new Date(), "yyyy-MM-dd"));
        Postcard videoPlayBackPostcard = ARouter.getInstance().build("/player/VideoPlayBackActivity");
        // Completing each postcard fills getDestination() with the activity class for its path,
        // and the class comparisons below rely on that.
        LogisticsCenter.completion(videoPlayBackPostcard);
        Postcard mainPostcard = ARouter.getInstance().build("/main/MainActivity");
        LogisticsCenter.completion(mainPostcard);
        Postcard postNotesPostcard = ARouter.getInstance().build("/mind/PostNotesActivity");
        LogisticsCenter.completion(postNotesPostcard);
        Postcard getAchievementActivityPostcard = ARouter.getInstance().build("/harvest/GetAchievementActivity");
        LogisticsCenter.completion(getAchievementActivityPostcard);
        Postcard getPiecesActivityPostcard = ARouter.getInstance().build("/harvest/GetPiecesActivity");
        LogisticsCenter.completion(getPiecesActivityPostcard);

        // Types "3", "4" and "6" split on the foreground screen: on the player, main, achievement
        // or pieces screen the entity is handled in place; on any other screen the UI-thread task
        // makes a second decision.
        if (TextUtils.equals(pushExtrasEntity.getMessageType(), "3") || TextUtils.equals(pushExtrasEntity.getMessageType(), "4")  ||  TextUtils.equals(pushExtrasEntity.getMessageType(), "6")) {
                if(ActivityStackManager.getInstance().currentActivity().getClass().equals(videoPlayBackPostcard.getDestination())  ||
                    ActivityStackManager.getInstance().currentActivity().getClass().equals(mainPostcard.getDestination()) ||
                    ActivityStackManager.getInstance().currentActivity().getClass().equals(getAchievementActivityPostcard.getDestination()) ||
                    ActivityStackManager.getInstance().currentActivity().getClass().equals(getPiecesActivityPostcard.getDestination())){
                    ThreadUtils.getMainHandler();
                    // NotificationHelper and the MainDialogEvent post run on the main thread
                    // through ThreadUtils, not on the callback's own thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NotificationHelper.instance.handle(pushExtrasEntity);
                            EventBusHelper.getInstance().post(new MainDialogEvent(pushExtrasEntity.getMessageType()));
                        }
                    });
                }else {
                    ThreadUtils.getMainHandler();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The foreground activity is read again inside the task, since it may
                            // have changed by the time the task runs; on the notes screen, its
                            // route path is stored in fromPager before handling.
                            if(ActivityStackManager.getInstance().currentActivity().getClass().equals(postNotesPostcard.getDestination())){
                                pushExtrasEntity.setFromPager(postNotesPostcard.getPath());
                                NotificationHelper.instance.handle(pushExtrasEntity);
                                EventBusHelper.getInstance().post(new MainDialogEvent(pushExtrasEntity.getMessageType()));
                            }else{
                                // Off the listed screens, type "6" opens the pieces screen and "3"
                                // or "4" open the achievement screen, each passed the message
                                // type.
                                if (TextUtils.equals(pushExtrasEntity.getMessageType(), "6")) {
                                    RouteNavigator.navigate("/harvest/GetPiecesActivity",pushExtrasEntity.getMessageType());
                                }else{
                                    RouteNavigator.navigate("/harvest/GetAchievementActivity",pushExtrasEntity.getMessageType());
                                }
                            }
                        }
                    });
                }
        } else if(TextUtils.equals(pushExtrasEntity.getMessageType(), "7")) {
            ThreadUtils.getMainHandler();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationHelper.instance.handle(pushExtrasEntity);
                    EventBusHelper.getInstance().post(new MainDialogEvent(pushExtrasEntity.getMessageType()));
                }
            });
        }
    }
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
    }

    /**
     * Synchronized, so custom messages on this receiver instance are dispatched one at a time.
     */
    @Override
    public synchronized void onMessage(Context context, CustomMessage customMessage) {
        // An empty extra skips dispatch but still falls through to the broadcast. An unparsable
        // extra is logged and also reaches the broadcast. An entity without a message type returns
        // early and skips the broadcast.
        if(!TextUtils.isEmpty(customMessage.extra)){
            try {
                PushExtrasEntity pushExtrasEntity = JsonUtils.fromJson(customMessage.extra,PushExtrasEntity.class);
                if (pushExtrasEntity == null || TextUtils.isEmpty(pushExtrasEntity.getMessageType()) ) {
                    return;
                }



                dispatchPushEntity(pushExtrasEntity);
            }catch (Exception e){
                Logger.e(e, "[onMessage] dispatch failed");
            }
        }
        // The raw message body, not the extra, goes out in the "msg" extra of this broadcast.
        Intent msgIntent = new Intent("com.edoucyun.doc.jiguang.message");
        msgIntent.putExtra("msg", customMessage.message);
        context.sendBroadcast(msgIntent);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (nActionExtra == null) {
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
        } else if (nActionExtra.equals("my_extra2")) {
        } else if (nActionExtra.equals("my_extra3")) {
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {

        // When the stored isJpushNoticeEnable flag is false (it defaults to true when unset), all
        // shown notifications are cleared, but the extras are still parsed and dispatched below.
        if(!KvManager.getInstance().getKv().decodeBool("isJpushNoticeEnable",true)){
            JPushInterface.clearAllNotifications(context);
        }
        try {
            // Parses notificationExtras rather than the message body; a null entity or missing
            // type stops here, and parse or dispatch failures are logged, not rethrown.
            PushExtrasEntity pushExtrasEntity = JsonUtils.fromJson(notificationMessage.notificationExtras,PushExtrasEntity.class);
            if (pushExtrasEntity == null || TextUtils.isEmpty(pushExtrasEntity.getMessageType()) ) {
                return;
            }

            dispatchPushEntity(pushExtrasEntity);
        }catch (Exception e){
            Logger.e(e, "[onNotifyMessageArrived] dispatch failed");
        }




    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        try {
            if(!TextUtils.isEmpty(KvManager.getInstance().getKv().decodeString("Authorization"))) {
            }

        } catch (Throwable w) {
        }

    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // Both ids are written to the key-value store before the broadcast and StartEvent go out,
        // so listeners reacting to either can read them.
        String udid=JPushInterface.getUdid(context);
        KvManager.getInstance().getKv().encode("deviceId",udid);
        KvManager.getInstance().getKv().encode("registrationId",registrationId);
        Intent msgIntent = new Intent("com.edoucyun.jiguang.register");
        context.sendBroadcast(msgIntent);
        EventBusHelper.getInstance().post(new StartEvent());
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

}
