package com.jalvovel.net;

/**
 * Only onSuccess must be implemented; the other callbacks default to doing nothing.
 */
public abstract class LoadDatahandler {
	public abstract void onSuccess(String result);

	public void onLoadCaches(String caches) {

	}

	public void onStart() {
		
	}

	public void onFailure(String str, String Msg) {
	}

	public void onFinish() {
	}
}
