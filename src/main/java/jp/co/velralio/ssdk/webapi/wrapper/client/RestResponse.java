package jp.co.velralio.ssdk.webapi.wrapper.client;

import java.io.UnsupportedEncodingException;

/**
 * REST WebAPIからのレスポンス: its status code and content as received.
 */
public class RestResponse {
    private final int statusCode;
    private final byte[] content;

    /**
     * Keeps the array it is given without copying it.
     */
    public RestResponse(int statusCode, byte[] content) {
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @param charset the content's charset
     * @return the content as a string
     * @throws UnsupportedEncodingException the charset is not supported
     */
    public String makeContentString(String charset) throws UnsupportedEncodingException {
        // Decodes the content anew on each call. An empty body gives an empty string.
        return new String(content, charset);
    }
}
