package app.callback;

import annotation.NeverNull;
import annotation.MaybeNull;

import galbedex.lib.net.callback.RespDataCallback;

/**
 * 数据回调解析器
 *
 */
public abstract class DataCallbackParser<T> {
    @MaybeNull
    private final RespDataCallback<T> callback;

    public DataCallbackParser(@MaybeNull RespDataCallback<T> callback) {
        this.callback = callback;
    }
    
    /**
     * Input is never null, but the result may be null, so callers must handle a null parse.
     */
    @MaybeNull
    public abstract T parse(@NeverNull String str);

    @MaybeNull
    public final RespDataCallback<T> getCallback() {
        return callback;
    }
}
