package com.obravik.bigcontact.support.callback;

/**
 * Generic callback contains no data.
 */
public abstract class StatusCallback {

    public abstract void onSuccess();

    public abstract void onFailure(String message);

    /**
     * Optional hook; does nothing unless a subclass overrides it.
     */
    public void onError(String error) {
    }
}
