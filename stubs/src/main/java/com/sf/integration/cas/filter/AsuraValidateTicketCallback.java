/* Stand-in for the maker's CAS sign-in integration, which no registry serves: a plain stand-in for the sign-in service's callback after a ticket is validated. It accepts any
 * user name that is not blank and refuses a blank one with UserNotFoundError. */
package com.sf.integration.cas.filter;

import com.sf.integration.cas.filter.error.DynamicPasswordError;
import com.sf.integration.cas.filter.error.UserNotFoundError;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class AsuraValidateTicketCallback {

	public boolean onSuccessfulValidation(HttpServletRequest req, HttpServletResponse resp, String userName,
			Locale locale, ValidateAttribute attribute) throws UserNotFoundError, DynamicPasswordError {
		if (StringUtils.isBlank(userName)) {
			throw new UserNotFoundError("user not found: " + userName);
		}
		return true;
	}
}
