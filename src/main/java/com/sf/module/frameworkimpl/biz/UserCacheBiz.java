/*
 * Gives static access to the user cache region, keyed by the user id as a decimal string. For
 * example, id 42 is stored under "42", the same key form SyncUserCacheBiz uses when evicting.
 */
package com.sf.module.frameworkimpl.biz;

import com.sf.framework.server.core.cache.CacheManager;
import com.sf.framework.server.core.cache.ICache;
import com.sf.module.authorization.domain.User;

public class UserCacheBiz {
    private static ICache cache = CacheManager.getInstance().getCache("_user_cache_region");

    public static void removeData(long userId) {
        cache.removeData(String.valueOf(userId));
    }

    public static User getById(long userId) {
        return (User) cache.getData(String.valueOf(userId));
    }

}
