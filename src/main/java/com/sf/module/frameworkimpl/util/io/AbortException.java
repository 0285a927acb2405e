package com.sf.module.frameworkimpl.util.io;

/**
 * Aborts a read or write process of the io dealers. A limit check gives its {@link Type}; the
 * figure found and the limit stand in the message.
 */
public class AbortException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Kinds of limit that a check can find passed. */
	public enum Type {
		TOO_MUCH_ROWS, TOO_MUCH_COLUMNS
	}

	/** Null when the abort is not a limit check. */
	private Type type;

	public AbortException(String message) {
		super(message);
	}

	public AbortException(Throwable cause) {
		super(cause);
	}

	/**
	 * found and limit are not stored, so callers can read back only the type and the message.
	 */
	public AbortException(Type type, String message, int found, int limit) {
		super(message);
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
