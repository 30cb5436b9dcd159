/*
 * Connects a Unity game to the Eagle mix SDK and to Android device services. Public methods pass
 * login, payment, logout and role-data requests to EaglePlatform. SDK results come back through
 * the listener registered in onCreate and go to the Unity object "ClientRoot" through
 * UnityPlayer.UnitySendMessage. The role and zone fields set by SubmitDate are shared state:
 * payment, data submission and the bind-mobile page all read them, so SubmitDate must run before
 * those calls. Lifecycle callbacks are forwarded to both the Unity player and the SDK, and static
 * alarm fields keep the last scheduled notification so it can be cancelled.
 */
package com.brabevel.xingfeiinc;

import JeffQin.Android.Utility.CrashHandler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.eagle.mixsdk.sdk.EagleSDK;
import com.eagle.mixsdk.sdk.PayParams;
import com.eagle.mixsdk.sdk.ProductQueryResult;
import com.eagle.mixsdk.sdk.UserExtraData;
import com.eagle.mixsdk.sdk.impl.listeners.ISDKOrderIDListener;
import com.eagle.mixsdk.sdk.listeners.EagleBindMobileListener;
import com.eagle.mixsdk.sdk.platform.EagleInitListener;
import com.eagle.mixsdk.sdk.platform.EaglePlatform;
import com.eagle.mixsdk.sdk.verify.EagleOrder;
import com.eagle.mixsdk.sdk.verify.EagleToken;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity  {
	/**
	 * Device identifier cached by GetADUDIDUDID; it is null until the first call and is then also
	 * stored in PREFS_FILE under PREFS_DEVICE_ID.
	 */
	protected String uuid;
	protected final String PREFS_FILE = "gank_device_id.xml";
	protected final String PREFS_DEVICE_ID = "gank_device_id";
	
	/**
	 * Raw JSON from the last SubmitDate call, kept even when parsing it fails.
	 */
	public String m_jsonStr = "";
	
	public static boolean isLoginGoogle = true;
	
	private static final String TAG = "[PlugIn]";

	/**
	 * Cache for GetUDID; a null or empty value makes the next call query ANDROID_ID again.
	 */
	private String m_AndroidID;
	/**
	 * These fields are static, so they are shared by all instances. StartAlarmIpets and
	 * StartAlarmRightNow overwrite their own pair, and the matching Cancel method reads that pair
	 * back.
	 */
	public static AlarmManager alarmManager;
	public static PendingIntent pi;
	public static AlarmManager alarmManager_rightNow;
	public static PendingIntent pi_rightNow;
	protected IInAppBillingService m_Service;
	int payIndex;
	/**
	 * Codes returned by GetNetworkType.
	 */
	private static final int NetworkType_Invalid = 0;
	private static final int NetworkType_Unknown = 1;
	private static final int NetworkType_Mobile = 2;  
    private static final int NetworkType_Wifi = 3;
    /**
     * Codes returned by GetNetworkMobileClass.
     */
    private static final int NetworkMobile_Unknown = 0;  
    private static final int NetworkMobile_2G = 1;  
    private static final int NetworkMobile_3G = 2;  
    private static final int NetworkMobile_4G = 3; 
	
	@Override
	public boolean dispatchKeyEvent (KeyEvent event)  
    {  
		// ACTION_MULTIPLE key events go straight to the Unity player; all other key events take
		// the normal activity dispatch path.
		if (event.getAction () == KeyEvent.ACTION_MULTIPLE)  
            return mUnityPlayer.injectEvent (event);  
		return super.dispatchKeyEvent (event);  
    }  
	/**
	 * Reads the channel meta-data through getMainKey and parses it; an empty or non-numeric value
	 * makes parseInt throw NumberFormatException.
	 */
	public int GetChannelID() {
		String channelIDStr = getMainKey(this, "WX_ONEKEY_CHANNEL_ID");
		int channelID = Integer.parseInt(channelIDStr);
		
		return channelID;
	}
	
	public String GetChannelCode()
	{
		return getMainKey(this, "WX_ONEKEY_CHANNEL_CODE");
	}
	
	/**
	 * Returns the manifest meta-data value for key as a string. It returns an empty string when
	 * the package lookup fails or the application has no meta-data bundle.
	 */
	public static String getMainKey(Context context, String key) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        String value = "";

        try {
            // Without GET_META_DATA, metaData is not filled in.
            Bundle metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                value = metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return value;
    }
	
	/**
	 * Order number from the last DoPay call; onPayResult sends it back to the game when the SDK
	 * reports code 10.
	 */
	String m_order ="";
	String _id = "";
	/**
	 * Role and zone state, kept as the strings read from the SubmitDate JSON and parsed to numbers
	 * only where the SDK needs them.
	 */
	String roleId ="";
	String roleLevel ="";
	String zoneId ="";
	String roleName ="";
	String zoneName ="";
	String userGold ="";
	String viplevel ="";
	String roleCTime ="";
	String m_careeString = "";
	/**
	 * Last level reported to the SDK; SubmitDate compares against it to skip level-up reports.
	 */
	int PlayerLevel = 0;
	
	
	/**
	 * The back key starts the SDK exit flow instead of the default back handling, because super is
	 * not called.
	 */
	public void onBackPressed() {
		onEagleExit();
	}
	/**
	 * Builds PayParams from the arguments and the SubmitDate role state, then starts the SDK
	 * payment. The price is truncated to int, so 6.99 becomes 6. userGold and roleLevel must hold
	 * numeric strings, or parseInt throws before pay is reached. This listener ignores both
	 * outcomes; the game learns the result through onPayResult in onCreate.
	 */
	public void onEaglePay(float price,String order, String productName,String ProductID, String callbckUrl)
	{
		
		PayParams payParams = new PayParams();
    	payParams.setBuyNum(1);
    	payParams.setCoinNum(Integer.parseInt(userGold));
    	// The request time in milliseconds is sent as the extension field.
    	payParams.setExtension(String.valueOf(System.currentTimeMillis()));
    	payParams.setPrice((int)price);
    	payParams.setProductId(ProductID);
    	payParams.setProductName(productName);
    	payParams.setProductDesc(productName);
    	payParams.setGameName("天天萌宠：召唤师归来");
		
    	payParams.setRoleId(roleId);
    	payParams.setRoleLevel(Integer.parseInt(roleLevel));
    	payParams.setRoleName(roleName);
    	payParams.setServerId(zoneId);
    	payParams.setServerName(zoneName);
    	payParams.setVip(viplevel);

    	payParams.setGameOrderID(order);
    	payParams.setPayNotifyUrl(callbckUrl);

    	payParams.setRatio(10);
		EaglePlatform.getInstance().pay(this, payParams,new ISDKOrderIDListener()
		{

					@Override
					public void onFailed(int code, String message) {

					}

					@Override
					public void onSuccess(EagleOrder order) {

					}

				});
	}
	
	
	public void onEagleExit()
	{
		EaglePlatform.getInstance().exitSDK();

	}
	
	/**
	 * Starts SDK login when the channel supports it and otherwise shows a toast. In both cases it
	 * then reports customer-service support to the game.
	 */
	public void onEagleLogin()
	{
		if (EaglePlatform.getInstance().isSupportMethod("login"))
		{
			EaglePlatform.getInstance().login(this);
		}
		else 
		{
			Toast.makeText(this , "渠道不支持该功能", Toast.LENGTH_SHORT).show();
		}
		
		OnCustomerService();
	}
	
	/**
	 * When the channel has a logout, the game is told through the SDK's onLogout callback, which
	 * calls gameLogout. Otherwise gameLogout is called directly.
	 */
	public void onEagleLogout()
	{
		if ( EaglePlatform.getInstance().isSupportMethod("logout"))
		{
			EaglePlatform.getInstance().logout();
		}
		else
		{
			gameLogout();
		}
	}
	
	/**
	 * Uses the first option the channel supports: switchLogin, then SDK logout, then the game-side
	 * logout.
	 */
	public void onEagleSwitchAccount(){
		if (EaglePlatform.getInstance().isSupportMethod("switchLogin")){
			EaglePlatform.getInstance().switchLogin();
		} else if (EaglePlatform.getInstance().isSupportMethod("logout")) {
			EaglePlatform.getInstance().logout();
		}else{
			gameLogout();
		}
		
	};
	/**
	 * Sends role data of the given dataType to the SDK. Type 2 sends fixed starting values (level
	 * 1, VIP 0, money 5000) in place of the current state. Type 4 stamps the level-up time in
	 * seconds, and other types send 0. zoneId and roleCTime must always be numeric, and userGold
	 * must be numeric for any type other than 2, or parsing throws before submitExtraData is
	 * called.
	 */
	public void onEagleSubmitData(int dataType)
	{
		UserExtraData userExtraData = new UserExtraData();
		userExtraData.setDataType(dataType);
		userExtraData.setRoleID(roleId);
		userExtraData.setRoleName(roleName);
		if(dataType==2)
		{
			userExtraData.setRoleLevel("1");
			userExtraData.setVip("0");
			userExtraData.setMoneyNum(5000);
		}else
		{
			userExtraData.setRoleLevel(roleLevel);
			userExtraData.setVip(viplevel);
			userExtraData.setMoneyNum(Integer.parseInt(userGold));
		}
		userExtraData.setServerID(Integer.parseInt(zoneId));
		userExtraData.setServerName(zoneName);
		userExtraData.setRoleCreateTime(Long.parseLong(roleCTime));
		
		if(dataType==4)
		{
			userExtraData.setRoleLevelUpTime(System.currentTimeMillis()/1000);
			
		}else
		{

			userExtraData.setRoleLevelUpTime(0);
		}
		
		userExtraData.setRoleGender(0);
		userExtraData.setPartyID("0");
		userExtraData.setPartyMasterID("0");
		userExtraData.setPartyName("");
		userExtraData.setPartyMasterName("");
		
		
		EaglePlatform.getInstance().submitExtraData(userExtraData);
	}
	/**
	 * Parses a JSON object of role data into the shared fields and forwards it to
	 * onEagleSubmitData. Every key read here is required. A missing key, a non-numeric number or a
	 * throw inside the submission ends in the catch block. Fields read before that point keep
	 * their new values, and nothing is submitted.
	 */
	private void SubmitDate(String param)
	{
		try
		{
			m_jsonStr = param;
			JSONObject jo = new JSONObject(m_jsonStr);
			
			// This local int shadows the _id field, which stays unchanged.
			int _id = Integer.parseInt(jo.getString("_id"));
			
			roleId = jo.getString("roleId");
			roleLevel = jo.getString("roleLevel");
			zoneId = jo.getString("zoneId");
			roleName = jo.getString("roleName");
			zoneName = jo.getString("zoneName");
			userGold = jo.getString("userGold");
			viplevel = jo.getString("viplevel");
			roleCTime = jo.getString("roleCTime");
			m_careeString = jo.getString("career");
			// Level-up reports (type 4) are only sent when the level actually changed
			if(PlayerLevel != Integer.parseInt(roleLevel) || _id != 4)
			{
				// For example, with PlayerLevel 10, a type 4 update at level 10 is skipped, while
				// one at level 11 is sent and sets PlayerLevel to 11. PlayerLevel is updated only
				// after the submission returns, so a throw there leaves the old level in place.
				onEagleSubmitData(_id);
				PlayerLevel = Integer.parseInt(roleLevel);
			}
		}
		catch (Exception e)
		{
			
		}
		
	}


	
	/**
	 * URL-encodes content with the GBK charset and returns an empty string if GBK is unsupported.
	 */
	public String Turn_GBK_URLCode(String content) {
		String result = "";
		try {
			result = URLEncoder.encode(content, "GBK");
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
	/**
	 * Opens a chooser of apps that handle the mailto URI for the recipient, with subject and body
	 * prefilled.
	 */
	public void sendEmail(String title, String content, String to)
	{
        Uri uri = Uri.parse("mailto:" + to);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        
        startActivity(Intent.createChooser(intent, "Choose Email Client"));
	}
	
	/**
	 * Registers the SDK listener when the activity is created; every later SDK result arrives
	 * through it and is passed on to ClientRoot.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	

		EaglePlatform.getInstance().init(this, new EagleInitListener()
		{

			@Override
			public void onInitResult(int code, String message) {
				System.out.println("onInitResult:");
				// Only init code 1 is reported, sending "16" to InitSDKType; other codes send
				// nothing.
				if(code==1)
				{
					UnityPlayer.UnitySendMessage("ClientRoot", "InitSDKType", "16");
				}	
			}

			@Override
			public void onLoginFail(int code, String message) {
				
			}

			@Override
			public void onLoginResult(int code, EagleToken token) {
				
				// Only login code 4 is passed on. The payload is a single-quoted JSON-like string
				// built by concatenation, and IsChange is N here and in onSwitchAccount.
				switch(code)
				{
					case 4:
					{
						UnityPlayer.UnitySendMessage("ClientRoot", "OnLoginCallback", "{'ChannelCode':'"+GetChannelCode()+"','ChannelUserName':'"+token.getUsername()+"','UserId':'"+token.getUserID()+"','Token':'"+token.getToken()+"','IsChange':'N'}");
					}
					break;
				}
				
			}

			@Override
			public void onLogout() {
				gameLogout();
				
				
			}

			@Override
			public void onPayResult(int code, String message) {
				// Only code 10 reaches the game, carrying m_order from the last DoPay call; the
				// game is not told about other codes.
				switch(code)
				{
					case 10:
					{
						UnityPlayer.UnitySendMessage("ClientRoot", "OnSdkMsgCallback4AC","{'callbackType':'OnRefrshOrder','code':0,'data':'"+m_order+"'}");
					}
					break;
				}
			}

			@Override
			public void onProductQueryResult(List<ProductQueryResult> results) {
				
			}

			// A switch first tells the game to return to login, then delivers the new account's
			// token in the same format as onLoginResult.
			@Override
			public void onSwitchAccount(EagleToken token) {
				UnityPlayer.UnitySendMessage("ClientRoot", "OnSwichLoginCallBack", "");
				UnityPlayer.UnitySendMessage("ClientRoot", "OnLoginCallback", "{'ChannelCode':'"+GetChannelCode()+"','ChannelUserName':'"+token.getUsername()+"','UserId':'"+token.getUserID()+"','Token':'"+token.getToken()+"','IsChange':'N'}");
				
			}
			
		});
		

		
	}
	/**
	 * Each lifecycle callback below is forwarded to the SDK, and also to the Unity player where it
	 * has a matching method.
	 */
	@Override
	protected void onRestart() {
		EaglePlatform.getInstance().onRestart();
		super.onRestart();
	}
	protected void onStart() {
		super.onStart();
		EaglePlatform.getInstance().onStart();
	}
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		EaglePlatform.getInstance().onResume();
	}
	
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		EaglePlatform.getInstance().onPause();
	}

	protected void onStop() {
		super.onStop();
		EaglePlatform.getInstance().onStop();
	}
	
	protected void onDestroy() {
		mUnityPlayer.quit();
		EaglePlatform.getInstance().onDestroy();
		super.onDestroy();
	}

	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		EaglePlatform.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
		EaglePlatform.getInstance().onConfigurationChanged(newConfig);
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EaglePlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	/**
	 * Key and motion events go to the Unity player without calling the superclass, and its return
	 * value becomes the handled flag.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return mUnityPlayer.injectEvent(event);
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		return mUnityPlayer.injectEvent(event);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		
		return mUnityPlayer.injectEvent(event);
	}
	
	public boolean onGenericMotionEvent(MotionEvent event) {
		
		return mUnityPlayer.injectEvent(event);
	}

	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		EaglePlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	};

	
	/**
	 * Checks a fixed list of directories for a file named binaryName. It returns true at the first
	 * match and false when none exists.
	 */
	static boolean _FindBinary(String binaryName) {
	    boolean retVal = false;
	    String[] places = { "/system/app/",
	            "/sbin/", 
	            "/system/bin/",
	            "/system/xbin/",
	            "/data/local/xbin/",
	            "/data/local/bin/",
	            "/system/sd/xbin/",
	            "/system/bin/failsafe/",
	            "/data/local/" 
	    };
	    for (String where : places) {
	        if (new File(where + binaryName).exists()) {
	            retVal = true;
	            break;
	        }
	    }

	    return retVal;
	}

	/**
	 * True only when Build.TAGS is non-null and contains tag.
	 */
	static boolean _CheckBuildTag(String tag) {
	    String buildTags = Build.TAGS;
	    boolean retVal = (buildTags != null && buildTags.contains(tag));
	    return retVal;
	}
	
	/**
	 * Returns true for builds tagged test-keys, or when Superuser.apk exists in one of the
	 * directories _FindBinary searches.
	 */
	public boolean IsRooted()
	{
		return MainActivity._CheckBuildTag("test-keys") || MainActivity._FindBinary("Superuser.apk");
	}
	
	private void gameLogout()
	{
		UnityPlayer.UnitySendMessage("ClientRoot", "OnBackLoginCallBack", "");
	}
	/**
	 * Returns null if the package lookup throws.
	 */
	private String GetVersionName()
	{
		String versionName = null;
		try
		{
			String pkname = getPackageName();
			versionName = getPackageManager().getPackageInfo(pkname,0).versionName;
		} catch(Exception ex)
		{
			versionName = null;
		}
		
		return versionName;
	}
	/**
	 * Maps the active connection to a code: Invalid (0) when there is no connectivity service or
	 * no active network, Mobile (2), Wifi (3), and Unknown (1) for any other type.
	 */
	public int GetNetworkType()
	{
		int networkType = NetworkType_Invalid;
		ConnectivityManager connectivityManager = null;
		NetworkInfo info = null;
		
		connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager != null)
		{
			info = connectivityManager.getActiveNetworkInfo();
			if(info != null)
			{
				switch (info.getType())
				{
				case ConnectivityManager.TYPE_MOBILE:
					networkType = NetworkType_Mobile;
					break;
				case ConnectivityManager.TYPE_WIFI:
					networkType = NetworkType_Wifi;
					break;
				default:
					networkType = NetworkType_Unknown;
				}
			}
		}
		
		return networkType;
	}
	/**
	 * Maps the telephony network type to a class code. For example, HSPA gives 3G (2), LTE gives
	 * 4G (3), EDGE gives 2G (1), and any unlisted type gives Unknown (0).
	 */
	public int GetNetworkMobileClass()
	{
		int networkClass = NetworkMobile_Unknown;
		TelephonyManager manager = null;
		manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(manager != null)
		{
			switch(manager.getNetworkType())
			{
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					networkClass = NetworkMobile_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					networkClass = NetworkMobile_4G;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					networkClass = NetworkMobile_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				default:
					networkClass = NetworkMobile_Unknown;
					break;
			}
		}
		
		return networkClass;
	}
	/**
	 * Returns a per-install device UUID, computed once and then read back from shared preferences.
	 * Double-checked locking on the UnityPlayerActivity class keeps concurrent first calls from
	 * creating two ids. Without a stored value, the UUID is derived from ANDROID_ID, or from the
	 * telephony device id, or as a last resort it is random.
	 */
	public String GetADUDIDUDID()
	{
		if(uuid == null)
		{
			synchronized(UnityPlayerActivity.class)
			{
				if(uuid == null)
				{
					final SharedPreferences prefs = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
					final String id = prefs.getString(PREFS_DEVICE_ID, null);
					
					if(id != null)
					{
						uuid = id;
					} else
					{
						final String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
						
						try
						{
							// Known buggy ANDROID_ID shared by many devices
							if(!"9774d56d682e549c".equals(androidId))
							{
								// nameUUIDFromBytes is deterministic, so the same ANDROID_ID
								// always yields the same UUID.
								uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
							}
							else
							{
								final String deviceId = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
								uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString() : UUID.randomUUID().toString();
							}
						}
						catch (UnsupportedEncodingException e)
						{
							throw new RuntimeException(e);
						}
						
						// commit writes synchronously, so the id is stored before it is returned.
						prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
					}
				}
			}
		}
		return uuid;
	}
	/**
	 * Network operator code from TelephonyManager, or an empty string without a telephony service.
	 */
	public String GetISP()
	{
		TelephonyManager manager = null;
		String isp = "";
		manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(manager != null)
		{
			isp = manager.getNetworkOperator();
		}
		
		return isp;
	}
	/**
	 * Country ISO code of the current network, or an empty string without a telephony service.
	 */
	public String GetNationISO()
	{
		TelephonyManager manager = null;
		String isoCode = "";
		manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(manager != null)
		{
			isoCode = manager.getNetworkCountryIso();
		}
		
		return isoCode;
	}
	public String GetIMEIOrMEID()
	{
		
		return "";
	}
	public int GetChannel()
	{
		return 0;
	}
	public int GetEgaleID()
	{
		return EagleSDK.getInstance().getAppID();
	}
	/**
	 * Returns the Wi-Fi MAC address from the current connection info. If the Wi-Fi service or its
	 * connection info is missing, or the lookup throws, it falls back to the telephony device id.
	 */
	public String GetMacAddress()
	{
		WifiManager manager;
		
		try
		{
			manager = (WifiManager)getSystemService(WIFI_SERVICE);
			if(manager != null)
			{
				if(manager.getConnectionInfo() != null)
				{
					return manager.getConnectionInfo().getMacAddress();
				}
			}
		}
		catch (Exception e)
		{
			
		}
		
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
		
	}
	public void DoExit()
	{
		onEagleExit();
	}
	public void DoLogin()
	{
		onEagleLogin();
	}
	public void DoSendUserId(String userId)
	{
		
	}
	public void DoOpenCustomer()
	{
		EaglePlatform.getInstance().openCustomerService("313");
	}
	/**
	 * The order number is stored before paying so that onPayResult can report it back.
	 */
	public void DoPay(float price, String orderNo, String productName,String ProductID, String notifyUrl)
	{
		m_order = orderNo;
		
		onEaglePay(price,orderNo, productName, ProductID, notifyUrl);
		
	}
	public void DoLogout(int isOnline)
	{
	} 
	public void DoPurchaseCheckResult(int res)
	{	
		
	}
	/**
	 * Both arguments are ignored; it passes 1 to DoPurchaseCheckResult.
	 */
	public void DoPaySuccess(int productIndex, int netState)
	{
		DoPurchaseCheckResult(1);
	}
	/**
	 * Schedules a daily repeating broadcast to MyReceiver with the extras title_i and tips_i. The
	 * first trigger is today at hourOfDay:minute:second shifted by offset seconds, moved to
	 * tomorrow if that time has passed. For example, at 21:00 a request for 20:00 with offset 0
	 * first fires tomorrow at 20:00, while offset 7200 makes it 22:00 today.
	 */
	public void StartAlarmIpets(int hourOfDay, int minute, int second, int offset, int id, String titleP, String tipsP)
	{
		Intent intent = null;
		Calendar calendar = null;
		Calendar localTime = null;
		
		intent = new Intent("com.ArtCicada.iPets.dev.action.test");
		
		intent.setClass(this, MyReceiver.class);
		intent.putExtra("title_i", titleP);
		intent.putExtra("tips_i", tipsP);
		
		calendar = Calendar.getInstance();
		localTime = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		localTime.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.add(Calendar.SECOND, offset);
		
		if(calendar.getTime().before(localTime.getTime()))
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		
		
		// FLAG_UPDATE_CURRENT gives an existing PendingIntent with the same id and action the new
		// title and tips. Only the last PendingIntent is kept in the static field, so CancelAlarmIpets
		// cancels only that one.
		pi = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
		
		String msg = String.format("application StartAlarmIpets: hourOfDay:(%d) minute(%d) second(%d) offset(%d) id(%d) titleP(%s) tipsP(%s)"
										, hourOfDay, minute, second, offset, id, titleP, tipsP);
		
		Log.i(TAG, msg);
	}
	/**
	 * In a new process the static fields start null, so this cancels nothing until StartAlarmIpets
	 * has run again.
	 */
	public void CancelAlarmIpets()
	{
		if(alarmManager != null && pi != null)
			alarmManager.cancel(pi);
		
		Log.i(TAG, "application CancelAlarmIpets");
	}
	/**
	 * Sends a one-shot broadcast one second from now, with the same action and extras as
	 * StartAlarmIpets. Reusing a daily alarm's id matches its PendingIntent, so AlarmManager.set
	 * replaces that repeating alarm.
	 */
	public void StartAlarmRightNow(int id, String titleP, String tipsP)
	{
		Intent intent = null;
		Calendar calendar = null;
		
		intent = new Intent("com.ArtCicada.iPets.dev.action.test");
		
		intent.setClass(this, MyReceiver.class);
		intent.putExtra("title_i", titleP);
		intent.putExtra("tips_i", tipsP);
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, 1);
		
		
		pi_rightNow = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager_rightNow = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager_rightNow.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi_rightNow);
		
		Log.i(TAG, "application StartAlarmRightNow");
	}
	public void CancelAlarmRightNow()
	{
		if(alarmManager_rightNow != null && pi_rightNow != null)
			alarmManager_rightNow.cancel(pi_rightNow);
		
		Log.i(TAG, "application CancelAlarmRightNow");
	}
	/**
	 * Install time in milliseconds since the epoch, or 0 if the package lookup throws.
	 */
	public long Get1stInstallTime()
	{
		long firstInstallTime = 0;
		
		PackageManager manager = getPackageManager();
		try
		{
			String packageName = getPackageName();
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			firstInstallTime = info.firstInstallTime;
		}
		catch (Exception e)
		{
			
		}
		
		return firstInstallTime;
	}
	/**
	 * Sets up the crash handler with the application context, then its upload URL and tag;
	 * SetAppTag and SetHttpCrashLogServer change those two later.
	 */
	public void InitCrashHandler(String serverUrl, String appTag)
	{
		CrashHandler.getInstance().init(getApplicationContext());
		CrashHandler.getInstance().setHttpLogSrvUrl(serverUrl);
		CrashHandler.getInstance().setAppTag(appTag);
		
		Log.i(TAG, "init crash handler");
	}
	public void SetAppTag(String appTag)
	{
		CrashHandler.getInstance().setAppTag(appTag);
	}
	public void SetHttpCrashLogServer(String serverUrl)
	{
		CrashHandler.getInstance().setHttpLogSrvUrl(serverUrl);
	}
	public void SetKeyValueLogInfo(String key, String value)
	{
		CrashHandler.getInstance().setKeyValueLogInfo(key, value);
	}


	/**
	 * Caches ANDROID_ID on the first non-empty read.
	 */
	public String GetUDID() {
		if(m_AndroidID == null || m_AndroidID.isEmpty())
		{
			m_AndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			return m_AndroidID;
		}
		else
		{
			return m_AndroidID;
		}
	}
	
	public void SDKLogout()
	{
		onEagleLogout();
	}
	/**
	 * Finishes this activity and schedules UnityPlayerNativeActivity to start in a new task. The
	 * delay is added to System.currentTimeMillis, so it is in milliseconds, and a negative value
	 * becomes 2000. RTC does not wake the device. FLAG_CANCEL_CURRENT replaces any pending restart
	 * with request code 0.
	 */
	public void RestartPackage(int timeSecond)
	{
		Log.i(TAG, "RestartPackage");
		
		Intent intent = null;
		PendingIntent pendIntent = null;
		AlarmManager alarmMgr = null;
		finish();
		
		if(timeSecond < 0)
			timeSecond = 2000;
		
		intent = new Intent(this, UnityPlayerNativeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		pendIntent = PendingIntent.getActivity(getApplicationContext()
				, 0
				, intent
				, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + timeSecond, pendIntent);
	}
	/**
	 * onEagleLogin calls this after each login attempt, whether or not login is supported.
	 */
	public void OnCustomerService(){
		if (EaglePlatform.getInstance().isSupportMethod("customerService"))
		{
			// 支持
			UnityPlayer.UnitySendMessage("ClientRoot", "OnCustomerService", "1");
		} else
		{
			
			// 不支持
			UnityPlayer.UnitySendMessage("ClientRoot", "OnCustomerService", "0");
		}
	}
	
	/**
	 * Runs on the main thread through the SDK. On channels without bindMobile nothing happens, and
	 * the game gets no callback. Code 1 passes the SDK message to OnMoblieSucess; any other code
	 * shows it as a long toast.
	 */
	public void bindMobile() {
		/**
		 * 显示绑定手机页面
		 */

		EagleSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				if (EaglePlatform.getInstance().isSupportMethod("bindMobile"))
				{
					EaglePlatform.getInstance().openBindMobilePage(MainActivity.this, getExtraGameInfo(),new EagleBindMobileListener(){

						@Override
						public void onResult(int code, String message) {
							if(code == 1){
								UnityPlayer.UnitySendMessage("ClientRoot", "OnMoblieSucess", message);
								
							}else{
								Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
							}
							
						}});
				}
				
			}
		});
		
	}
	
	/**
	 * Serialises the current role and zone fields for the bind-mobile page; they hold whatever the
	 * last SubmitDate set, or empty strings before any call.
	 */
	private String getExtraGameInfo(){
		
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("serverId", zoneId);
			jsonObject.put("serverName", zoneName);
			jsonObject.put("roleId", roleId);
			jsonObject.put("roleName", roleName);
			jsonObject.put("roleLevel", roleLevel);
			jsonObject.put("vipLevel", viplevel);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return  jsonObject.toString();
		
	}
}
