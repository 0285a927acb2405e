/*
 * Fills an existing .xls template read from an input stream and saves the result to an output
 * stream. Rows and cells already in the template are reused and only missing ones are created, and
 * writeCell is told not to restyle dates so the template's formatting stays. While the row at
 * cellStyleRow is written, the style of each existing cell is remembered by column and given to
 * cells that have to be created. endWrite writes the workbook and closes both streams.
 */
package com.sf.module.frameworkimpl.util.io.write;

import com.sf.module.frameworkimpl.util.io.AbortException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class TemplateExcelWriteDealer extends BaseExcelWriteDealer implements IWriteDealer {
	
	protected InputStream inputStream;
	
	/**
	 * Index of the sheet being filled; the multi-sheet subclass advances it.
	 */
	protected int sheetIndex = 0;
	
	/**
	 * Row whose existing cell styles are recorded; it defaults to startRow and must be set before
	 * that row is written.
	 */
	protected int cellStyleRow = 0;
	protected Map<Integer, HSSFCellStyle> cellStyles = new HashMap<Integer, HSSFCellStyle>();
	
	public TemplateExcelWriteDealer(InputStream inputStream, int sheetIndex, 
			int startRow, int startColumn,  OutputStream outputStream) {
		
		this.inputStream = inputStream;
		this.outputStream = outputStream;
		
		this.sheetIndex = sheetIndex;
		super.setStartColumn(startColumn);
		super.setStartRow(startRow);
		cellStyleRow = startRow;
		
		setState(WriteState.INITED);
	}
	
	public TemplateExcelWriteDealer(InputStream inputStream, int startRow, 
			int startColumn, OutputStream outputStream) {		
		this(inputStream, 0, startRow, startColumn, outputStream);
	}
	
	public void beginWrite() throws AbortException {
		checkState(WriteState.INITED);
		
		try {
			// The whole template is read in here; a read failure is rethrown as AbortException and
			// the state stays INITED.
			workbook = new HSSFWorkbook(this.inputStream);
			sheet = workbook.getSheetAt(sheetIndex);
		} catch (IOException e) {
			throw new AbortException(e);
		}
		
		rowIndex = getStartRow();
		columnIndex = getStartColumn();
		setState(WriteState.BEGAN);
	}	
	
	
	@Override
	public void createNewRow() throws AbortException {
		if (state != WriteState.WRITING) {
			checkState(WriteState.CHECKED);
			setState(WriteState.WRITING);
		}

		row = sheet.getRow(rowIndex);
		if (row == null) {
			row = sheet.createRow(rowIndex);
		}
		
		rowIndex++;
		columnIndex = startColumn;
	}
	
	
	@Override
	public void writeNextCell(Object cellValue) throws AbortException {
		if (state != WriteState.WRITING) {
			checkState(WriteState.CHECKED);
			setState(WriteState.WRITING);
		}

		HSSFCell cell = row.getCell((short) columnIndex);
		if (cell == null) {
			cell = row.createCell((short) columnIndex);
			// Columns without a recorded style leave the new cell with its default style.
			if (cellStyles.get(columnIndex) != null) {
				cell.setCellStyle(cellStyles.get(columnIndex));
			}
		} else {
			// createNewRow has already advanced rowIndex, so rowIndex - 1 is the row being
			// written.
			if (rowIndex - 1 == cellStyleRow) {				
				cellStyles.put(columnIndex, cell.getCellStyle());
			}
		}		
		
		super.writeCell(cell, cellValue, false);

		columnIndex++;
	}
	
	
	@Override
	public void endWrite() throws AbortException {
		if (state.value() < WriteState.BEGAN.value()) {
			throw new AbortException(
					"The state of the write dealer is illegal: " + state);
		}

		// As in DefaultExcelWriteDealer, the first write or close failure of the output is thrown
		// once both streams are closed.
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
		
		try {
			// A failure closing the template input is ignored; only output failures are thrown.
			inputStream.close();
		} catch (IOException e) {
		}
		
		setState(WriteState.ENDED);
		if (failure != null) {
			throw failure;
		}
	}



	public int getCellStyleRow() {
		return cellStyleRow;
	}



	public void setCellStyleRow(int cellStyleRow) {
		this.cellStyleRow = cellStyleRow;
	}




}
