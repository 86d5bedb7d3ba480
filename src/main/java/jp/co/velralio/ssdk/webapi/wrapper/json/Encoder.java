package jp.co.velralio.ssdk.webapi.wrapper.json;

/**
 * Encoder interface to convert object to JSON.
 *
 */
public interface Encoder {
    /**
     * Gets String data converted object JSON values.
     * @param object Object values
     * @return JSON data
     * @throws EncodedException Conversion to failure
     */
    public String encode(Object object) throws EncodedException;
}
