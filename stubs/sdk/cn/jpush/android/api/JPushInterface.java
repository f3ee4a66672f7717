// Stand-in for JPush's cn.jpush.android.api.JPushInterface (JPush is not served and needs its push
// service). The first init gives the device a registration id (kept afterwards) and, like the SDK,
// delivers it shortly after on the main looper to the onRegister of the JPushMessageReceiver the app
// declares in its manifest. stopPush/resumePush keep whether delivery is stopped.
// deliverNotification and openNotification play the push channel: a notification arriving (the
// receivers' onNotifyMessageArrived) and the user tapping it (onNotifyMessageOpened, then the
// push's click activity started with the notification as JSON in the extra "JMessageExtra", as
// the vendor channels open it).
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public final class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static final long REGISTER_DELAY_MS = 100;

    private JPushInterface() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.contains("registrationId")) {
            return; // registered before
        }
        String registrationId = stored(app, "registrationId");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (JPushMessageReceiver receiver : receivers(app)) {
                receiver.onRegister(app, registrationId);
            }
        }, REGISTER_DELAY_MS);
    }

    /** Stops push delivery to this device until resumePush; kept across restarts like the SDK. */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUdid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        return stored(context, "udid");
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        // No push server to report to.
        Log.i("JPushInterface", "notification opened: " + msgId + " (" + whichPushSDK + ")");
    }

    /** A notification pushed to this device arrives (nothing arrives while push is stopped). */
    public static NotificationMessage deliverNotification(Context context, String title, String content, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = String.valueOf(System.currentTimeMillis());
        message.notificationTitle = title;
        message.notificationContent = content;
        message.notificationExtras = extras;
        if (isPushStopped(context)) {
            return message;
        }
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (JPushMessageReceiver receiver : receivers(app)) {
                receiver.onNotifyMessageArrived(app, message);
            }
        });
        return message;
    }

    /** The user taps a delivered notification whose push names clickActivity to open. */
    public static void openNotification(Context context, NotificationMessage message, Class<?> clickActivity) {
        Context app = context.getApplicationContext();
        for (JPushMessageReceiver receiver : receivers(app)) {
            receiver.onNotifyMessageOpened(app, message);
        }
        try {
            JSONObject json = new JSONObject()
                    .put("msg_id", message.msgId)
                    .put("rom_type", 0)
                    .put("n_title", message.notificationTitle)
                    .put("n_content", message.notificationContent)
                    .put("n_extras", message.notificationExtras == null ? null : new JSONObject(message.notificationExtras));
            app.startActivity(new Intent(app, clickActivity)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("JMessageExtra", json.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException("extras are not JSON", e);
        }
    }

    private static String stored(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(key, value).apply();
        }
        return value;
    }

    private static java.util.List<JPushMessageReceiver> receivers(Context context) {
        java.util.List<JPushMessageReceiver> list = new java.util.ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) return list;
            for (ActivityInfo receiver : info.receivers) {
                Class<?> cls = Class.forName(receiver.name, true, JPushInterface.class.getClassLoader());
                if (JPushMessageReceiver.class.isAssignableFrom(cls)) {
                    list.add((JPushMessageReceiver) cls.getDeclaredConstructor().newInstance());
                }
            }
        } catch (Exception e) {
            Log.w("JPushInterface", "no JPush receiver", e);
        }
        return list;
    }
}
