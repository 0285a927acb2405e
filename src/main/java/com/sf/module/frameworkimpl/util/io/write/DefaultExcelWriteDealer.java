/*
 * Writes rows into a new single-sheet .xls workbook and saves it to a stream or file. A caller
 * calls beginWrite, then check, then createNewRow before each row's writeNextCell calls, then
 * endWrite; the first row or cell call moves CHECKED to WRITING, and a step reached in the wrong
 * state throws AbortException.
 */
package com.sf.module.frameworkimpl.util.io.write;

import com.sf.module.frameworkimpl.util.io.AbortException;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class DefaultExcelWriteDealer extends BaseExcelWriteDealer implements IWriteDealer {

	private String sheetName;	

	public DefaultExcelWriteDealer(OutputStream outputStream, String sheetName) {
		this.outputStream = outputStream;
		this.sheetName = sheetName;
		setState(WriteState.INITED);
	}
	
	public DefaultExcelWriteDealer(OutputStream outputStream) {
		this(outputStream, "Sheet1");
	}

	public DefaultExcelWriteDealer(String filePath, String sheetName)
			throws FileNotFoundException {
		// The file is created or truncated here at once, so it exists even if writing never
		// begins.
		this.outputStream = new FileOutputStream(filePath);
		this.sheetName = sheetName;
		setState(WriteState.INITED);
	}

	public DefaultExcelWriteDealer(String filePath) throws FileNotFoundException {
		this(filePath, "Sheet1");
	}

	
	public void beginWrite() throws AbortException {
		checkState(WriteState.INITED);

		workbook = new HSSFWorkbook();
		sheet = workbook.createSheet(getSheetName());
		// Rows start at startRow, so setStartRow has to be called before this.
		rowIndex = super.getStartRow();
		columnIndex = super.getStartColumn();
		setState(WriteState.BEGAN);
	}	
	
	@Override
	public void createNewRow() throws AbortException {
		if (state != WriteState.WRITING) {
			checkState(WriteState.CHECKED);
			setState(WriteState.WRITING);
		}

		// Each call makes a fresh row at the cursor and advances it, then returns the column
		// cursor to startColumn; with startRow 2 the first three rows land at indices 2, 3 and 4.
		row = sheet.createRow(rowIndex++);
		columnIndex = startColumn;
	}



	@Override
	public void writeNextCell(Object cellValue) throws AbortException {
		if (state != WriteState.WRITING) {
			checkState(WriteState.CHECKED);
			setState(WriteState.WRITING);
		}

		// The column index is narrowed to short; check has already capped rows at 256 columns.
		HSSFCell cell = row.createCell((short) columnIndex);
		super.writeCell(cell, cellValue, true);

		columnIndex++;
	}

	
	@Override
	public void endWrite() throws AbortException {
		if (state.value() < WriteState.BEGAN.value()) {
			throw new AbortException(
					"The state of the write dealer is illegal: " + state);
		}		
		// The stream is closed and the state becomes ENDED even when writing fails; the first
		// write or close failure is then thrown.
		AbortException failure = null;
		try {			
			workbook.write(outputStream);
		} catch (IOException e) {
			failure = new AbortException(e);
		}
		row = null;
		sheet = null;
		workbook = null;
		try {
			outputStream.close();
		} catch (IOException e) {
			failure = failure == null ? new AbortException(e) : failure;
		}
		setState(WriteState.ENDED);
		if (failure != null) {
			throw failure;
		}
	}


	public String getSheetName() {
		return sheetName;
	}

}
