package standin;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

/**
 * One request to an endpoint: its form fields (from the query string, a url-encoded body or a
 * multipart body), its uploaded files and the store.
 */
public class Call {

    private final HttpServletRequest request;
    private final StandInServer server;

    Call(HttpServletRequest request, StandInServer server) {
        this.request = request;
        this.server = server;
    }

    /** A form field, or "" when it was not sent. */
    public String param(String name) {
        String value = request.getParameter(name);
        return value == null ? "" : value;
    }

    /** Every value sent for a field, in order. */
    public String[] params(String name) {
        String[] values = request.getParameterValues(name);
        return values == null ? new String[0] : values;
    }

    /** The bytes of an uploaded multipart file, or null when none was sent under that name. */
    public byte[] file(String name) throws IOException {
        if (request.getContentType() == null || !request.getContentType().startsWith("multipart/")) {
            return null;
        }
        try {
            Part part = request.getPart(name);
            if (part == null || part.getSubmittedFileName() == null) {
                return null;
            }
            try (InputStream in = part.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (ServletException e) {
            throw new IOException(e);
        }
    }

    public Store store() {
        return server.store();
    }

    public StandInServer server() {
        return server;
    }
}
