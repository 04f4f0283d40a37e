package com.jalvovel.observer;

import java.util.Observable;

/**
 * Tells the topic lists that a collected topic was removed.
 */
public class CollectTopicListObservable extends Observable {
	private static CollectTopicListObservable sInstance;

	/**
	 * Synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized CollectTopicListObservable getInstance() {
		if (sInstance == null) {
			sInstance = new CollectTopicListObservable();
		}
		return sInstance;
	}
}
