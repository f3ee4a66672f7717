// Stand-in for JPush's cn.jpush.android.api.CmdMessage: the result of an SDK command.
package cn.jpush.android.api;

public class CmdMessage {
}
