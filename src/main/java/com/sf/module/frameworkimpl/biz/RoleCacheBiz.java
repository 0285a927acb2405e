/*
 * Reads roles by id from a role cache region. The region's entry, stored under the region's own
 * name, is a map from Long id to role. Clearing removes that whole map in one call.
 */
package com.sf.module.frameworkimpl.biz;

import com.sf.framework.core.domain.IRole;
import com.sf.framework.server.core.cache.CacheManager;
import com.sf.framework.server.core.cache.ICache;

import java.util.Map;

public class RoleCacheBiz {
    private static ICache cache = CacheManager.getInstance().getCache("_role_cache_region");

    /**
     * The primitive id is autoboxed to Long here, so it matches the map's Long keys.
     */
    public static IRole getById(long id) {
        @SuppressWarnings("unchecked")
        Map<Long, IRole> hm = (Map<Long, IRole>) cache.getData("_role_cache_region");
        return hm.get(id);
    }

    public static void clearCache() {
        cache.removeData("_role_cache_region");
    }

}
