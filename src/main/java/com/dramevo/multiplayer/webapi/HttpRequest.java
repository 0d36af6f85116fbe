/*
 * Wraps one HttpURLConnection per request: a static factory opens it with the method, the chained
 * setters configure it, form collects an encoded body, and body() sends everything and reads the
 * whole reply as a string. The constructor opens the connection without connecting it, and body()
 * is where it connects, so every setter has to be called before body(), and each instance serves
 * one request. Every IOException is rethrown unchecked as HttpRequestException, including those
 * for a bad URL or an unknown method.
 */
package com.dramevo.multiplayer.webapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Small fluent wrapper over HttpURLConnection: HttpRequest.get(url).contentType(..).body().
 * Failures are thrown as the unchecked HttpRequestException.
 */
public class HttpRequest {
    private static final String CHARSET_UTF8 = "UTF-8";
    private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

    private final HttpURLConnection connection;
    /**
     * Encoded form body; null until form() meets its first entry, and body() sends a request body
     * only when it is non-null.
     */
    private StringBuilder form;

    public static class HttpRequestException extends RuntimeException {
        public HttpRequestException(IOException cause) {
            super(cause);
        }
    }

    public HttpRequest(String url, String method) {
        try {
            // A malformed URL or an unsupported method arrives here as an IOException subclass;
            // openConnection does not connect yet.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, "GET");
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, "POST");
    }

    public HttpRequest header(String name, String value) {
        connection.setRequestProperty(name, value);
        return this;
    }

    public HttpRequest contentType(String contentType) {
        return header("Content-Type", contentType);
    }

    public HttpRequest accept(String accept) {
        return header("Accept", accept);
    }

    public HttpRequest connectTimeout(int millis) {
        connection.setConnectTimeout(millis);
        return this;
    }

    public HttpRequest readTimeout(int millis) {
        connection.setReadTimeout(millis);
        return this;
    }

    /** Sets both the connect and the read timeout. */
    public HttpRequest timeout(int millis) {
        connectTimeout(millis);
        return readTimeout(millis);
    }

    /** Adds the entries as a URL-encoded form body; the content type becomes the form type. */
    public HttpRequest form(Map<?, ?> values) {
        try {
            for (Map.Entry<?, ?> entry : values.entrySet()) {
                // Later entries are joined with '&', including the entries of a second form call.
                // An empty map changes nothing: no content type, no body.
                if (form == null) {
                    contentType(CONTENT_TYPE_FORM + "; charset=" + CHARSET_UTF8);
                    form = new StringBuilder();
                } else {
                    form.append('&');
                }
                // Keys and values are encoded as UTF-8, so {"a": "x y", "b": null} gives
                // "a=x+y&b=". A null value keeps its key with an empty value.
                form.append(URLEncoder.encode(String.valueOf(entry.getKey()), CHARSET_UTF8)).append('=');
                if (entry.getValue() != null) {
                    form.append(URLEncoder.encode(entry.getValue().toString(), CHARSET_UTF8));
                }
            }
        } catch (IOException e) {
            // The unsupported-encoding error that URLEncoder can throw is an IOException, so it is
            // caught here.
            throw new HttpRequestException(e);
        }
        return this;
    }

    /** Sends the request and returns the response body (the error body for 4xx/5xx replies). */
    public String body() {
        try {
            if (form != null) {
                // Output has to be enabled before getOutputStream, and writing the body is what
                // makes the connection connect.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes(CHARSET_UTF8));
                out.close();
            }
            // Below 400 the normal stream is read, and from 400 the error stream. The error stream
            // is null when the server sent no error body; getInputStream then throws an
            // IOException, which ends up as HttpRequestException.
            InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                in = connection.getInputStream();
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            try {
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            // Bytes are collected first and decoded once with the reply's charset, so a multibyte
            // character split across two buffer reads still decodes correctly.
            return bytes.toString(charset());
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /**
     * Reads the charset parameter of the reply's Content-Type and falls back to UTF-8: "text/html;
     * Charset=\"ISO-8859-1\"" gives ISO-8859-1.
     */
    private String charset() {
        String type = connection.getContentType();
        if (type != null) {
            for (String param : type.split(";")) {
                param = param.trim();
                if (param.toLowerCase().startsWith("charset=")) {
                    return param.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        return CHARSET_UTF8;
    }
}
