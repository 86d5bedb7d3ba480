package jp.co.velralio.ssdk.webapi.wrapper.client;

/**
 * Supplies the device endpoint and both timeouts; the connection timeout covers connecting, the
 * socket timeout covers waiting for data after connecting.
 */
public interface RestContext {
    /**
     * 操作するデバイスのプロトコルを取得します。
     * 
     * @return デバイスのプロトコル
     */
    public String getScheme();

    /**
     * 操作するデバイスのホストを取得します。
     * 
     * @return デバイスのホスト
     */
    public String getHost();

    /**
     * 操作するデバイスのポートを取得します。
     * 
     * @return デバイスのポート
     */
    public int getPort();

    /**
     * 操作するデバイスに接続する際のコネクションのタイムアウト値を取得します。
     * 
     * @return コネクションのタイムアウト値
     */
    public int getConnectionTimeout();

    /**
     * 操作するデバイスに接続し、コネクションが確立してからデータを読み取るまでの
     * タイムアウト値を取得します。
     * 
     * @return データを読み取るまでのタイムアウト値
     */
    public int getSoTimeout();

}
