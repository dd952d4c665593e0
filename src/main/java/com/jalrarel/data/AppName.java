package com.jalrarel.data;

/**
 * The app chosen in the app list, shared by the whole process; nothing is chosen at first.
 */
public class AppName {
	/**
	 * Created eagerly, so getInstance() never returns null. The fields have no synchronization, so
	 * use them from one thread.
	 */
	private static final AppName instance = new AppName();
	private String packageName = null;
	private String activityName = null;
	private String tabId = null;

	public static AppName getInstance() {
		return instance;
	}

	public String getVIEW_ITEM_NAME_CODE() {
		return packageName;
	}

	public void setVIEW_ITEM_NAME_CODE(String name) {
		packageName = name;
	}

	public String getVIEW_ITEM_ACT_CODE() {
		return activityName;
	}

	public void setVIEW_ITEM_ACT_CODE(String activity) {
		activityName = activity;
	}

	public void setHOST_ID(String tabId) {
		this.tabId = tabId;
	}
}
