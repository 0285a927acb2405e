package com.sf.module.frameworkimpl.util.io.read;

import com.sf.module.frameworkimpl.util.io.AbortException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Excel format reader. Reads all data of a sheet automatically, also perform check for lines, columns->cells.
 * The first sheet is the default sheet to read, if there are more than one sheets in the workbook.
 * User can use constructor {@code DefaultExcelReadDealer(InputStream, int)} to specify sheet index to read.
 * 
 */
public class DefaultExcelReadDealer implements IReadDealer {

	/** Input stream of the file to read. */
	private InputStream inputStream;

	/** File format in HSSF type. */
	private HSSFWorkbook workbook;

	/** Sheet in HSSF type. */
	private HSSFSheet sheet;

	/** Sheet index, from 0. */
	private int sheetIndex;

	/** Current state of the read dealer. */
	private IReadDealer.ReadState state;

	/** Column count limit. */
	private short columnCountLimit = 0;

	/** Row read. */
	private int rowIndex = 0;

	/**
	 * Constructor.
	 * 
	 * @param filePath file to read
	 * @throws FileNotFoundException if file not found
	 */
	public DefaultExcelReadDealer(String filePath) throws FileNotFoundException {
		// Sheet index 0, the first sheet, is the default.
		this(filePath, 0);
	}

	/**
	 * Constructor.
	 * 
	 * @param filePath to read
	 * @param sheetIndex to read from
	 * @throws FileNotFoundException if file not found
	 */
	public DefaultExcelReadDealer(String filePath, int sheetIndex) throws FileNotFoundException {
		File file = new File(filePath);
		// Checked up front so a missing path fails with FileNotFoundException before any stream is
		// opened.
		if (!file.exists()) {
			throw new FileNotFoundException(filePath);
		}
		this.inputStream = new FileInputStream(file);
		this.sheetIndex = sheetIndex;
		setState(IReadDealer.ReadState.INITED);
	}

	/**
	 * Constructor.
	 * 
	 * @param inputStream file to read
	 */
	public DefaultExcelReadDealer(InputStream inputStream) {
		this(inputStream, 0);
	}

	/**
	 * Constructor.
	 * 
	 * @param inputStream to read from
	 * @param sheetIndex to read from
	 */
	public DefaultExcelReadDealer(InputStream inputStream, int sheetIndex) {
		this.inputStream = inputStream;
		this.sheetIndex = sheetIndex;
		setState(IReadDealer.ReadState.INITED);
	}

	/**
	 * Constructor.
	 * 
	 * @param inputStream to read from
	 * @param sheetIndex to read from
	 * @param startRow which row will be start to read
	 */
	public DefaultExcelReadDealer(InputStream inputStream, int sheetIndex, int startRow) {
		this.inputStream = inputStream;
		this.sheetIndex = sheetIndex;
		// startRow is relative. beginRead later adds the sheet's first row number to it.
		this.rowIndex = startRow;
		setState(IReadDealer.ReadState.INITED);
	}

	/**
	 * Set current read state.
	 * 
	 * @param state
	 */
	private void setState(IReadDealer.ReadState state) {
		this.state = state;
	}

	/**
	 * Check state if match the given state.
	 * 
	 * @param stateShouldBe
	 * @throws {@link AbortException} if state is not matching
	 */
	private void checkState(IReadDealer.ReadState stateShouldBe) throws AbortException {
		if (state != stateShouldBe) {
			throw new AbortException("The state of the read dealer should be " + stateShouldBe + " but " + state);
		}
	}

	/**
	 * Parses the whole workbook into memory. Allowed only in state INITED.
	 */
	@Override
	public void beginRead() throws AbortException {
		checkState(IReadDealer.ReadState.INITED);

		try {
			this.workbook = new HSSFWorkbook(inputStream);
			this.sheet = workbook.getSheetAt(sheetIndex);
			// Turns the relative start row into an absolute one. For example, startRow 2 with a
			// first row of 1 gives row 3.
			this.rowIndex += this.sheet.getFirstRowNum();
		} catch (IOException e) {
			throw new AbortException(e);
		} finally {
			// endRead refuses a dealer that has not begun, so a failed begin releases the stream here.
			if (this.sheet == null) {
				try {
					this.inputStream.close();
				} catch (IOException e) {}
			}
		}

		setState(IReadDealer.ReadState.BEGAN);
	}

	@Override
	public void check(IReadRender render) throws AbortException {
		checkState(IReadDealer.ReadState.BEGAN);

		// check if out of the total rows' limit
		if (render.getRowCountLimit() > 0 && (sheet.getLastRowNum() + 1) > render.getRowCountLimit()) {
			throw new AbortException(AbortException.Type.TOO_MUCH_ROWS,
					"The sheet of the excel file has too much rows : " + (sheet.getLastRowNum() + 1)
							+ ", out of the limit " + render.getRowCountLimit(), sheet.getLastRowNum() + 1,
					render.getRowCountLimit());
		}

		// save for future use to check
		this.columnCountLimit = render.getColumnCountLimit();

		setState(IReadDealer.ReadState.CHECKED);
	}

	@Override
	public boolean hasNextRow() throws AbortException {
		// The first call moves the state from CHECKED to READING. Later calls skip the check, so
		// hasNextRow and readNextRow can be called in either order.
		if (state != IReadDealer.ReadState.READING) {
			checkState(IReadDealer.ReadState.CHECKED);
			setState(IReadDealer.ReadState.READING);
		}

		return rowIndex <= sheet.getLastRowNum();
	}

	@Override
	public List<Object> readNextRow() throws AbortException {
		if (state != IReadDealer.ReadState.READING) {
			checkState(IReadDealer.ReadState.CHECKED);
			setState(IReadDealer.ReadState.READING);
		}

		// getRow returns null for a row that has no cells inside the range; it reads as a row of no
		// cells.
		HSSFRow sheetRowTmp = sheet.getRow(rowIndex++);
		if (sheetRowTmp == null) {
			return new ArrayList<Object>();
		}

		// check if out of the cells' limit
		if (this.columnCountLimit > 0 && sheetRowTmp.getLastCellNum() > this.columnCountLimit) {
			throw new AbortException(AbortException.Type.TOO_MUCH_COLUMNS, "The row : " + rowIndex
					+ " of the sheet has too much cells : " + sheetRowTmp.getLastCellNum() + ", out of the limit "
					+ this.columnCountLimit, sheetRowTmp.getLastCellNum(), this.columnCountLimit);
		}

		// getLastCellNum is one past the last cell. With a limit, at most limit cells are read,
		// from index 0 to limit-1.
		short columnNum = this.columnCountLimit > 0 ? (short) Math.min(this.columnCountLimit - 1,
				sheetRowTmp.getLastCellNum() - 1) : (short) (sheetRowTmp.getLastCellNum() - 1);
		List<Object> rowData = new ArrayList<Object>();

		for (int j = 0; j <= columnNum; j++) {
			HSSFCell sheetCellTmp = sheetRowTmp.getCell(j);
			// A missing cell becomes null, so column positions stay aligned with list indexes.
			if (sheetCellTmp == null) {
				rowData.add(null);
			} else {

				Object cellValueTmp = null;
				switch (sheetCellTmp.getCellType()) {
				case HSSFCell.CELL_TYPE_BOOLEAN:
					cellValueTmp = sheetCellTmp.getBooleanCellValue();
					break;
				case HSSFCell.CELL_TYPE_NUMERIC:
					cellValueTmp = sheetCellTmp.getNumericCellValue();

					break;
				case HSSFCell.CELL_TYPE_STRING:
				// A blank cell gives an empty string, not null.
				case HSSFCell.CELL_TYPE_BLANK:
					cellValueTmp = sheetCellTmp.getRichStringCellValue().getString();
					break;
				// Formula and error cells become null.
				default:
					cellValueTmp = null;
					break;
				}

				rowData.add(cellValueTmp);
			}
		}

		return rowData;
	}

	@Override
	public void endRead() throws AbortException {
		// Allowed from BEGAN onward, so cleanup also works after a check failure.
		if (state.value() < IReadDealer.ReadState.BEGAN.value()) {
			throw new AbortException("The state of the read dealer is illegal: " + state);
		}

		this.sheet = null;
		this.workbook = null;
		try {
			this.inputStream.close();
		} catch (IOException e) {}
		setState(IReadDealer.ReadState.ENDED);
	}

}
