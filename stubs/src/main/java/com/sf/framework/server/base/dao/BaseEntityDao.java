/* Stand-in for the maker's framework, which no registry serves: the data access object of the entity class that a subclass names as its type argument. */
package com.sf.framework.server.base.dao;

import com.sf.framework.base.domain.IEntity;

import java.lang.reflect.ParameterizedType;

public abstract class BaseEntityDao<E extends IEntity> extends BaseGenericDao implements IEntityDao<E> {

	@SuppressWarnings("unchecked")
	private final Class<E> entityClass = (Class<E>) ((ParameterizedType) getClass().getGenericSuperclass())
			.getActualTypeArguments()[0];

	public E load(Long id) {
		return getHibernateTemplate().get(entityClass, id);
	}

	public void save(E entity) {
		getHibernateTemplate().save(entity);
	}
}
