/*
 * Covers two screens outside the main flows. The followed-people fragment runs in a bare
 * FragmentActivity, where tapping a row's right part deletes that person from the list and on the
 * server, and removing the fragment must unregister it from FocusPeopleListObservable. The WeChat
 * entry activity must finish straight after setup.
 */
package com.jalvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalvovel.fragment.FocusPeopleFragment;
import com.jalvovel.observer.FocusPeopleListObservable;
import com.jalvovel.view.SwipeListView;
import com.jalvovel.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoosePartsTest extends AppTestBase {

	@Test
	public void followedPeopleListDeletesAPersonByTheRowsRightPart() throws Exception {
		login("13800000001", "123456");
		// more than one page of three
		server.state.getJSONArray("relations").add(new JSONObject().fluentPut("relation_id", 3).fluentPut("user_id", 1)
				.fluentPut("user_byid", 2).fluentPut("relation_time", "2026-09-13"));
		// With the added relation for user 1 the list has four rows, so it needs a second page.
		server.state.getJSONArray("relations").add(new JSONObject().fluentPut("relation_id", 4).fluentPut("user_id", 1)
				.fluentPut("user_byid", 3).fluentPut("relation_time", "2026-09-14"));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FocusPeopleFragment people = new FocusPeopleFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, people).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		ListView rows = (SwipeListView) host.findViewById(R.id.focuspeople_swipelistview);
		// Waits until paging has loaded all four rows.
		waitFor(() -> rows.getAdapter().getCount() == 4);
		assertEquals("李爸爸", text(rows.getAdapter().getView(0, null, rows), R.id.focuspeople_tv_nickname));

		// The row leaves the adapter at once, before the server answers; the server's relations
		// then drop to three, with the one to user 3 first.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.focuspeople_item_right).performClick();
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("ID_13800000003", text(rows.getAdapter().getView(0, null, rows), R.id.focuspeople_tv_nickname));
		waitFor(() -> server.state.getJSONArray("relations").size() == 3);
		assertEquals(3, ((JSONObject) server.state.getJSONArray("relations").get(0)).getIntValue("user_byid"));

		// a removed list no longer hears of deletions
		int observers = FocusPeopleListObservable.getInstance().countObservers();
		// Removing the fragment must lower the observer count by exactly one.
		host.getSupportFragmentManager().beginTransaction().remove(people).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertEquals(observers - 1, FocusPeopleListObservable.getInstance().countObservers());
	}

	@Test
	public void weChatCallbackScreenStartsAndFinishes() {
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
