package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.server.NativeWebSocketServletContainerInitializer;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the app's servers, which cannot be had: the PHP web API, the chat server on port
 * 3000 and the uploads folder, all on one loopback port. Endpoints are found by the last segment of
 * the path ("login.php", "sendMessage"), whatever comes before it; uploaded files are served under
 * /C2C-Backend/uploads/; socket.io runs under /socket.io/ and pushes chat messages. The data lives
 * in memory (Store). Run on its own with: java standin.StandInServer [port].
 */
public class StandInServer {

    /** One endpoint: returns a JsonElement (sent as JSON) or a String (sent as it is). */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    private final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Path uploads;
    private final Server jetty;
    private SocketIoNamespace socketNamespace;

    public StandInServer() throws IOException {
        uploads = Files.createTempDirectory("standin-uploads");
        jetty = new Server();
        AccountEndpoints.register(this);
        ContactEndpoints.register(this);
        LikeEndpoints.register(this);
        BrowseEndpoints.register(this);
        PostingEndpoints.register(this);
        ChatEndpoints.register(this);
        ProfileEndpoints.register(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on 127.0.0.1:" + server.port());
        server.jetty.join();
    }

    /** Starts listening on the loopback address; port 0 picks a free port. */
    public StandInServer start(int port) throws Exception {
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        jetty.addConnector(connector);

        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");

        final EngineIoServer engineIo = new EngineIoServer();
        socketNamespace = new SocketIoServer(engineIo).namespace("/");
        ServletHolder socketHolder = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                engineIo.handleRequest(request, response);
            }
        });
        socketHolder.setAsyncSupported(true);
        context.addServlet(socketHolder, "/socket.io/*");

        ServletHolder apiHolder = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                serve(request, response);
            }
        });
        apiHolder.getRegistration().setMultipartConfig(new MultipartConfigElement(uploads.toString()));
        context.addServlet(apiHolder, "/*");

        NativeWebSocketServletContainerInitializer.configure(context, (servletContext, container) ->
                container.addMapping("/socket.io/*", (upgradeRequest, upgradeResponse) -> new JettyWebSocketHandler(engineIo)));
        WebSocketUpgradeFilter.configure(context);

        jetty.setHandler(context);
        jetty.start();
        return this;
    }

    public void stop() throws Exception {
        jetty.stop();
    }

    public int port() {
        return ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    }

    public Store store() {
        return store;
    }

    /** Registers an endpoint under the last segment of its path. */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** {"status": status, "message": message}, the reply shape of most endpoints. */
    public static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /** Sends an event with one JSON argument to every connected socket.io client. */
    public void push(String event, org.json.JSONObject argument) {
        socketNamespace.broadcast(null, event, argument);
    }

    /** Stores an uploaded file under uploads/folder and returns its new file name. */
    public String saveUpload(String folder, String extension, byte[] bytes) throws IOException {
        Path directory = Files.createDirectories(uploads.resolve(folder));
        String fileName = "upload" + store.nextId() + "." + extension;
        Files.write(directory.resolve(fileName), bytes);
        return fileName;
    }

    private void serve(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String path = request.getRequestURI();
        int uploadsAt = path.indexOf("/uploads/");
        if (uploadsAt >= 0) {
            Path file = uploads.resolve(path.substring(uploadsAt + "/uploads/".length())).normalize();
            if (!file.startsWith(uploads) || !Files.isRegularFile(file)) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            response.setContentType(path.contains("/images/") ? "image/jpeg" : "application/octet-stream");
            Files.copy(file, response.getOutputStream());
            return;
        }
        Endpoint endpoint = endpoints.get(path.substring(path.lastIndexOf('/') + 1));
        if (endpoint == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        Object reply;
        try {
            synchronized (store) {
                reply = endpoint.handle(new Call(request, this));
            }
        } catch (Exception e) {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.toString());
            return;
        }
        response.setCharacterEncoding("UTF-8");
        response.setContentType(reply instanceof JsonElement ? "application/json" : "text/html");
        response.getOutputStream().write(String.valueOf(reply).getBytes(StandardCharsets.UTF_8));
    }
}
