/*
 * Gives each column's value by picking one of several value resolvers through an index table and
 * applying it to the row entity.
 */
package com.sf.module.frameworkimpl.util.io.write;

import com.sf.framework.base.domain.IEntity;

public class ArrayColumnValueResolver <T extends IEntity> implements IColumnValueResolver<T> {
	
	private IValueResolver<T> [] valueResolvers;	
	private int[] selectedIndex;

	public ArrayColumnValueResolver(IValueResolver<T>[] valueResolvers, int[] selectedIndex) {
		this.valueResolvers = valueResolvers;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public Object getColumnValue(T entity, short columnIndex) {
		// Example: with selectedIndex {2, 0}, column 1 reads valueResolvers[0].
		return valueResolvers[selectedIndex[columnIndex]].getValue(entity);
	}

}
