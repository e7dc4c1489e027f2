/*
 * Request callback that delivers a Gson JsonArray on success and an error message otherwise.
 */
package com.ixmenia.uniflea.network;

import com.google.gson.JsonArray;

public interface ArrayResponseCallback {
    void onSuccess(JsonArray response);
    /**
     * Error
     */
    void onFailure(String msg);
}
