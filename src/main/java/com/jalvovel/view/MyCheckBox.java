package com.jalvovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The selection box of a favourites row in edit mode.
 */
public class MyCheckBox extends CheckBox {
	/**
	 * The two-argument constructor lets a row's layout XML inflate the box.
	 */
	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
