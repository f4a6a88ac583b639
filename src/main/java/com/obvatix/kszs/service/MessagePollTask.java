/*
 * Runs on each timer tick from NotificationService and sends a GET to the signed message-query
 * URL. The reply goes to MessageResponseCallback, which keeps this task so it can reach the
 * service.
 */
package com.obvatix.kszs.service;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvatix.kszs.util.HttpHelper;

import java.util.TimerTask;

public class MessagePollTask extends TimerTask {
	final NotificationService service;

	protected MessagePollTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		HttpHelper.getHttpUtils().send(HttpMethod.GET,
				HttpHelper.buildSignedUrl("/Api/query/message", null),
				new MessageResponseCallback(this));
	}

}
