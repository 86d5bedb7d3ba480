package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.io.IOException;

import jp.co.velralio.ssdk.webapi.wrapper.client.DefaultRestContext;
import jp.co.velralio.ssdk.webapi.wrapper.client.RestContext;
import jp.co.velralio.ssdk.webapi.wrapper.client.RestRequest;
import jp.co.velralio.ssdk.webapi.wrapper.client.RestResponse;

/**
 * REST WebAPIのクライアントの基底クラス: builds requests and sends them to the device.
 * 
 */
public class ApiClient {
    /**
     * The port property is read on each request, so every request goes to localhost at the port
     * set at send time.
     */
    private final RestContext context = new DefaultRestContext();

    /**
     * @param method HTTP method
     * @param path path of the REST API
     * @param request header and body
     * @return the request to send
     */
    protected RestRequest build(String method, String path, Request request) {
        // request must not be null. Its header and body may be, for a request without them.
        return new RestRequest(method, path, request.getHeader(), request.getBody());
    }

    /**
     * @param request the request to send
     * @return the response, whatever its status
     * @throws IOException communication error
     */
    protected RestResponse execute(RestRequest request) throws IOException {
        return request.execute(context);
    }
}
