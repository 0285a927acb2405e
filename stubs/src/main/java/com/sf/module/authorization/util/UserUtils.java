/* Stand-in for the host application's authorization module, which no registry serves: user helpers. The stand-in's administrator is the user named admin. */
package com.sf.module.authorization.util;

import com.sf.framework.core.domain.IUser;
import com.sf.module.authorization.domain.User;

public final class UserUtils {

	private UserUtils() {
	}

	public static boolean isAdministrator(IUser user) {
		return user instanceof User && "admin".equals(((User) user).getUsername());
	}
}
