/*
 * Lets a user choose a system avatar and then finish setting up. Tapping the photo starts
 * SystemPhotoActivity for a result. The chosen drawable is shown, saved to a file, and its path is
 * stored on mUserBean. The complete button passes mUserBean to User for the upload and enters the
 * home screen only on success.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.UserBean;
import com.jalvovel.support.IResult;
import com.jalvovel.support.Login;
import com.jalvovel.support.User;
import com.jalvovel.util.Util;

/**
 * The step after the nickname: choose a system avatar, upload it and enter the home screen.
 */
public class SetHeadActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that onActivityResult checks to tell the avatar picker's answer apart.
	 */
	private static final int SELECTED_SYSTEMPHOTO = 4;
	private ImageView mIVHeadPhoto;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_sethead);
		mIVHeadPhoto = (ImageView) findViewById(R.id.sethead_iv_headphoto);
		// Starts from the avatar already stored locally for mUserBean.
		SettingActivity_bea.setHeaderIconLocal(mUserBean, mIVHeadPhoto);
	}

	@Override
	protected void setListener() {
		mIVHeadPhoto.setOnClickListener(this);
		findViewById(R.id.sethead_fl_back).setOnClickListener(this);
		findViewById(R.id.sethead_btn_complete).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sethead_iv_headphoto:
			startActivityForResult(new Intent(this, SystemPhotoActivity.class), SELECTED_SYSTEMPHOTO);
			break;
		case R.id.sethead_fl_back:
			finish();
			break;
		case R.id.sethead_btn_complete:
			// On failure nothing happens, so the user stays here and can press complete again.
			new User(this, mUserBean, prefs.getFamilyId(), new IResult() {
				@Override
				public void onSuccess() {
					Login.enterHomeActivity(SetHeadActivity.this);
					finish();
				}

				@Override
				public void onFailure() {
				}
			}).upLoadHeadPhoto();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SystemPhotoActivity reports RESULT_FIRST_USER + the chosen image index as its result code
		if (requestCode == SELECTED_SYSTEMPHOTO && resultCode >= RESULT_FIRST_USER
				&& resultCode < RESULT_FIRST_USER + SystemPhotoActivity.imgs.length) {
			// Example: result code 3 gives index 3 - 1 = 2, so imgs[2].
			int drawable = SystemPhotoActivity.imgs[resultCode - RESULT_FIRST_USER];
			mIVHeadPhoto.setImageResource(drawable);
			// The saved path replaces the photo on mUserBean, the bean the complete button later
			// hands to User.
			mUserBean.setUserPhoto(Util.saveImageId2file(this, drawable, UserBean.USER_PHOTO_FILE));
		}
	}
}
