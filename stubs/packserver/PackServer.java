package packserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the content-pack server, which can't be had here. GET /<pack> answers a zip of the
 * files in the folder <packs>/<pack>, made when asked; an unknown pack gets 404. It listens on the
 * loopback address only.
 */
public class PackServer {

    public static HttpServer start(int port, final File packs) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String pack = exchange.getRequestURI().getPath().substring(1);
            File[] files = pack.matches("\\w+") ? new File(packs, pack).listFiles() : null;
            if (files == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, 0);
            try (ZipOutputStream zip = new ZipOutputStream(exchange.getResponseBody())) {
                for (File file : files) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    Files.copy(file.toPath(), zip);
                    zip.closeEntry();
                }
            }
        });
        server.start();
        return server;
    }

    /** Arguments: port (8765) and the packs folder (stubs/packs). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File packs = new File(args.length > 1 ? args[1] : "stubs/packs");
        start(port, packs);
        System.out.println("Serving the packs in " + packs + " on 127.0.0.1:" + port);
    }
}
