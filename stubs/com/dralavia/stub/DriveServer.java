// Stand-in for the Google Drive v2 server: a JDK HTTP server on 127.0.0.1 answering the Drive v2
// REST calls the app makes, with the files kept in a folder.
package com.dralavia.stub;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drive v2 under the root URL getRootUrl() (the app's "drive_root_url" setting):
 * <ul>
 * <li>GET drive/v2/files?q=... lists the files matching every "'X' in parents" and "title = 'X'"
 * term of q (other terms are ignored), all on one page;</li>
 * <li>GET drive/v2/files/ID, GET drive/v2/files/ID/revisions and drive/v2/files/ID/revisions/REV;</li>
 * <li>POST upload/drive/v2/files and PUT upload/drive/v2/files/ID with uploadType=resumable (how the
 * 1.25 client sends an insert or update with media): the metadata opens an upload session whose
 * address is given in Location, and PUTs to that address carry the content;</li>
 * <li>GET download/ID/REV, the downloadUrl of files and revisions.</li>
 * </ul>
 * Any token is accepted. In the folder, ID.json holds a file's metadata and ID/1, ID/2 ... its
 * revisions' contents.
 */
public class DriveServer {
    private static final Pattern IN_PARENTS = Pattern.compile("'(.*)' in parents");
    private static final Pattern TITLE = Pattern.compile("title\\s*=\\s*'(.*)'");

    private final JsonFactory json = new GsonFactory();
    private final HttpServer server;
    private final java.io.File dir;
    private final Map<String, Upload> uploads = new HashMap<String, Upload>();
    private int ids;

    /** An upload session: the file it writes and the content received so far. */
    private static final class Upload {
        String fileId;
        File metadata;
        final ByteArrayOutputStream content = new ByteArrayOutputStream();
    }

    private DriveServer(HttpServer server, java.io.File dir) {
        this.server = server;
        this.dir = dir;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port), keeping the files in dir. */
    public static DriveServer start(int port, java.io.File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final DriveServer drive = new DriveServer(server, dir);
        dir.mkdirs();
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                drive.handle(exchange);
            }
        });
        server.start();
        return drive;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the "drive_root_url" setting. */
    public String getRootUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.substring(1).split("/");
        try {
            if (path.startsWith("/upload/session/")) {
                receiveContent(exchange, parts[2]);
            } else if (path.startsWith("/upload/drive/v2/files")) {
                startUpload(exchange, parts.length > 4 ? parts[4] : null);
            } else if (path.startsWith("/download/")) {
                AppServer.send(exchange, 200, "application/octet-stream",
                        AppServer.readAll(new FileInputStream(new java.io.File(new java.io.File(dir, parts[1]), parts[2]))));
            } else if (path.startsWith("/drive/v2/files") && parts.length == 3) {
                sendJson(exchange, list(query(exchange).get("q")));
            } else if (path.startsWith("/drive/v2/files") && parts.length == 4) {
                sendJson(exchange, file(parts[3]));
            } else if (path.startsWith("/drive/v2/files") && parts.length == 5) {
                List<Revision> revisions = new ArrayList<Revision>();
                for (int rev = 1; rev <= revisionCount(parts[3]); rev++) {
                    revisions.add(revision(parts[3], String.valueOf(rev)));
                }
                sendJson(exchange, new RevisionList().setItems(revisions));
            } else if (path.startsWith("/drive/v2/files") && parts.length == 6) {
                sendJson(exchange, revision(parts[3], parts[5]));
            } else {
                AppServer.send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (FileNotFoundException e) {
            AppServer.send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    private FileList list(String q) throws IOException {
        List<File> items = new ArrayList<File>();
        for (String name : dir.list()) {
            if (name.endsWith(".json") && matches(readMetadata(name.substring(0, name.length() - 5)), q)) {
                items.add(file(name.substring(0, name.length() - 5)));
            }
        }
        return new FileList().setItems(items);
    }

    private static boolean matches(File file, String q) {
        if (q == null) {
            return true;
        }
        for (String term : q.split("(?i) and ")) {
            Matcher parent = IN_PARENTS.matcher(term.trim());
            Matcher title = TITLE.matcher(term.trim());
            if (parent.matches()) {
                boolean found = false;
                if (file.getParents() != null) {
                    for (ParentReference reference : file.getParents()) {
                        found |= parent.group(1).equals(reference.getId());
                    }
                }
                if (!found) {
                    return false;
                }
            } else if (title.matches() && !title.group(1).equals(file.getTitle())) {
                return false;
            }
        }
        return true;
    }

    /** The file's stored metadata with id, size, date and download address of its newest revision. */
    private File file(String id) throws IOException {
        File file = readMetadata(id);
        String head = String.valueOf(revisionCount(id));
        Revision revision = revision(id, head);
        return file.setId(id).setHeadRevisionId(head).setFileSize(revision.getFileSize())
                .setModifiedDate(revision.getModifiedDate()).setDownloadUrl(revision.getDownloadUrl());
    }

    private Revision revision(String id, String rev) throws IOException {
        java.io.File content = new java.io.File(new java.io.File(dir, id), rev);
        if (!content.isFile()) {
            throw new FileNotFoundException(content.getPath());
        }
        return new Revision().setId(rev).setFileSize(content.length())
                .setModifiedDate(new DateTime(content.lastModified()))
                .setDownloadUrl("http://127.0.0.1:" + getPort() + "/download/" + id + "/" + rev);
    }

    private int revisionCount(String id) {
        String[] revisions = new java.io.File(dir, id).list();
        return revisions == null ? 0 : revisions.length;
    }

    private File readMetadata(String id) throws IOException {
        return json.fromInputStream(new FileInputStream(new java.io.File(dir, id + ".json")), File.class);
    }

    /** Opens an upload session for a new file (fileId null) or a new revision of fileId. */
    private void startUpload(HttpExchange exchange, String fileId) throws IOException {
        InputStream body = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new java.util.zip.GZIPInputStream(body);
        }
        String text = new String(AppServer.readAll(body), "UTF-8");
        File metadata = text.trim().length() == 0 ? new File() : json.fromString(text, File.class);
        Upload upload = new Upload();
        String uploadId;
        synchronized (this) {
            uploadId = Long.toHexString(System.currentTimeMillis()) + "-" + (++ids);
            uploads.put(uploadId, upload);
        }
        if (fileId == null) {
            upload.fileId = uploadId;
            upload.metadata = metadata;
        } else {
            upload.fileId = fileId;
            upload.metadata = readMetadata(fileId);
            upload.metadata.putAll(metadata);
        }
        exchange.getResponseHeaders().set("Location", "http://127.0.0.1:" + getPort() + "/upload/session/" + uploadId);
        AppServer.send(exchange, 200, "application/json", new byte[0]);
    }

    /**
     * Adds a chunk ("Content-Range: bytes a-b/total") to the session. When all has come, the
     * metadata and the content are stored as the file's next revision and the file is answered;
     * before that, 308 with the Range received.
     */
    private void receiveContent(HttpExchange exchange, String uploadId) throws IOException {
        Upload upload;
        synchronized (this) {
            upload = uploads.get(uploadId);
        }
        if (upload == null) {
            throw new FileNotFoundException(uploadId);
        }
        upload.content.write(AppServer.readAll(exchange.getRequestBody()));
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        String total = range == null ? "*" : range.substring(range.indexOf('/') + 1);
        if (!total.equals("*") && upload.content.size() < Long.parseLong(total)) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.content.size() - 1));
            AppServer.send(exchange, 308, "text/plain", new byte[0]);
            return;
        }
        synchronized (this) {
            uploads.remove(uploadId);
            java.io.File revisions = new java.io.File(dir, upload.fileId);
            revisions.mkdirs();
            OutputStream out = new FileOutputStream(new java.io.File(revisions, String.valueOf(revisionCount(upload.fileId) + 1)));
            upload.content.writeTo(out);
            out.close();
            out = new FileOutputStream(new java.io.File(dir, upload.fileId + ".json"));
            out.write(json.toByteArray(upload.metadata));
            out.close();
        }
        sendJson(exchange, file(upload.fileId));
    }

    private Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private void sendJson(HttpExchange exchange, Object item) throws IOException {
        AppServer.send(exchange, 200, "application/json; charset=UTF-8", json.toByteArray(item));
    }

    /** Usage: DriveServer port dir */
    public static void main(String[] args) throws IOException {
        DriveServer drive = start(Integer.parseInt(args[0]), new java.io.File(args[1]));
        System.out.println("Drive server at " + drive.getRootUrl() + " keeping files in " + args[1]);
    }
}
