/*
 * A request is built by filling the body map and then calling setPostData, which stores the JSON.
 * The outcome fields, actionState, actionMessage and requestid, are set on their own through their
 * setters.
 */
package com.eltara.easylife.domain;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * One request or reply: a body map sent as JSON post data, and the outcome of the round.
 */
public class BasePacket {

	/**
	 * Protected so that subclasses can use the same Gson instance.
	 */
	protected Gson gson = new Gson();

	private Map<String, Object> body = new HashMap<String, Object>();
	private String postData;
	/**
	 * Starts as true, so a packet counts as successful until something sets it to false.
	 */
	private boolean actionState = true;
	private String actionMessage;
	private String requestid;

	public Map<String, Object> getBody() {
		return body;
	}

	public void setBody(Map<String, Object> body) {
		this.body = body;
	}

	/**
	 * Stores the body, as it is now, as JSON.
	 */
	public void setPostData() {
		// postData is null until the first call. Changes made to the body afterwards are not in
		// postData until this method runs again.
		postData = gson.toJson(body);
	}

	public String getPostData() {
		return postData;
	}

	public boolean isActionState() {
		return actionState;
	}

	public void setActionState(boolean actionState) {
		this.actionState = actionState;
	}

	public String getActionMessage() {
		return actionMessage;
	}

	public void setActionMessage(String actionMessage) {
		this.actionMessage = actionMessage;
	}

	public String getRequestid() {
		return requestid;
	}

	public void setRequestid(String requestid) {
		this.requestid = requestid;
	}
}
