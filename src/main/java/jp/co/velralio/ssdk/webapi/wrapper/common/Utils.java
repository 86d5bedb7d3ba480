package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.util.Map;

import jp.co.velralio.ssdk.webapi.wrapper.client.RestResponse;

/**
 * WebAPIラッパーの共通処理
 * 
 */
public final class Utils {

    private Utils() {
    }

    /**
     * @param response the response whose status was not expected
     * @param body its decoded body; null if it had none
     * @return the exception that reports the response
     */
    public static InvalidResponseException createInvalidResponseException(RestResponse response,
            Map<String, Object> body) {
        // A response without content gives an exception with no body, and hasBody then returns
        // false.
        return new InvalidResponseException(response.getStatusCode(),
                body == null ? null : new ErrorResponseBody(body));
    }
}
