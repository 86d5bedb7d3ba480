/*
 * Receives intents forwarded by ErrorReceiver and turns each into a show or hide request on a
 * single ErrorScreenManager that lives from onCreate to onDestroy. onStartCommand hands the action
 * and extras to a new ErrorScreenThread, so the main thread is not held while the screens work.
 * Every such thread locks the service instance, the same monitor onDestroy takes, so requests run
 * one at a time and none touches the manager after it is released. Maintenance animation events
 * arrive as a JSON string, which is turned into a bundle tagged MOVIE before dispatch.
 */
package jp.co.velralio.advop.errormanager;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.lang.ref.WeakReference;

import jp.co.velralio.advop.errormanager.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorManagerService extends Service {

    private static final String TAG = "Service";
    private Messenger mServiceMessenger;
    private ErrorScreenManager mManager;

    @Override
    public void onCreate() {
        Logger.d(TAG, "onCreate");
        super.onCreate();
        mServiceMessenger = new Messenger(new ServiceHandler(this));
        // The manager binds the movie display service when it is built, so it is created once here
        // rather than per request.
        mManager = new ErrorScreenManager(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG,
        		"onStartCommand(" + (intent == null ? "null" : intent.getAction()) +
        		"," + flags + "," + startId + ")");
        // One thread per start request; START_NOT_STICKY means the system does not restart the
        // service with a null intent after killing it.
        new ErrorScreenThread(intent.getAction(), intent.getExtras()).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.d(TAG, "onBind()");
        return mServiceMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy()");
        super.onDestroy();
        synchronized (this) { // a running ErrorScreenThread finishes before the manager goes
            mManager.release();
            mManager = null;
        }
        mServiceMessenger = null;
    }

    private class ErrorScreenThread extends Thread {

        private String mAction;
        private Bundle mBundle;
        public ErrorScreenThread(String action, Bundle bundle) {
            mAction = action;
            mBundle = bundle;
        }

        @Override
        public void run() {
            synchronized (ErrorManagerService.this) {
        	// A null manager means onDestroy has already run, so the request is dropped.
        	if (mManager == null) {
        		Logger.e(TAG, "Thread#run(): Service is destroyed.");
        	} else if (mBundle == null) {
        		Logger.e(TAG, "Thread#run(): Bundle is null.");
        	} else if (ErrorManagerConst.ERROR_MANAGER_ACTION_DISPLAY_ALERT_DIALOG.equals(mAction)) {
        		Logger.d(TAG, "DISPLAY_ALERT_DIALOG");
        		mManager.displayErrorScreen(mBundle);
            } else if (ErrorManagerConst.ERROR_MANAGER_ACTION_HIDE_ALERT_DIALOG.equals(mAction)) {
            	Logger.d(TAG, "HIDE_ALERT_DIALOG");
            	// Filling in the missing type routes the request to ErrorScreenLegacy.doHide.
            	if (!mBundle.containsKey(ErrorManagerConst.EXTRA_KEY_ERROR_TYPE)) {
            		// ERROR_TYPE 未指定時は LEGACY として扱う
            		mBundle.putString(
            				ErrorManagerConst.EXTRA_KEY_ERROR_TYPE,
            				ErrorManagerConst.ERROR_TYPE_LEGACY);
            	}
            	mManager.releaseErrorScreen(mBundle);
            } else if (ErrorManagerConst.SDKSERVICE_ACTION_MAINTENANCE_ANIMATION_EVENT.equals(mAction)) {
            	Logger.d(TAG, "MAINTENANCE_ANIMATION_EVENT");
            	if (mBundle.containsKey(ErrorManagerConst.EXTRA_KEY_MAINTENANCE_ANIMATION_EVENT)) {
            		try {
        				// Example: the event string
        				// {"event":"animation","data":{"animationPlay":"on","animationPartsName":"P"}}
        				// yields a bundle with animationPlay=on and animationPartsName=P, which
        				// after the MOVIE tag goes through displayErrorScreen to ErrorScreenMovie.
        				Bundle eventBundle = getBundleFromEvent(
        						mBundle.getString(ErrorManagerConst.EXTRA_KEY_MAINTENANCE_ANIMATION_EVENT));
	        			eventBundle.putString(ErrorManagerConst.EXTRA_KEY_ERROR_TYPE, ErrorManagerConst.ERROR_TYPE_MOVIE);

        				String play = eventBundle.getString(
        						ErrorManagerConst.MAINTENANCE_ANIMATION_EVENT_KEY_ANIMATION_PLAY);

        				// A null value also covers an event that failed to parse or was not of
        				// type "animation", since getBundleFromEvent then returns a bundle without
        				// this key.
        				if (play == null) {
        					Logger.e(TAG, "Parameter animationPlay is null.");
        				} else if (ErrorManagerConst.ANIMATION_PLAY_ON.equals(play)) {
	        				mManager.displayErrorScreen(eventBundle);
	        			} else if (ErrorManagerConst.ANIMATION_PLAY_OFF.equals(play)) {
	        				mManager.releaseErrorScreen(eventBundle);
	        			} else {
	        				Logger.e(TAG, "Invalid parameter. (animationPlay:" + play + ")");
	        			}
					} catch (JSONException e) {
						Logger.e(TAG, "Exception in MAINTENANCE_ANIMATION_EVENT:", e);
					}
            	} else {
            		Logger.e(TAG, "Event parameter is empty.");
            	}
            } else {
        		Logger.e(TAG, "Invalid action : " + mAction);
        	}
            }
        }

        /**
         * Copies animationPlay and animationPartsName from the "data" object of an "animation"
         * event into a new bundle under the same key names, leaving out absent fields. Malformed
         * JSON or a missing "event" field is logged and yields an empty or partly filled bundle
         * instead of an exception.
         */
        private Bundle getBundleFromEvent(String eventObjectString) throws JSONException {
        	Bundle bundle = new Bundle();
			try {
				JSONObject eventObject = new JSONObject(eventObjectString);
				String eventType = eventObject.getString(ErrorManagerConst.COMMON_EVENT_KEY_EVENT_TYPE);
				if (ErrorManagerConst.COMMON_EVENT_TYPE_ANIMATION.equals(eventType) &&
						eventObject.has(ErrorManagerConst.COMMON_EVENT_KEY_DATA)) {
					JSONObject eventData = eventObject.getJSONObject(ErrorManagerConst.COMMON_EVENT_KEY_DATA);
					if (eventData.has(ErrorManagerConst.MAINTENANCE_ANIMATION_EVENT_KEY_ANIMATION_PLAY)) {
						String animationPlay =
								eventData.getString(ErrorManagerConst.MAINTENANCE_ANIMATION_EVENT_KEY_ANIMATION_PLAY);
						bundle.putString(ErrorManagerConst.EXTRA_KEY_ANIMATION_PLAY, animationPlay);
					}
					if (eventData.has(ErrorManagerConst.MAINTENANCE_ANIMATION_EVENT_KEY_ANIMATION_PART_NAME)) {
						String partsName =
								eventData.getString(ErrorManagerConst.MAINTENANCE_ANIMATION_EVENT_KEY_ANIMATION_PART_NAME);
						bundle.putString(ErrorManagerConst.EXTRA_KEY_ANIMATION_PART_NAME, partsName);
					}
				}
				return bundle;
			} catch (JSONException e) {
				Logger.e(TAG, "Exception in getBundleFromEvent().", e);
			}
			return bundle;
        }
    }

    private static class ServiceHandler extends Handler {

        /**
         * Weak reference, so a queued message does not keep a destroyed service alive.
         */
        private WeakReference<ErrorManagerService> mService;

        public ServiceHandler(ErrorManagerService ems) {
            mService = new WeakReference<ErrorManagerService>(ems);
        }

        @Override
        public void handleMessage(Message message) {
        	Logger.d(TAG, "ServiceHandler#handleMessage()");
            ErrorManagerService service = mService.get();
        }
    }


}
