package jp.co.velralio.ssdk.webapi.wrapper.common;

/**
 * Both methods are inherited by BinaryRequestBody, which adds stream access on top of the string
 * form.
 */
public interface RequestBody {
    /**
     * リクエストのデータ形式を取得します。
     * 
     * @return リクエストのデータ形式
     */
    public String getContentType();

    /**
     * リクエストボディの文字列を取得します。
     * 
     * @return リクエストボディの文字列
     */
    public String toEntityString();

}
