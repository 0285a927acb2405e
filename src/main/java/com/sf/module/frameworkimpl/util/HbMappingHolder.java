/*
 * Maps each Hibernate entity class name to its lower-cased table name, reading the session
 * factory's class metadata when the DAO support initializes. It then publishes itself in a static
 * field for getInstance and the factory-bean methods, which return null until initDao has run.
 */
package com.sf.module.frameworkimpl.util;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * The hibernate entity mapping holder for importing to locate correct hibernate entity table defines.
 */
public final class HbMappingHolder extends HibernateDaoSupport implements FactoryBean<HbMappingHolder> {

	public static HbMappingHolder instance = null;

	public static HbMappingHolder getInstance() {
		return instance;
	}

	private Map<String, String> mappings = new HashMap<String, String>();

	public String getTableName(Class<?> clz) {
		// Lookup is by fully qualified class name, so an unmapped class yields null.
		return mappings.get(clz.getName());
	}

	@SuppressWarnings("rawtypes")
	protected void initDao() throws Exception {
		SessionFactory factory = super.getSessionFactory();
		Map metaMap = factory.getAllClassMetadata();

		for (Object key : metaMap.keySet()) {

			// The cast assumes every entity persister extends AbstractEntityPersister.
			AbstractEntityPersister classMetadata = (AbstractEntityPersister) metaMap.get(key);
			String tableName = classMetadata.getTableName().toLowerCase();
			String className = classMetadata.getEntityMetamodel().getName();
			mappings.put(className, tableName);
		}

		// Set only after the map is filled, so callers never see a partly built holder.
		instance = this;
	}

	@Override
	public HbMappingHolder getObject() throws Exception {
		return instance;
	}

	@Override
	public Class<HbMappingHolder> getObjectType() {
		return HbMappingHolder.class;
	}

	@Override
	public boolean isSingleton() {
		return true;
	}

}
