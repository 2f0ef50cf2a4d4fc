package galrono.photovideomusic.videoeditor;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * An HTTP server on this machine for the tests: it answers each request with what the given
 * function makes of its path and body ("METHOD path?query body"), or 404 for null, and keeps them.
 */
public class LocalServer implements AutoCloseable {
    /**
     * Handler threads add to this while tests iterate over it.
     */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public LocalServer(Function<String, String> answer) throws IOException {
        // Port 0 takes any free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // The URI includes the query, so answers and await can match on query parameters.
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8");
            // Recorded before answering, so await finds the request even if the answer throws.
            requests.add(request);
            String reply = answer.apply(request);
            byte[] bytes = reply == null ? new byte[0] : reply.getBytes("UTF-8");
            // A length of -1 sends no body, used for the 404.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Waits up to ten seconds for a request that contains text. */
    public String await(String text) throws InterruptedException {
        // 500 tries × 20 ms = 10 s. Returns the first recorded match, even one from earlier in the
        // test.
        for (int i = 0; i < 500; i++) {
            for (String request : requests) {
                if (request.contains(text)) {
                    return request;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no request with " + text + " in " + requests);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
