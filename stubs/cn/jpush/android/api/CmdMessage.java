// Stands in for cn.jpush.android.api.CmdMessage of the JPush (Jiguang) SDK, which no registry serves.
// A plain stand-in: the result of an SDK command, only logged by the app's receiver.
package cn.jpush.android.api;

public class CmdMessage {
}
