/*
 * Shows a push notification's payload, reports the open back to JPush, then closes. onCreate
 * inflates the layout and looks up contentView before calling showPushMessage, which needs that
 * view. The payload comes from the intent data or, failing that, the JMessageExtra extra. The JSON
 * fields are written into contentView and the ROM type code is turned into a platform name. Every
 * path ends in finish().
 */
package com.beldavio.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.KvManager;
import unnamed.R;

public class OpenClickActivity extends Activity {
    private static final String TAG = "OpenClickActivity";
    private static final String MSG_ID_KEY = "msg_id";
    private static final String ROM_TYPE_KEY = "rom_type";
    private static final String TITLE_KEY = "n_title";
    private static final String CONTENT_KEY = "n_content";
    private static final String EXTRAS_KEY = "n_extras";


    /**
     * Set in onCreate before showPushMessage runs, and read only there.
     */
    private TextView contentView;

    private void showPushMessage() {
        String content = null;
        if (getIntent().getData() != null) {
            //通过scheme跳转启动本activity，此时会传入intent data，schema跳转的h5页面上，json包含在intent的data里
            content = getIntent().getData().toString();
        }
        // The extras are used only when the data URI gave nothing.
        if (TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            //通过极光推送打开本activity，点击通知栏，此时json包含在bundle的JMessageExtra里
            content = getIntent().getExtras().getString("JMessageExtra");
        }
        // With no payload there is nothing to show or report, so the activity closes at once.
        if (TextUtils.isEmpty(content)) {
            finish();
            return;
        }


        try {
            JSONObject jsonObject = new JSONObject(content);
            String msgId = jsonObject.optString(MSG_ID_KEY);
            // The int is narrowed to a byte to match reportNotificationOpened and
            // getPushPlatformName; a missing key gives 0, which maps to "jpush".
            byte romType = (byte) jsonObject.optInt(ROM_TYPE_KEY);
            String title = jsonObject.optString(TITLE_KEY);
            String msgContent = jsonObject.optString(CONTENT_KEY);
            String extras = jsonObject.optString(EXTRAS_KEY);

            msgId = String.valueOf(msgId);
            title = String.valueOf(title);
            msgContent = String.valueOf(msgContent);
            extras = String.valueOf(extras);

            String platform = getPushPlatformName(romType);

            StringBuilder sb = new StringBuilder();
            sb.append("msgId:" + msgId);
            sb.append("\ntitle:" + title);
            sb.append("\ncontent:" + msgContent);
            sb.append("\nextras:" + extras);
            sb.append("\nplatform:" + platform);
            contentView.setText(sb.toString());
            if (!TextUtils.isEmpty(KvManager.getInstance().getKv().decodeString("Authorization"))) {
            }
            // Runs after the text is set; a JSONException from parsing skips both steps and goes
            // straight to finish in the finally block.
            JPushInterface.reportNotificationOpened(this, msgId, romType);
        } catch (JSONException e) {
        } finally {
            // Closing here covers success, a JSONException and any other exception, so the
            // activity never stays open after it handles a payload.
            finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jpush_layout_open_onclick);
        contentView = findViewById(R.id.tvContent);
        showPushMessage();
    }

    /**
     * 将平台常量，转换为字符串平台名称
     *
     * @param platform 平台常量
     * @return 平台名称
     */
    private String getPushPlatformName(byte platform) {
        // Codes 1 to 6 and 8 have names; 0, 7 and any other value fall back to "jpush", so a
        // payload with no rom_type yields "jpush".
        String result = "jpush";
        switch (platform) {
            case 1:
                result = "xiaomi";
                break;
            case 2:
                result = "huawei";
                break;
            case 3:
                result = "meizu";
                break;
            case 4:
                result = "oppo";
                break;
            case 5:
                result = "vivo";
                break;
            case 8:
                result = "fcm";
                break;
            case 6:
                result = "asus";
                break;
        }
        return result;
    }
}
