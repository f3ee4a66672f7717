// Stand-in for JPush's cn.jpush.android.api.CustomMessage (JPush is not served): an in-app message.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
