package com.sf.module.frameworkimpl.util.io.read;

import com.sf.module.frameworkimpl.util.io.AbortException;

import java.util.List;

/**
 * General file read dealer. Need to be called in a regular sequence to fulfill the read process.
 * 
 * FileName: IReadDealer.java
 * 
 */
public interface IReadDealer {

	/**
	 * Begin to read.
	 * 
	 * @throws AbortException
	 */
	public void beginRead() throws AbortException;

	/**
	 * Perform some checkings.
	 * 
	 * @param render with check properties
	 * @throws AbortException
	 */
	public void check(IReadRender render) throws AbortException;

	/**
	 * If there are more rows to read.
	 * 
	 * @return true if more rows are there, or false if not.
	 * @throws AbortException
	 */
	public boolean hasNextRow() throws AbortException;

	/**
	 * Read the next row.
	 * 
	 * @return data of the row
	 * @throws AbortException
	 */
	public List<Object> readNextRow() throws AbortException;

	/**
	 * End the read process.
	 * 
	 * @throws AbortException
	 */
	public void endRead() throws AbortException;

	/**
	 * All the possible states.
	 */
	public enum ReadState {

		/** Inited. */
		INITED(1),
		/** Began. */
		BEGAN(2),
		/** Checked. */
		CHECKED(3),
		/** Reading. */
		READING(4),
		/** Ended. */
		ENDED(5);

		/** Value a state represents. */
		private final int value;

		/**
		 * Constructor.
		 * 
		 * @param value
		 */
		ReadState(int value) {
			this.value = value;
		}

		/**
		 * The value of a state.
		 * 
		 * @return value a state represents
		 */
		public int value() {
			return this.value;
		}
	}

}
