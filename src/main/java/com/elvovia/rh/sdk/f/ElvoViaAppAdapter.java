/*
 * Relays each Application lifecycle callback from IElvoViaAppCallInter to the static SCAppManager,
 * logging it first. On attach it initialises the manager with the SDK's application, then has the
 * subclass fill a fresh SCAppConfig through addApplications, then calls attachBaseContext, so a
 * subclass registers its applications inside addApplications. Every other callback passes its
 * argument on unchanged.
 */
package com.elvovia.rh.sdk.f;

import android.content.Context;
import android.content.res.Configuration;

import com.elvovia.rh.sdk.a.hookapp.SCAppConfig;
import com.elvovia.rh.sdk.a.hookapp.SCAppManager;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.i.IElvoViaAppCallInter;
import com.elvovia.rh.sdk.u.LogUtils;

/**
 * 将Application生命周期转发给SCAppManager
 */

public abstract class ElvoViaAppAdapter implements IElvoViaAppCallInter {

	/**
	 * 添加Application配置
	 * 
	 * @param config
	 */
	public abstract void addApplications(SCAppConfig config);

	@Override
	public void onAppAttachBaseContext(Context context) {
		LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppAttachBaseContext");
		// The order init, addApplications, attachBaseContext is kept here; config is passed only
		// to addApplications, never to SCAppManager directly.
		SCAppManager.init(ElvoViaVSDK.getInstance().getApplication());
		SCAppConfig config = new SCAppConfig();
		addApplications(config);
		SCAppManager.attachBaseContext();
	}

	@Override
	public void onAppConfigurationChanged(Configuration newConfig) {
		LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppConfigurationChanged");
		SCAppManager.onConfigurationChanged(newConfig);

	}

	@Override
	public void onAppCreate() {
		LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppCreate");
		SCAppManager.onCreate();
	}


	@Override
	public void onAppLowMemory() {
		LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppLowMemory");
		SCAppManager.onLowMemory();
	}

	@Override
	public void onAppTerminate() {
		LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppTerminate");
		SCAppManager.onTerminate();
	}

	@Override
	public void onAppTrimMemory(int level) {
		LogUtils.getInstance().d("--ElvoViaAppAdapter-----onAppTrimMemory");
		// The trim level is forwarded as received, without filtering.
		SCAppManager.onTrimMemory(level);
	}
}
