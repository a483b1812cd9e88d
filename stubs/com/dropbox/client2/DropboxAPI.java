// Stand-in for the old Dropbox SDK v1's com.dropbox.client2.DropboxAPI (not served; its server API
// is retired): files are put, listed and fetched in a local folder that stands for the account.
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxUnlinkedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dropbox calls on a local folder: the system property "dropbox.stub.dir", by default
 * "dropbox-stub" under java.io.tmpdir. A Dropbox path "/a/b.pc" is the file a/b.pc there; every
 * put also keeps a copy as a revision in .revisions/a/b.pc/&lt;rev&gt;. Every call throws
 * DropboxUnlinkedException while the session is not linked.
 */
public class DropboxAPI<SESS_T extends AndroidAuthSession> {
    private final SESS_T session;

    public DropboxAPI(SESS_T session) {
        this.session = session;
    }

    public SESS_T getSession() {
        return session;
    }

    /** Writes the file (replacing any current one) and returns its entry with the new rev. */
    public Entry putFileOverwrite(String path, InputStream is, long length, ProgressListener listener)
            throws DropboxException {
        File revisions = revisionDir(path);
        String rev = Long.toHexString(System.currentTimeMillis());
        while (new File(revisions, rev).exists()) {
            rev = Long.toHexString(Long.parseLong(rev, 16) + 1);
        }
        File revision = new File(revisions, rev);
        File file = localFile(path);
        try {
            revisions.mkdirs();
            OutputStream out = new FileOutputStream(revision);
            copy(is, out);
            out.close();
            file.getParentFile().mkdirs();
            InputStream in = new FileInputStream(revision);
            out = new FileOutputStream(file);
            copy(in, out);
            in.close();
            out.close();
        } catch (IOException e) {
            throw new DropboxException(e);
        }
        return entry(path, rev, file);
    }

    /** The file's revisions, newest first, at most revLimit of them. */
    public List<Entry> revisions(String path, int revLimit) throws DropboxException {
        File revisions = revisionDir(path);
        String[] revs = revisions.list();
        if (revs == null) {
            throw new DropboxException("not found: " + path);
        }
        Arrays.sort(revs, Collections.reverseOrder());
        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < revs.length && i < revLimit; i++) {
            entries.add(entry(path, revs[i], new File(revisions, revs[i])));
        }
        return entries;
    }

    /**
     * Copies the file, or its revision rev when rev is not null, into os and returns its entry.
     * (The SDK returns a DropboxFileInfo holding that entry.)
     */
    public Entry getFile(String path, String rev, OutputStream os, ProgressListener listener)
            throws DropboxException {
        File file = rev == null ? localFile(path) : new File(revisionDir(path), rev);
        if (!file.isFile()) {
            throw new DropboxException("not found: " + path + " rev " + rev);
        }
        try {
            InputStream in = new FileInputStream(file);
            copy(in, os);
            in.close();
        } catch (IOException e) {
            throw new DropboxException(e);
        }
        return entry(path, rev == null ? currentRev(path) : rev, file);
    }

    /** A file revision as the API lists it. */
    public static class Entry {
        public String path;
        public String rev;
        /** Last change, in Dropbox's date format (see RESTUtility.parseDate). */
        public String modified;
        /** Size for display, e.g. "2.5 KB". */
        public String size;
    }

    private Entry entry(String path, String rev, File file) {
        Entry entry = new Entry();
        entry.path = path;
        entry.rev = rev;
        entry.modified = new SimpleDateFormat(RESTUtility.DATE_FORMAT, Locale.US).format(new Date(file.lastModified()));
        entry.size = file.length() < 1024 ? file.length() + " bytes"
                : String.format(Locale.US, "%.1f KB", file.length() / 1024.0);
        return entry;
    }

    /** The newest revision of the file, or null when it has none. */
    private String currentRev(String path) throws DropboxException {
        String[] revs = revisionDir(path).list();
        if (revs == null || revs.length == 0) {
            return null;
        }
        Arrays.sort(revs);
        return revs[revs.length - 1];
    }

    private File localFile(String path) throws DropboxException {
        return new File(root(), path);
    }

    private File revisionDir(String path) throws DropboxException {
        return new File(root(), ".revisions" + (path.startsWith("/") ? path : "/" + path));
    }

    private File root() throws DropboxException {
        if (!session.isLinked()) {
            throw new DropboxUnlinkedException();
        }
        return new File(System.getProperty("dropbox.stub.dir",
                new File(System.getProperty("java.io.tmpdir"), "dropbox-stub").getPath()));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
