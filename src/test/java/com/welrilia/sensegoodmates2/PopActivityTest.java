/*
 * Runs PopActivity against NoticeServer on a local port, serving a two-line notices file, and
 * points Global.NOTICE_SERVER at it before each test. The tests expect a progress dialog while the
 * notice loads and the first line of the file in text_notice afterwards. The close button must
 * finish without saving anything, and the today button must save the day of the month under TODAY.
 * An unreachable port must close the spinner and raise an alert. An unreadable XML reply must
 * close the spinner, leave the text empty and show no further dialog.
 */
package com.welrilia.sensegoodmates2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welrilia.common.Global;
import com.welrilia.common.Util;

import notice.NoticeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PopActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void startNoticeServer() throws Exception {
		File notices = folder.newFile("notices.txt");
		Files.write(notices.toPath(), "첫 번째 공지\n두 번째 공지\n".getBytes(StandardCharsets.UTF_8));
		server = NoticeServer.start(0, notices.toPath());
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		Global.NOTICE_SERVER = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopNoticeServer() {
		server.stop(0);
	}

	/**
	 * Runs the main looper until done holds, while HttpRequest's thread waits for its reply.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Runs up to 500 rounds, each a 10 ms real sleep plus 10 ms of looper time, so about five
		// seconds pass before the final assert fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue(done.getAsBoolean());
	}

	private static PopActivity open() {
		return Robolectric.buildActivity(PopActivity.class).setup().get();
	}

	@Test
	public void showsTheFirstNoticeAndStopsTheSpinner() throws Exception {
		PopActivity pop = open();
		final Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ProgressDialog);
		idleUntil(() -> !spinner.isShowing());
		assertEquals("첫 번째 공지", ((TextView) pop.findViewById(R.id.text_notice)).getText().toString());
	}

	@Test
	public void closeClosesAndTodayStoresTheDayAndCloses() {
		PopActivity pop = open();
		pop.findViewById(R.id.btn_close).performClick();
		assertTrue(pop.isFinishing());
		assertNull(Util.loadSharedPreferences(pop, Global.TODAY));

		pop = open();
		pop.findViewById(R.id.btn_today).performClick();
		assertTrue(pop.isFinishing());
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DATE)), Util.loadSharedPreferences(pop, Global.TODAY));
	}

	@Test
	public void unreachableServerStopsTheSpinnerAndShowsTheAlert() throws Exception {
		// A socket bound to port 0 and closed at once leaves a port with no listener, so the
		// request to it fails.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Global.NOTICE_SERVER = "http://127.0.0.1:" + closedPort;
		open();
		idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals("알림", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		// The spinner is the first dialog shown.
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
	}

	@Test
	public void unreadableReplyStopsTheSpinnerAndKeepsTheText() throws Exception {
		// NOTICE_SERVER becomes this folder's file URI with its trailing slash removed, and the
		// test expects PopActivity to read mobile2/xml_notice.php under it. The unclosed elements
		// make the pull parser fail, which HttpRequest reports as a null list with isError true.
		File reply = new File(folder.newFolder("mobile2"), "xml_notice.php");
		Files.write(reply.toPath(), "<list><result>broken".getBytes(StandardCharsets.UTF_8));
		Global.NOTICE_SERVER = reply.getParentFile().getParentFile().toURI().toString().replaceAll("/$", "");
		PopActivity pop = open();
		final Dialog spinner = ShadowDialog.getLatestDialog();
		idleUntil(() -> !spinner.isShowing());
		// The spinner is still the latest dialog, which shows that no alert was raised for this
		// failure.
		assertSame(spinner, ShadowDialog.getLatestDialog());
		assertEquals("", ((TextView) pop.findViewById(R.id.text_notice)).getText().toString());
	}
}
