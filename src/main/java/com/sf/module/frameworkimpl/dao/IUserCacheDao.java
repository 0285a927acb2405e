/*
 * Data access for finding users modified within a time window and for reading the database clock.
 */
package com.sf.module.frameworkimpl.dao;

import com.sf.framework.server.base.dao.IGenericDao;

import java.util.Date;
import java.util.List;

public interface IUserCacheDao extends IGenericDao {

	public List getLastModifiedUser(String startTime, String endTime);
	
	public Date getDbTime();
}
