package galbedex.lib.entity;

/**
 * The envelope of every server reply: {code, msg, data}. Subclasses add a typed data field.
 * Codes (the server stand-in, stubs/server/ApiServer.kt, answers with these):
 * 200 = success, 401 = token expired (log in again), 402 = token invalid (check it once more).
 */
public class Resp {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_EXPIRED = 401;
    public static final int CODE_TOKEN_INVALID = 402;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccessful() {
        return code == CODE_SUCCESS;
    }

    public boolean isTokenExpired() {
        return code == CODE_TOKEN_EXPIRED;
    }

    public boolean isTokenInvalid() {
        return code == CODE_TOKEN_INVALID;
    }
}
