// Stand-in of xUtils 2's HttpException (xUtils is served by no registry here): the failure of a request.
package com.lidroid.xutils.exception;

/**
 * Carries no exception code, unlike xUtils's HttpException.
 */
public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
