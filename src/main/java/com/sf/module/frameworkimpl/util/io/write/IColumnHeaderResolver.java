/*
 * Supplies the header value shown for a given column index.
 */
package com.sf.module.frameworkimpl.util.io.write;

public interface IColumnHeaderResolver {
	
	public Object getColumnHeader(short columnIndex);

}
