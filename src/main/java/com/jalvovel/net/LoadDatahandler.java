/*
 * Callback base for network loads: subclasses must handle the success text, and the other hooks do
 * nothing unless overridden.
 */
package com.jalvovel.net;

public abstract class LoadDatahandler {
	public abstract void onSuccess(String result);

	public void onLoadCaches(String caches) {

	}

	public void onStart() {
		
	}

	public void onFailure(String error, String msg) {
	}

	public void onFinish() {
	}
}
