/*
 * Derives a single value from a row entity, with no column argument.
 */
package com.sf.module.frameworkimpl.util.io.write;

import com.sf.framework.base.domain.IEntity;

public interface IValueResolver <T extends IEntity> {
	
	public Object getValue(T rowData);
	
}
