/* Stand-in for the maker's framework, which no registry serves: the marker of a data access object. */
package com.sf.framework.server.base.dao;

public interface IGenericDao {
}
