// Stands in for cn.smssdk.EventHandler of MobTech's SMSSDK, which no registry serves.
// A plain stand-in: receives the results of SMSSDK requests.
package cn.smssdk;

public class EventHandler {
    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   on error a Throwable whose message is JSON with an int "status"
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
