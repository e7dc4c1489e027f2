/*
 * Delivers a Gson JsonArray as ArrayResponseCallback does, except that onSuccess may throw
 * JSONException.
 */
package com.ixmenia.uniflea.network;

import com.google.gson.JsonArray;

import org.json.JSONException;

public interface StringResponseCallbackForArray {
    /**
     * success
     */
    void onSuccess(JsonArray response) throws JSONException;

    /**
     * Error
     */
    void onFailure(String msg);
}
