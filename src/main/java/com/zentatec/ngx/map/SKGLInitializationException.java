package com.zentatec.ngx.map;

/**
 * Exception class for errors when initializing GL resources
 * 
 */
class SKGLInitializationException extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare it.
	 */
	SKGLInitializationException(String cause) {
		super(cause);
	}
}
