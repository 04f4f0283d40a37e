package com.jalvovel.observer;

import java.util.Observable;

/**
 * Tells the followed-people list that the row at Constants.delPosition is to be removed.
 */
public class FocusPeopleListObservable extends Observable {
	private static FocusPeopleListObservable sInstance;

	public static synchronized FocusPeopleListObservable getInstance() {
		if (sInstance == null) {
			sInstance = new FocusPeopleListObservable();
		}
		return sInstance;
	}

	public void setData() {
		// Must come first; without it notifyObservers sends nothing. No argument is passed.
		setChanged();
		notifyObservers();
	}
}
