/*
 * Base for one kind of error screen: display and hide delegate to the subclass hooks, and release
 * drops the context, so subclasses must finish using mContext before calling super.release().
 */
package jp.co.velralio.advop.errormanager;

import android.content.Context;
import android.os.Bundle;

abstract class ErrorScreen {

	@SuppressWarnings("unused")
	private static final String TAG = "Screen";
	protected Context mContext;

	public ErrorScreen(Context context) {
		mContext = context;
	}

	public void display(Bundle bundle) {
		doDisplay(bundle);
	}

	protected abstract void doDisplay(Bundle bundle);

	public void hide(Bundle bundle) {
		doHide(bundle);
	}

	protected abstract void doHide(Bundle bundle);

	public void release() {
		mContext = null;
	}

}
