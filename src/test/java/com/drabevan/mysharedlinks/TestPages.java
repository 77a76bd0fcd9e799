/*
 * Runs a local HTTP server that answers each request with the bytes stored under its path in an
 * in-memory map, and with 404 and no body when the path is absent. The constructor fills that map
 * with two HTML pages and two generated PNGs, then starts the server, so it is ready once
 * construction returns. The handler looks the path up on every request, so pages added later
 * through page are served at once. Links to the server come from url, which reads the bound port.
 */
package com.drabevan.mysharedlinks;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The tests' own HTTP server on 127.0.0.1: /full.html has a title, og:title, og:description and og:image;
 * /bare.html has only a title; /favicon.ico and /image.png are small PNG images. {@link #unreachable()}
 * is a URL nothing answers.
 */
public final class TestPages implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, byte[]> pages = new HashMap<>();

    public TestPages() throws IOException {
        // Port 0 lets the operating system pick a free port, which is why url reads the real port
        // back from getAddress instead of using a fixed number.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Calling url here works before start because create has already bound the socket and
        // fixed the port.
        page("/full.html", "<html><head><title>Full page</title>"
                + "<meta property=\"og:title\" content=\"Full page title\">"
                + "<meta property=\"og:description\" content=\"A page with every preview field\">"
                + "<meta property=\"og:image\" content=\"" + url("/image.png") + "\">"
                + "</head><body>full</body></html>");
        page("/bare.html", "<html><head><title>Bare page</title></head><body>bare</body></html>");
        pages.put("/favicon.ico", png(16));
        pages.put("/image.png", png(32));
        server.createContext("/", exchange -> {
            byte[] body = pages.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer that no body follows, so 404 replies are empty.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Closing the exchange ends the reply even when no body stream was opened, as on the
            // 404 path.
            exchange.close();
        });
        server.start();
    }

    /** Serves an HTML page at path. */
    public void page(String path, String html) {
        pages.put(path, html.getBytes(StandardCharsets.UTF_8));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A URL on a port that no server listens on. */
    public static String unreachable() throws IOException {
        // Binding port 0 gets a port that was free, and try-with-resources closes the socket
        // before the URL is used, so nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/nothing.html";
        }
    }

    private static byte[] png(int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // Every pixel gets the same colour, so png returns a solid square of size by size
                // pixels.
                image.setRGB(x, y, 0x3366cc);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
