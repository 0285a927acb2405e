/* Stand-in for the maker's framework, which no registry serves: the base of the data access objects, on a Hibernate session factory. */
package com.sf.framework.server.base.dao;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public abstract class BaseGenericDao extends HibernateDaoSupport implements IGenericDao {
}
