/* Stand-in for the host application's authorization module, which no registry serves: the user data access object. */
package com.sf.module.authorization.dao;

import com.sf.framework.server.base.dao.IEntityDao;
import com.sf.module.authorization.domain.User;

import java.util.List;

public interface IUserDao extends IEntityDao<User> {

	List<Long> getUserDepartmentIds(Long userId);

	List<Long> getUserRoleIds(Long userId);
}
