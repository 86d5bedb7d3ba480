/*
 * Shows the legacy error dialog by launching an activity in the legacy app manager, copying
 * selected request extras into the launch intent under the names that activity reads. The launch
 * happens only when the package at the top of the running task list matches the request's
 * SOURCE_PACKAGE_NAME, so a dialog for an app that is no longer in front is dropped.
 */
package jp.co.velralio.advop.errormanager;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import jp.co.velralio.advop.errormanager.common.Logger;

public class ErrorScreenLegacy extends ErrorScreen {

	@SuppressWarnings("unused")
	private static final String TAG = "ScreenLegacy";

	private static final String KEY_SOURCE_PACKAGE_NAME = "SOURCE_PACKAGE_NAME";

	/**
	 * Each row maps an incoming bundle key to an intent extra name; the three tables differ only
	 * in the value type read and written, so a key must sit in the table that matches its type.
	 */
	private static final String[][] EXTRA_STRING_LEGACY_KEY_TABLE = {
		{ "REQUEST_CMP",       "request_cmp" },
		{ "REQUEST_RSN",       "request_rsn" },
		{ "PRIORITY_APP_RSN",  "priority_app_rsn" }
	};
	private static final String[][] EXTRA_INT_LEGACY_KEY_TABLE = {
		{ "ICON_TYPE",                "type" },
		{ "ICON_CODE",                "icon_code" },
		{ "INFO_0",                   "info_0" },
		{ "FORCE_CHANGE_REASON",      "force_change_reason" },
		{ "DISPLAY_TYPE",             "display_type" }
	};
	private static final String[][] EXTRA_BOOLEAN_LEGACY_KEY_TABLE = {
		{ "ERROR_DISPLAY",     "error_display" },
		{ "NO_CHANGE_DISPLAY", "no_change_display" },
		{ "IS_FORCE_CHANGE",   "is_force_change" }
	};

	public ErrorScreenLegacy(Context context) {
		super(context);
	}

	/**
	 * ダイアログの表示を開始します。
	 *
	 * @param bundle ダイアログ表示に必要なパラメータを保持した Bundle クラスのインスタンス。
	 */
	@Override
	protected void doDisplay(Bundle bundle) {
		Logger.i(TAG, "doDisplay start");

		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the start comes from a service context rather than an
		// activity; EXCLUDE_FROM_RECENTS keeps the dialog out of the recent apps list.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.setClassName(ErrorManagerConst.LEGACY_APP_PACKAGE_NAME, ErrorManagerConst.LEGACY_APP_ACTIVITY_CLASS_NAME);

		for (String[] kv : EXTRA_STRING_LEGACY_KEY_TABLE) {
			if (bundle.containsKey(kv[0])) {
				i.putExtra(kv[1], bundle.getString(kv[0]));
			}
		}
		for (String[] kv : EXTRA_INT_LEGACY_KEY_TABLE) {
			if (bundle.containsKey(kv[0])) {
				i.putExtra(kv[1], bundle.getInt(kv[0]));
			}
		}
		for (String[] kv : EXTRA_BOOLEAN_LEGACY_KEY_TABLE) {
			if (bundle.containsKey(kv[0])) {
				i.putExtra(kv[1], bundle.getBoolean(kv[0]));
			}
		}

		String sourcePackageName = null;
		if (bundle.containsKey(KEY_SOURCE_PACKAGE_NAME)) {
			sourcePackageName = bundle.getString(KEY_SOURCE_PACKAGE_NAME);
		}
		// A missing source package leaves null here, which never equals a task name, so no dialog
		// is shown.
		if (checkSwitchDialogDisplay(mContext, sourcePackageName)) {
			try {
				Logger.i(TAG, "doDisplay startActivity " + i.getComponent().toString());
				mContext.startActivity(i);
			} catch (RuntimeException e) {
				Logger.e(TAG, "Exception in display():", e);
			}
		} else {
			Logger.i(TAG, "doDisplay can't startActivity");
		}
	}

	@Override
	protected void doHide(Bundle bundle) {
		// NEVER HAPPEN
	}

	/**
	 * Asks for up to taskNo running tasks, most recent first, and returns the base activity
	 * package of the last one only when exactly taskNo came back, otherwise "". Example: taskNo 2
	 * with two tasks returned gives the second most recent task's package.
	 */
	public String getRunningTask(Context context, int taskNo){
    	String name = "";
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(taskNo);
        if(runningTasks.size()==taskNo){
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(taskNo-1);
            ComponentName baseActivity = runningTaskInfo.baseActivity;
            name = baseActivity.getPackageName();
        }
        return name;
    }
    
    protected boolean checkSwitchDialogDisplay(Context context, String packageName){
    	// タスク取得
    	String strTaskName1 = getRunningTask(context, 1);
    	// The second and third task names are only logged.
    	String strTaskName2 = getRunningTask(context, 2);
    	String strTaskName3 = getRunningTask(context, 3);
        
    	Logger.i(TAG, String.format("swTask next:%s cur(1:%s 2:%s 3:%s)",
    			packageName, strTaskName1, strTaskName2, strTaskName3));

        // アラート画面は最前面のタスクが要求元パッケージの場合のみ表示する。
        if(!strTaskName1.equals(packageName)){
           return false;
        }
        
        return true;
    }
}
