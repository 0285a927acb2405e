/*
 * Writes rows as delimited text through a buffered PrintWriter to a stream or file, in the default
 * or a named charset. It keeps the same lifecycle as the Excel dealers, beginWrite, check, then
 * createNewRow and writeNextCell calls, then endWrite, with its own state field and checks. Rows
 * are separated by line breaks and every cell, the last one included, is followed by the
 * separator.
 */
package com.sf.module.frameworkimpl.util.io.write;

import com.sf.module.frameworkimpl.util.io.AbortException;
import com.sf.module.frameworkimpl.util.io.AbortException.Type;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class DefaultTxtWriteDealer implements IWriteDealer {
	
	private String separator;
	private PrintWriter writer;
	private WriteState state;
	private int rowIndex;	
	
	
	
	public DefaultTxtWriteDealer(OutputStream stream, String separator)
			throws UnsupportedEncodingException {
		this(stream, separator, Charset.defaultCharset().displayName());
	}


	
	public DefaultTxtWriteDealer(OutputStream stream, String separator, String charsetName)
			throws UnsupportedEncodingException {
		this.separator = separator;
		if (this.separator == null)
			throw new NullPointerException("Separator can not be null.");
		this.writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(stream, charsetName)));
		setState(WriteState.INITED);
	}



	public DefaultTxtWriteDealer(String filePath, String separator)
			throws FileNotFoundException, UnsupportedEncodingException {		
		this(filePath, separator, Charset.defaultCharset().displayName());
	}

	

	public DefaultTxtWriteDealer(String filePath, String separator, String charsetName)
			throws FileNotFoundException, UnsupportedEncodingException {
		this.separator = separator;
		// Checked before the PrintWriter opens the file, so a null separator creates no file.
		if (this.separator == null)
			throw new NullPointerException("Separator can not be null.");
		// PrintWriter opens the file itself, creating or truncating it, and buffers its output.
		this.writer = new PrintWriter(filePath, charsetName);
		setState(WriteState.INITED);
	}	





	private void setState(WriteState state) {
		this.state = state;
	}
	
	private void checkState(WriteState stateShouldBe) throws AbortException {
		if (state != stateShouldBe) {
			throw new AbortException("The state of the write dealer should be "
					+ stateShouldBe + " but " + state);
		}
	}
	
	@Override
	public void beginWrite() throws AbortException {
		checkState(WriteState.INITED);
		// rowIndex counts the rows already started and decides whether a line break is needed.
		rowIndex = 0;
		setState(WriteState.BEGAN);
	}

	
	@Override
	public void check(IWriteRender render) throws AbortException {
		checkState(WriteState.BEGAN);		
				
		// Only column counts are limited here; text has no row limit, so any row count passes.
		for (int rowIdx = 0; rowIdx < render.getRowCount(); rowIdx ++) {
			if (render.getColumnCount(rowIdx) > 256) {
				throw new AbortException(Type.TOO_MUCH_COLUMNS, "The column count is out of limit : " + render.getColumnCount(rowIdx), 
					render.getColumnCount(rowIdx), 256);
			}
		}
		setState(WriteState.CHECKED);
	}
	
	
	@Override
	public void createNewRow() throws AbortException {
		if (state != WriteState.WRITING) {
			checkState(WriteState.CHECKED);
			setState(WriteState.WRITING);
		}
		
		if (rowIndex != 0)  { // first row should not add line-break
			// The break goes before each later row, so the output never ends in a line break.
			writer.println();
		}
		rowIndex++;
	}

	
	@Override
	public void writeNextCell(Object cellValue) throws AbortException {
		if (state != WriteState.WRITING) {
			checkState(WriteState.CHECKED);
			setState(WriteState.WRITING);
		}
		// Null writes nothing but its separator; with separator "," the values "a", null and 3
		// give the line a,,3, with a trailing separator.
		if (cellValue != null) {
			// Values are printed in their toString form, so dates and numbers get no special
			// format.
			writer.print(cellValue);
		}		
		writer.print(this.separator);
	}

	
	@Override
	public void endWrite() throws AbortException {
		if (state.value() < WriteState.BEGAN.value()) {
			throw new AbortException(
					"The state of the read dealer is illegal: " + state);
		}
		
		// Closing flushes the buffer and closes the underlying stream or file. PrintWriter keeps
		// its write errors to itself, so they are asked for here.
		writer.close();
		setState(WriteState.ENDED);
		if (writer.checkError()) {
			throw new AbortException("The text could not be written to the stream.");
		}
	}

}
