/* Stand-in for the maker's CAS sign-in integration, which no registry serves: the dynamic password of a sign-in was refused. */
package com.sf.integration.cas.filter.error;

public class DynamicPasswordError extends Exception {

	private static final long serialVersionUID = 1L;
}
