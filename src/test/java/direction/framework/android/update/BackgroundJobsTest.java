/*
 * Exercises the jobs the main activity runs in the background against the test server: the app
 * update offer, download and install; the mandatory update below the minimum version; parsing the
 * update file; the data package that replaces the local database; logging of opened screens with
 * upload of stored logs on Wi-Fi; and the network-loss notice. Each test sets the server's
 * versions before starting the activity, then follows dialogs and toasts by polling, because the
 * checks and downloads finish asynchronously. Stopping the server after an offer appears makes the
 * confirmed download fail.
 */
package direction.framework.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import direction.framework.android.db.DBManager;
import direction.freewaypublic.AppProcessRunner;
import direction.freewaypublic.MainActivity;
import direction.freewaypublic.NetworkStateChangeReceiver;
import direction.freewaypublic.R;
import direction.freewaypublic.TestSupport;
import direction.freewaypublic.useroperation.dao.jdbc.LogUserOperationDaoImpl;
import direction.freewaypublic.useroperation.data.LogUserOperation;
import direction.freewaypublic.useroperation.service.LogUserOperationUploader;
import direction.provincecenter.roadsegment.dao.RoadsegmentDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(AppProcessRunner.class)
public class BackgroundJobsTest {

	private ActivityController<MainActivity> controller;

	@After
	public void destroy() {
		// Skips tests that never started an activity or already destroyed it, so it is not
		// destroyed twice.
		if (controller != null && !controller.get().isDestroyed()) {
			controller.destroy();
		}
	}

	private static AlertDialog dialog(String message) throws InterruptedException {
		// Matches only when the newest dialog has this exact message, so an earlier dialog with
		// other text does not count.
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals(message));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private Intent waitForInstall() throws InterruptedException {
		// The one-element array lets the lambda keep the Intent; getNextStartedActivity removes it
		// from the queue, so it must be kept on the first hit.
		final Intent[] install = new Intent[1];
		TestSupport.waitUntil(() -> (install[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
		return install[0];
	}

	@Test
	public void aNewerAppIsOfferedDownloadedWithProgressAndInstalled() throws Exception {
		// Version code 2 with minimum 1 makes the update optional; the mandatory test below uses
		// minimum 2.
		TestSupport.server().setAppVersion(2, 1);
		controller = TestSupport.startMain(false);
		AlertDialog offer = dialog("发现新版本，建议立即更新");
		assertEquals("以后再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> ShadowToast.showedToast("已经开始下载"));
		Intent install = waitForInstall();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The package file is named for version 1.1, one version name per code: code 2 gives 1.1,
		// code 3 gives 1.2.
		assertTrue(install.getDataString(), install.getDataString().startsWith("file://") && install.getDataString().endsWith("/direction/FreewayPublich_1.1.apk"));
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aFailedAppDownloadIsToldAndNothingIsInstalled() throws Exception {
		TestSupport.server().setAppVersion(2, 1);
		controller = TestSupport.startMain(false);
		AlertDialog offer = dialog("发现新版本，建议立即更新");
		// Stopping the server after the offer appears makes the download itself fail.
		TestSupport.server().stop();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> ShadowToast.showedToast("下载失败"));
		// No install Intent may be started after the failure.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void theServersUpdateFileIsParsed() throws Exception {
		TestSupport.server().setAppVersion(4, 2);
		String host = "http://127.0.0.1:" + TestSupport.server().getPort() + "/FreewayPublicServer";
		// Parses straight from the URL with no activity; code 4 yields name 1.3, minimum 2 and a
		// package URL under the same host.
		UpdateInfo info = UpdateFileParser.parse(host + "/ClientUpdate/update_android.xml");
		assertEquals(4, info.getVersionCode());
		assertEquals("1.3", info.getVersionName());
		assertEquals(2, info.getMinUsableClientVersionCode());
		assertEquals(host + "/ClientUpdate/FreewayPublic_1.3.apk", info.getUrl());
	}

	@Test
	public void belowTheMinimumVersionTheUpdateIsMandatory() throws Exception {
		TestSupport.server().setAppVersion(3, 2);
		controller = TestSupport.startMain(false);
		// Below the minimum the negative button quits instead of postponing.
		AlertDialog offer = dialog("您的版本太低，必须升级才能使用");
		assertEquals("退出", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.pause(100);
		// The download dialog, titled 正在下载..., follows the confirmed offer.
		assertEquals("正在下载...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(waitForInstall().getDataString().endsWith("/FreewayPublich_1.2.apk"));
	}

	@Test
	public void theLatestVersionGoesOnToANewerDataPackageThatReplacesTheDatabase() throws Exception {
		TestSupport.server().setDbVersion(2);
		controller = TestSupport.startMain(false);
		// The app check reports the app is current before the data package is offered, so this
		// wait comes first.
		TestSupport.waitUntil(() -> ShadowToast.showedToast("已是最新版本"));
		dialog("发现新的数据包，建议立即更新").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> ShadowToast.showedToast("数据包更新成功，建议重新打开软件."));

		// the next start opens the replaced file
		DBManager.init(controller.get());
		List<String> roads = new ArrayList<String>();
		for (Object road : new RoadsegmentDao().getAllRoads()) {
			// getAllRoads yields plain Objects, so each is cast to Roadsegment.
			roads.add(((direction.provincecenter.roadsegment.data.Roadsegment) road).getId());
		}
		assertTrue(roads.toString(), roads.contains("0501"));
	}

	@Test
	public void aFailedDataPackageDownloadLeavesTheDatabase() throws Exception {
		TestSupport.server().setDbVersion(2);
		controller = TestSupport.startMain(false);
		TestSupport.waitUntil(() -> ShadowToast.showedToast("已是最新版本"));
		AlertDialog offer = dialog("发现新的数据包，建议立即更新");
		TestSupport.server().stop();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> ShadowToast.showedToast("数据包下载失败"));
		// Neither the success toast nor road 0501 may appear after a failed download.
		assertFalse(ShadowToast.showedToast("数据包更新成功，建议重新打开软件."));
		for (Object road : new RoadsegmentDao().getAllRoads()) {
			assertFalse(((direction.provincecenter.roadsegment.data.Roadsegment) road).getId().equals("0501"));
		}
	}

	@Test
	public void inDevelopModeTheDataPackageCanBeSkipped() throws Exception {
		TestSupport.server().setDbVersion(2);
		// The extra setting skipUpdateClientDB=true makes the app skip the package and say so in a
		// toast.
		controller = TestSupport.startMain(false, "skipUpdateClientDB=true");
		TestSupport.waitUntil(() -> ShadowToast.showedToast("设置了调试模式且要跳过数据包更新，所以不更新数据包"));
		// The pause gives any offer dialog time to appear before asserting there is none.
		TestSupport.pause(500);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
	}

	@Test
	public void openedScreensAreLoggedAndStoredLogsAreUploadedOnWifi() throws Exception {
		controller = TestSupport.startMain(false);
		TestSupport.click(controller.get(), R.id.module_more);
		// Opening the more module must log operation codes 1 and 4 on the server.
		TestSupport.waitUntil(() -> codes().contains("1") && codes().contains("4"));

		LogUserOperationDaoImpl dao = new LogUserOperationDaoImpl();
		// A log stored locally before upload; the upload must send it and leave the local table
		// empty.
		LogUserOperation stored = new LogUserOperation();
		stored.setId("offline-1");
		stored.setOpCode("3");
		dao.insertLogUserOperation(stored);
		ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the active network a connected Wi-Fi before the upload runs.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		new LogUserOperationUploader().upload();
		TestSupport.waitUntil(() -> dao.getAllLogUserOperation(Collections.emptyMap()).isEmpty());
		// The server must now hold the locally stored id.
		assertTrue(ids().contains("offline-1"));
	}

	private static List<String> codes() {
		return values("opCode");
	}

	private static List<String> ids() {
		return values("id");
	}

	private static List<String> values(String property) {
		List<String> values = new ArrayList<String>();
		try {
			// Server read failures are rethrown unchecked so these helpers can be called inside
			// the lambdas passed to waitUntil.
			for (Map<String, Object> record : TestSupport.server().records("logUserOperation")) {
				// String.valueOf turns a missing property into the text null instead of throwing.
				values.add(String.valueOf(record.get(property)));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	@Test
	public void losingTheConnectionIsToldUntilTheActivityEnds() throws Exception {
		controller = TestSupport.startMain(false);
		ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network and then sending the connectivity broadcast is what makes
		// the receiver report the loss.
		shadowOf(cm).setActiveNetworkInfo(null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.waitUntil(() -> ShadowToast.showedToast("网络中断"));

		controller.destroy();
		// After the activity is destroyed and the receiver unregistered, no receiver for
		// connectivity changes may remain.
		NetworkStateChangeReceiver.unregister(controller.get());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
	}
}
