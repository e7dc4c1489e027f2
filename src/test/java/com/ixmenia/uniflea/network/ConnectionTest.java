/*
 * Tests of Connection. Connection.resolve must map endpoint names and absolute URLs onto the
 * server named by the Connection.SERVER_SETTING system property. Requests must reach the server
 * one at a time in the order they were made. HTTP errors, bodies of the wrong JSON shape and
 * callbacks that throw must all end in onFailure. objectCallback records every outcome in results,
 * and each test waits on the size of results before asserting.
 */
package com.ixmenia.uniflea.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmenia.uniflea.StandInTest;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Where requests go, and the failure paths every screen's callbacks rest on.
 */
public class ConnectionTest extends StandInTest {

    /**
     * Outcomes in the order the callbacks ran, as "success …" or "failure …".
     */
    private final List<String> results = new ArrayList<>();

    private final ResponseCallback objectCallback = new ResponseCallback() {
        @Override
        public void onSuccess(JsonObject response) throws JSONException {
            // A reply with a "status" key makes onSuccess throw. The error test uses login.php's
            // reply this way to show a throwing callback turning into onFailure.
            if (response.has("status")) {
                throw new JSONException("no such key");
            }
            results.add("success " + response);
        }

        @Override
        public void onFailure(String msg) {
            results.add("failure " + msg);
        }
    };

    @Test
    public void requestsGoToTheConfiguredServerKeepingTheirPath() throws Exception {
        String serverAddress = "127.0.0.1:" + server.port();
        assertEquals("http://" + serverAddress + "/C2C-Backend/api/login.php", Connection.resolve("login.php"));
        assertEquals("http://" + serverAddress + "/C2C-Backend/api/add_points.php", Connection.resolve("/add_points.php"));
        assertEquals("http://" + serverAddress + "/sendMessage", Connection.resolve("http://203.0.113.1:3000/sendMessage"));
        assertEquals("http://" + serverAddress + "/", Connection.resolve("http://203.0.113.10:3000"));

        // Although aimed at another host, the request reaches the test server, whose
        // universities.php answers with a three-item array.
        Connection.with(RuntimeEnvironment.getApplication(), "http://203.0.113.10/api/universities.php")
                .setMethod(Connection.Method.GET)
                .performNetworkCallForArray(new ArrayResponseCallback() {
                    @Override
                    public void onSuccess(JsonArray response) {
                        results.add("universities " + response.size());
                    }

                    @Override
                    public void onFailure(String msg) {
                        results.add("failure " + msg);
                    }
                }, false);
        waitFor(() -> !results.isEmpty());
        assertEquals("universities 3", results.get(0));

        System.clearProperty(Connection.SERVER_SETTING);
        assertEquals("http://203.0.113.10/C2C-Backend/api/login.php", Connection.resolve("login.php"));
    }

    @Test
    public void requestsAreSentOneAtATimeInTheirOrder() throws Exception {
        final List<String> arrivals = new ArrayList<>();
        // Endpoints run holding the store's lock; waiting on it lets a second request in meanwhile.
        server.on("first.php", call -> {
            // wait releases the store's lock for up to 1000 ms. If both requests were in flight
            // together, second.php would run now, record "second" first and wake this call. Sent
            // one at a time, second.php only starts after this wait times out.
            call.store().wait(1000);
            arrivals.add("first");
            return new JsonObject();
        });
        server.on("second.php", call -> {
            arrivals.add("second");
            // notifyAll needs the lock, which the endpoint already holds while it runs.
            call.store().notifyAll();
            return new JsonObject();
        });

        Connection.with(RuntimeEnvironment.getApplication(), "first.php").performNetworkCall(objectCallback, false);
        Connection.with(RuntimeEnvironment.getApplication(), "second.php").performNetworkCall(objectCallback, false);

        waitFor(() -> results.size() == 2);
        assertEquals(List.of("first", "second"), arrivals);
    }

    @Test
    public void httpErrorsUnreadableBodiesAndThrowingCallbacksEndInOnFailure() throws Exception {
        // No such endpoint: HTTP 404.
        Connection.with(RuntimeEnvironment.getApplication(), "no_such_endpoint.php").performNetworkCall(objectCallback, false);
        // Each case is awaited before the next starts, so results keeps the order 404, wrong
        // shape, throwing callback.
        waitFor(() -> results.size() == 1);
        // An array where the callback wants an object.
        Connection.with(RuntimeEnvironment.getApplication(), "universities.php").performNetworkCall(objectCallback, false);
        waitFor(() -> results.size() == 2);
        // onSuccess throws JSONException.
        Connection.with(RuntimeEnvironment.getApplication(), "login.php").performNetworkCall(objectCallback, false);
        waitFor(() -> results.size() == 3);

        for (String result : results) {
            assertTrue(result, result.startsWith("failure "));
        }
        // Only the HTTP case is checked for its status code in the message.
        assertTrue(results.get(0), results.get(0).contains("404"));
    }
}
