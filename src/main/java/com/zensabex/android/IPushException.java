/*
 * Checked exception for push failures, with the four usual constructors that pass a message and a
 * cause on to Exception.
 */
package com.zensabex.android;

public class IPushException extends Exception{

	private static final long serialVersionUID = 1L;

	public IPushException() {
		
	}

	public IPushException(String detailMessage) {
	
		super(detailMessage);
	}

	public IPushException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public IPushException(Throwable throwable) {
		super(throwable);
	}

}
