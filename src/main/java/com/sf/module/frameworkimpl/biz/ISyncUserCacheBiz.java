/*
 * Declares the one operation that evicts users changed since the previous run from the user cache.
 */
package com.sf.module.frameworkimpl.biz;

import com.sf.framework.server.base.biz.IBiz;

public interface ISyncUserCacheBiz extends IBiz {

    public void syncUserCache();
}
