/*
 * Concrete UserLog DAO; all persistence comes from BaseEntityDao.
 */
package com.sf.module.frameworkimpl.dao;

import com.sf.framework.server.base.dao.BaseEntityDao;
import com.sf.module.frameworkimpl.domain.UserLog;

public class UserLogDao extends BaseEntityDao<UserLog> implements IUserLogDao{

}
