package com.obravik.bigcontact.support.callback;

/**
 * Generic callback when getting data.
 *
 * @param <T> data type
 */
public abstract class DataCallback<T> {

    public abstract void onSuccess(T item);

    public abstract void onFailure(String message);

    /**
     * Optional hook; does nothing unless a subclass overrides it.
     */
    public void onError(String error) {
    }
}
