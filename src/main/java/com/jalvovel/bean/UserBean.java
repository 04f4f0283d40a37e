/*
 * Stores the user's name, phone, password, photo path, first-login flag, own id and token in a
 * private SharedPreferences file named by FileNameConst.USER_PROFILE. Each setter writes through
 * one shared editor and commits at once, and each string getter returns an empty string when
 * nothing is stored. getUserPhoto alone has a side effect: with no saved photo it copies a random
 * built-in image to a file and records that path.
 */
package com.jalvovel.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalvovel.activity.SystemPhotoActivity;
import com.jalvovel.util.Util;

import java.util.Random;

/**
 * 用户信息类
 */
public class UserBean {
	
	private static final String USER_NAME = "user_name";
	private static final String PHONE_KEY = "phone_key";
	private static final String PASSWORD_KEY = "password_key";
	private static final String USER_PHOTO = "user_photo";
	private static final String FIRST_LOGIN = "first_login";
	private static final String MY_USER_ID = "my_user_id";
	public static final String USER_PHOTO_FILE = "user_photo_file.png";
	
	private Context mContext;
	private SharedPreferences sp;
	/**
	 * Created once and reused; commit writes synchronously and returns whether it succeeded, a
	 * result the setters ignore.
	 */
	private SharedPreferences.Editor mEditor;
	
	public UserBean(Context context){
		mContext = context;
		sp = context.getSharedPreferences(FileNameConst.USER_PROFILE, 
				Context.MODE_PRIVATE);
		mEditor = sp.edit();
	}
	
	public void setUserName(String name){
		mEditor.putString(USER_NAME, name);
		mEditor.commit();
	}
	
	public String getUserName(){
		return sp.getString(USER_NAME, "");
	}
	
	public void setUserPhone(String phone){
		mEditor.putString(PHONE_KEY, phone);
		mEditor.commit();
	}
	
	public String getUserPhone(){
		return sp.getString(PHONE_KEY, "");
	}
	
	public void setPassword(String password){
		mEditor.putString(PASSWORD_KEY, password);
		mEditor.commit();
	}
	
	public String getPassword(){
		return sp.getString(PASSWORD_KEY, "");
	}
	
	public void setUserPhoto(String path){
		mEditor.putString(USER_PHOTO, path);
		mEditor.commit();
	}
	
	public String getUserPhoto(){
		String path = sp.getString(USER_PHOTO, "");
		if(TextUtils.isEmpty(path)){
			//设置一张默认的头像
			Random random = new Random();
			// nextInt(length) picks one of the images; out-of-range values would fall back to index 0.
			int index = random.nextInt(SystemPhotoActivity.imgs.length);
			if(index >= SystemPhotoActivity.imgs.length || index < 0){
				index = 0;
			}
			int id = SystemPhotoActivity.imgs[index];
			path = Util.saveImageId2file(mContext, id, USER_PHOTO_FILE);
			// Persisting the new path makes later calls return the same file instead of choosing
			// again.
			setUserPhoto(path);
		}
		return path;
	}
	
	public boolean isFirstLogin(){
		// True until setFirstLogin stores false; this class offers no way to set it back.
		return sp.getBoolean(FIRST_LOGIN, true);
	}
	
	public void setFirstLogin(){
		mEditor.putBoolean(FIRST_LOGIN, false);
		mEditor.commit();
	}
	
	public void setMyUserId(String id){
		mEditor.putString(MY_USER_ID, id);
		mEditor.commit();

	}
	
	public String getMyUserId(){
		return sp.getString(MY_USER_ID, "");
	}
	
	public void setToken(String token){
		// Uses a literal key, unlike the other entries.
		mEditor.putString("token", token);
		mEditor.commit();
	}
	
	public String getToken(){
		return sp.getString("token", "");
	}

	public void setFamilyBean(FamilyInfoBean infoBean) {
	}

}
