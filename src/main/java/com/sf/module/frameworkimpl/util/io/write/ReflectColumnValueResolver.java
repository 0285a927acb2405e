/*
 * Resolves column values from a per-column array whose entries are null, an IValueResolver, or a
 * property name read through its bean getter.
 */
package com.sf.module.frameworkimpl.util.io.write;

import com.sf.framework.base.domain.IEntity;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanUtils;

public class ReflectColumnValueResolver<T extends IEntity> implements IColumnValueResolver<T> {

	private Class<T> entityClass;
	private Object[] selectedFields;

	public ReflectColumnValueResolver(Class<T> entityClass, Object[] fieldOrResolver) {
		this.entityClass = entityClass;
		selectedFields = fieldOrResolver;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getColumnValue(T entity, short columnIndex) {

		Object fieldOrResolver = selectedFields[columnIndex];
		// A null entry gives a null value for every row.
		if (fieldOrResolver == null)
			return null;
		
		if (fieldOrResolver instanceof IValueResolver) {
			return ((IValueResolver<T>) fieldOrResolver).getValue(entity);
		}
		
		if (fieldOrResolver instanceof String) {
			String fieldName = (String) fieldOrResolver;
			PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(entityClass, fieldName);
			// Any failure here, including an unknown property (pd is null), a missing getter or an
			// exception from the getter, becomes an IllegalArgumentException naming the field.
			try {
				return pd.getReadMethod().invoke(entity);
			}
			catch (Exception e) {
				throw new IllegalArgumentException("Can not get field " + fieldName);
			}
		}
		
		throw new IllegalArgumentException("Wrong parameter fieldOrResolver : "
				+ fieldOrResolver.getClass());
	}

}
