/*
 * Shows the device's launchable activities in two tabs, personal and system, and lets the user
 * tick one of them. The ticked package, activity and tab are stored in the AppName singleton.
 * onCreate reads the previous choice, builds the tabs, then starts LoadPackageTask. That task
 * gathers the activities off the UI thread into the item lists and, when it finishes, binds them
 * to the two ListViews through SimpleAdapters. One click listener serves both lists; it clears
 * every checkbox before ticking the clicked row. The item lists stay null until loading ends, so
 * code that reads them runs only from listeners attached after that.
 */
package com.jalrarel.btnotification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;

import com.jalrarel.data.AppName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplistActivity extends Activity {

	
	/**
	 * Tab tags; the click listener compares tabid with these to decide which list a clicked
	 * position indexes into.
	 */
	private static final String TAB_TAG_PERSONAL_APP = "personal_app";
	private static final String TAB_TAG_SYSTEM_APP = "system_app";
	
	/**
	 * Keys of each item map. Icon, text and checkbox are bound to views, while name and activity
	 * only carry the package name and activity class name for the click handler.
	 */
	private static final String VIEW_ITEM_ICON = "package_icon";
    private static final String VIEW_ITEM_TEXT = "package_text";
    private static final String VIEW_ITEM_CHECKBOX = "package_checkbox";
    private static final String	VIEW_ITEM_NAME = "package_name";
    private static final String	VIEW_ITEM_ACT = "package_activity";
    // Adapter keys and the view resource IDs they are bound to.
    private static final String[] VIEW_TEXT_ARRAY = new String[] {
    		VIEW_ITEM_ICON, VIEW_ITEM_TEXT, VIEW_ITEM_CHECKBOX
    };
    /**
     * Parallel to VIEW_TEXT_ARRAY: the value under the key at index i is shown in the view whose
     * id is at the same index.
     */
    private static final int[] VIEW_RES_ID_ARRAY = new int[] {
    		R.id.package_icon, R.id.package_text, R.id.package_checkbox
    };
    
    /**
     * Rows of the two tabs, each a map keyed by the VIEW_ITEM_ constants. LoadPackageTask fills
     * them and the adapters share them, so changing a map and then calling notifyDataSetChanged
     * redraws its row.
     */
    private List<Map<String, Object>> mPersonalAppList = null;
    private List<Map<String, Object>> mSystemAppList = null;
    
    /**
     * Labels of all installed packages, split by isSystemApp; used only to decide which tab a
     * launcher entry goes to.
     */
    private List<String> mPersonalAppNames=null;
    private List<String> mSystemAppNames=null;
    
    private ListView mPersonalAppListView = null;
    private SimpleAdapter mPersonalAppAdapter = null;
    private ListView mSystemAppListView = null;
    private SimpleAdapter mSystemAppAdapter = null;
    
    private TabHost mTabHost = null;
    
   	/**
   	 * Tag of the tab on screen; it starts as the personal tab because that tab is added first and
   	 * so is shown first.
   	 */
   	private String tabid=TAB_TAG_PERSONAL_APP;
   	/**
   	 * Previously chosen package and activity, read in onCreate and used while loading to pre-tick
   	 * the matching row.
   	 */
   	private String firstname="";
   	private String firstact="";
   	
   	public AppName appnameselect=AppName.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstname=appnameselect.getVIEW_ITEM_NAME_CODE();//获取上次选择的APP
		firstact=appnameselect.getVIEW_ITEM_ACT_CODE();
		setContentView(R.layout.select_notifi_activity_layout1);
		
		initTabHost();  //初始化tabhost
		
		// The task's constructor shows the progress dialog at once; its onPostExecute builds the
		// lists and then dismisses the dialog.
		LoadPackageTask load = new LoadPackageTask(this);
        load.execute("");
        
                
	}
	
	private void initTabHost(){
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        
        // setup() must be called before adding tabs when the TabHost is found with findViewById
        // rather than hosted by a TabActivity.
        mTabHost.setup();
        mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_PERSONAL_APP).setContent(R.id.LinearLayout001).
        		setIndicator("个人应用"));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_SYSTEM_APP).setContent(R.id.LinearLayout002).
        		setIndicator("系统应用"));
        
        // Keeps tabid in step with the visible tab, since both list views share one click
        // listener.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				tabid=tabId;
				
			}
		});
        
	}
	
	

	/**
	 * Clears both lists, so a pick in one tab also removes a tick left in the other tab.
	 */
	private void uncheckAll(){//更新CHEBOX，全部置为FALSE
		
		for(Map<String, Object> sys : mSystemAppList){
			sys.remove(VIEW_ITEM_CHECKBOX);
			sys.put(VIEW_ITEM_CHECKBOX,false);
		}
		
		for(Map<String, Object> per : mPersonalAppList){
			per.remove(VIEW_ITEM_CHECKBOX);
			per.put(VIEW_ITEM_CHECKBOX,false);
		}

		
	}
	
	/**
	 * Called from onPostExecute once the lists exist; it builds the shared click listener and
	 * wires up both tabs' adapters.
	 */
	private void initUiComponents() {
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> item=null;
				String packageName="";
				String appactivity="";
				
				// The position is looked up in the list of the tab on screen, which is the list
				// that was clicked.
				if(tabid.equals(TAB_TAG_PERSONAL_APP)){
					item = mPersonalAppList.get(position);
					packageName=(String) item.get(VIEW_ITEM_NAME);
					appactivity=(String) item.get(VIEW_ITEM_ACT);
				}else {
					item = mSystemAppList.get(position);
					packageName=(String) item.get(VIEW_ITEM_NAME);
					appactivity=(String) item.get(VIEW_ITEM_ACT);
				}
				
				uncheckAll();//初始化，全部置为false
				
				// uncheckAll has just stored false for this item too, so the toggle always ticks
				// it; clicking a ticked row leaves it ticked.
				Boolean selected = (Boolean)item.get(VIEW_ITEM_CHECKBOX);
				item.remove(VIEW_ITEM_CHECKBOX);
				item.put(VIEW_ITEM_CHECKBOX, !selected);
				
				// Both adapters are refreshed because uncheckAll may have cleared a tick in the
				// other tab.
				mPersonalAppAdapter.notifyDataSetChanged();
				mSystemAppAdapter.notifyDataSetChanged();
				
				//向AppName发送所选的APP名称
				appnameselect.setVIEW_ITEM_NAME_CODE(packageName);
				Log.e("appname",packageName);
				appnameselect.setVIEW_ITEM_ACT_CODE(appactivity);
				Log.e("appactivity",appactivity);
				
				appnameselect.setHOST_ID(tabid);
				Log.e("tabid",tabid);
				
				
			}
		};
		
		mPersonalAppListView = (ListView) findViewById(R.id.list_personal_app);
        mPersonalAppAdapter = createAdapter(mPersonalAppList);
        mPersonalAppListView.setAdapter(mPersonalAppAdapter);
        mPersonalAppListView.setOnItemClickListener(listener);
		
        mSystemAppListView = (ListView) findViewById(R.id.list_system_app);
        mSystemAppAdapter = createAdapter(mSystemAppList);
        mSystemAppListView.setAdapter(mSystemAppAdapter);
        mSystemAppListView.setOnItemClickListener(listener);
	}

	/**
	 * SimpleAdapter's default binding of an ImageView accepts only a resource id or a string, not
	 * a Drawable, so the icon needs this binder. Returning false for every other view leaves the
	 * text and checkbox to the default binding, which sets a Checkable from a Boolean.
	 */
	private SimpleAdapter createAdapter(List<Map<String, Object>> dataList) {
		SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.package_list_layout, 
				VIEW_TEXT_ARRAY, VIEW_RES_ID_ARRAY);
		
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				boolean handled = false;
				
				if ((view instanceof ImageView) && (data instanceof Drawable)) {
					ImageView iv = (ImageView)view;
					iv.setImageDrawable((Drawable)data);
					handled = true;
				}
				
				return handled;
			}
		});
		
		return adapter;
	}

	
	
	
	/**
	 * Loads the lists in doInBackground and builds the UI in onPostExecute on the main thread. Its
	 * String parameter and Boolean result carry nothing, since doInBackground always returns true.
	 */
	private class LoadPackageTask extends AsyncTask<String, Integer, Boolean> {
		private ProgressDialog mProgressDialog = null;
		private Context mContext;
		
		public LoadPackageTask(Context context) {
			mContext = context;
			createProgressDialog();
		}
		
		private void createProgressDialog() {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setTitle(R.string.progress_dialog_title);
			mProgressDialog.setMessage(mContext.getString(R.string.progress_dialog_message));
			mProgressDialog.show();
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			
			loadPackageList();
			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			initUiComponents();
			
			mProgressDialog.dismiss();
		}
		
		/**
		 * Runs on the background thread and replaces all four lists. It first records the label of
		 * every installed package as personal or system. It then queries activities with
		 * ACTION_MAIN and CATEGORY_LAUNCHER and makes one row for each. A row goes to the system
		 * tab when its launcher label equals any system package's label, so an activity labelled
		 * "Camera" lands there if some system package is labelled "Camera".
		 */
		public void loadPackageList() {
			mPersonalAppList = new ArrayList<Map<String,Object>>();
			mSystemAppList = new ArrayList<Map<String,Object>>();
			mPersonalAppNames = new ArrayList<String>();
			mSystemAppNames = new ArrayList<String>();
			
	        List<PackageInfo> packagelist=getPackageManager().getInstalledPackages(0);
			for (PackageInfo packageInfo : packagelist) {
				if (packageInfo!=null) {
					String appName = mContext.getPackageManager().getApplicationLabel(
						packageInfo.applicationInfo).toString();
					if (isSystemApp(packageInfo.applicationInfo)) {
						
						mSystemAppNames.add(appName);
						
					}else{
						
						mPersonalAppNames.add(appName);
					
					}
					
				}
			}

			PackageManager packageManager = getPackageManager();
	        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

	        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
	        for (ResolveInfo resolveInfo : apps) {
	            Map<String, Object> packageItem = new HashMap<String, Object>();
	            Drawable icon = resolveInfo.loadIcon(packageManager);
	            packageItem.put(VIEW_ITEM_ICON, icon);

	            String appName = resolveInfo.loadLabel(packageManager).toString(); //显示应用的名字
	            packageItem.put(VIEW_ITEM_TEXT, appName);
	            
	            String packageName=resolveInfo.activityInfo.packageName;//APP的包名
	            
	            packageItem.put(VIEW_ITEM_NAME,packageName);
	           
	            // Only a row whose package and activity both match the stored choice gets true;
	            // with no stored package every row starts unticked.
	            if (firstname==null){
	            	
	            	packageItem.put(VIEW_ITEM_CHECKBOX,false);
	            	
	            }else{
	            	
	            	if (firstname.equals(packageName)){
	            		
	            		if (firstact.equals(resolveInfo.activityInfo.name)){
	            			packageItem.put(VIEW_ITEM_CHECKBOX,true);
	            		}
	            		
	            	}else{
	            		packageItem.put(VIEW_ITEM_CHECKBOX,false);
	            	}
	            	
	            }
	            
	            // Activity class name, handed to AppName on click together with the package name.
	            packageItem.put(VIEW_ITEM_ACT,resolveInfo.activityInfo.name);
	            
	            
	            if (mSystemAppNames.contains(appName)) {
	            	mSystemAppList.add(packageItem);
				} else {
					mPersonalAppList.add(packageItem);
				}
	            
	        }
			
		}
	}
	
	
	/**
	 * True when either the FLAG_SYSTEM bit or the FLAG_UPDATED_SYSTEM_APP bit is set in flags. It
	 * is static and uses no activity state.
	 */
	public static boolean isSystemApp(ApplicationInfo applicationInfo) {
		boolean ret = false;
		
		if (((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
				|| ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)) {
			ret = true;
		}

		return ret;
	}

	
	

	
}
