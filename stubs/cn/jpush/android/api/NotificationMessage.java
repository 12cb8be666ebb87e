// Stands in for cn.jpush.android.api.NotificationMessage of the JPush (Jiguang) SDK, which no registry serves.
// A plain stand-in: the fields the app's receivers read.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
