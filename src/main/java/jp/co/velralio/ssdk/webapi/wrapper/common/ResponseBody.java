package jp.co.velralio.ssdk.webapi.wrapper.common;

/**
 * WebAPIからの戻り値(JSONオブジェクト)を表すクラスです。
 * 
 */
public interface ResponseBody {
}
