/*
 * Hibernate DAO that lists user ids modified between two times and reads the current database
 * timestamp. The user table name is resolved through HbMappingHolder, so the SQL follows the User
 * entity mapping.
 */
package com.sf.module.frameworkimpl.dao;

import com.sf.framework.server.base.dao.BaseGenericDao;
import com.sf.module.authorization.domain.User;
import com.sf.module.frameworkimpl.util.HbMappingHolder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.orm.hibernate3.HibernateCallback;

public class UserCacheDao extends BaseGenericDao implements IUserCacheDao {
	@Resource
	private HbMappingHolder hbMappingHolder;

	/**
	 * Both bounds are strings of eight date digits, a space and six 24-hour time digits, matching
	 * the to_date pattern. BETWEEN includes both ends. Each row comes back as an Object[] of {Long
	 * userid, Date tm}.
	 */
	public List getLastModifiedUser(final String startDate, final String endDate) {
		return getHibernateTemplate().execute(
				new HibernateCallback<List>() {
					public List doInHibernate(Session session)
							throws HibernateException, SQLException {
						StringBuilder sb = new StringBuilder(
								"SELECT USER_ID as userid, MODIFIED_TM as tm FROM ");
						// Runs inside the callback, so hbMappingHolder must already be injected
						// when the query executes.
						sb.append(UserCacheDao.this.getTableNameOf(User.class));
						sb.append(" WHERE MODIFIED_TM BETWEEN to_date(?, 'yyyyMMdd hh24miss') AND to_date(?, 'yyyyMMdd hh24miss')");
						SQLQuery sqlQuery = session.createSQLQuery(sb
								.toString());
						sqlQuery.addScalar("userid", StandardBasicTypes.LONG);
						sqlQuery.addScalar("tm", StandardBasicTypes.TIMESTAMP);
						sqlQuery.setString(0, startDate);
						sqlQuery.setString(1, endDate);
						return sqlQuery.list();
					}
				});
	}

	private String getTableNameOf(Class<?> clz) {
		return hbMappingHolder.getTableName(clz);
	}

	/**
	 * If the query fails for any reason, the application server's current time is returned
	 * instead, so callers cannot tell the two sources apart.
	 */
	public Date getDbTime() {
		return getHibernateTemplate().execute(new HibernateCallback<Date>() {
			public Date doInHibernate(Session session)
					throws HibernateException, SQLException {
				try {
					SQLQuery sqlQuery = session
							.createSQLQuery("select current_timestamp as stime from dual");
					sqlQuery.addScalar("stime", StandardBasicTypes.TIMESTAMP);
					// The single-row query gives one timestamp, read from the first element of the
					// list.
					return (Date) sqlQuery.list().get(0);
				} catch (Exception e) {
					return new Date();
				}
			}
		});
	}

	public void setHbMappingHolder(HbMappingHolder hbMappingHolder) {
		this.hbMappingHolder = hbMappingHolder;
	}
}
