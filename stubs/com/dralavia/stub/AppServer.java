// Stand-in for the app maker's server (remote config, image ads, forgot.php): a JDK HTTP server on
// 127.0.0.1 that serves the files of a folder and keeps what is posted to it.
package com.dralavia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * GET /name answers the file dir/name (404 when there is none). POST /name writes the body to
 * dir/posted/&lt;n&gt;-name and answers "success", as forgot.php does. The app reaches it when its
 * "server_url" setting is getUrl().
 */
public class AppServer {
    private final HttpServer server;
    private final File dir;
    private int posts;

    private AppServer(HttpServer server, File dir) {
        this.server = server;
        this.dir = dir;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port), serving dir. */
    public static AppServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final AppServer app = new AppServer(server, dir);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                app.handle(exchange);
            }
        });
        server.start();
        return app;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base address, with no slash at the end: the value for the "server_url" setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        if ("POST".equals(exchange.getRequestMethod())) {
            File posted = new File(dir, "posted");
            posted.mkdirs();
            OutputStream out = new FileOutputStream(new File(posted, nextPost() + "-" + name));
            out.write(readAll(exchange.getRequestBody()));
            out.close();
            send(exchange, 200, "text/plain", "success".getBytes("UTF-8"));
            return;
        }
        File file = new File(dir, exchange.getRequestURI().getPath());
        if (file.isFile()) {
            send(exchange, 200, "application/octet-stream", readAll(new FileInputStream(file)));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    private synchronized int nextPost() {
        return ++posts;
    }

    /** Reads the stream to its end and closes it. */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Usage: AppServer port dir */
    public static void main(String[] args) throws IOException {
        AppServer app = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("app server at " + app.getUrl() + " serving " + args[1]);
    }
}
