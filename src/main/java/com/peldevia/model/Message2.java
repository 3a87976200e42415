/*
 * Mutable bean for one message, filled by MessageDao from table rows or by other code before it is
 * saved. id is the local row key, while msgId names the message for duplicate checks.
 */
package com.peldevia.model;

public class Message2 {
	//消息id
	private int id;
	//消息标题
	private String title;
	//消息内容
	private String content;
	//是否已读
	private String read;
	
	//信息类型
	private String type;
	
	//信息接收时间
	private String receiveTime;
	
	//消息id
	private String msgId;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * saveMessages and hasMessage use msgId to skip messages that are already stored.
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public void setRead(String read) {
		this.read = read;
	}
	public String getRead() {
		return read;
	}
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}
	public String getReceiveTime() {
		return receiveTime;
	}
}
