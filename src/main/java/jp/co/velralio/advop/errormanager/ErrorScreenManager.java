/*
 * Routes show and hide requests to a screen chosen by the ERROR_TYPE string in the bundle, holding
 * one ErrorScreenLegacy and one ErrorScreenMovie for its whole life. Both screens are built in the
 * constructor, so the movie screen starts binding its service as soon as the manager exists.
 */
package jp.co.velralio.advop.errormanager;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.errormanager.common.Logger;

/**
 * エラー画面の表示を司るクラスです。
 * エラー画面の種類ごとに処理を振り分けます。
 * ErrorScreenの関連付けを取り扱います。
 */
public class ErrorScreenManager {

	@SuppressWarnings("unused")
	private static final String TAG = "ScreenManager";
	private Context mContext;
	private Map<String, ErrorScreen> mScreenMap;

	/**
	 * コンストラクタです。
	 *
	 * @param context コンテキスト
	 */
	public ErrorScreenManager(Context context) {
		mContext = context;
		mScreenMap = new HashMap<String, ErrorScreen>(2);
		mScreenMap.put(ErrorManagerConst.ERROR_TYPE_LEGACY, new ErrorScreenLegacy(mContext));
		mScreenMap.put(ErrorManagerConst.ERROR_TYPE_MOVIE, new ErrorScreenMovie(mContext));
	}

	/**
	 * エラー画面を表示します。
	 *
	 * @param bundle イベント時に受信したパラメータ郡
	 */
	public void displayErrorScreen(Bundle bundle) {
		Logger.d(TAG, "ErrorScreenManager.displayErrorScreen()");
		String errorType = bundle.getString(ErrorManagerConst.EXTRA_KEY_ERROR_TYPE);
		// A missing ERROR_TYPE gives null, which matches no map key and falls through to the error
		// log.
		ErrorScreen screen = mScreenMap.get(errorType);
		if (screen != null) {
			screen.display(bundle);
		} else {
			Logger.e(TAG, "Invalid ERROR_TYPE : " + errorType);
		}
	}

	/**
	 * エラー画面を非表示にします。
	 *
	 * @param bundle イベント時に受信したパラメータ郡
	 */
	public void releaseErrorScreen(Bundle bundle) {
		Logger.d(TAG, "ErrorScreenManager.releaseErrorScreen()");
		String errorType = bundle.getString(ErrorManagerConst.EXTRA_KEY_ERROR_TYPE);
		ErrorScreen screen = mScreenMap.get(errorType);
		if (screen != null) {
			screen.hide(bundle);
		} else {
			Logger.e(TAG, "Invalid ERROR_TYPE : " + errorType);
		}
	}

	/**
	 * Releases every screen, then drops the map; no display or release call may follow, since each
	 * would use the nulled map.
	 */
	public void release() {
		for (ErrorScreen screen : mScreenMap.values()) {
			screen.release();
		}
		mScreenMap.clear();
		mScreenMap = null;
		mContext = null;
	}

}
