/*
 * The return type for web API calls whose response has no content part. It only hands the given
 * value map to Element.
 */
package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.util.Map;

/**
 * レスポンス部分コンテンツを持たないWebAPIの戻り値クラス
 * 
 */
public class EmptyResponseBody extends Element implements ResponseBody {
    /**
     * コンストラクタ
     * 
     * @param values
     *            要素の値
     */
    public EmptyResponseBody(Map<String, Object> values) {
        super(values);
    }

}
