/* Stand-in for the host application's organization module, which no registry serves: loads the department cache region from the departments in the database: under the key "" a map with "ID" (id to tree node), "CODE" (code to tree node) and "ROOT" (the node of the department without a parent). */
package com.sf.module.organization.cache;

import com.sf.framework.server.core.cache.ICacheDataProvider;
import com.sf.module.authorization.util.TreeabledUtil;
import com.sf.module.organization.domain.Department;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class DepartmentCacheProvider extends HibernateDaoSupport implements ICacheDataProvider {

	public Object getData(Object key) {
		if (!"".equals(key)) {
			return null;
		}
		List<Department> departments = getHibernateTemplate().loadAll(Department.class);
		Map<Long, TreeabledUtil> byId = new HashMap<Long, TreeabledUtil>();
		Map<String, TreeabledUtil> byCode = new HashMap<String, TreeabledUtil>();
		for (Department department : departments) {
			TreeabledUtil node = new TreeabledUtil(department);
			byId.put(department.getId(), node);
			byCode.put(department.getDeptCode(), node);
		}
		Map<String, Object> cached = new HashMap<String, Object>();
		for (Department department : departments) {
			TreeabledUtil node = byId.get(department.getId());
			if (department.getParent() == null) {
				cached.put("ROOT", node);
			} else {
				byId.get(department.getParent().getId()).add(node);
			}
		}
		cached.put("ID", byId);
		cached.put("CODE", byCode);
		return cached;
	}
}
