package kul.cs.liir.muse.utils;

/**
 * Unchecked wrapper for failures in model extraction and pipeline construction, so callers need
 * not declare them.
 */
public class MUSEUtilsException extends RuntimeException {
	public MUSEUtilsException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public MUSEUtilsException(String message) {
		super(message);
	}
	
	public MUSEUtilsException(Throwable cause) {
		super (cause);
	}
}
