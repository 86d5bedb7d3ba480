/*
 * Holds the string constants that tie the receiver, the service and the two screens together. They
 * cover component names of the external legacy activity and movie display service, intent actions,
 * bundle extra keys, and the keys and values read from maintenance animation JSON events. Changing
 * a value here changes what the external apps must send or will accept.
 */
package jp.co.velralio.advop.errormanager;

final class ErrorManagerConst {

	public static final String LEGACY_APP_PACKAGE_NAME = "jp.co.velralio.advop.legacyappmanager";
	public static final String LEGACY_APP_ACTIVITY_CLASS_NAME =
			LEGACY_APP_PACKAGE_NAME + ".LegacyAppActivity";
	public static final String MOVIE_DISPLAY_SERVICE_PACKAGE_NAME = "jp.co.velralio.advop.errordisplay";
	public static final String MOVIE_DISPLAY_SERVICE_CLASS_NAME = MOVIE_DISPLAY_SERVICE_PACKAGE_NAME
			+ ".movie.MovieDisplayService";

	/**
	 * Sent as the PRODUCT_ID extra when ErrorReceiver asks for maintenance animation events to be
	 * delivered.
	 */
	public static final String PRODUCT_ID = "1679878912";

	// Legacy App Manager
	public static final String EXTRA_KEY_PACKAGE_NAME = "PACKAGE_NAME";
	public static final String EXTRA_KEY_PRODUCT_ID = "PRODUCT_ID";
	public static final String EXTRA_KEY_ERROR_TYPE = "ERROR_TYPE";
	/**
	 * The two ERROR_TYPE values are the keys ErrorScreenManager uses to pick a screen; any other
	 * value is logged and ignored.
	 */
	public static final String ERROR_TYPE_LEGACY = "LEGACY";
	public static final String ERROR_TYPE_MOVIE = "MOVIE";

	// action
	public static final String ERROR_MANAGER_ACTION_DISPLAY_ALERT_DIALOG =
			"jp.co.velralio.advop.errormanager.DISPLAY_ALERT_DIALOG";
	public static final String ERROR_MANAGER_ACTION_HIDE_ALERT_DIALOG =
			"jp.co.velralio.advop.errormanager.HIDE_ALERT_DIALOG";


	// Movie
	public static final String SDKSERVICE_ACTION_MAINTENANCE_ANIMATION_EVENT =
			"jp.co.velralio.isdk.sdkservice.system.AsyncAnimationEvent.MAINTENANCE_ANIMATION_EVENT";
	public static final String SDKSERVICE_ACTION_RECEIVE_MAINTENANCE_ANIMATION_EVENT =
			"jp.co.velralio.isdk.sdkservice.system.AsyncAnimationEvent.RECEIVE_MAINTENANCE_ANIMATION_EVENT";
	public static final String EXTRA_KEY_MAINTENANCE_ANIMATION_EVENT
			= "MAINTENANCE_ANIMATION_EVENT";
	public static final String SDKSERVICE_ACTION_NOTIFY_PANEL_BOOTED =
			"jp.co.velralio.isdk.sdkservice.system.SystemManager.NOTIFY_PANEL_BOOTED";

	public static final String EXTRA_KEY_RECEIVE_SETTING = "RECEIVE_SETTING";
	/**
	 * This bundle key and the JSON data field MAINTENANCE_ANIMATION_EVENT_KEY_ANIMATION_PLAY share
	 * the text "animationPlay", so values copy across under the same name.
	 */
	public static final String EXTRA_KEY_ANIMATION_PLAY = "animationPlay";
	public static final String EXTRA_KEY_ANIMATION_PART_NAME = "animationPartsName";
	public static final String EXTRA_KEY_CALLBACK_EVENT = "event";
	/**
	 * Top-level JSON field that names the event type; only the value "animation" is handled.
	 */
	public static final String COMMON_EVENT_KEY_EVENT_TYPE= "event";
	public static final String COMMON_EVENT_KEY_DATA = "data";
	public static final String COMMON_EVENT_TYPE_ANIMATION = "animation";
	public static final String CALLBACK_EVENT_PUSHED_CLOSE_BUTTON = "pushedCloseButton";
	public static final String ANIMATION_PLAY_ON = "on";
	public static final String ANIMATION_PLAY_OFF = "off";
	public static final String MAINTENANCE_ANIMATION_EVENT_KEY_ANIMATION_PLAY = "animationPlay";
	public static final String MAINTENANCE_ANIMATION_EVENT_KEY_ANIMATION_PART_NAME = "animationPartsName";
}
