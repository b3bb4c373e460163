/*
 * Writes multipart parts straight into the caller's DataOutputStream, and paramsEnd must come
 * last, since it closes the body and flushes. Each part starts with "--" plus BOUNDARY, so the
 * delimiter on the wire is "----my_boundary--". readString turns a response stream into UTF-8
 * text.
 */
package com.fenlezo.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data body written part by part, for callers that open the connection themselves with the
 * Content-Type "multipart/form-data; boundary=--my_boundary--": text fields, then files, then the closing line.
 */
public class NetUtil {

    private static final String BOUNDARY = "--my_boundary--";
    private static final String CRLF = "\r\n";

    private static void write(DataOutputStream ds, String s) throws IOException {
        ds.write(s.getBytes(StandardCharsets.UTF_8));
    }

    public static void writeStringParams(Map<String, String> params, DataOutputStream ds) throws IOException {
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Each text part is a delimiter line, a Content-Disposition header, a blank line, the
            // value (empty for null) and CRLF.
            write(ds, "--" + BOUNDARY + CRLF + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + CRLF
                    + CRLF + (e.getValue() == null ? "" : e.getValue()) + CRLF);
        }
    }

    public static void writeFileParams(Map<String, File> params, DataOutputStream ds) throws IOException {
        for (Map.Entry<String, File> e : params.entrySet()) {
            File f = e.getValue();
            write(ds, "--" + BOUNDARY + CRLF + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + f.getName() + "\"" + CRLF + "Content-Type: application/octet-stream" + CRLF + CRLF);
            // The whole file is read into memory before writing, so each file needs a buffer of
            // its full size.
            ds.write(readFile(f));
            write(ds, CRLF);
        }
    }

    public static void paramsEnd(DataOutputStream ds) throws IOException {
        // The closing delimiter has "--" on both sides of the boundary, giving
        // "----my_boundary----".
        write(ds, "--" + BOUNDARY + "--" + CRLF);
        ds.flush();
    }

    public static String readString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until end of stream and leaves the stream open for the caller to close.
        for (int n; (n = is.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        // Decoding all the bytes at once keeps a multi-byte UTF-8 character from being split
        // across 4096-byte reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A file's bytes, with what API 21 has (java.nio.file is API 26). */
    public static byte[] readFile(File f) throws IOException {
        // readFully fills the array exactly and throws EOFException if the file is shorter than
        // the length taken here.
        byte[] bytes = new byte[(int) f.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            in.readFully(bytes);
        }
        return bytes;
    }
}
