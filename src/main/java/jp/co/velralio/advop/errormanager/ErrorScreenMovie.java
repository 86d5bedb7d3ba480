/*
 * Plays and stops a maintenance animation through a separate movie display service reached over a
 * Messenger. The service is bound in the constructor; until onServiceConnected supplies the
 * Messenger, a request waits in a single slot, another bind is attempted, and the request is sent
 * on connection. mLock guards the Messenger and that slot, since requests come from worker threads
 * while connection callbacks arrive on the main thread. When the display service reports its close
 * button, a web API call asks for the animation to stop.
 */
package jp.co.velralio.advop.errormanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import jp.co.velralio.advop.errormanager.common.Logger;
import jp.co.velralio.ssdk.webapi.wrapper.status.SystemStatusClient;

public class ErrorScreenMovie extends ErrorScreen {

	private static final String TAG = "ScreenMovie";
	private Messenger mMovieDisplayMessenger = null;
	/**
	 * Only one pending request is kept; a second request before connection replaces the first.
	 */
	private Message mDelayedMessage = null;
	private Object mLock = new Object();
	private Messenger mCallbackMessenger;

	public ErrorScreenMovie(Context context) {
		super(context);
		bindMovieDisplayService();
		// A Handler built with no arguments uses the Looper of the thread running this
		// constructor, and close-button callbacks are handled there.
		mCallbackMessenger = new Messenger(new MovieCallbackHandler());
	}

	private boolean bindMovieDisplayService() {
		Intent movieIntent = new Intent();
		movieIntent.setClassName(ErrorManagerConst.MOVIE_DISPLAY_SERVICE_PACKAGE_NAME,
				ErrorManagerConst.MOVIE_DISPLAY_SERVICE_CLASS_NAME);
		return mContext.bindService(movieIntent, mMovieDisplayServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void doDisplay(Bundle bundle) {
		// A missing part name is logged and the request never reaches the display service.
		if (!bundle.containsKey(ErrorManagerConst.EXTRA_KEY_ANIMATION_PART_NAME)) {
			Logger.e(TAG, "ErrorScreenMovie#doDisplay(): Empty " + ErrorManagerConst.EXTRA_KEY_ANIMATION_PART_NAME + ".");
			return; // Don't throw Exception
		}

		String partsName = bundle.getString(ErrorManagerConst.EXTRA_KEY_ANIMATION_PART_NAME);
		Bundle requestBundle = new Bundle();
		requestBundle.putString(ErrorManagerConst.EXTRA_KEY_ANIMATION_PLAY, ErrorManagerConst.ANIMATION_PLAY_ON);
		requestBundle.putString(ErrorManagerConst.EXTRA_KEY_ANIMATION_PART_NAME, partsName);
		// what is 0 for both on and off requests; only the animationPlay value in the data
		// differs.
		Message requestMessage = Message.obtain(null, 0);
		requestMessage.setData(requestBundle);
		// replyTo lets the display service send events such as pushedCloseButton back to
		// MovieCallbackHandler.
		requestMessage.replyTo = mCallbackMessenger;

		synchronized (mLock) {
			if (mMovieDisplayMessenger == null) {
				// After binding, transmit request.
				Logger.e(TAG, "ErrorScreenMovie#doDisplay(): Not connected yet.");
				mDelayedMessage = requestMessage;
				bindMovieDisplayService();
			} else {
				try {
					mMovieDisplayMessenger.send(requestMessage);
				} catch (RemoteException e) {
					Logger.e(TAG, "Exception in ErrorScreenMovie#doDisplay():", e);
				}
			}
		}
	}

	@Override
	protected void doHide(Bundle bundle) {
		if (!bundle.containsKey(ErrorManagerConst.EXTRA_KEY_ANIMATION_PART_NAME)) {
			Logger.e(TAG, "ErrorScreenMovie#doHide(): Empty " + ErrorManagerConst.EXTRA_KEY_ANIMATION_PART_NAME + ".");
			return; // Don't throw Exception
		}

		String partsName = bundle.getString(ErrorManagerConst.EXTRA_KEY_ANIMATION_PART_NAME);
		Bundle requestBundle = new Bundle();
		requestBundle.putString(ErrorManagerConst.EXTRA_KEY_ANIMATION_PLAY, ErrorManagerConst.ANIMATION_PLAY_OFF);
		requestBundle.putString(ErrorManagerConst.EXTRA_KEY_ANIMATION_PART_NAME, partsName);
		Message requestMessage = Message.obtain(null, 0);
		requestMessage.setData(requestBundle);
		// Stop requests carry no reply Messenger, so the display service has no channel to answer
		// them.
		requestMessage.replyTo = null;

		synchronized (mLock) {
			if (mMovieDisplayMessenger == null) {
				// After binding, transmit request.
				Logger.e(TAG, "ErrorScreenMovie#display(): Not connected yet.");
				mDelayedMessage = requestMessage;
				bindMovieDisplayService();
			} else {
				try {
					mMovieDisplayMessenger.send(requestMessage);
				} catch (RemoteException e) {
					Logger.e(TAG, "Exception in ErrorScreenMovie#hide():", e);
				}
			}
        }
	}

	@Override
	public void release() {
		// Unbinding must come before super.release(), which clears mContext.
		mContext.unbindService(mMovieDisplayServiceConnection);
		super.release();
		mCallbackMessenger = null;
	}

	private ServiceConnection mMovieDisplayServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Logger.d(TAG, "onServiceConnected()");
			Messenger messenger = new Messenger(service);
			synchronized (mLock) {
				// A request queued while unbound is sent here once and the slot is cleared; if the
				// send fails it is logged and the request is lost.
				mMovieDisplayMessenger = messenger;

				if (mDelayedMessage != null) {
					Logger.d(TAG, "Send delayed message.");
					try {
						mMovieDisplayMessenger.send(mDelayedMessage);
					} catch (RemoteException e) {
						Logger.e(TAG, "Exception in ErrorScreenMovie#hide():", e);
					}
					mDelayedMessage = null;
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Logger.d(TAG, "onServiceDisconnected()");
			synchronized (mLock) {
				// After a disconnect, later requests queue again and start a new bind.
				mMovieDisplayMessenger = null;
			}
		}

	};

	/**
	 * Runs the network call off the handler's thread, asking the system status web API to turn the
	 * animation off with an empty part name.
	 */
	private static class WebApiAccessThread extends Thread {

		public WebApiAccessThread() {
		}

		@Override
		public void run() {
			Logger.d(TAG, "WebApiAccessThread start");
			SystemStatusClient client = new SystemStatusClient();
			client.animationPlayRequest(ErrorManagerConst.ANIMATION_PLAY_OFF, "");
		}
	}

	private static class MovieCallbackHandler extends Handler {

        public MovieCallbackHandler() {
        }

        @Override
        public void handleMessage(Message message) {
        	Logger.d(TAG, "MovieCallbackHandler.handleMessage()");
        	Bundle callBackBundle = message.getData();

    		if (callBackBundle != null) {
    			String event = callBackBundle.getString(ErrorManagerConst.EXTRA_KEY_CALLBACK_EVENT);
    			// Any other callback event is ignored.
    			if (ErrorManagerConst.CALLBACK_EVENT_PUSHED_CLOSE_BUTTON.equals(event)) {
    				requestHideMovie();
    			}
    		}
        }

        private void requestHideMovie() {
    		Bundle bundle = new Bundle();
    		bundle.putString(ErrorManagerConst.EXTRA_KEY_ANIMATION_PLAY,
    				ErrorManagerConst.ANIMATION_PLAY_OFF);
    		bundle.putString(ErrorManagerConst.EXTRA_KEY_ANIMATION_PART_NAME, "");

    		WebApiAccessThread webAccessThread = new WebApiAccessThread();
    		webAccessThread.start();
        }
    }

}
