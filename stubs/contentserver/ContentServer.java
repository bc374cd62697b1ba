// Stand-in for the app's content server (not to be had): serves the files of a data folder on
// loopback. In a .json file "{base}" becomes this server's base URL, so its links point back here.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {

    /** The port setting (a system property); unset or 0 picks a free port. */
    public static final String PORT = "content.port";
    /** The data folder, from the project's root. */
    public static final File DATA = new File("stubs/contentserver/data");

    private final HttpServer server;

    private ContentServer(final File dir, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(dir, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                if (file.getName().endsWith(".json")) {
                    body = new String(body, "UTF-8").replace("{base}", getBase()).getBytes("UTF-8");
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                }
                int code = file.isFile() ? 200 : 404;
                System.out.println(code + " " + exchange.getRequestURI());
                exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public static ContentServer start(File dir, int port) throws IOException {
        return new ContentServer(dir, port);
    }

    /** The base URL, the value of the app's "content.server" setting. */
    public String getBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = start(DATA, Integer.getInteger(PORT, 0));
        System.out.println("content.server=" + server.getBase());
    }
}
