package jp.co.velralio.ssdk.webapi.wrapper.status;

import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import jp.co.velralio.ssdk.webapi.wrapper.client.RestResponse;
import jp.co.velralio.ssdk.webapi.wrapper.common.ApiClient;
import jp.co.velralio.ssdk.webapi.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.webapi.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.webapi.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.webapi.wrapper.common.Request;
import jp.co.velralio.ssdk.webapi.wrapper.common.RequestHeader;
import jp.co.velralio.ssdk.webapi.wrapper.common.Response;
import jp.co.velralio.ssdk.webapi.wrapper.common.Utils;

/**
 * Wrapper of the SystemStatus interface.
 * <p>
 * Implements the Animation Play and Animation Capability APIs.
 * </p>
 */
public class SystemStatusClient extends ApiClient {

    /** The class name is used for output messages of the log. */
    private static final String TAG = "ErManager: " + SystemStatusClient.class.getSimpleName();

    /** The path to the REST API for getting the Animation Capability API. */
    private static final String REST_PATH_ANIMATION_CAPABILITY = "/rws/status/animation/capability";

    /** The path to the REST API for the Animation Play API. */
    private static final String REST_PATH_ANIMATION_PLAY = "/rws/status/animation/play";
    
    /**
     * Request to an animation play.
     * <p>
     * Corresponding to "PUT /rws/status/animation/play".
     * </p>
     * 
     * @param animationPlay    animation state
     * @param animationPartsName    Animation Parts Name
     */
    public void animationPlayRequest(String animationPlay, String animationPartsName) {
        // Both arguments are checked before any request is built, so a null never reaches the JSON
        // body.
        if (animationPlay == null) {
            throw new NullPointerException("animationPlay is null");
        }
        if (animationPartsName == null) {
            throw new NullPointerException("animationPartsName is null");
        }
        RequestHeader header = new RequestHeader();
        Request req = new Request();
        req.setHeader(header);

        AnimationPlayRequestBody body = new AnimationPlayRequestBody();
        body.setAnimationPlay(animationPlay);
        body.setAnimationPartsName(animationPartsName);
        req.setBody(body);
        
        try {
            animationPlayRequest(req);
        } catch (IOException e) {
            // Communication and response errors are swallowed here, so the public method returns
            // normally whether or not the device played the animation.
            e.printStackTrace();
        } catch (InvalidResponseException e) {
            e.printStackTrace();
        }

    }
    
	/**
	 * Get available animation parts.
	 * <p>
	 * Corresponding to "GET /rws/status/animation/capability".
	 * </p>
	 * 
	 * @return Animation available parts. In the case of failure, it returns null.
	 */
	public GetAnimationCapabilityResponsBody getAnimationResponsBody() {
		RequestHeader header = new RequestHeader();
		Request request = new Request();
		request.setHeader(header);

		GetAnimationCapabilityResponsBody body = null;
		try {
		    // If the helper throws, body stays null, which is the documented failure result.
		    body = getAnimationResponsBody(request).getBody();
		} catch(InvalidResponseException ire){
		    logOutputErrorResponse(ire);
		} catch (IOException ioe) {
            logOutputErrorResponse(ioe);
        }
		return body;
	}
    
	/**
	 * Sends the animation play request and logs the response.
	 * @param request request to send
	 * @throws IOException communication error
	 * @throws InvalidResponseException invalid response
	 */
    private void animationPlayRequest(Request request)
            throws IOException, InvalidResponseException {
        // Unlike the capability call, the status code is only logged here, never checked, so a
        // non-200 reply does not raise InvalidResponseException.
        RestResponse resp = execute(build("PUT", REST_PATH_ANIMATION_PLAY, request));
        // The body is decoded only so it can be logged; a malformed body can still make this call
        // fail.
        Map<String, Object> body = GenericJsonDecoder.decodeToMap(resp.makeContentString("UTF-8"));
        int statusCode = resp.getStatusCode();
        Log.d(TAG, "statusCode : " + statusCode);
        Log.d(TAG, "body       : " + body);
    }
	
	/**
	 * Sends the animation capability request.
	 * @param request request to send
	 * @return response holding the animation capability
	 * @throws IOException communication error
	 * @throws InvalidResponseException the status code is not 200
	 */
	private Response<GetAnimationCapabilityResponsBody> getAnimationResponsBody(Request request)
			throws IOException, InvalidResponseException {
		RestResponse resp = execute(build("GET", REST_PATH_ANIMATION_CAPABILITY, request));
		Map<String, Object> body = GenericJsonDecoder.decodeToMap(resp.makeContentString("UTF-8"));
		int statusCode = resp.getStatusCode();
		Log.d(TAG, "statusCode : " + statusCode);
		Log.d(TAG, "body       : " + body);
		// Only 200 is treated as success; any other status becomes an InvalidResponseException
		// carrying the decoded error body.
		switch (statusCode) {
		case 200:
			return new Response<GetAnimationCapabilityResponsBody>(resp, new GetAnimationCapabilityResponsBody(body));
		default:
			throw Utils.createInvalidResponseException(resp, body);
		}
	}
    
    /**
     * Log output error.
     * @param e Exception
     */
    private void logOutputErrorResponse(Exception e) {
        if (e instanceof InvalidResponseException) {
            InvalidResponseException ire = (InvalidResponseException) e;
            Log.e(TAG, ire.toString());
            StringBuffer buf = new StringBuffer();
            buf.append("Request failed.").append("\n");
            buf.append("  ").append("Error code = ").append(ire.getStatusCode()).append("\n");

            // The per-error lines are added only when the error response had a body; otherwise
            // just the status code is logged.
            if (ire.hasBody()) {
                ErrorResponseBody errorBody = ire.getBody();
                ErrorResponseBody.ErrorsArray errorsArray = errorBody.getErrors();
                Iterator<ErrorResponseBody.Errors> itr = errorsArray.iterator();
                while (itr.hasNext()) {
                    ErrorResponseBody.Errors errors = itr.next();
                    buf.append("    ").append(errors.getMessageId()).append(" : ")
                            .append(errors.getMessage()).append("\n");
                }
            }
            Log.e(TAG, buf.toString());
        } else {
            // Errors that are not InvalidResponseException have no status code or error body, so
            // only their message is logged.
            Log.e(TAG, e.toString());
        }
    }
}
