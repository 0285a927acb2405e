/*
 * Entity DAO contract for UserLog records, adding nothing to IEntityDao.
 */
package com.sf.module.frameworkimpl.dao;

import com.sf.framework.server.base.dao.IEntityDao;
import com.sf.module.frameworkimpl.domain.UserLog;

public interface IUserLogDao extends IEntityDao<UserLog> {

}
