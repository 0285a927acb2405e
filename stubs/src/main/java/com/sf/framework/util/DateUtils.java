/* Stand-in for the maker's framework, which no registry serves: date helpers. */
package com.sf.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

	private DateUtils() {
	}

	/** The date in the SimpleDateFormat pattern; null when it can't be formatted. */
	public static String UDateToString(Date date, String pattern) {
		if (date == null || pattern == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).format(date);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
