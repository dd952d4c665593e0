package com.jalrarel.data;

/**
 * The app chosen in the app list, shared by the whole process; nothing is chosen at first.
 */
public class AppName {
	private static final AppName instance = new AppName();
	private String VIEW_ITEM_NAME_CODE = null;
	private String VIEW_ITEM_ACT_CODE = null;
	private String HOST_ID = null;

	public static AppName getInstance() {
		return instance;
	}

	public String getVIEW_ITEM_NAME_CODE() {
		return VIEW_ITEM_NAME_CODE;
	}

	public void setVIEW_ITEM_NAME_CODE(String name) {
		VIEW_ITEM_NAME_CODE = name;
	}

	public String getVIEW_ITEM_ACT_CODE() {
		return VIEW_ITEM_ACT_CODE;
	}

	public void setVIEW_ITEM_ACT_CODE(String activity) {
		VIEW_ITEM_ACT_CODE = activity;
	}

	public void setHOST_ID(String tabId) {
		HOST_ID = tabId;
	}
}
