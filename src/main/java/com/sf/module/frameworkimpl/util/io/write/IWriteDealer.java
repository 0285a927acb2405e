package com.sf.module.frameworkimpl.util.io.write;

import com.sf.module.frameworkimpl.util.io.AbortException;

public interface IWriteDealer {
	
	
	/**
	 * The numbers give the order of the lifecycle; endWrite compares them and accepts any state
	 * from BEGAN on.
	 */
	public enum WriteState {
		INITED(1), BEGAN(2), CHECKED(3), WRITING(4), ENDED(5);

		private final int value;

		private WriteState(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}		
	}	
	
	/**
	 * Begin write data
	 * @throws AbortException
	 */
	public void beginWrite() throws AbortException;
	
	
	
	/**
	 * Check the render to make sure can be write.
	 * @throws AbortException
	 */
	public void check(IWriteRender render) throws AbortException;
	
	
	/**
	 * Create a new row for next write
	 * @throws AbortException
	 */
	public void createNewRow() throws AbortException;
	
	
	/**
	 * Write value to the next cell of the current row.
	 * @param cellValue
	 * @throws AbortException
	 */
	public void writeNextCell(Object cellValue) throws AbortException;
	
	
	/**
	 * End writing
	 * @throws AbortException
	 */
	public void endWrite() throws AbortException;

}
