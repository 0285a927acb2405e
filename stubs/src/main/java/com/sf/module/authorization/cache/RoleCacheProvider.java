/* Stand-in for the host application's authorization module, which no registry serves: loads the role cache region, a map of role id to role under the key _role_cache_region, from the roles in the database. */
package com.sf.module.authorization.cache;

import com.sf.framework.server.core.cache.ICacheDataProvider;
import com.sf.module.authorization.domain.Role;

import java.util.HashMap;
import java.util.Map;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class RoleCacheProvider extends HibernateDaoSupport implements ICacheDataProvider {

	public Object getData(Object key) {
		if (!"_role_cache_region".equals(key)) {
			return null;
		}
		Map<Long, Role> roles = new HashMap<Long, Role>();
		for (Role role : getHibernateTemplate().loadAll(Role.class)) {
			roles.put(role.getId(), role);
		}
		return roles;
	}
}
