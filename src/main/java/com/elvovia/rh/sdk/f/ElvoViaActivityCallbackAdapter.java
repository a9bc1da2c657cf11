package com.elvovia.rh.sdk.f;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * Every activity callback is an empty no-op, so a channel overrides only the events it handles.
 */
public class ElvoViaActivityCallbackAdapter {

	public void onCreate() {

	}

	public void onStart() {

	}

	public void onRestart() {

	}

	public void onResume() {

	}

	public void onPause() {

	}

	public void onStop() {

	}

	public void onDestroy() {

	}

	public void onBackPressed() {

	}

	public void onNewIntent(Intent intent) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
