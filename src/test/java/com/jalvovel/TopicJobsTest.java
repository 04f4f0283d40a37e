/*
 * Robolectric tests of the article screens, run after logging in. They cover the paged plaza list
 * and banner, received comments, article details, comment threads, posting, favourites, sign-ups
 * and the update check. The server's `state` JSON is changed directly to set up each case, and
 * read back afterwards to check what the app sent. Some helpers act on the pull-to-refresh lists:
 * `pull` scrolls and fakes a drag gesture, and `shown` counts data rows only. `pageThenResume`
 * checks a first page of 20, a second page bringing 22, and a reset to 20 after pausing and
 * resuming. `refusedPullEnds` briefly swaps the stored user id for one the server does not accept.
 * `opened` checks that a tap targeted the detail screen and returns the article it carried.
 */
package com.jalvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvovel.activity.Apply_Topic_bea;
import com.jalvovel.activity.Favorite_Topic_bea;
import com.jalvovel.activity.HomeActivity_bea;
import com.jalvovel.activity.HomeActivity_bea_Details;
import com.jalvovel.activity.PostDiscussActivity;
import com.jalvovel.activity.SettingActivity_bea;
import com.jalvovel.adapter.MyAdapter;
import com.jalvovel.bean.TopicPlaza_bea;
import com.jalvovel.comment.CommentActivity_bea;
import com.jalvovel.fragment.TopicPlazaFragment_bea;
import com.jalvovel.observer.CollectTopicListObservable;
import com.jalvovel.util.Constants;
import com.jalvovel.util.SharePreferenceUtil;
import com.jalvovel.view.GuideGallery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

public class TopicJobsTest extends AppTestBase {

	/**
	 * Runs before every test, so each test starts logged in as the first server user.
	 */
	@Before
	public void loginFirst() throws Exception {
		login("13800000001", "123456");
	}

	/**
	 * The first server user; its `agrees` and `collections` arrays are read and changed by several
	 * tests.
	 */
	private JSONObject user() {
		return server.state.getJSONArray("users").getJSONObject(0);
	}

	/**
	 * Each list screen here uses the same `listview` id for its pull-to-refresh widget.
	 */
	private static PullToRefreshListView ptr(Activity activity) {
		return (PullToRefreshListView) activity.findViewById(R.id.listview);
	}

	/** A finger's pull at the list's start (down) or end (up), after scrolling there. */
	private static void pull(PullToRefreshListView list, PullToRefreshBase.Mode from) throws Exception {
		// The selection goes to the last data row (count minus footers minus one) or to row 0.
		// Idling the main looper for 100 ms lets the scroll settle before the drag.
		ListView rows = list.getRefreshableView();
		boolean atEnd = from == PullToRefreshBase.Mode.PULL_FROM_END;
		rows.setSelection(atEnd ? rows.getAdapter().getCount() - rows.getFooterViewsCount() - 1 : 0);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// The drag starts mid-height and moves six steps of an eighth of the height each, upward
		// for an end pull. With a height of 800: y starts at 400 and each step is -100, so the
		// finger ends at -200. A start pull ends at 1000.
		float y = list.getHeight() / 2f;
		float step = (atEnd ? -1 : 1) * list.getHeight() / 8f;
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 6; i++) {
			// Moves are 20 ms apart and the release comes at 200 ms, all from one down time.
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, 10, y + i * step, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 10, y + 6 * step, 0));
	}

	/** The list's rows, without its header and footer. */
	private static int shown(ListView rows) {
		// The adapter's count includes header and footer views when the list has them. For
		// example, 20 articles with one header and one footer give a count of 22, and this returns
		// 20.
		return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/** Loads page 2 after page 1, then leaves and comes back: the list starts again at page 1. */
	private static void pageThenResume(ActivityController<?> screen, PullToRefreshListView list) throws Exception {
		// A page holds 20 rows, and the end pull adds the last 2 for 22. Pause and resume must
		// reload from page 1 and leave no refresh running.
		ListView rows = list.getRefreshableView();
		waitFor(() -> shown(rows) == 20);
		pull(list, PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> shown(rows) == 22);
		screen.pause().resume();
		waitFor(() -> shown(rows) == 20 && !list.isRefreshing());
	}

	/** A pull that the stand-in refuses (an unknown user) still ends its refresh. */
	private static void refusedPullEnds(Activity activity, PullToRefreshListView list, PullToRefreshBase.Mode from) throws Exception {
		// The real user id is kept so it can be put back once the refused pull is over.
		SharePreferenceUtil prefs = new SharePreferenceUtil(activity, Constants.SAVE_USER);
		String user = prefs.getUserId();
		prefs.setUserId("13999999999");
		pull(list, from);
		// The first wait proves the pull really started a refresh. Without it, the second wait
		// could pass before anything began.
		waitFor(() -> list.isRefreshing());
		waitFor(() -> !list.isRefreshing());
		prefs.setUserId(user);
	}

	private static TopicPlaza_bea opened(Activity activity) {
		Intent intent = started(activity);
		// Opening an article must target the detail screen, and the article travels as the
		// serializable `plaza_bea` extra.
		assertEquals(HomeActivity_bea_Details.class.getName(), intent.getComponent().getClassName());
		return (TopicPlaza_bea) intent.getSerializableExtra("plaza_bea");
	}

	private static String bodyOf(ViewGroup floor) {
		return ((TextView) floor.findViewById(R.id.floor_content)).getText().toString();
	}

	@Test
	public void plazaPagesItsArticlesAndOpensTheTappedOne() throws Exception {
		// The controller is kept so the test can pause, resume and recreate the same screen.
		ActivityController<HomeActivity_bea> screen = start(HomeActivity_bea.class, null);
		HomeActivity_bea home = screen.get();
		PullToRefreshListView list = ptr(home);
		ListView rows = list.getRefreshableView();
		pageThenResume(screen, list);
		pull(list, PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> shown(rows) == 22);
		// After a second page, a start pull goes back to the first 20 rows.
		pull(list, PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor(() -> shown(rows) == 20);

		// The header count is the position of the first data row. That article is opened, and the
		// check requires it to be marked as collected (status 1).
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		assertEquals("新学期家长会安排", opened(home).title);
		assertEquals(1, opened(home).collections_status);

		refusedPullEnds(home, list, PullToRefreshBase.Mode.PULL_FROM_START);

		// recreated with its plaza restored, the screen still switches to the plaza, and the old plaza
		// no longer observes
		int observers = CollectTopicListObservable.getInstance().countObservers();
		HomeActivity_bea again = screen.recreate().get();
		assertEquals(observers, CollectTopicListObservable.getInstance().countObservers());
		// The title bar opens a popup menu. `executePendingTransactions` applies the fragment
		// switch so the lookup below sees it.
		click(again, R.id.titlebar);
		latestPopup().getContentView().findViewById(R.id.pop_tv_everyone_look).performClick();
		again.getSupportFragmentManager().executePendingTransactions();
		assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TopicPlazaFragment_bea);
	}

	@Test
	public void bannerShowsTheBannerArticlesAdvancesByItselfAndOpensThem() throws Exception {
		HomeActivity_bea home = start(HomeActivity_bea.class, null).get();
		// The banner and its dots sit inside the list, so they are found through the refreshable
		// view.
		GuideGallery gallery = (GuideGallery) ptr(home).getRefreshableView().findViewById(R.id.image_wall_gallery);
		LinearLayout dots = (LinearLayout) ptr(home).getRefreshableView().findViewById(R.id.gallery_point_linear);
		waitFor(() -> gallery.getAdapter() != null);
		// One dot per banner article, three in all. The wait proves the gallery advances one
		// position with no input. The current-dot drawable then moves to index `(first + 1) % 3`,
		// so a `first` of 2 marks dot 0.
		assertEquals(3, dots.getChildCount());
		int first = gallery.getSelectedItemPosition();
		waitFor(() -> gallery.getSelectedItemPosition() == first + 1);
		assertEquals(R.drawable.feature_point_cur, shadowOf(dots.getChildAt((first + 1) % 3).getBackground()).getCreatedFromResId());

		// Clicking gallery position 4 opens the banner article whose title is checked.
		gallery.performItemClick(null, 4, 0);
		assertEquals("如何培养孩子的阅读习惯", opened(home).title);
	}

	@Test
	public void titlePopupSwitchesToReceivedCommentsAndBack() throws Exception {
		// a second reply under my comment in article 1's thread
		server.state.getJSONArray("comments").add(new JSONObject().fluentPut("comments_id", 6).fluentPut("messages_id", 1)
				.fluentPut("user_id", 2).fluentPut("re_comments_id", 1).fluentPut("text", "九点半也行吗？").fluentPut("daysAgo", 0));
		// The popup switches the title at once, while the fragment change needs
		// `executePendingTransactions`. Three threads arrive, counting the one added above.
		HomeActivity_bea home = start(HomeActivity_bea.class, null).get();
		click(home, R.id.titlebar);
		latestPopup().getContentView().findViewById(R.id.pop_tv_receive_comment).performClick();
		assertEquals("收到的评论", text(home, R.id.home_tv_title));
		home.getSupportFragmentManager().executePendingTransactions();
		ListView rows = ptr(home).getRefreshableView();
		waitFor(() -> shown(rows) == 3);

		// `getChildAt` counts only attached views, so the first data row's index is the header
		// count minus the first visible position. With one header and position 0 visible, that is
		// child 1.
		View row = rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition());
		ViewGroup floor = (ViewGroup) ((ViewGroup) row.findViewById(R.id.container)).getChildAt(0);
		assertEquals("谢谢！", bodyOf(floor));
		assertEquals("李爸爸", ((TextView) floor.findViewById(R.id.floor_username)).getText().toString());
		TextView from = (TextView) floor.findViewById(R.id.floor_come_from);
		assertEquals("来自文章：《新学期家长会安排》", from.getText().toString());
		// The comment that was replied to appears nested under the reply, in both threads.
		ViewGroup mine = (ViewGroup) ((ViewGroup) floor.findViewById(R.id.sub_floors)).getChildAt(0);
		assertEquals("上午九点。", ((TextView) ((ViewGroup) mine.getChildAt(0)).getChildAt(1)).getText().toString());
		ViewGroup second = (ViewGroup) ((ViewGroup) rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows)
				.findViewById(R.id.container)).getChildAt(0);
		assertEquals("九点半也行吗？", bodyOf(second));
		ViewGroup mineAgain = (ViewGroup) ((ViewGroup) second.findViewById(R.id.sub_floors)).getChildAt(0);
		assertEquals("上午九点。", ((TextView) ((ViewGroup) mineAgain.getChildAt(0)).getChildAt(1)).getText().toString());
		// the row's view reused for the last thread, then for the first again
		View reused = rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, row, rows);
		ViewGroup threads = (ViewGroup) reused.findViewById(R.id.container);
		// After rebinding, the reused row holds exactly one thread, and back on the first thread
		// exactly one nested floor. So binding replaces the old floors rather than adding to them.
		assertEquals(1, threads.getChildCount());
		assertEquals("好办法，学习了。", bodyOf((ViewGroup) threads.getChildAt(0)));
		rows.getAdapter().getView(rows.getHeaderViewsCount(), reused, rows);
		assertEquals("谢谢！", bodyOf((ViewGroup) threads.getChildAt(0)));
		assertEquals(1, ((ViewGroup) threads.getChildAt(0).findViewById(R.id.sub_floors)).getChildCount());
		// The "from article" line opens article 1.
		from.performClick();
		assertEquals(1, opened(home).messages_id);

		// a pull asks again and ends
		server.state.getJSONArray("comments").add(new JSONObject().fluentPut("comments_id", 7).fluentPut("messages_id", 2)
				.fluentPut("user_id", 2).fluentPut("re_comments_id", 4).fluentPut("text", "一起加油。").fluentPut("daysAgo", 0));
		// The added reply to comment 4 makes the refreshed list four threads long, and the refresh
		// must also end.
		pull(ptr(home), PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor(() -> shown(rows) == 4
				&& !ptr(home).isRefreshing());

		click(home, R.id.titlebar);
		latestPopup().getContentView().findViewById(R.id.pop_tv_everyone_look).performClick();
		assertEquals("大家都在看", text(home, R.id.home_tv_title));
		home.getSupportFragmentManager().executePendingTransactions();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TopicPlazaFragment_bea);
	}

	/**
	 * The adapter count includes the list's extra views, so more than 20 means the first page is
	 * in. Row `id - 1` after the headers is clicked, so `details(1)` opens the first article. The
	 * details screen is started with the intent the list asked for.
	 */
	private HomeActivity_bea_Details details(int id) throws Exception {
		HomeActivity_bea home = start(HomeActivity_bea.class, null).get();
		ListView rows = ptr(home).getRefreshableView();
		waitFor(() -> rows.getAdapter().getCount() > 20);
		rows.performItemClick(null, rows.getHeaderViewsCount() + id - 1, 0);
		return start(HomeActivity_bea_Details.class, started(home)).get();
	}

	@Test
	public void detailsShowsThePagePraisesCollectsAndShares() throws Exception {
		HomeActivity_bea_Details details = details(3);
		WebView web = (WebView) details.findViewById(R.id.webview);
		// The page URL ends with the logged-in user's id as `user_id`.
		assertEquals(server.address() + "/jiazhangduan_ht/article/3?user_id=13800000001", shadowOf(web).getLastLoadedUrl());
		assertEquals("0", text(details, R.id.reply));

		// Praising adds article 3 to the user's `agrees`, and the icon switches to its "yes"
		// drawable. Article 3 starts out collected, so tapping favourite removes it and shows the
		// "no" drawable.
		click(details, R.id.praise);
		waitFor(() -> user().getJSONArray("agrees").contains(3));
		waitFor(() -> shadowOf(details.findViewById(R.id.praise).getBackground()).getCreatedFromResId() == R.drawable.praise_yes);
		click(details, R.id.favorite);
		waitFor(() -> !user().getJSONArray("collections").contains(3));
		waitFor(() -> shadowOf(details.findViewById(R.id.favorite).getBackground()).getCreatedFromResId() == R.drawable.topic_marke_2_no);

		click(details, R.id.share);
		// Sharing wraps a send intent in a chooser. The text is the article summary, a space, then
		// the article URL without `user_id`.
		Intent chooser = started(details);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("各年级期中考试重点与复习建议汇总。 " + server.address() + "/jiazhangduan_ht/article/3",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void detailsOpensCommentsAndPostingAndCountsAPostedComment() throws Exception {
		HomeActivity_bea_Details details = details(1);
		// The reply count starts at 3, and the reply button opens comments for article "1". The
		// message field opens posting with `re_comments_id` "-1". A result code of 20 from posting
		// raises the count to 4, the code the post screen sets on success.
		assertEquals("3", text(details, R.id.reply));
		click(details, R.id.reply);
		assertEquals("1", started(details).getStringExtra("messages_id"));
		click(details, R.id.et_sendmessage);
		Intent post = started(details);
		assertEquals("-1", post.getStringExtra("re_comments_id"));
		shadowOf(details).receiveResult(post, 20, new Intent());
		assertEquals("4", text(details, R.id.reply));

		// The page's JavaScript bridge is registered as "news". Reflection with `setAccessible`
		// reaches `goDetail` whatever its class's visibility. A second argument of "1" opens
		// posting with that id; "-1" opens the comment list.
		Object bridge = shadowOf((WebView) details.findViewById(R.id.webview)).getJavascriptInterface("news");
		Method goDetail = bridge.getClass().getMethod("goDetail", String.class, String.class, String.class);
		goDetail.setAccessible(true);
		goDetail.invoke(bridge, "1", "1", "1");
		Intent reply = started(details);
		assertEquals(PostDiscussActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals("1", reply.getStringExtra("re_comments_id"));
		goDetail.invoke(bridge, "1", "-1", "2");
		assertEquals(CommentActivity_bea.class.getName(), started(details).getComponent().getClassName());
	}

	@Test
	public void commentsNestEarlierRepliesAndOfferAReply() throws Exception {
		// Article 1 has one top-level floor. Its `sub_floors` nest the earlier comments: the outer
		// group's first child is the inner quote, labelled "1楼" with its author, and its second
		// child is the direct reply.
		CommentActivity_bea comments = start(CommentActivity_bea.class, new Intent().putExtra("messages_id", "1")).get();
		LinearLayout container = (LinearLayout) comments.findViewById(R.id.container);
		waitFor(() -> container.getChildCount() == 1);
		ViewGroup floor = (ViewGroup) container.getChildAt(0);
		assertEquals("谢谢！", bodyOf(floor));
		assertEquals("李爸爸", ((TextView) floor.findViewById(R.id.floor_username)).getText().toString());
		assertEquals("1天前", ((TextView) floor.findViewById(R.id.floor_date)).getText().toString());
		ViewGroup nested = (ViewGroup) floor.findViewById(R.id.sub_floors);
		ViewGroup outer = (ViewGroup) nested.getChildAt(0);
		ViewGroup inner = (ViewGroup) outer.getChildAt(0);
		assertEquals("1楼 李爸爸", ((TextView) ((ViewGroup) inner.getChildAt(0)).getChildAt(0)).getText().toString());
		assertEquals("家长会几点开始？", ((TextView) ((ViewGroup) inner.getChildAt(0)).getChildAt(1)).getText().toString());
		assertEquals("上午九点。", ((TextView) ((ViewGroup) outer.getChildAt(1)).getChildAt(1)).getText().toString());

		// Tapping a floor's text shows a popup whose content is a single `TextView`. Tapping it
		// starts posting with that floor's article and comment ids. The bottom button posts at top
		// level with "-1".
		floor.findViewById(R.id.floor_content).performClick();
		TextView reply = (TextView) latestPopup().getContentView();
		assertEquals("回复", reply.getText().toString());
		reply.performClick();
		Intent post = started(comments);
		assertEquals("1", post.getStringExtra("messages_id"));
		assertEquals("1", post.getStringExtra("re_comments_id"));
		click(comments, R.id.btn_bottom);
		assertEquals("-1", started(comments).getStringExtra("re_comments_id"));
	}

	@Test
	public void postingSendsBase64AndTheCommentComesBackDecoded() throws Exception {
		PostDiscussActivity post = start(PostDiscussActivity.class,
				new Intent().putExtra("messages_id", "2").putExtra("re_comments_id", "4")).get();
		// An empty post keeps the screen open and sends nothing, so the server still holds 5
		// comments.
		click(post, R.id.postdiscuss_tv_complete);
		assertFalse(post.isFinishing());
		assertEquals(5, server.state.getJSONArray("comments").size());

		EditText content = (EditText) post.findViewById(R.id.postdiscuss_et_content);
		content.setText("同意");
		// With the cursor after the first character, emoji 0 is inserted at the cursor, between
		// the two characters. The escape is one character written as a surrogate pair.
		content.setSelection(1);
		GridView emoji = (GridView) post.findViewById(R.id.Emoji_GridView);
		emoji.performItemClick(null, 0, 0);
		assertEquals("同\uD83D\uDE04意", content.getText().toString());
		click(post, R.id.postdiscuss_tv_complete);
		waitFor(post::isFinishing);
		// The same result code 20 that the details screen counts as a new comment.
		assertEquals(20, shadowOf(post).getResultCode());

		// The new comment is entry 5, the sixth, right after the initial five. Its text must match
		// what was typed, emoji included, and its reply target must be comment 4.
		JSONObject stored = server.state.getJSONArray("comments").getJSONObject(5);
		assertEquals("同\uD83D\uDE04意", stored.getString("text"));
		assertEquals(4, stored.getIntValue("re_comments_id"));
		CommentActivity_bea comments = start(CommentActivity_bea.class, new Intent().putExtra("messages_id", "2")).get();
		LinearLayout container = (LinearLayout) comments.findViewById(R.id.container);
		waitFor(() -> container.getChildCount() == 1);
		assertEquals("同\uD83D\uDE04意", bodyOf((ViewGroup) container.getChildAt(0)));
	}

	@Test
	public void favouritesOpenRemoveByLongPressAndRemoveTheCheckedOnes() throws Exception {
		Favorite_Topic_bea favourites = start(Favorite_Topic_bea.class, null).get();
		ListView rows = ptr(favourites).getRefreshableView();
		waitFor(() -> shown(rows) == 2);
		rows.performItemClick(null, 1, 0);
		assertEquals(1, opened(favourites).messages_id);

		// Adding article 5 first means the reload after deleting still shows two rows, with 5
		// second.
		user().getJSONArray("collections").add(5);
		// The long-click listener is called directly. The dialog's first operation removes that
		// favourite on the server.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
		Dialog choose = ShadowDialog.getLatestDialog();
		ListView ops = (ListView) choose.findViewById(R.id.dialog_op_list);
		assertEquals("删除该收藏", ops.getAdapter().getItem(0));
		ops.performItemClick(null, 0, 0);
		waitFor(() -> !user().getJSONArray("collections").contains(1));
		waitFor(() -> shown(rows) == 2
				&& ((TopicPlaza_bea) rows.getAdapter().getItem(rows.getHeaderViewsCount() + 1)).messages_id == 5);

		// The right button enters edit mode, where each row shows a checkbox.
		click(favourites, R.id.tv_right);
		ListView editRows = ptr(favourites).getRefreshableView();
		View row = editRows.getAdapter().getView(editRows.getHeaderViewsCount(), null, editRows);
		CheckBox box = (CheckBox) row.findViewById(R.id.item_checkbox);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.setChecked(true);
		// the checked row's view reused for the unchecked second row, and back
		editRows.getAdapter().getView(editRows.getHeaderViewsCount() + 1, row, editRows);
		assertFalse(box.isChecked());
		editRows.getAdapter().getView(editRows.getHeaderViewsCount(), row, editRows);
		assertTrue(box.isChecked());
		CheckBox second = (CheckBox) editRows.getAdapter().getView(editRows.getHeaderViewsCount() + 1, null, editRows)
				.findViewById(R.id.item_checkbox);
		second.setChecked(true);
		// Checking and then unchecking the second row must leave only the first in the adapter's
		// selection.
		second.setChecked(false);
		assertEquals(1, ((MyAdapter) ((HeaderViewListAdapter) editRows.getAdapter()).getWrappedAdapter()).getIsSelect().size());
		// Done deletes the checked favourites, leaving only article 5 collected.
		click(favourites, R.id.tv_right_done);
		waitFor(() -> user().getJSONArray("collections").equals(new JSONArray().fluentAdd(5)));
	}

	@Test
	public void favouritesPageOnResumeAndInEditAndEndARefusedRefresh() throws Exception {
		// Ids 2 to 22 are added if missing, with no duplicates, giving enough favourites for a
		// second page.
		for (int id = 2; id <= 22; id++) {
			if (!user().getJSONArray("collections").contains(id)) {
				user().getJSONArray("collections").add(id);
			}
		}
		ActivityController<Favorite_Topic_bea> screen = start(Favorite_Topic_bea.class, null);
		Favorite_Topic_bea favourites = screen.get();
		PullToRefreshListView list = ptr(favourites);
		ListView rows = list.getRefreshableView();
		pageThenResume(screen, list);

		// a refused next page is asked for again by the next pull
		refusedPullEnds(favourites, list, PullToRefreshBase.Mode.PULL_FROM_END);
		pull(list, PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> shown(rows) == 22);

		// editing shows every loaded page, and a further page keeps the checks
		click(favourites, R.id.tv_right);
		ListView editRows = ptr(favourites).getRefreshableView();
		// Edit mode lists all 22 loaded rows, not just the first page.
		assertEquals(22, shown(editRows));
		((CheckBox) editRows.getAdapter().getView(editRows.getHeaderViewsCount(), null, editRows)
				.findViewById(R.id.item_checkbox)).setChecked(true);
		MyAdapter edit = (MyAdapter) ((HeaderViewListAdapter) editRows.getAdapter()).getWrappedAdapter();
		pull(list, PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor(() -> list.isRefreshing());
		waitFor(() -> !list.isRefreshing());
		// The selection made before the extra pull survives the reload.
		assertEquals(1, edit.getIsSelect().size());
	}

	@Test
	public void signUpsListAndOpen() throws Exception {
		Apply_Topic_bea applies = start(Apply_Topic_bea.class, null).get();
		ListView rows = ptr(applies).getRefreshableView();
		// Two sign-ups load, and position 2 opens the one whose title is checked.
		waitFor(() -> shown(rows) == 2);
		rows.performItemClick(null, 2, 0);
		assertEquals("数学思维训练营", opened(applies).title);

		refusedPullEnds(applies, ptr(applies), PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Test
	public void updateCheckOffersANewerVersionAndSaysWhenCurrent() throws Exception {
		// With `ver_code` set to 2, starting home shows an alert holding `ver_content`.
		server.state.getJSONObject("version").put("ver_code", "2");
		server.state.getJSONObject("version").put("ver_content", "新增课程提醒");
		HomeActivity_bea home = start(HomeActivity_bea.class, null).get();
		assertEquals("新增课程提醒", awaitAlert());
		java.io.File apk = com.jalvovel.support.FileManager.getPhotoPathFile(home, "update.apk");
		// Confirming every showing alert starts the download into `update.apk`. The wait ends once
		// the file is as long as the text the server returns for the package.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
				((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
			}
		}
		waitFor(() -> apk.length() == "jalvovel update package".length());

		server.state.getJSONObject("version").put("ver_code", "1");
		// `reset` clears the earlier dialogs, so `awaitAlert` sees only the settings screen's
		// answer for version 1.
		ShadowDialog.reset();
		SettingActivity_bea settings = start(SettingActivity_bea.class, null).get();
		click(settings, R.id.setting_upgrade_layout);
		assertEquals("当前已是最新版本", awaitAlert());
	}
}
