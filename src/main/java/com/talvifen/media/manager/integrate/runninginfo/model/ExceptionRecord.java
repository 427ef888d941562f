/*
 * Plain holder for one row of the exceptions table, filled by ExceptionDatabase.queryAll. No
 * checks are made; a string field holds null when its column was NULL.
 */
package com.talvifen.media.manager.integrate.runninginfo.model;

/**
 * 一条异常记录
 */
public final class ExceptionRecord {
	/**
	 * A long, matching the integer time column.
	 */
	private long time;
	private String className;
	private String message;
	private String exceptionName;
	private String stackTrace;
	private String channel;

	public final long getTime() {
		return time;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final String getClassName() {
		return className;
	}

	public final void setClassName(String className) {
		this.className = className;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getExceptionName() {
		return exceptionName;
	}

	public final void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public final String getStackTrace() {
		return stackTrace;
	}

	public final void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}

	public final String getChannel() {
		return channel;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}
}
