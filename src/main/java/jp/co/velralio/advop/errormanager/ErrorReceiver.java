/*
 * Entry point for broadcasts. When the panel reports it has booted, it broadcasts a request
 * carrying PRODUCT_ID and RECEIVE_SETTING=true to start receiving maintenance animation events.
 * Every other intent is copied with its action and extras and redirected to ErrorManagerService,
 * which dispatches on the action.
 */
package jp.co.velralio.advop.errormanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.velralio.advop.errormanager.common.Logger;

/**
 * エラー監視BroadCastReceiverです。
 */
public class ErrorReceiver extends BroadcastReceiver {

	private static final String TAG = "RequestReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    	Logger.d(TAG, "onReceive() action=" + intent.getAction() +
    			", flags=0x" + Integer.toHexString(intent.getFlags()));

    	if (ErrorManagerConst.SDKSERVICE_ACTION_NOTIFY_PANEL_BOOTED.equals(intent.getAction())) {
    		Logger.d(TAG, "Enable RECEIVE_MAINTENANCE_ANIMATION_EVENT.");
    		Intent receiverSettingIntent =
    				new Intent(ErrorManagerConst.SDKSERVICE_ACTION_RECEIVE_MAINTENANCE_ANIMATION_EVENT);
    		receiverSettingIntent.putExtra(ErrorManagerConst.EXTRA_KEY_PRODUCT_ID,
    				ErrorManagerConst.PRODUCT_ID);
    		receiverSettingIntent.putExtra(ErrorManagerConst.EXTRA_KEY_RECEIVE_SETTING, true);

    		context.sendBroadcast(receiverSettingIntent);
    	} else {
    		Intent serviceIntent = new Intent(intent);
    		// setClass replaces the component, so the copy targets the service instead of this
    		// receiver.
    		serviceIntent.setClass(context, ErrorManagerService.class);
    		context.startService(serviceIntent);
    	}
    }

}
