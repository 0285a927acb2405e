/* Stand-in for the host application's authorization module, which no registry serves: the user data access object, reading the user's granted departments and roles through Hibernate. */
package com.sf.module.authorization.dao;

import com.sf.framework.server.base.dao.BaseEntityDao;
import com.sf.module.authorization.domain.User;

import java.util.List;

public class UserDao extends BaseEntityDao<User> implements IUserDao {

	@SuppressWarnings("unchecked")
	public List<Long> getUserDepartmentIds(Long userId) {
		return (List<Long>) getHibernateTemplate().find(
				"select d from User u join u.authDepartmentIds d where u.id = ?", userId);
	}

	@SuppressWarnings("unchecked")
	public List<Long> getUserRoleIds(Long userId) {
		return (List<Long>) getHibernateTemplate().find(
				"select r.id from User u join u.userRoles r where u.id = ?", userId);
	}
}
