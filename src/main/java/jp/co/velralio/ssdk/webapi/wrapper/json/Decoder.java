package jp.co.velralio.ssdk.webapi.wrapper.json;

/**
 * Decoder interface to convert JSON string data to an object.
 *
 */
public interface Decoder {
    /**
     * Gets String data converted JSON values.
     * @param s a JSON string data
     * @param clazz a type of this method result
     * @param <T> a type of this method result
     * @return Object type of the clazz's parameters
     * @throws DecodedException Conversion to failure
     */
    public <T> T decode(String s, Class<? extends T> clazz) throws DecodedException;
}
