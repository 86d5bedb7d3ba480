package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.util.List;
import java.util.Map;

/**
 * WebAPIのJSONオブジェクトを表す要素の基底クラス
 * 
 */
public class Element {
    /** Values of the element, keyed by their JSON names, as the decoder gives them. */
    protected Map<String, Object> values;

    /**
     * コンストラクタ
     * 
     * @param values 要素の値
     */
    public Element(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * @param key JSON name
     * @return the string value; null if the key is absent
     */
    protected String getStringValue(String key) {
        // A value of another JSON type throws ClassCastException. JSON null reads as null, because
        // the decoder maps it to null.
        return (String) values.get(key);
    }

    /**
     * @param key JSON name
     * @return the number value as an Integer; null if the key is absent
     */
    protected Integer getNumberValue(String key) {
        // Any number is narrowed to int: 2.7 gives 2, and a long beyond the int range wraps.
        Number value = (Number) values.get(key);
        return value == null ? null : Integer.valueOf(value.intValue());
    }

    /**
     * @param key JSON name
     * @return the array value; null if the key is absent
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> getArrayValue(String key) {
        // Unchecked: a wrong element type shows only when an element is read.
        return (List<T>) values.get(key);
    }
}
