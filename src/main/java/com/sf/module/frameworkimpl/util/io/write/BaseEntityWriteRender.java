/*
 * Adapts a list of row objects to IWriteRender: row index n reads list element n, a subclass
 * supplies its cell values and column counts, and both process hooks do nothing.
 */
package com.sf.module.frameworkimpl.util.io.write;

import java.util.List;

public abstract class BaseEntityWriteRender <E> implements IWriteRender {	
	
	protected List<E> datas;
	
	public BaseEntityWriteRender(List<E> datas) {
		this.datas = datas;
	}

	@Override
	public int getRowCount() {
		return datas.size();
	}

	@Override
	public Object getCellValue(int rowIndex, short columnIndex) {
		return getCellValue(datas.get(rowIndex), columnIndex);
	}
	
	public abstract Object getCellValue(E rowData, short columnIndex);

	@Override
	public void processBefore() {
		// do nothing
	}

	@Override
	public void processAfter() {
		// do nothing
	}

}
