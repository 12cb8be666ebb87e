/*
 * Abstract base that pairs a subclass-defined parse of a non-null string into a nullable T with a
 * nullable RespDataCallback<T> fixed at construction and exposed read-only.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import galbedex.lib.net.callback.RespDataCallback;

/**
 * 数据回调解析器
 *
 */
public abstract class DataCallbackParser<T> {
    @Nullable
    private final RespDataCallback<T> callback;

    public DataCallbackParser(@Nullable RespDataCallback<T> callback) {
        this.callback = callback;
    }
    
    @Nullable
    public abstract T parse(@NonNull String str);

    @Nullable
    public final RespDataCallback<T> getCallback() {
        return callback;
    }
}
