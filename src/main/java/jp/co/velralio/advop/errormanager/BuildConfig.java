package jp.co.velralio.advop.errormanager;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean("true");
	public final static String APPLICATION_ID = "jp.co.velralio.advop.errormanager";
	public final static String BUILD_TYPE = "debug";
	public final static String FLAVOR = "";
	public final static int VERSION_CODE = 13;
	public final static String VERSION_NAME = "1.13";
}
