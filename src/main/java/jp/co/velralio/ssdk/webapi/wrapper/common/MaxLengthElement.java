/*
 * Reads a string-type element's maximum length and its allowed-character condition from the value
 * map held by Element. Each value is looked up under a fixed key.
 */
package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.util.Map;

/**
 * Stringタイプ要素の最大長と入力文字の条件を表す要素クラス
 * 
 */
public class MaxLengthElement extends Element {
	/**
	 * These keys must match the entry names in the incoming value map exactly, or the getters read
	 * other entries.
	 */
	private static final String KEY_MAX_LENGTH = "maxLength";
    private static final String KEY_AVAILABLE_CHARACTER_TYPE = "availableCharacterType";

    /**
     * コンストラクタ
     * 
     * @param values 要素の値
     */
	public MaxLengthElement(Map<String, Object> values) {
		super(values);
	}
	
    /**
     * Stringタイプ要素の最大長を返却します。
     * 
     * @return 文字列の最大長
     */
    public Integer getMaxLength() {
        return getNumberValue(KEY_MAX_LENGTH);
    }

    /**
     * Stringタイプ要素に入力可能な文字の条件を返却します。
     * 
     * @return 入力可能な文字の条件
     */
    public String getAvailableCharacterType() {
        return getStringValue(KEY_AVAILABLE_CHARACTER_TYPE);
    }
}
