package jp.co.velralio.ssdk.webapi.wrapper.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import jp.co.velralio.ssdk.webapi.wrapper.common.RequestBody;

/**
 * REST WebAPIへのリクエスト: a method, a path, header fields and a body, sent over HTTP.
 */
public class RestRequest {
    private final String method;
    private final String path;
    private final Map<String, String> headers;
    private final RequestBody body;

    /**
     * @param method HTTP method
     * @param path path of the REST API
     * @param headers header fields; null for none
     * @param body body; null for none
     */
    public RestRequest(String method, String path, Map<String, String> headers, RequestBody body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
    }

    /**
     * Sends the request to the device that the context names and reads its response.
     *
     * @param context the device and timeouts
     * @return the response, whatever its status
     * @throws IOException communication error
     */
    public RestResponse execute(RestContext context) throws IOException {
        // path is used as the URL's file part as it stands, with no encoding added.
        URL url = new URL(context.getScheme(), context.getHost(), context.getPort(), path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // disconnect in the finally ends the connection even when sending or reading throws.
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(context.getConnectionTimeout());
            connection.setReadTimeout(context.getSoTimeout());
            // Header fields are set before the body's Content-Type, so the body's type replaces
            // any Content-Type given here.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", body.getContentType());
                OutputStream out = connection.getOutputStream();
                try {
                    // The entity is always sent as UTF-8 bytes, whatever charset getContentType
                    // names.
                    out.write(body.toEntityString().getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            // Sends the request if it has not gone yet, and throws IOException when no status can
            // be read.
            int statusCode = connection.getResponseCode();
            // From 400 on, getInputStream throws, so the error stream is read instead. It can be
            // null when the response has no body.
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1;) {
                        content.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            // The whole body is held in memory. A response without a body gives an empty array.
            return new RestResponse(statusCode, content.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
