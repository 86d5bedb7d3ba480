package jp.co.velralio.ssdk.webapi.wrapper.common;

import jp.co.velralio.ssdk.webapi.wrapper.client.RestResponse;

/**
 * REST WebAPIのレスポンスと、その本体を表すクラス
 * 
 * @param <T> type of the response body
 */
public class Response<T extends ResponseBody> {
    private final RestResponse response;
    private final T body;

    /**
     * コンストラクタ
     * 
     * @param response the response as received
     * @param body its decoded body
     */
    public Response(RestResponse response, T body) {
        // Neither argument is checked for null.
        this.response = response;
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
