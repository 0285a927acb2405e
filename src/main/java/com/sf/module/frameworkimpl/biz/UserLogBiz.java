/*
 * Saves user logs through the DAO, one at a time or by draining the shared buffer. A failed save
 * puts the log back into the buffer while its failure count stays below three.
 */
package com.sf.module.frameworkimpl.biz;

import com.sf.framework.server.base.biz.BaseBiz;
import com.sf.module.frameworkimpl.dao.IUserLogDao;
import com.sf.module.frameworkimpl.domain.UserLog;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;

public class UserLogBiz extends BaseBiz implements IUserLogBiz {

    private IUserLogDao userLogDao;

    /**
     * Spring injects the buffer bean by its qualifier name.
     */
    @Autowired
    @Qualifier("frameUserLogBuffer")
    private UserLogBuffer userLogBuffer;

    public void saveUserLog(UserLog userLog) throws DataAccessException {
        userLogDao.save(userLog);
    }

    public void setUserLogDao(IUserLogDao userLogDao) {
        this.userLogDao = userLogDao;
    }

    public void saveUserLogsFromBuffer() {
        // poll empties the buffer, so logs offered back during this loop wait for the next call
        // rather than being retried in this one.
        UserLog[] userLogs = this.userLogBuffer.poll();
        log.info("Begin to save user logs from buffer, size: " + userLogs.length);
        for (UserLog userLog : userLogs) {
            // The flag drives the finally block. Only DataAccessException is caught; any other
            // exception still runs the re-queue step and then propagates out of the method.
            boolean success = false;
            try {
                saveUserLog(userLog);
                success = true;
            } catch (DataAccessException x) {
                success = false;
                log.warn("Save an user log failed.", x);
            } finally {
                if (!success) {
                    userLog.addSaveTimes();
                    // The count is raised before the check. For example, a log reaching 2 is
                    // re-offered and one reaching 3 is dropped. The re-offer can also be refused
                    // when the buffer is full.
                    if (userLog.getSaveTimes() < 3) {
                        log.info("Put the failed user log to buffer again.");
                        this.userLogBuffer.offer(userLog);
                    }
                }
            }
        }
    }
}
