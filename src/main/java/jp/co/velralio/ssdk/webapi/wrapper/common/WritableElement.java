package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.util.Map;

/**
 * 値を設定できる要素クラス
 * 
 */
public class WritableElement extends Element {
    /**
     * コンストラクタ
     * 
     * @param values 要素の値
     */
    public WritableElement(Map<String, Object> values) {
        super(values);
    }

    /**
     * @param key JSON name
     * @param value the string value to set
     */
    protected void setStringValue(String key, String value) {
        // Writes into the map given to the constructor, so that map must be mutable and its holder
        // sees the change.
        values.put(key, value);
    }

    /**
     * @param key JSON name
     * @return the removed string value; null if the key was absent
     */
    protected String removeStringValue(String key) {
        // A non-string value throws ClassCastException, but only after it has been removed.
        return (String) values.remove(key);
    }
}
