/*
 * Request callback that delivers a Gson JsonObject; onSuccess may throw org.json JSONException
 * while handling it.
 */
package com.ixmenia.uniflea.network;

import com.google.gson.JsonObject;

import org.json.JSONException;

public interface ResponseCallback {

    /**
     * success
     */
    void onSuccess(JsonObject response) throws JSONException;

    /**
     * Error
     */
    void onFailure(String msg);
}
