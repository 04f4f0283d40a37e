/*
 * Static list of open activities, changed by add and remove and emptied by finishAll; an activity
 * added twice stays listed twice until it is removed twice.
 */
package com.jalvovel;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, kept in step by GlobalContext's lifecycle callbacks.
 */
public class ActivityStack {
	private static final List<Activity> sActivities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		sActivities.add(activity);
	}

	public static void remove(Activity activity) {
		sActivities.remove(activity);
	}

	public static void finishAll() {
		// Iterates over a copy so that a removal made while finishing cannot disturb the loop over
		// the live list.
		for (Activity activity : new ArrayList<Activity>(sActivities)) {
			activity.finish();
		}
		// Empties the list at once, without waiting for any remove calls.
		sActivities.clear();
	}
}
