/* Stand-in for the Emojicon library (not served by any registry): only the members the app calls. */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

/** A grid cell per emoji. */
public class EmojiAdapter extends ArrayAdapter<Emojicon> {
	public EmojiAdapter(Context context, Emojicon[] data) {
		super(context, 0, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(getContext());
			view.setGravity(Gravity.CENTER);
			view.setTextSize(26);
		}
		view.setText(getItem(position).getEmoji());
		return view;
	}
}
