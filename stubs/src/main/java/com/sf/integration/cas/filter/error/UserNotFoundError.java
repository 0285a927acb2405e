/* Stand-in for the maker's CAS sign-in integration, which no registry serves: the validated user is not known to the application. */
package com.sf.integration.cas.filter.error;

public class UserNotFoundError extends Exception {

	private static final long serialVersionUID = 1L;

	public UserNotFoundError(String message) {
		super(message);
	}
}
