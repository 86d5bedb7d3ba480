/*
 * Receives broadcasts and only logs each one at debug level through Logger. It changes no state
 * and sends no reply.
 */
package jp.co.velralio.advop.errormanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.velralio.advop.errormanager.common.Logger;

public class ReleaseStoppedReceiver extends BroadcastReceiver {
    private static final String TAG = "ReleaseStoppedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Flags are printed in hex. For example, a flags value of 16 is logged as 0x10.
        Logger.d(TAG, "onReceive() action=" + intent.getAction() + ", flags=0x" + Integer.toHexString(intent.getFlags()));
    }
}
