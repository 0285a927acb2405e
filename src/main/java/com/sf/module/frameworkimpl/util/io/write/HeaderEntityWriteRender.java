/*
 * Puts a header row in front of the list's rows: row 0 comes from getCellHeader and row n from
 * list element n - 1, so three elements give four rows.
 */
package com.sf.module.frameworkimpl.util.io.write;

import java.util.List;

public abstract class HeaderEntityWriteRender <E> extends BaseEntityWriteRender<E> {

	public HeaderEntityWriteRender(List<E> datas) {
		super(datas);
	}
	
	@Override
	public int getRowCount() {
		return super.getRowCount() + 1;
	}

	@Override
	public Object getCellValue(int rowIndex, short columnIndex) {		
		if (rowIndex == 0) { // Header
			return getCellHeader(columnIndex);
		} else { // Value
			return getCellValue(super.datas.get(rowIndex - 1), columnIndex);
		}
	}


	/**
	 * Get cell header
	 * @param columnIndex
	 * @return
	 */
	public abstract Object getCellHeader(short columnIndex);

}
