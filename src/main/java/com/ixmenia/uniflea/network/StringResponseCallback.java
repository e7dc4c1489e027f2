/*
 * Request callback that delivers the raw String body; onSuccess may throw JSONException while
 * parsing it.
 */
package com.ixmenia.uniflea.network;

import org.json.JSONException;

public interface StringResponseCallback {
    /**
     * success
     */
    void onSuccess(String response) throws JSONException;

    /**
     * Error
     */
    void onFailure(String msg);
}
