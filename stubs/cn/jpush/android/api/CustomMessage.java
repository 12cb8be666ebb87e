// Stands in for cn.jpush.android.api.CustomMessage of the JPush (Jiguang) SDK, which no registry serves.
// A plain stand-in: the fields the app's receivers read. A host fills them to hand a
// pass-through message to a receiver.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;
}
