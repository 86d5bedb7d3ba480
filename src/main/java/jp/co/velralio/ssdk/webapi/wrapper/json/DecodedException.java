package jp.co.velralio.ssdk.webapi.wrapper.json;

import java.io.IOException;

/**
 * A JSON text that can't be converted to the type asked for. An IOException, as the text comes
 * from what was read.
 *
 */
public class DecodedException extends IOException {
    private static final long serialVersionUID = 1L;

    /**
     * As an IOException, a decode failure is caught with communication errors.
     */
    public DecodedException(Throwable cause) {
        super(cause);
    }
}
