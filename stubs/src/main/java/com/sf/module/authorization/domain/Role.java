/* Stand-in for the host application's authorization module, which no registry serves: a role. */
package com.sf.module.authorization.domain;

import com.sf.framework.base.domain.IEntity;
import com.sf.framework.core.domain.IRole;

public class Role implements IRole, IEntity {

	private static final long serialVersionUID = 1L;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
