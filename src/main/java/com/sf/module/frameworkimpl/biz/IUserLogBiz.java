/*
 * Declares two ways to persist user logs: save one at once, which may throw Spring's
 * DataAccessException, or drain the buffered logs in a batch.
 */
package com.sf.module.frameworkimpl.biz;

import com.sf.framework.server.base.biz.IBiz;
import com.sf.module.frameworkimpl.domain.UserLog;

import org.springframework.dao.DataAccessException;

public interface IUserLogBiz extends IBiz {

    public void saveUserLog(UserLog userLog) throws DataAccessException;

    public void saveUserLogsFromBuffer();
}
