package com.sf.module.frameworkimpl.util.io.write;

/**
 * Source of row and cell data; the dealer asks for counts during check and for values while
 * writing.
 */
public interface IWriteRender {
	
	
	/**
	 * Do pre-process
	 */
	public void processBefore();


	/**
	 * Get the column count of the given row
	 * @param rowIndex
	 * @return
	 */
	public short getColumnCount(int rowIndex);
	
	/**
	 * Get row count to write
	 * @return
	 */
	public int getRowCount();
	
	
	/**
	 * Get cell value
	 * @param rowIndex
	 * @param columnIndex
	 * @return
	 */
	public Object getCellValue(int rowIndex, short columnIndex);
	
	
	/**
	 * Do post-process
	 */
	public void processAfter();

}
