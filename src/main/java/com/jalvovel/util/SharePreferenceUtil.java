/*
 * Wraps one named SharedPreferences file with typed string getters and setters for user, student,
 * family and session values. The constructor opens the file in private mode and makes a single
 * editor. Each setter writes through that editor and commits at once, so a value is on disk when
 * the setter returns. Every getter defaults to "" when its key is absent.
 */
package com.jalvovel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lint check is suppressed because the editor is created in the constructor and committed
 * inside each setter.
 */
@SuppressLint("CommitPrefEdits")
public class SharePreferenceUtil {

    private SharedPreferences sp;
    /**
     * One editor is shared by all setters; since each setter commits right away, no edits stay
     * pending between calls.
     */
    private SharedPreferences.Editor editor;

    /**
     * 获取新用户id，属性名newStuId
     *
     * @return
     */
    public String getNewStuId() {
        return sp.getString("newStuId", "");
    }

    /**
     * 设置新用户id，属性名newStuId
     *
     * @param newStuId
     */
    public void setNewStuId(String newStuId) {
        editor.putString("newStuId", newStuId);
        editor.commit();
    }

    /**
     * 地区码
     *
     * @return
     */
    public String getAreaCode() {
        return sp.getString("areaCode", "");
    }

    /**
     * 地区码
     *
     * @param areaCode
     */
    public void setAreaCode(String areaCode) {
        editor.putString("areaCode", areaCode);
        editor.commit();
    }

    /**
     * 学习码
     *
     * @return
     */
    public String getStuCode() {
        return sp.getString("stuCode", "");
    }

    /**
     * 学习码
     *
     * @param stuCode
     */
    public void setStuCode(String stuCode) {
        editor.putString("stuCode", stuCode);
        editor.commit();
    }

    /**
     * 获取学员id，属性名stuId
     *
     * @return
     */
    public String getStuId() {
        return sp.getString("stuId", "");
    }

    /**
     * 设置学员id，属性名stuId
     *
     * @param stuId
     */
    public void setStuId(String stuId) {
        editor.putString("stuId", stuId);
        editor.commit();
    }

    public void setStuName(String stuName) {
        // The key is "stu_name" with an underscore, unlike the camel-case keys, so other readers
        // must match it exactly.
        editor.putString("stu_name", stuName);
        editor.commit();
    }

    public String getStuName() {
        return sp.getString("stu_name", "");
    }

    /**
     * 获取家庭id，属性名familyId
     *
     * @return
     */
    public String getFamilyId() {
        return sp.getString("familyId", "");
    }

    /**
     * 设置家庭id，属性名familyId
     *
     * @param familyId
     */
    public void setFamilyId(String familyId) {
        editor.putString("familyId", familyId);
        editor.commit();
    }

    /**
     * 获取用户id，属性名userId
     *
     * @return
     */
    public String getUserId() {
        return sp.getString("userId", "");
    }

    /**
     * 设置用户id，属性名userId
     *
     * @param userId
     */
    public void setUserId(String userId) {
        editor.putString("userId", userId);
        editor.commit();
    }

    /**
     * A single editor is reused for all setters; the preference file is named by preferencesName.
     */
    public SharePreferenceUtil(Context context, String preferencesName) {
        ELog.i("SharePreferenceUtil执行了 。。。。。");
        // MODE_PRIVATE limits the file to this app. Two instances with the same name use the same
        // stored data.
        sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void setTime(String str) {

        editor.putString("time", str);
        editor.commit();
    }

    public String getTime() {

        return sp.getString("time", "");
    }

    /**
     * This returns "" until something stores a value under "lng".
     */
    public String getLng() {
        return sp.getString("lng", "");
    }

    public void setPosition(String position) {
        editor.putString("position", position);
        editor.commit();
    }

    public String getPosition() {
        return sp.getString("position", "");
    }

    /**
     * The flag is stored as a String, so readers compare text rather than a boolean.
     */
    public void setIsOneLogin(String isOneLogin) {
        editor.putString("isOneLogin", isOneLogin);
        editor.commit();
    }

    public String getIsOneLogin() {
        return sp.getString("isOneLogin", "");
    }

    public void clearSharePreference() {
        // A fresh editor removes every key in the file, after which all getters return "".
        sp.edit().clear().commit();
    }

}
