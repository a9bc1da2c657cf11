/*
 * Performs blocking HTTP GET and POST requests with HttpURLConnection and returns the response
 * body as one string, or null when the request fails. Both methods turn parameters into key=value
 * pairs joined by & with map2Url; GET appends them to the URL and POST writes them as a form body.
 * Errors are caught, logged through LogUtils and its test-string channel, and not rethrown, so
 * callers see failure only as a null result. getState then parses such a body as JSON and treats a
 * state field of "0" as success.
 */
package com.elvovia.rh.sdk.h;

import android.os.StrictMode;
import android.text.TextUtils;

import com.elvovia.rh.sdk.u.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用HttpUrlConnection进行的简单封装
 *     1. http get：参数拼在URL的后面，使用【&】符号分割
 *     2. http post：参数以表单形式写入请求体
 *     3. 没有开启独立的线程，请求是同步执行的
 *     4. getState 判定返回结果中 state 为 "0" 即为成功
 */
 
public class SCTrustHttp {


    
    
   /**
    * Returns false for null input or any state other than "0"; a missing state gives an empty
    * string from optString, hence false. A body that is not JSON throws JSONException to the
    * caller. Example: {"state":"0"} gives true, and {"state":0} also gives true because optString
    * converts the number to "0".
    */
   public static boolean getState(String HttpResult) throws JSONException{
	   boolean resultState = false;
	   if(null!=HttpResult){
		   JSONObject stateJson = new JSONObject(HttpResult);
		   String state = stateJson.optString("state");
		 
		   if(state.equals("0")){
			   LogUtils.getInstance().setTestString(3, "success");
			   LogUtils.getInstance().d("success");
			   resultState =true;
		   }else{
			   LogUtils.getInstance().setTestString(4, "Request is suc");
			   LogUtils.getInstance().e("Request IS ERROR");
			   resultState = false;
		   }
	   }
	   return resultState;
   }
   
 
/**
 * Returns the body with its line breaks removed, because readLine drops them and the lines are
 * joined directly; returns null on a non-200 status or any exception.
 */
public static String httpGet(String urlString, Map<String, String> params){
		
		String result = null;
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		String str = "";
		
		//把远程地址和URL拼接起来
		if (params != null) {
			String paramsString = map2Url(params); // Map->String
			// str stays empty for null or empty params, since map2Url returns null for an empty
			// map, so the path built below ends in a bare ?, e.g. base becomes base?.
			str = paramsString == null ? "" : paramsString;
		}
		LogUtils.getInstance().setTestString(1, "httpGet get请求地址："+urlString);
		//获取url的内容返回一个输入流
		
			String path = urlString + "?" + str;
			
			try {
				// Permits all operations on the calling thread, which lets this blocking call run
				// on the main thread, where StrictMode otherwise rejects network access.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		        StrictMode.setThreadPolicy(policy);
				URL url = new URL(path);
				LogUtils.getInstance().setTestString(1, "httpGet get请求地址：HttpURLConnection"+path);
				conn = (HttpURLConnection) url.openConnection();
				
				conn.setConnectTimeout(6000); //6秒就算请求超时
				// getResponseCode opens the connection, sends the request and blocks until the
				// status line arrives.
				LogUtils.getInstance().setTestString(1, "httpGet get请求地址：getResponseCode:"+conn.getResponseCode());
				// Any status other than 200, including other 2xx codes, takes the failure branch.
				if (conn.getResponseCode() == 200) {
			
					LogUtils.getInstance().setTestString(1, "httpGet get请求地址：InputStreamReader");
					in = new InputStreamReader(conn.getInputStream());// 拿到了一个inputStream就拿到了返回的内容。而且获取当前url的inputstream
					
					LogUtils.getInstance().setTestString(1, "httpGet get请求地址：bufferedReader");
					BufferedReader buffer = new BufferedReader(in); // 装饰者设计模式
					
					LogUtils.getInstance().setTestString(1, "httpGet get请求地址：strBuffer");
					StringBuffer strBuffer = new StringBuffer();
					
					LogUtils.getInstance().setTestString(1, "httpGet get请求地址：line"+path);
					String line = null;
					while ((line = buffer.readLine()) != null) {
						strBuffer.append(line);
					}
			
					LogUtils.getInstance().setTestString(1, "httpGet get请求地址："+path);
					result = strBuffer.toString();
					LogUtils.getInstance().setTestString(1, "httpGet get 请求result："+result);
				} else {
					LogUtils.getInstance().setTestString(4, "httpGet 请求URL超时:");
					// Thrown to jump into the catch below, which logs it; result stays null.
					throw new RuntimeException("请求URL超时");
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.getInstance().setTestString(4, "httpGet get 请求result："+result);
				LogUtils.getInstance().e("httpGet 请求：error info:"+e.getMessage());
			} finally {
				try {
					
					if (conn != null) {
						conn.disconnect();
						// An IOException from this call is caught on its own, so the reader is
						// still closed in the next block.
						LogUtils.getInstance().setTestString(1, "httpGet get请求返回操作码："+conn.getResponseCode());
					}
				}catch (IOException ioe) {
					ioe.printStackTrace();
				}
				
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		return result;
	}

/**
 * Uses an HttpsURLConnection for https URLs and a plain one otherwise, writes the form body, then
 * reads the response without checking the status. For statuses of 400 and above getInputStream
 * throws, which lands in the catch and yields null.
 */
public static String httpPost(String urlString,Map<String,String> dataMap) {
	String result = null;
	HttpURLConnection conn=null;
	InputStreamReader in = null;
	String str="";
	
	if(dataMap!=null){
		String dataString = map2Url(dataMap);
		str=dataString==null?"":dataString;
	}
	
	
	try {
		LogUtils.getInstance().i("-https-");
		LogUtils.getInstance().setTestString(1, "httpPost post请求："+urlString );
		LogUtils.getInstance().setTestString(1, "httpPost post请求："+String.valueOf(dataMap));
		URL url = new URL(urlString);
		/**
		 * 根据url判断协议，来进行解析
		 */
			if(url.getProtocol().toUpperCase().equals("HTTPS")) 
			{
				// The scheme check is case-insensitive; the cast holds because openConnection
				// returns an HttpsURLConnection for https URLs.
				HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
				conn = https;
			}
			else 
			{
				conn = (HttpURLConnection) url.openConnection();
			}
			
			
            //可写
            conn.setDoInput(true);
            // setDoOutput must be set before getOutputStream is called, or writing the body fails.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Matches the key=value&... body that map2Url produces.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "utf-8");
            
            //不使用缓存
            conn.setUseCaches(false);
         
			//timeout 5 秒
            conn.setConnectTimeout(5000);
            
            //写出流
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // An empty dataMap sends an empty body. writeBytes writes one byte per char.
            out.writeBytes(str);
            out.flush();
            out.close();
            
            // Asking for the response code here sends the written body and waits for the server's
            // status.
            LogUtils.getInstance().setTestString(1, urlString+" connection=>"+conn.getResponseCode());
            
       
            in = new InputStreamReader(conn.getInputStream());// 拿到了一个inputStream就拿到了返回的内容。而且获取当前url的inputstream
			
			
            BufferedReader buffer = new BufferedReader(in); // 装饰者设计模式
			
			StringBuffer strBuffer = new StringBuffer();
			
			String line = null;
			while ((line = buffer.readLine()) != null) {
				strBuffer.append(line);
			}
	
			result = strBuffer.toString();
	
			
			LogUtils.getInstance().setTestString(1, "YHhttpPost post请求result："+result);
			
			
		}catch(Exception e){
				LogUtils.getInstance().setTestString(4, "YHhttpPost post请求result："+e.getMessage());
				
				LogUtils.getInstance().e("YHhttpPost 请求：error info:"+e.getMessage());
				
			}finally{
				
				try {
					if(conn != null){
						conn.disconnect();
						// IOExceptions from this call and from closing the reader are swallowed
						// silently, unlike httpGet, which prints them.
						LogUtils.getInstance().setTestString(1, "YHhttpPost post请求返回操作码："+conn.getResponseCode());
					}
				} catch (IOException ioe) {
				}
				
				try {
					if(in != null){
						in.close();
					}
				} catch (IOException e) {
				}
		}
	
	        
	return result;	
}



	/**
	 * Returns null for a null or empty map, otherwise key=value pairs joined by & in the map's
	 * iteration order. Values are URL-encoded as UTF-8 while keys are written as given, and an
	 * empty or null value leaves just key=. Example: a LinkedHashMap {a: "x y", b: ""} gives
	 * a=x+y&b=.
	 */
	public static String map2Url(Map<String, String> paramToMap) {
		if (paramToMap == null || paramToMap.isEmpty()) {
			return null;
		}
		StringBuffer url = new StringBuffer();
		boolean isfist = true;
		for (Map.Entry<String, String> entry : paramToMap.entrySet()) {
			if (isfist) {
				isfist = false;
			} else {
				url.append("&");
			}
			url.append(entry.getKey()).append("=");
			String value = entry.getValue();
			if(!TextUtils.isEmpty(value)){
				try {
					url.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					
				}
			}
		}
	
		return url.toString();
	}

}
