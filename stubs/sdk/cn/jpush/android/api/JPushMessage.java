// Stand-in for JPush's cn.jpush.android.api.JPushMessage: the result of an alias/tag operation.
package cn.jpush.android.api;

public class JPushMessage {
}
