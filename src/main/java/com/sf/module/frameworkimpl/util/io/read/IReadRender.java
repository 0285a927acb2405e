package com.sf.module.frameworkimpl.util.io.read;

import java.util.List;

/**
 * FileName: IReadRender.java
 * 
 */
public interface IReadRender {

	/**
	 * Before read process, do some prepare things here.
	 */
	public void processBefore();

	/**
	 * Get the max column count should be in the file to process. Check will be done by the read dealer.
	 * 
	 * @return the column count limit which will be checked when process.
	 */
	public short getColumnCountLimit();

	/**
	 * Get the max row count of the file should be to process. Checking will be done by the read dealer.
	 * 
	 * @return the row count limit which will be checked when process.
	 */
	public int getRowCountLimit();

	/**
	 * Callback on read a row of data.
	 * 
	 * @param rowData data list of the row
	 * @param rowIndex index of the row
	 */
	public void onRowRead(List<Object> rowData, int rowIndex);

	/**
	 * After read process. It will still be called even if an exception throws.
	 */
	public void processAfter();

}
