package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * エラー時のWebAPIの戻り値クラス: {"errors":[{"messageId":"...","message":"..."}, ...]}
 * 
 */
public class ErrorResponseBody extends Element implements ResponseBody {
    private static final String KEY_ERRORS = "errors";

    public ErrorResponseBody(Map<String, Object> values) {
        super(values);
    }

    /**
     * @return the errors; empty if the body has none
     */
    public ErrorsArray getErrors() {
        // A missing "errors" key gives an empty list, not null. Each entry must be a JSON object.
        return new ErrorsArray(this.<Map<String, Object>>getArrayValue(KEY_ERRORS));
    }

    /** The errors of an error response, in the order the device gave them. */
    public static class ErrorsArray extends ArrayList<Errors> {
        private static final long serialVersionUID = 1L;

        /**
         * Package-private, so it is built only from a decoded body.
         */
        ErrorsArray(List<Map<String, Object>> errors) {
            if (errors != null) {
                for (Map<String, Object> values : errors) {
                    add(new Errors(values));
                }
            }
        }
    }

    /** One error of an error response. */
    public static class Errors extends Element {
        private static final String KEY_MESSAGE_ID = "messageId";
        private static final String KEY_MESSAGE = "message";

        Errors(Map<String, Object> values) {
            super(values);
        }

        /**
         * null when this error has no "messageId".
         */
        public String getMessageId() {
            return getStringValue(KEY_MESSAGE_ID);
        }

        /**
         * null when this error has no "message".
         */
        public String getMessage() {
            return getStringValue(KEY_MESSAGE);
        }
    }
}
