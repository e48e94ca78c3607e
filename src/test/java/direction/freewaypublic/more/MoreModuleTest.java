/*
 * Drives the More module of a running MainActivity. Each test starts the activity, taps the More
 * entry and waits for the menu list. It then taps menu rows and watches which child of the More
 * frame is visible. page() reads that child, and openItem pairs a row tap with a wait for the page
 * it should bring up, so both tests move through the frame only by these helpers. The feedback
 * test also reads what the stub server stored, then stops that server to reach the failure path.
 */
package direction.freewaypublic.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import direction.freewaypublic.AppProcessRunner;
import direction.freewaypublic.MainActivity;
import direction.freewaypublic.R;
import direction.freewaypublic.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(AppProcessRunner.class)
public class MoreModuleTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		// The controller is kept so that destroy can tear the activity down after every test.
		controller = TestSupport.startMain(false);
		activity = controller.get();
		TestSupport.click(activity, R.id.module_more);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.more_list) != null);
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	/** The one visible page of the More frame, by its index; -1 while pages slide. */
	private int page() {
		// Only the first four children are checked, so the frame must hold at least four. If
		// children 1 and 3 are both visible, the loop goes -1, 1, -2, and a caller waiting for
		// page 1 keeps waiting.
		ViewGroup frame = (ViewGroup) activity.findViewById(R.id.more_Frame);
		int page = -1;
		for (int i = 0; i < 4; i++) {
			if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
				page = page == -1 ? i : -2;
			}
		}
		return page;
	}

	private void openItem(int position, int page) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.more_list);
		// The row view is built fresh from the adapter, and the position also serves as the row
		// id. The wait after it shows which page that click brought up.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		TestSupport.waitUntil(() -> page() == page);
	}

	private void type(int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	@Test
	public void theMenuOpensTheAgreementAndAboutPagesAndComesBack() throws Exception {
		assertEquals("[用户协议, 意见反馈, 关于我们]", TestSupport.rowTexts(activity, R.id.more_list).toString());
		// Row 0 brings up page 1 with the agreement loaded from the app's assets. Row 2 brings up
		// page 3, and return buttons and the back key all lead to page 0.
		openItem(0, 1);
		assertEquals("用户协议", ((TextView) activity.findViewById(R.id.more_detail_title)).getText().toString());
		assertEquals("file:///android_asset/useragreement.html", ((WebView) activity.findViewById(R.id.more_tv_content)).getUrl());
		TestSupport.click(activity, R.id.more_callListReturn);
		TestSupport.waitUntil(() -> page() == 0);

		openItem(2, 3);
		activity.onBackPressed();
		TestSupport.waitUntil(() -> page() == 0);
		// The back key is taken by the page here: it goes back to page 0 and leaves the activity
		// running.
		assertTrue(!activity.isFinishing());
		openItem(2, 3);
		TestSupport.click(activity, R.id.more_aboutme_back);
		TestSupport.waitUntil(() -> page() == 0);
	}

	@Test
	public void feedbackNeedsContentIsStoredByTheServerAndReportsAFailure() throws Exception {
		openItem(1, 2);
		// Submitting with no content stops at a toast.
		TestSupport.click(activity, R.id.more_feedback_ok_btn);
		assertTrue(ShadowToast.showedToast("您似乎没有输入任何内容！"));

		type(R.id.more_feedback_content_tv, "秦岭隧道的限速标志不清楚");
		type(R.id.more_feedback_tel_tv, "13800000000");
		type(R.id.more_feedback_email_tv, "a@b.cn");
		type(R.id.more_feedback_qq_tv, "12345");
		TestSupport.click(activity, R.id.more_feedback_ok_btn);
		TestSupport.waitUntil(() -> ShadowToast.showedToast("提交成功，感谢您宝贵的意见！") && page() == 0);
		// The first stored record carries the typed content and QQ number under these keys, so the
		// form's fields reach the server.
		Map<String, Object> stored = TestSupport.server().records("feedback").get(0);
		assertEquals("秦岭隧道的限速标志不清楚", stored.get("content"));
		assertEquals("12345", stored.get("qq"));

		// With the server stopped the submission fails. The toast carries the error text, and the
		// frame stays on page 2 instead of returning to page 0 as it does after a success.
		TestSupport.server().stop();
		openItem(1, 2);
		type(R.id.more_feedback_content_tv, "再提一条");
		TestSupport.click(activity, R.id.more_feedback_ok_btn);
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("提交失败，错误信息："));
		assertEquals(2, page());
	}
}
