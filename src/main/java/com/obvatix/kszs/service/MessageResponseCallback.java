/*
 * Handles the reply to one message poll. It parses the JSON body, and when its status ends in "y"
 * it builds a NotificationBean from the data field and hands it to the owning service to display.
 */
package com.obvatix.kszs.service;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.beans.NotificationBean;

import org.json.JSONObject;

class MessageResponseCallback extends RequestCallBack{
    final MessagePollTask poller;
    MessageResponseCallback(MessagePollTask poller){
        this.poller = poller;
    }
    @Override
    public void onFailure(HttpException error, String msg) {
    }

    /**
     * Writes the raw response body to the log only while MainApp.debugMode is set.
     */
    private void logDebug(String msg) {
    	if(MainApp.debugMode){
    		Log.i("KSZS", msg);
    	}
    }

	@Override
    public void onStart() {
    	super.onStart();
    }
	@Override
    public void onSuccess(ResponseInfo info) {
    	logDebug((String) info.result);
    	
    	try {
			JSONObject obj = new JSONObject((String) info.result);
			String status = obj.getString( "status" );
			// A status ending in "y" counts as success. A malformed body or a missing field
			// throws, the catch below swallows it, and nothing is shown.
			if(status.endsWith("y")){
				NotificationBean data = NotificationBean.fromJson(obj.getString("data"));
				poller.service.showNotification(data);
			}
		} catch (Exception e) {
		}
    }
	
}
