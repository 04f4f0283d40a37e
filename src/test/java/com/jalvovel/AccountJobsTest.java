package com.jalvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvovel.activity.HomeTabActivity_bea;
import com.jalvovel.activity.LoginActivity;
import com.jalvovel.bean.UserBean;
import com.jalvovel.util.Constants;
import com.jalvovel.util.SharePreferenceUtil;

import org.junit.Test;

public class AccountJobsTest extends AppTestBase {

	@Test
	public void loginEntersHomeAndStoresTheAccount() throws Exception {
		LoginActivity login = login("13800000001", "123456");
		Intent next = started(login);
		assertEquals(HomeTabActivity_bea.class.getName(), next.getComponent().getClassName());
		SharePreferenceUtil prefs = new SharePreferenceUtil(login, Constants.SAVE_USER);
		assertEquals("F1001", prefs.getFamilyId());
		assertEquals("S1001", prefs.getStuId());
		assertEquals("13800000001", prefs.getUserId());
		assertEquals("13800000001", new UserBean(login).getUserPhone());
		assertEquals("王妈妈", GlobalContext.getInstance().getFamilyInfoBean().getFamilyName());
	}
}
