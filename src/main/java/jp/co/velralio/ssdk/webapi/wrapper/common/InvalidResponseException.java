package jp.co.velralio.ssdk.webapi.wrapper.common;

/**
 * REST WebAPIが期待しないステータスコードを返したことを表す例外クラス
 * 
 */
public class InvalidResponseException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int statusCode;
    private final ErrorResponseBody body;

    /**
     * @param statusCode the status code received
     * @param body the error body; null if the response had none
     */
    public InvalidResponseException(int statusCode, ErrorResponseBody body) {
        // The message holds only the code, for example "Invalid response. (statusCode:503)".
        // Details come through getBody.
        super("Invalid response. (statusCode:" + statusCode + ")");
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Check this before getBody, which is null when the response had no body.
     */
    public boolean hasBody() {
        return body != null;
    }

    public ErrorResponseBody getBody() {
        return body;
    }
}
