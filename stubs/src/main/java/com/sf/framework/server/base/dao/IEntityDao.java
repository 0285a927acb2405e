/* Stand-in for the maker's framework, which no registry serves: the data access object of one entity class. */
package com.sf.framework.server.base.dao;

import com.sf.framework.base.domain.IEntity;

public interface IEntityDao<E extends IEntity> extends IGenericDao {

	/** Null for an id that is not stored. */
	E load(Long id);

	void save(E entity);
}
