package com.sf.module.frameworkimpl.biz;

import com.sf.framework.server.base.biz.IBiz;
import com.sf.module.frameworkimpl.domain.UserLog;

import org.springframework.dao.DataAccessException;

/**
 * Single saves go straight to storage; buffered saves drain the shared log buffer.
 */
public abstract interface IUserLogBiz extends IBiz {

    public abstract void saveUserLog(UserLog paramUserLog) throws DataAccessException;

    /**
     * Retries failed entries by putting them back into the buffer.
     */
    public abstract void saveUserLogsFromBuffer();
}
