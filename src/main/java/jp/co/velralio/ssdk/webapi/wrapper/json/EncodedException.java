package jp.co.velralio.ssdk.webapi.wrapper.json;

/**
 * An object that can't be converted to JSON.
 *
 */
public class EncodedException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Not an IOException, so an IOException handler does not catch it.
     */
    public EncodedException(String message) {
        super(message);
    }
}
