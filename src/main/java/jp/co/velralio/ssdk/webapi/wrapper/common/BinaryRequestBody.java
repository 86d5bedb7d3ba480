package jp.co.velralio.ssdk.webapi.wrapper.common;

import java.io.InputStream;

/**
 * Body sent as a stream; getSize reports its length as an int, so sizes above Integer.MAX_VALUE
 * cannot be expressed.
 */
public interface BinaryRequestBody extends RequestBody {
    /**
     * REST WebAPIへの入力するデータを取得します。
     * 
     * @return REST WebAPIへの入力データ
     */
    public InputStream getInputStream();

    /**
     * 入力データのサイズを取得します。
     * 
     * @return 入力データのサイズ
     */
    public int getSize();
}
