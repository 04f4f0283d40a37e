/*
 * Builds the welcome cover in code, with no layout file: the app icon above the welcome text,
 * centred on white. The whole layout takes clicks, and a click removes this fragment in a new
 * transaction.
 */
package com.jalvovel.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovel.R;

/**
 * Covers the login screen on the first start; a tap takes it away.
 */
public class WelcomeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Takes no arguments, so the fragment carries no state to restore.
	 */
	public static WelcomeFragment newInstance() {
		return new WelcomeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		ImageView icon = new ImageView(getActivity());
		icon.setImageResource(R.drawable.zk_icon);
		layout.addView(icon);
		TextView text = new TextView(getActivity());
		text.setText(R.string.welcome);
		text.setTextColor(Color.BLACK);
		text.setGravity(Gravity.CENTER);
		layout.addView(text);
		// The listener sits on the root layout, so a tap anywhere on the cover, icon and text
		// included, dismisses it.
		layout.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View v) {
		// Removes only this fragment; the screen under it stays as it was.
		getFragmentManager().beginTransaction().remove(this).commit();
	}
}
