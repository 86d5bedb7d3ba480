/*
 * Holds the header and body of one WebAPI call; ApiClient.build passes both on, and RestRequest
 * sends no headers or no body for a null one.
 */
package jp.co.velralio.ssdk.webapi.wrapper.common;

/**
 * REST WebAPIへのリクエストを表すクラス
 * 
 */
public class Request {
    private RequestHeader header;
    private RequestBody body;

    public RequestHeader getHeader() {
        return header;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public RequestBody getBody() {
        return body;
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }
}
