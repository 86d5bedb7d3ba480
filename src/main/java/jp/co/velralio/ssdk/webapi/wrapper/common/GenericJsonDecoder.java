package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.util.Map;

import jp.co.velralio.ssdk.webapi.wrapper.json.DecodedException;
import jp.co.velralio.ssdk.webapi.wrapper.json.JsonUtils;

/**
 * JSONオブジェクトの文字列をMapに変換するクラス
 * 
 */
public final class GenericJsonDecoder {

    private GenericJsonDecoder() {
    }

    /**
     * @param s a JSON object text
     * @return its values by name, nested objects as maps and arrays as lists; null for an empty text
     * @throws DecodedException s is not a JSON object
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> decodeToMap(String s) throws DecodedException {
        // An empty body, as a response without content gives, yields null instead of failing.
        if (s == null || s.length() == 0) {
            return null;
        }
        // A top-level array or plain value fails the cast to Map and is thrown as
        // DecodedException.
        return JsonUtils.getDecoder().decode(s, Map.class);
    }
}
