/*
 * Lets the user set a nickname and a head photo, either a bundled image from SystemPhotoActivity
 * or an album picture cropped to a square. A chosen photo is written to a file whose path is kept
 * on mUserBean, and a flag makes onResume show that local file instead of the stored icon. In
 * modify mode the next-step button sends the nickname first, and only after the server accepts it
 * uploads the photo file; success then finishes or, on a first run, opens the home tab screen.
 * Outside modify mode the button just opens SetHeadActivity.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.FamilyInfoBean;
import com.jalvovel.bean.UserBean;
import com.jalvovel.net.HttpRequestClient;
import com.jalvovel.net.HttpRequestConstant;
import com.jalvovel.net.LoadCacheResponseLoginouthandler;
import com.jalvovel.net.LoadDatahandler;
import com.jalvovel.util.ELog;
import com.jalvovel.util.Util;
import com.jalvovel.view.MyAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class SetNickNameActivity extends BaseActivity implements View.OnClickListener {

	private TextView mBTNNextStep;
	private FrameLayout mFLBack;
	private EditText mETNick;
	private TextView mETSex;
	private Button mBTNMan;
	private Button mBTNWoman;
	
	/**
	 * Both popups are built once and reused; each show inflates their content view again and
	 * rebinds its button listeners.
	 */
	private PopupWindow popSex;
	private PopupWindow popPhoto;
	private Button mBTNFromSystem;
	private Button mBTNFromLocal;
	private Button mBTNCancel;
	
	private ImageView mIVHeadPhoto;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_setnick);
		
		// type selects the mode (see isModify) and isfirst the screen opened after a successful
		// upload; either is null when the starting intent lacks that extra.
		type = getIntent().getStringExtra("type");
		isfirst = getIntent().getStringExtra("isfirst");
		
		mETNick = (EditText) findViewById(R.id.setnick_et_nickname);
		mETSex = (TextView) findViewById(R.id.setnick_et_sex);
		mETSex.setVisibility(View.GONE);
		
		mBTNNextStep = (TextView) findViewById(R.id.setnick_btn_nextstep);
		mFLBack = (FrameLayout) findViewById(R.id.setnick_fl_back);
		mIVHeadPhoto = (ImageView) findViewById(R.id.setnick_iv_headphoto);
		// In modify mode the button submits instead of advancing, so its label changes to match.
		if(isModify()){
			mBTNNextStep.setText("完成");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String sex;
		// onActivityResult runs before onResume, so without this flag coming back from a picker
		// would redraw the stored icon over the photo just chosen.
		if(mIsChangedHeaderIcon) {
			SettingActivity_bea.setHeaderIconLocal(mUserBean, mIVHeadPhoto);
		} else {
			SettingActivity_bea.setHeaderIcon(mUserBean, mIVHeadPhoto);
		}
		try{
			FamilyInfoBean familyinfo = GlobalContext.getInstance().getFamilyInfoBean();
			// Without cached family info the sex label and nickname are left as they are; any
			// exception below is only logged.
			if(familyinfo==null){
				return ;
			}
			// Sex 0 maps to 女 and every other value to 男; the label itself is hidden in initViews.
			if(familyinfo.getSex()==0) {
				sex = "女";
			} else {
				sex = "男";
			}
			mETSex.setText(sex);
			// The nickname is prefilled only while the field is empty, so typed text survives
			// later resumes; a null name or the literal string "null" leaves it empty, and names
			// starting with ID_ are shown blank so the user must type one.
			if(familyinfo.getFamilyName()!=null && !familyinfo.getFamilyName().equals("null") && mETNick.length() == 0) {
				if (familyinfo.getFamilyName().startsWith("ID_")) {
					mETNick.setText("");
				} else {
					mETNick.setText(familyinfo.getFamilyName());
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	protected void showSexPopupWindow() {
		View popupWindow_view = View.inflate(this, R.layout.pop_sex, null);
		mBTNMan = (Button) popupWindow_view.findViewById(R.id.setnick_tv_choiceman);
		mBTNWoman = (Button) popupWindow_view.findViewById(R.id.setnick_tv_choicewoman);
		mBTNWoman.setOnClickListener(this);
		mBTNMan.setOnClickListener(this);
		// The window object is created only once; later calls just swap in the newly inflated
		// view.
		if (popSex == null) {
			popSex = new PopupWindow(popupWindow_view,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// A background together with outside-touchable lets a tap outside the popup dismiss it.
		popSex.setBackgroundDrawable(new BitmapDrawable());
		popSex.setOutsideTouchable(true);
		popSex.setContentView(popupWindow_view);
		popSex.showAtLocation((View) findViewById(R.id.setnick_linear), Gravity.BOTTOM, 0, 0);
	}
	
	protected void showPhotoPopupWindow() {
		View popupWindow_view = View.inflate(this, R.layout.pop_photo, null);
		mBTNFromSystem = (Button) popupWindow_view.findViewById(R.id.setnick_tv_system);
		mBTNFromLocal = (Button) popupWindow_view.findViewById(R.id.setnick_tv_local);
		mBTNCancel = (Button) popupWindow_view.findViewById(R.id.setnick_tv_cancel);
		mBTNFromSystem.setOnClickListener(this);
		mBTNFromLocal.setOnClickListener(this);
		mBTNCancel.setOnClickListener(this);
		if (popPhoto == null) {
			popPhoto = new PopupWindow(popupWindow_view,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		popPhoto.setBackgroundDrawable(new BitmapDrawable());
		popPhoto.setOutsideTouchable(true);
		popPhoto.setContentView(popupWindow_view);
		popPhoto.showAtLocation((View) findViewById(R.id.setnick_linear), Gravity.BOTTOM, 0, 0);
	}
	
	private void selectFromAlbum() {  
		// The picked image comes back under PHOTO_ZOOM and is then handed to the crop step.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
		startActivityForResult(intent, PHOTO_ZOOM);
	}
	
	 @Override  
     public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		 // Handled before the cancel check below; a result code under RESULT_FIRST_USER, such as 0
		 // for cancel, skips it, and for example code 3 picks imgs[2].
		 if( requestCode==SELECTED_SYSTEMPHOTO && resultCode >= RESULT_FIRST_USER ){
			 mIsChangedHeaderIcon = true;
			// SystemPhotoActivity reports RESULT_FIRST_USER + the chosen image index as its result code
			int drawable = SystemPhotoActivity.imgs[resultCode - RESULT_FIRST_USER];
			mIVHeadPhoto.setImageResource(drawable);
			// The bundled image goes to the same photo file the crop branch uses, so
			// uploadImageMyServer sends whichever photo was chosen last.
			String path =  Util.saveImageId2file(this, drawable, UserBean.USER_PHOTO_FILE);
			mUserBean.setUserPhoto(path);
		 }
         // A result code of 0 (RESULT_CANCELED) or missing data ends here, so super is not called
         // in those cases.
         if (resultCode == 0)  
             return;  
        
         if(data == null)  
             return;  
       
         // Two-step chain: the album pick (PHOTO_ZOOM) starts the cropper, whose result arrives
         // later as PHOTO_RESULT.
         if (requestCode == PHOTO_ZOOM) {  
             startPhotoZoom(data.getData());  
         }  
         if (requestCode == PHOTO_RESULT) {
        	 mIsChangedHeaderIcon = true;
             Bundle extras = data.getExtras();  
             // The cropper returns the bitmap itself in the data extra because startPhotoZoom asks
             // for return-data; without that extra only the flag changes.
             if (extras != null && extras.getParcelable("data") != null) {  
            	 Bitmap photo = extras.getParcelable("data");  
                ByteArrayOutputStream stream = new ByteArrayOutputStream();     
                photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);  
                mIVHeadPhoto.setImageBitmap(photo);
                mIVHeadPhoto.setScaleType(ScaleType.FIT_CENTER);
                
                String path = Util.saveBitmap2file(this, photo, UserBean.USER_PHOTO_FILE);
                mUserBean.setUserPhoto(path);
             }  
         }  
           
         super.onActivityResult(requestCode, resultCode, data);  
     }
	 
     public void startPhotoZoom(Uri uri) {  
         // Asks the system crop action for a 1:1 crop scaled to 400 by 400 pixels and returned in
         // the result intent.
         Intent intent = new Intent("com.android.camera.action.CROP");  
         intent.setDataAndType(uri, "image/*"); 
         
         intent.putExtra("crop", "true");  
         intent.putExtra("aspectX", 1);  
         intent.putExtra("aspectY", 1);  
         intent.putExtra("outputX", 400);  
         intent.putExtra("outputY", 400);  
         intent.putExtra("return-data", true);  
	        
	     startActivityForResult(intent, PHOTO_RESULT);  
     }  

	@Override
	protected void loadData() {

	}

	@Override
	protected void setListener() {
		mBTNNextStep.setOnClickListener(this);
		mFLBack.setOnClickListener(this);
		mIVHeadPhoto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setnick_fl_back:
			finish();
			break;
		// In modify mode the click starts the nickname-then-photo upload and returns; otherwise it
		// moves on to SetHeadActivity without sending anything.
		case R.id.setnick_btn_nextstep:
			if(isModify()){
				updateUserInfoToMyServer();
				return;
			}
			Intent intentNextStep = new Intent(SetNickNameActivity.this,SetHeadActivity.class);
			startActivity(intentNextStep);
			break;
		case R.id.setnick_iv_headphoto:
			showPhotoPopupWindow();
			break;
		// The system-photo screen reports its choice through the result code, decoded in
		// onActivityResult; the popup closes right after launching it.
		case R.id.setnick_tv_system:
			Intent intent = new Intent(SetNickNameActivity.this,SystemPhotoActivity.class);
			startActivityForResult(intent, SELECTED_SYSTEMPHOTO);
			dismissPop(popPhoto);
			break;
		case R.id.setnick_tv_local:
			selectFromAlbum();
			dismissPop(popPhoto);
			break;
		case R.id.setnick_tv_cancel:
			dismissPop(popPhoto);
			break;
		default:
			break;
		}
	}
	private String isfirst="";
	private String type;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	private static final int PHOTO_ZOOM = 2;
	private static final int PHOTO_RESULT = 3;
	private static final int SELECTED_SYSTEMPHOTO = 4;
	/**
	 * Set once a new photo is chosen; it stays true for the life of this activity and steers
	 * onResume's choice of icon source.
	 */
	boolean mIsChangedHeaderIcon = false;
	
	private void dismissPop(PopupWindow pop) {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}
	
	private boolean isModify(){
		// Matches the type extra SetPasswordActivity sends after a first password change; a null
		// type yields false.
		return "modifynick".equals(type);
	}

	
	void updateUserInfoToMyServer(){
		// getText().toString() never returns null, so only an empty nickname is refused here;
		// whitespace-only text passes.
		if(mETNick.getText().toString()==null || mETNick.getText().toString().equals("")){
			Toast.makeText(mContext, "昵称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams param = new RequestParams();
		param.put("nikename", mETNick.getText().toString());
		param.put("user_id", prefs.getUserId());

		String url = HttpRequestConstant.MY_URL + "userUpdate?";
		// Sent as a GET with nikename and user_id; only status 0 updates the cached family name
		// and moves on to the photo upload, so the photo is sent only after the nickname is
		// accepted.
		HttpRequestClient.get(url, param,
				new LoadCacheResponseLoginouthandler(mContext,new LoadDatahandler() {
					public void onSuccess(String result) {
						ELog.i("result = " + result);
						try {
							JSONObject json = new JSONObject(result);
							int status = json.optInt("status");
							if(status==0){
								GlobalContext.getInstance().getFamilyInfoBean().setFamilyName(mETNick.getText().toString());
								uploadImageMyServer();
							}else{
								new MyAlertDialog(mContext,json.optString("message")).Show();
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
		}));
	}
	
	void uploadImageMyServer(){
		RequestParams param = new RequestParams();
		// Sends whatever path mUserBean holds; if that file is missing the FileNotFoundException
		// is only logged and the request goes out without headurl.
		File file = new File(mUserBean.getUserPhoto());
		try {
			param.put("headurl", file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		param.put("user_id", prefs.getUserId());
		
		String url = HttpRequestConstant.MY_URL + "uploadheadimg?";
		HttpRequestClient.post(url, param,
				new LoadCacheResponseLoginouthandler(mContext,new LoadDatahandler() {
					public void onSuccess(String result) {
						ELog.i("uploadImageMyServer result = " + result);
						try {
							JSONObject jsonObj = new JSONObject(result);
							int status = jsonObj.optInt("status");
							if(status == 0) {
								// head_url is read with getString, so a success reply lacking it
								// throws and ends in the 操作错误 dialog instead of navigating.
								FamilyInfoBean info = GlobalContext.getInstance().getFamilyInfoBean();
								info.setImageUrl(jsonObj.getString("head_url"));

                                // A first run clears the stack above the home tab screen;
                                // otherwise this screen just closes.
                                if (isfirst != null && isfirst.equals("isfirst")) {
                                    Intent i = new Intent(SetNickNameActivity.this, HomeTabActivity_bea.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                } else
                                    finish();
							}else{
								new MyAlertDialog(mContext,jsonObj.optString("message")).Show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							new MyAlertDialog(mContext,"操作错误").Show();
						}
					};
					@Override
					public void onFailure(String result, String msg) {
						super.onFailure(result, msg);
						ELog.i("uploadImageMyServer error " + result + " msg = " + msg);
						new MyAlertDialog(mContext,"操作错误").Show();
					}
		}));
	}
}
