/*
 * Evicts users from the user cache region when the database reports a later modification than the
 * cached copy. Each call asks the DAO for users changed between the previous run's database time
 * and the current one. It advances that mark only after a full pass. The first call only records
 * the database time and evicts nothing. Early returns and exceptions leave the mark unchanged, so
 * the same window is queried again next time.
 */
package com.sf.module.frameworkimpl.biz;

import com.sf.framework.server.base.biz.BaseBiz;
import com.sf.framework.server.core.cache.CacheManager;
import com.sf.framework.server.core.cache.ICache;
import com.sf.framework.util.DateUtils;
import com.sf.module.authorization.domain.User;
import com.sf.module.frameworkimpl.dao.IUserCacheDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 同步修改过的用户信息到缓存。 把上次同步之后修改过的用户从缓存中清除。
 * </p>
 */

public class SyncUserCacheBiz extends BaseBiz implements ISyncUserCacheBiz {

    private static Logger log = LoggerFactory.getLogger(SyncUserCacheBiz.class);
    /**
     * Database time of the last completed pass; null until the first call seeds it.
     */
    private Date lastModifyTm;
    private String dateFormat = "yyyyMMdd HHmmss";
    private IUserCacheDao userCacheDao;

    public void setUserCacheDao(IUserCacheDao userCacheDao) {
        this.userCacheDao = userCacheDao;
    }

    /**
     * Only whether this is zero matters: any non-zero value widens each window by one hour
     * backwards.
     */
    private int interval = 0;

    /**
     * 设置缓存同步间隔，非0时每次同步会多回溯一个小时的修改记录。
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 同步修改过的用户信息到缓存。 把上次同步之后修改过的用户从缓存中清除。
     */
    public void syncUserCache() {
        try {
            // Both window bounds come from the database clock, not the local one.
            Date nowDate = this.userCacheDao.getDbTime();
            if (this.lastModifyTm == null) {
                this.lastModifyTm = nowDate;
                return;
            }
            Date startDate = this.lastModifyTm;
            // For example, a mark of 10:30:00 gives a start of 09:30:00, so consecutive windows
            // overlap by an hour. Users already evicted are then skipped by the containsKey check.
            if (interval != 0) {
                //同步间隔，会多找一个小时的记录来执行同步
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.lastModifyTm);
                calendar.add(Calendar.HOUR_OF_DAY, -1);
                startDate = calendar.getTime();
            }
            // Bounds are sent to the DAO as formatted strings; if either fails to format, nothing
            // happens and the mark stays put.
            String strStartDate = DateUtils.UDateToString(startDate, dateFormat);
            String strEndDate = DateUtils.UDateToString(nowDate, dateFormat);
            if (strStartDate == null || strEndDate == null) {
                return;
            }
            List list = this.userCacheDao.getLastModifiedUser(strStartDate, strEndDate);
            if (list == null) {
                return;
            }
            ICache cache = CacheManager.getInstance().getCache("_user_cache_region");
            if (cache == null) {
                return;
            }
            // Each row must be a two-element array of user id and modification date; malformed
            // rows are skipped.
            for (Object item : list) {
                Object[] obj = (Object[]) item;
                if (obj == null || obj.length != 2 || obj[0] == null || obj[1] == null) {
                    continue;
                }
                String userId = obj[0].toString();
                // Users not in the cache need no eviction, and no cached copy is read for them.
                if (!cache.containsKey(userId)) {
                    continue;
                }
                User user = (User) cache.getData(userId);
                if (user == null) {
                    continue;
                }
                Date tm = user.getModifiedTm();
                try {
                    Date newDate = (Date) obj[1];
                    if (newDate == null) {
                        continue;
                    }
                    // Evicts when the cached copy has no modification time or the database time is
                    // strictly later. Equal times keep the entry.
                    if (tm == null || newDate.compareTo(tm) > 0) {
                        cache.removeData(userId);
                    }
                } catch (Exception e) {
                    log.error("Error present when syncUserCache[" + userId + "]", e);
                }

            }
            // Advanced only after every row is handled, so the next window starts where this one
            // ended.
            this.lastModifyTm = nowDate;
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }
}
