/*
 * Exposes the minimum, maximum and step of a string-type element's range. Each value is read as a
 * string from the value map held by Element under a fixed key. Nothing here parses or compares the
 * values.
 */
package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.util.Map;

/**
 * Stringタイプ要素の範囲を表す要素クラス
 * 
 */
public class RangeElement extends Element {
	private static final String KEY_MIN_VALUE = "minValue";
    private static final String KEY_MAX_VALUE = "maxValue";
    private static final String KEY_STEP = "step";

    /**
     * コンストラクタ
     * 
     * @param values 要素の値
     */
	public RangeElement(Map<String, Object> values) {
		super(values);
	}
	
    /**
     * Stringタイプ要素の最小値を返却します。
     * 
     * @return Stringタイプ要素の最小値
     */
    public String getMinValue() {
        return getStringValue(KEY_MIN_VALUE);
    }

    /**
     * Stringタイプ要素の最大値を返却します。
     * 
     * @return Stringタイプ要素の最大値
     */
    public String getMaxValue() {
        return getStringValue(KEY_MAX_VALUE);
    }
    
    /**
     * Stringタイプ要素の入力可能な値をステップ単位で指定します。
     * 
     * @return Stringタイプ要素の入力可能な値をステップ単位で指定
     */
    public String getStep() {
        // The step is returned as a string, like the bounds, so callers must convert it before any
        // numeric use.
        return getStringValue(KEY_STEP);
    }

}
