/*
 * An IOException subtype, created with or without a message.
 */
package com.box.yyej.data.exception;

import java.io.IOException;

public class UnauhorizedException extends IOException {

	public UnauhorizedException() {
	}

	public UnauhorizedException(String msg) {
		super(msg);
	}
}
