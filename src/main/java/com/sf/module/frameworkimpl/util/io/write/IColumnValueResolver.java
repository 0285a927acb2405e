/*
 * Supplies the value of one column for a given row entity.
 */
package com.sf.module.frameworkimpl.util.io.write;

import com.sf.framework.base.domain.IEntity;

public interface IColumnValueResolver <T extends IEntity> {
	
	public Object getColumnValue(T rowData, short columnIndex);

}
