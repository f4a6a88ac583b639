/*
 * Tests the background poll for portal messages. The service's timer fetches the newest message
 * and posts notification 1 only when that message is newer than the stored lastMsgId, which it
 * then updates. A text message opens NotificationActivity, which escapes the message HTML; a link
 * message opens as a plain view intent.
 */
package com.obvatix.kszs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvatix.kszs.AppTestBase;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.NotificationActivity;
import com.obvatix.kszs.activities.ptgk.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationServiceTest extends AppTestBase {

	private static ShadowNotificationManager posted() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void timerPollPostsNotificationThatOpensMessage() {
		// The server returns its live message object, so this content reaches the poll unchanged
		// and must come out escaped on the message page.
		server.data.getAsJsonObject("message").addProperty("msg_content", "<b>成绩</b> & '分数线'");
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
		try {
			waitFor(() -> posted().size() == 1); // the timer's first poll, 5 s after create
		} finally {
			// Destroying in finally keeps a failed wait from leaving the timer polling into later
			// tests.
			service.destroy();
		}
		// A cancelled java.util.Timer throws on schedule, so this proves that destroy stopped the
		// timer.
		assertThrows(IllegalStateException.class, () -> service.get().timer.schedule(new MessagePollTask(null), 0));
		Notification n = posted().getNotification(1);
		assertEquals(R.drawable.ic_kszs, n.icon);
		assertEquals("考试助手", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("2025年普通高考成绩将于6月25日公布", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0 && n.defaults == Notification.DEFAULT_SOUND);
		assertEquals(1, MainApp.getInstance().preferences.getInt("lastMsgId", 0));

		NotificationActivity message = Robolectric.buildActivity(NotificationActivity.class,
				shadowOf(n.contentIntent).getSavedIntent()).setup().get();
		String html = shadowOf((WebView) message.findViewById(R.id.newsDetailWebview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<h1>2025年普通高考成绩将于6月25日公布</h1>"));
		assertTrue(html.contains("发布时间：2025-06-24 18:00:00"));
		// The angle brackets, ampersand and single quotes all arrive as entities.
		assertTrue(html.contains(">&lt;b&gt;成绩&lt;/b&gt; &amp; &#39;分数线&#39;</div>"));
		message.findViewById(R.id.toolbar_back).performClick();
		message.onBackPressed();
		for (int i = 0; i < 2; i++) {
			// The toolbar back button and the system back each start the home screen once.
			assertEquals(HomeActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void onlyNewerAcceptedMessagesNotifyAndLinksOpenAsView() {
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
		// The timer is cancelled so the test drives each poll itself, without a timed poll racing
		// it.
		service.get().timer.cancel();
		MessagePollTask task = new MessagePollTask(service.get());
		MainApp.getInstance().preferences.putInt("lastMsgId", 1);
		JsonObject msg = server.data.getAsJsonObject("message");
		// The id equals the stored one, so the message is not newer and no notification is posted.
		new MessageResponseCallback(task).onSuccess(new ResponseInfo<>("{\"status\":\"y\",\"data\":" + msg + "}"));
		msg.addProperty("msg_id", 2);
		// A newer id with status n is ignored too, and neither reply moves lastMsgId.
		new MessageResponseCallback(task).onSuccess(new ResponseInfo<>("{\"status\":\"n\",\"data\":" + msg + "}"));
		assertEquals(0, posted().size());
		assertEquals(1, MainApp.getInstance().preferences.getInt("lastMsgId", 0));

		msg.addProperty("msg_type", 1);
		msg.addProperty("msg_content", "https://www.example.com/kszs/msg/2.html");
		// run() asks the server, which now serves the edited message with id 2 and type 1.
		task.run();
		waitFor(() -> posted().size() == 1);
		Intent view = shadowOf(posted().getNotification(1).contentIntent).getSavedIntent();
		// Type 1 content is treated as a link and opened with ACTION_VIEW instead of the message
		// screen.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.example.com/kszs/msg/2.html", view.getDataString());
		assertEquals(2, MainApp.getInstance().preferences.getInt("lastMsgId", 0));
		service.destroy();
	}
}
