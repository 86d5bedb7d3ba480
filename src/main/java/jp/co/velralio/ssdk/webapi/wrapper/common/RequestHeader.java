package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.util.HashMap;

/**
 * リクエストのヘッダ: header field values by field name, sent with the request.
 * 
 */
public class RequestHeader extends HashMap<String, String> {
    /**
     * HashMap keeps no order, so the fields reach the connection in no fixed order.
     */
    private static final long serialVersionUID = 1L;
}
