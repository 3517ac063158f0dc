// Stand-in for the suit download server (the fixed address the app names): a small file server on
// 127.0.0.1 that answers GET <base><suitName>_<i>.webp with that file from a folder, 404 otherwise.
package suitserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class SuitServer {
    public static final String PATH = "/photosuiteditorpro/";
    /** The placeholder suit images, one per trendy item: stubs/suitserver/suits/<suitName>_<i>.webp */
    public static final File SUITS = new File("stubs/suitserver/suits");

    private final HttpServer server;

    private SuitServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            File file = new File(folder, name);
            if (!"GET".equals(exchange.getRequestMethod()) || name.contains("/") || !name.endsWith(".webp")
                    || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/webp");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Serves the folder on a free port and points the app's "suit.server" setting at it. */
    public static SuitServer start(File folder) throws IOException {
        SuitServer suitServer = new SuitServer(folder);
        System.setProperty("suit.server", suitServer.base());
        return suitServer;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
