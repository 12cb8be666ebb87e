// Stands in for com.mob.OperationCallback of MobTech's SDK, which no registry serves.
// A plain stand-in: the result of an SDK operation.
package com.mob;

public abstract class OperationCallback<T> {
    public void onComplete(T data) {
    }

    public void onFailure(Throwable t) {
    }
}
