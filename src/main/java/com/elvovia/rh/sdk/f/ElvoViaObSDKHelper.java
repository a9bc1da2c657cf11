/*
 * Loads key/value configuration from asset files through the getFromAsset methods inherited from
 * PhoneInfoUtil, and keeps the latest result in the static _reYunMap shared by all instances. The
 * init overloads pick the file (YReYunConfig.ini for the no-argument form) and overwrite
 * _reYunMap, and destroy sets it to null. A separate path reads a fixed asset name, logs its
 * entries through show and pulls out the YHID and YHKEY values.
 */
package com.elvovia.rh.sdk.f;

import android.app.Activity;
import android.content.Context;

import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * 读取assets中配置文件的工具集合
 * _reYunMap.get("YHID")  //AppID
 * _reYunMap.get("YHKEY") //AppKey
 * 
 *
 * init() 读取 assets 中的 YReYunConfig.ini
 */
public class ElvoViaObSDKHelper extends PhoneInfoUtil {

	
	/**
	 * Static, so constructing any instance or calling init or destroy replaces the value every
	 * other instance sees; it is null before the first construction and after destroy.
	 */
	public static Map<String,String> _reYunMap = null;
	
	
	public ElvoViaObSDKHelper(){
			// Each new instance discards whatever map an earlier init loaded.
			_reYunMap = new HashMap<String,String>();
	}
	
	
	/*
	 * 打印配置中的所有键值
	 */

	
	public static void show(Map<String,String> strMap){
		// A null map only logs an error, so an unread config can be passed safely to this logger.
		if(strMap!=null){
			for(String key:strMap.keySet()){
    			String val = strMap.get(key);
    			LogUtils.getInstance().i("show XxXxXx.ini: key is ->"+key+" - value is -> "+val);
    		}
		}else{
			LogUtils.getInstance().e("not found XxXxXx.ini ");
		}
	}
	
	
	
	/**
	 * 从assets读取配置
	 * 
	 * @param fileName
	 */
	
	public Map<String,String> getAssetsConfig(String fileName){
		
		return getFromAsset(fileName);
	}
	
	
	/**
	 * 读取写死文件名的配置
	 * @param context
	 * @return
	 */
	public Map<String,String> getAssetsConfigByGDT(Context context){
		// The asset is read twice, once to log and once to return, so the returned map is a
		// separate read from the logged one.
		show(getFromAsset(context,"284f0b50fa410704"));
		
		return getFromAsset(context,"284f0b50fa410704");
	}

	/**
	 * 获取写死配置中的AppId
	 * @param context
	 * @return
	 */
	public String getAssetsConfigByID(Context context){
		Map<String,String> map = getAssetsConfigByGDT(context);
		// With two or more entries the YHID value is returned, which is null if that key is
		// absent; with zero or one entry an empty string is returned.
		if(map.size()>1){
			return map.get("YHID");
		}else{
			return "";	
		}
		
	}

	
	/**
	 * 获取写死配置中的AppKey
	 */
	public String getAssetsConfigByKey(Context context){
		
		Map<String,String> map = getAssetsConfigByGDT(context);
		// Same size rule as getAssetsConfigByID, applied to the YHKEY value.
		if(map.size()>1){
			return map.get("YHKEY");
		}else{
			return "";	
		}
		
	}

	
	
	public Map<String,String> getAssetsConfigContext(Context context,String fileName){
		return getFromAsset(context,fileName);  
	}
	
	
	/*
	 * YReYun SDK method
	 * 
	 * 
	 */
	
	public Map<String,String> init(Activity act,String Filename){
		// An Activity is a Context, so this overload gives the same result as the Context one.
		_reYunMap =  getAssetsConfigContext(act, Filename);
		return _reYunMap;
	}
	
	
	public Map<String,String> init(Context context,String Filename){
		_reYunMap =  getAssetsConfigContext(context, Filename);
		return _reYunMap;
	}
	
	
	public Map<String,String> init(String Filename){
		_reYunMap =  getAssetsConfig(Filename);
		return _reYunMap;
	}
	
	
	public void init(){
		 // Unlike the other overloads this returns nothing; read _reYunMap afterwards.
		 _reYunMap =  getAssetsConfig("YReYunConfig.ini");
	}
	
	
	
	public void destroy(){

			_reYunMap = null;
			
	}



	
}
