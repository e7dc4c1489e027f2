/*
 * with() resolves the address, and the builder methods fill in the method, form fields and files.
 * A performNetworkCall variant then wraps the callback in a Reply, which decides how the body is
 * parsed. execute shows an optional progress dialog, runs send on the one shared worker thread and
 * posts either the body or an error to the main looper, where the dialog is closed and deliver or
 * fail runs. send chooses a query string, a urlencoded body or a multipart body from the method
 * and from whether files were added. Fields stay in the Connection after a call, so calling again
 * sends them again.
 */
package com.ixmenia.uniflea.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.ixmenia.uniflea.utility.Constants;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds one request to the web API or the chat server and hands the reply to a callback on the
 * main thread. A relative name resolves against Constants.URL; an absolute URL is used as given.
 * When the system property "uniflea.server" (host:port) is set, every request goes to that host,
 * keeping its path. Parameters are sent as form fields (a query string for GET); a file parameter
 * turns the request into a multipart upload. Network errors, HTTP errors, replies the callback's
 * type cannot parse and a JSONException thrown by onSuccess all end in onFailure.
 */
public class Connection {

    public enum Method {
        GET, POST
    }

    /**
     * Tests set this property to send every request to their own server. resolve reads it on each
     * call, so it can change between requests.
     */
    public static final String SERVER_SETTING = "uniflea.server";

    /** One worker, so replies arrive in the order the requests were sent. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final String url;
    /**
     * POST unless setMethod says otherwise.
     */
    private Method method = Method.POST;
    /**
     * LinkedHashMap keeps fields in the order they were first added, which is the order they go
     * out on the wire. Adding a key again replaces its value but keeps its first position.
     */
    private final Map<String, String> parameters = new LinkedHashMap<>();
    /**
     * Any entry here makes a POST go out as multipart. A GET never sends these, because send
     * writes a body only for POST.
     */
    private final Map<String, File> files = new LinkedHashMap<>();

    private Connection(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static Connection with(Context context, String urlOrName) {
        return new Connection(context, resolve(urlOrName));
    }

    /**
     * Turns a relative name into a URL under Constants.URL, and points any URL at the host of
     * "uniflea.server" when that setting is present.
     */
    public static String resolve(String urlOrName) {
        String url = urlOrName;
        // Relative names get exactly one slash after Constants.URL: both "login.php" and
        // "/login.php" become Constants.URL + "/login.php".
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = Constants.URL + (url.startsWith("/") ? "" : "/") + url;
        }
        String server = System.getProperty(SERVER_SETTING);
        // An unset or empty setting leaves the URL unchanged.
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return "http://" + server + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    public Connection setMethod(Method method) {
        this.method = method;
        return this;
    }

    public Connection addParameter(String key, String value) {
        // A null value becomes an empty string, so encodeForm and writeMultipart never see null,
        // and the field is still sent as "key=".
        parameters.put(key, value == null ? "" : value);
        return this;
    }

    public Connection addParameter(String key, int value) {
        return addParameter(key, String.valueOf(value));
    }

    public Connection addMultiPartParameter(String key, File file) {
        files.put(key, file);
        return this;
    }

    public void performNetworkCall(final ResponseCallback callback, boolean showProgress) {
        // The body must be one JSON object. Any other body makes Gson throw a RuntimeException,
        // which execute turns into onFailure.
        execute(showProgress, new Reply(callback) {
            @Override
            void deliver(String body) throws JSONException {
                callback.onSuccess(JsonParser.parseString(body).getAsJsonObject());
            }
        });
    }

    public void performNetworkCall(final StringResponseCallback callback, boolean showProgress) {
        // No parsing is done, so any body, even an empty one, reaches onSuccess.
        execute(showProgress, new Reply(callback) {
            @Override
            void deliver(String body) throws JSONException {
                callback.onSuccess(body);
            }
        });
    }

    /**
     * Works like the object variant but needs a JSON array at the top level.
     */
    public void performNetworkCallForArray(final ArrayResponseCallback callback, boolean showProgress) {
        execute(showProgress, new Reply(callback) {
            @Override
            void deliver(String body) {
                callback.onSuccess(JsonParser.parseString(body).getAsJsonArray());
            }
        });
    }

    /**
     * Passes the body unparsed, exactly as performNetworkCall(StringResponseCallback) does.
     */
    public void performNetworkCallForArray(StringResponseCallback callback, boolean showProgress) {
        performNetworkCall(callback, showProgress);
    }

    public void performNetworkCallForArrayForUniversity(ArrayResponseCallback callback, boolean showProgress) {
        performNetworkCallForArray(callback, showProgress);
    }

    public void performNetworkCallForArrayForUniversity(StringResponseCallback callback, boolean showProgress) {
        performNetworkCall(callback, showProgress);
    }

    /**
     * Only forwards. A chat request reaches the chat server only because an absolute URL was given
     * to with().
     */
    public void performNetworkCallForChat(ResponseCallback callback, boolean showProgress) {
        performNetworkCall(callback, showProgress);
    }

    /** Uploads the file as the multipart part fileKey, beside the member's id. */
    public void performNetworkCallForImage(ResponseCallback callback, boolean showProgress,
                                           String memberId, File file, String fileKey) {
        // Adds to this Connection's own maps, so any fields added earlier are sent too, ahead of
        // the file part. The request is a multipart POST unless setMethod chose GET.
        addParameter("member_id", memberId).addMultiPartParameter(fileKey, file)
                .performNetworkCall(callback, showProgress);
    }

    /** Uploads the file as the multipart part fileKey, beside the post's id. */
    public void performNetworkCallForAudio(StringResponseCallback callback, boolean showProgress,
                                           String productId, File file, String fileKey) {
        addParameter("productId", productId).addMultiPartParameter(fileKey, file)
                .performNetworkCall(callback, showProgress);
    }

    /** Parses a reply body for one callback type and reports failures to that callback. */
    private abstract static class Reply {
        /**
         * Typed as Object so one class can serve all three callback interfaces. Only the three
         * performNetworkCall variants create a Reply, so it always holds one of them.
         */
        private final Object callback;

        Reply(Object callback) {
            this.callback = callback;
        }

        /**
         * Called on the main thread with a non-null body. A JSONException or RuntimeException it
         * throws, including one from the callback's own onSuccess, becomes a call to fail.
         */
        abstract void deliver(String body) throws JSONException;

        void fail(String message) {
            // Dispatches on the runtime type. Anything that is not a ResponseCallback or a
            // StringResponseCallback is treated as an ArrayResponseCallback.
            if (callback instanceof ResponseCallback) {
                ((ResponseCallback) callback).onFailure(message);
            } else if (callback instanceof StringResponseCallback) {
                ((StringResponseCallback) callback).onFailure(message);
            } else {
                ((ArrayResponseCallback) callback).onFailure(message);
            }
        }
    }

    private void execute(boolean showProgress, final Reply reply) {
        // The dialog is shown on the calling thread before the request is queued. It is null when
        // none was asked for or when there is no live Activity.
        final ProgressDialog progressDialog = showProgress ? showProgressDialog() : null;
        // Every request is queued on the one shared worker, so a slow request delays all later
        // ones from any Connection.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    // Only IOException is caught here. It covers connection errors, timeouts and
                    // the HTTP >= 400 case that send raises itself.
                    body = send();
                } catch (IOException e) {
                    error = describe(e);
                }
                // Copied into finals so the main-thread Runnable can capture them; exactly one of
                // the two is non-null.
                final String result = body;
                final String failure = error;
                // A new Handler on the main looper runs the callback on the UI thread, whichever
                // thread called execute.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked so that a dialog which is no longer showing is not dismissed
                        // again.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (failure != null) {
                            reply.fail(failure);
                            // A network failure never reaches deliver.
                            return;
                        }
                        try {
                            reply.deliver(result);
                        } catch (JSONException | RuntimeException e) {
                            reply.fail(describe(e));
                        }
                    }
                });
            }
        });
    }

    private static String describe(Exception e) {
        // Some exceptions carry no message. toString then gives at least the class name, so
        // onFailure never receives null.
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }

    private ProgressDialog showProgressDialog() {
        // A dialog needs an Activity window. With an application context or a finishing Activity,
        // the request still goes ahead, just without a dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be cancelled, so it stays up until the reply arrives. The 15 s connect
        // and 30 s read limits in send bound that wait.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    private String send() throws IOException {
        // Encoded once. It becomes the query for a GET or the body for a plain POST; a multipart
        // POST does not use it and writes its fields itself.
        String form = encodeForm();
        String target = url;
        if (method == Method.GET && !form.isEmpty()) {
            // Uses & when the URL already has a query. Example: x.php?a=1 with the form b=2 gives
            // x.php?a=1&b=2.
            target += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method.name());
            if (method == Method.POST) {
                // Must be set before getOutputStream, which the body writes below need.
                connection.setDoOutput(true);
                if (files.isEmpty()) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // Closing the stream finishes the body before the response code is read.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes("UTF-8"));
                    }
                } else {
                    writeMultipart(connection);
                }
            }
            // Reading the code also sends the request if nothing has gone out yet, as with a GET.
            int code = connection.getResponseCode();
            // Error bodies are not read, and the message names url without any GET query.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } finally {
            // Runs on both success and failure, so every request releases its connection.
            connection.disconnect();
        }
    }

    private String encodeForm() throws IOException {
        // Example: the fields member_id=7 and q="a b", in that order, give member_id=7&q=a+b,
        // since URLEncoder writes a space as +. With no fields the result is the empty string.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    private void writeMultipart(HttpURLConnection connection) throws IOException {
        // A random UUID with its dashes removed makes a boundary that is unlikely to appear in any
        // file's bytes. The same string goes into the header and into every separator.
        String boundary = "----UniFlea" + UUID.randomUUID().toString().replace("-", "");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            // Text fields come first, each as its own part. Names and values are written raw as
            // UTF-8, without escaping.
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                        + parameter.getKey() + "\"\r\n\r\n" + parameter.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> part : files.entrySet()) {
                File file = part.getValue();
                // Every file is labelled application/octet-stream and named after the file's own
                // name, not after the field key.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                        + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // Each file is opened in turn and closed before the next part. A missing file
                // throws FileNotFoundException, an IOException, which ends in onFailure.
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                // Ends the file's content before the next boundary.
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing boundary carries a trailing -- to mark that no more parts follow.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(in, bytes);
        // The reply is decoded as UTF-8, whatever charset the server declares.
        return bytes.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at the end of the stream. Used both for
        // upload files and for replies.
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
    }
}
