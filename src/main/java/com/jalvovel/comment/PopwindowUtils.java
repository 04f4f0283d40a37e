/*
 * Shows a small popup with a single reply label beside a tapped comment, and tapping the label
 * opens PostDiscussActivity. viewSetOnclick wires a view so that a click calls showPopwindow. The
 * static pWindow holds the current popup and is dismissed before a new one is built, so at most
 * one is showing. The type argument picks which comment id is sent as re_comments_id.
 */
package com.jalvovel.comment;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovel.R;
import com.jalvovel.activity.PostDiscussActivity;
import com.jalvovel.bean.Comment_bea;

public class PopwindowUtils {
	static PopupWindow pWindow;
	public static int re_comments_id_type = 2;
	public static int comments_id_type = 1;
	
	public static void showPopwindow(View view, final Context context, final Comment_bea comment, final int type) {
		if(pWindow!= null) {
			pWindow.dismiss();
		}
		pWindow = new PopupWindow(context);
		// Fixed size in pixels, not scaled to screen density.
		pWindow.setWidth(200);
		pWindow.setHeight(100);
		pWindow.setOutsideTouchable(true);
		// Focusable plus outside-touchable with a background set lets a touch outside the popup
		// dismiss it.
		pWindow.setFocusable(true);
		pWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comment_btn_radius_bg_f));
		
		TextView tv = new TextView(context);
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tv.setTextColor(context.getResources().getColor(android.R.color.white));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(18.0f);
		tv.setText("回复");
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pWindow.dismiss();
				Intent intent = new Intent(context, PostDiscussActivity.class);
				// Ids are sent as strings, matching the getStringExtra reads in
				// CommentActivity_bea.
				intent.putExtra("messages_id", comment.getMessages_id() + "");
				// comments_id_type replies to the comment itself and re_comments_id_type replies
				// to its parent. Any other type value sends no re_comments_id extra.
				if(type==comments_id_type) {
					intent.putExtra("re_comments_id", comment.getComments_id() + "");
				} else if(type==re_comments_id_type) {
					intent.putExtra("re_comments_id", comment.getRe_comments_id() + "");
				}
				context.startActivity(intent);
			}
		});
		pWindow.setContentView(tv);
		// Offsets the popup right by a third of the screen width and down by a quarter of the
		// anchor height; for example, a 1080-pixel-wide screen gives an x offset of 360.
		pWindow.showAsDropDown(view, getWidth(context) /3 ,view.getHeight() / 4);
	}

	public static void viewSetOnclick(final View view, final Context context, final Comment_bea comment, final int type) {
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopwindow(view, context, comment, type);
			}
		});
	}
	
	public static int getWidth(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		Display display = windowManager.getDefaultDisplay();  
		return display.getWidth();
	}
}
