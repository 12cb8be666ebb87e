// Stands in for cn.jpush.android.api.JPushMessage of the JPush (Jiguang) SDK, which no registry serves.
// A plain stand-in: the result of a tag/alias operation, passed on by the app's receivers
// and read by none of them.
package cn.jpush.android.api;

public class JPushMessage {
}
