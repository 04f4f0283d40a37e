/*
 * Builds the user's profile and settings screen and sends each tap on it to another screen, an
 * update check or a logout. initViews binds the views and fills in the nickname, phone and app
 * version once. onResume refreshes the bound-student label, nickname and avatar every time the
 * screen comes back to the front, so edits made in the screens it opens appear on return.
 * setListener routes the clickable views to onClick, which dispatches on the view id. The two
 * static avatar helpers take the user bean and the target view as arguments.
 */
package com.jalvovel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.base.BaseActivity;
import com.jalvovel.bean.FamilyInfoBean;
import com.jalvovel.bean.UserBean;
import com.jalvovel.util.Constants;
import com.jalvovel.util.UpdateManager;
import com.jalvovel.util.Util;
import com.jalvovel.view.MyAlertDialog;

/**
 * 我的
 */
public class SettingActivity_bea extends BaseActivity implements View.OnClickListener {

    // 退出登录按钮
    private Button mBTNExit;

    // 修改手机号码按钮
    private Button mBTNPhoneNum;

    // 返回
    private FrameLayout mFLBack;

    // 关于
    private FrameLayout mAboutLayout;
    // 升级
    private FrameLayout mUpgradeLayout;
    // 修改密码
    private FrameLayout mFLModifyPwd;

    // 孩子列表
    private FrameLayout mFLStudentList;
    // 排课日程
    private FrameLayout mScheduleLayout;
    // 收藏
    private FrameLayout mFavoriteLayout;
    // 参与活动
    private FrameLayout mJoin_actLayout;
    // 个人
    private RelativeLayout mPersonageLayout;


    // 头像
    private ImageView mIVHeadPhoto;
    // 昵称
    private TextView mTVNickName;
    // 当前绑定的孩子
    private TextView mTVStudentName;

    private FrameLayout mFLUserFeedBack;

    private TextView mTVVersionName;


    /**
     * Must run before setListener, because every listener there is attached to a view looked up
     * here; an id missing from the layout would surface as a NullPointerException in setListener.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting_bea);

        mBTNExit = (Button) findViewById(R.id.setting_btn_exit);
        mBTNPhoneNum = (Button) findViewById(R.id.setting_btn_phonenum);
        mFLBack = (FrameLayout) findViewById(R.id.setting_fl_back);
        // The back control is hidden, so leaving this screen goes through the back key handled in
        // onKeyDown; the listener attached later only takes effect if the view is shown again.
        mFLBack.setVisibility(View.GONE);
        mIVHeadPhoto = (ImageView) findViewById(R.id.setting_iv_headphoto);

        mTVNickName = (TextView) findViewById(R.id.setting_tv_nickname);
        FamilyInfoBean familyInfoBean = GlobalContext.getInstance().getFamilyInfoBean();
        // Family info may be absent, in which case the nickname keeps its layout text until
        // onResume tries again.
        if (familyInfoBean != null) {
            mTVNickName.setText(familyInfoBean.getFamilyName());
        }
        mTVStudentName = (TextView) findViewById(R.id.setting_tv_studentname);
        mAboutLayout = (FrameLayout) findViewById(R.id.setting_about_layout);
        mUpgradeLayout = (FrameLayout) findViewById(R.id.setting_upgrade_layout);
        mFLModifyPwd = (FrameLayout) findViewById(R.id.setting_fl_modifypwd);
        mFLStudentList = (FrameLayout) findViewById(R.id.setting_fl_studentlist);
        mFLUserFeedBack = (FrameLayout) findViewById(R.id.setting_fl_userfeedback);

        mScheduleLayout = (FrameLayout) findViewById(R.id.setting_fl_schedule);
        mFavoriteLayout = (FrameLayout) findViewById(R.id.setting_fl_favorite);
        mJoin_actLayout = (FrameLayout) findViewById(R.id.setting_fl_join_act);
        mPersonageLayout = (RelativeLayout) findViewById(R.id.setting_fl_personage);
        TextView phoneView = (TextView) findViewById(R.id.tv_phone); // 当前手机号

        // Java string concatenation turns a null phone into the text null rather than failing, but
        // mUserBean itself must be non-null here.
        phoneView.setText("当前手机:" + mUserBean.getUserPhone());

        mTVVersionName = (TextView) findViewById(R.id.versionName);
        mTVVersionName.setText("当前" + Util.getVersionName(this) + "版本");
    }

    @Override
    protected void loadData() {

    }

    /**
     * Every view registered here shares this activity as its listener, so a new clickable view
     * needs both a line here and a case in onClick.
     */
    @Override
    protected void setListener() {
        mFLBack.setOnClickListener(this);
        mIVHeadPhoto.setOnClickListener(this);
        mTVNickName.setOnClickListener(this);
        mTVStudentName.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        mUpgradeLayout.setOnClickListener(this);
        mFLModifyPwd.setOnClickListener(this);
        mFLStudentList.setOnClickListener(this);
        mFLUserFeedBack.setOnClickListener(this);
        mBTNExit.setOnClickListener(this);
        mBTNPhoneNum.setOnClickListener(this);

        mScheduleLayout.setOnClickListener(this);
        mFavoriteLayout.setOnClickListener(this);
        mJoin_actLayout.setOnClickListener(this);
        mPersonageLayout.setOnClickListener(this);
    }


    /**
     * Runs on first display and on every return, for example after the nickname or student-binding
     * screens close, and that is what refreshes the header.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String prefix = "当前绑定学员: ";
        // Example: with a stored student name X the label reads 当前绑定学员: X; with a null or empty
        // name the whole prefix is replaced by 当前没有绑定学员.
        if (TextUtils.isEmpty(prefs.getStuName())) {
            prefix = "当前没有绑定学员";
        } else {
            prefix += prefs.getStuName();

        }
        mTVStudentName.setText(prefix);
        FamilyInfoBean familyInfoBean = GlobalContext.getInstance().getFamilyInfoBean();
        if (familyInfoBean != null) {
            mTVNickName.setText(familyInfoBean.getFamilyName());
        }
        // Passes the inherited user bean so the avatar can fall back to the local photo path.
        setHeaderIcon(mUserBean, mIVHeadPhoto);
    }

    /**
     * Prefers the remote image URL from the global family info, which Universal Image Loader loads
     * asynchronously with GlobalContext's display options. It decodes the user's local photo path
     * only when there is no family info or its URL is empty. If neither source yields an image,
     * the view keeps whatever it already shows.
     */
    public static void setHeaderIcon(UserBean mUserBean, ImageView mIVHeadPhoto) {
        FamilyInfoBean bean = GlobalContext.getInstance().getFamilyInfoBean();
        if (bean != null && !TextUtils.isEmpty(bean.getImageUrl())) {
            String url = bean.getImageUrl();
            ImageLoader.getInstance().displayImage(url, mIVHeadPhoto, GlobalContext.OPTIONS_DYNAMIC_BG);
        } else {
            String id = mUserBean.getUserPhoto();
            if (!TextUtils.isEmpty(id)) {
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, hence
                // the check before setting it.
                Bitmap bmp = BitmapFactory.decodeFile(id);
                if (bmp != null) {
                    mIVHeadPhoto.setImageBitmap(bmp);
                }
            }
        }
    }

    /**
     * Same as the fallback branch of setHeaderIcon but never consults the remote URL, so only the
     * on-device photo is shown.
     */
    public static void setHeaderIconLocal(UserBean mUserBean, ImageView mIVHeadPhoto) {
        String id = mUserBean.getUserPhoto();
        if (!TextUtils.isEmpty(id)) {
            Bitmap bmp = BitmapFactory.decodeFile(id);
            if (bmp != null) {
                mIVHeadPhoto.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // 返回
            case R.id.setting_fl_back:
                finish();
                break;

            // 个人
            case R.id.setting_fl_personage:
                // Opened for result, but no onActivityResult is in this class; the refresh happens
                // in onResume.
                Intent intent_per = new Intent(SettingActivity_bea.this, SetNickNameActivity.class);
                intent_per.putExtra("type", "modifynick");
                startActivityForResult(intent_per, Constants.MODIFYNICK_REQUEST_CODE);
                break;
            // 头像
            case R.id.setting_iv_headphoto: {
                Intent in = new Intent(this, SetNickNameActivity.class);
                in.putExtra("type", "modifynick");
                startActivity(in);
                break;
            }

            // 昵称
            case R.id.setting_tv_nickname:
                intent = new Intent(this, SetNickNameActivity.class);
                intent.putExtra("type", "modifynick");
                startActivityForResult(intent, Constants.MODIFYNICK_REQUEST_CODE);
                break;

            // 孩子列表
            case R.id.setting_fl_studentlist:
                startActivity(BindStudentListActivity.class);
                break;
            // 修改密码
            case R.id.setting_fl_modifypwd:
                Intent setpwd = new Intent(this, SetPasswordActivity.class);
                setpwd.putExtra("type", "modifypwd");
                startActivity(setpwd);
                break;
            // 关注日程
            case R.id.setting_fl_schedule:
                // The schedule needs a bound student id; without one an alert is shown and the
                // method returns at once instead of opening the schedule.
                if (TextUtils.isEmpty(prefs.getStuId())) {
                    new MyAlertDialog(this, "你还没有绑定学员").Show();
                    return;
                } else {
                    Intent in = new Intent(this, ScheduleActivity.class);
                    startActivity(in);
                }
                break;
            case R.id.setting_fl_favorite:
                //收藏
                Intent intent_favorite = new Intent(this, Favorite_Topic_bea.class);
                startActivity(intent_favorite);
                break;
            case R.id.setting_fl_join_act:
                Intent intent_apply = new Intent(this, Apply_Topic_bea.class);
                startActivity(intent_apply);
                break;
            case R.id.setting_fl_userfeedback:
                intent = new Intent(mContext, UserFeedbackActivity.class);
                startActivity(intent);

                break;

            // 升级
            case R.id.setting_upgrade_layout:
                // A new UpdateManager is created on each tap, with this activity as its context.
                UpdateManager manager = new UpdateManager(this);
                // 检查软件更新
                manager.checkUpdateInfo(UpdateManager.BY_HAND);
                break;
            // 关于
            case R.id.setting_about_layout:
                startActivity(AboutActivity.class);
                break;
            // 退出
            case R.id.setting_btn_exit:
                // Logout starts the login screen, then asks GlobalContext to clear its activities,
                // and finally finishes this one.
                intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                GlobalContext.getInstance().clearActivity();
                finish();
                break;
            case R.id.setting_btn_phonenum://更改手机号
                Intent modifyphoneNum = new Intent(this, ShowOldPhoneActivity.class);

                modifyphoneNum.putExtra("type", "modifyphonenum");
                startActivity(modifyphoneNum);
                break;
            default:
                break;
        }

    }

    /**
     * Private overload taking a Class instead of an Intent; it is used by the student-list and
     * about cases.
     */
    private void startActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    // 监听退出事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key's down event and hands it to app.exitBy2Click; every other
        // key, and the back key's up event, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            app.exitBy2Click(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


}
