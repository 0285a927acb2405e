/*
 * Builds a CacheUser for a cache key holding a user id. It loads the User through the DAO,
 * attaches the user's department to its employee, wraps the User, and then adds the department and
 * role id lists. Every failure is logged at debug level and turns into a null result.
 */
package com.sf.module.frameworkimpl.cache;

import com.sf.framework.server.core.cache.ICacheDataProvider;
import com.sf.module.authorization.dao.IUserDao;
import com.sf.module.authorization.domain.User;
import com.sf.module.organization.domain.Employee;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserCacheProvider implements ICacheDataProvider {
	private static Logger logger = LoggerFactory.getLogger(UserCacheProvider.class);

	private IUserDao userDao;

	public void setUserDao(IUserDao userDao) {
		this.userDao = userDao;
	}

	@Override
	public Object getData(Object key) {
		if (key == null) {
			logger.debug("Can not get User from UserCache without assign a userId");
			return null;
		}
		try {
			// The key must be a String of decimal digits, for example "42" becomes 42L. A
			// non-String key throws ClassCastException, and a malformed string throws
			// NumberFormatException; the catch below returns null for both.
			Long userId = Long.parseLong((String) key);
			User user = userDao.load(userId);
			if (user == null) {
				// This exception is caught below too, so callers only see null for a missing user.
				throw new RuntimeException("Can not find user["
						+ key.toString()
						+ "], if this record exists in database,"
						+ " please check if there an employee exists with its emp_id.");
			}
			// Runs before wrapping, because CacheUser rejects any later change.
			if (user.getEmployee() != null) {
				((Employee) user.getEmployee()).setDept(user.getDept());
			}
			CacheUser cu = new CacheUser();
			cu.setUser(user);
			cu.setAuthDepartmentIds(userDao.getUserDepartmentIds(userId));
			cu.setUserRoleIds(userDao.getUserRoleIds(userId));
			return cu;
		}
		catch (Exception e) {
			logger.debug("Can not get User from UserCache. user_id["
					+ key + "]", e);
			return null;
		}
	}

}
