/*
 * Checked exception carrying the book being opened, a message and one of four numeric codes;
 * EpubReaderManager builds it for a Fail status and hands it to AppDeployIF.onOpenBookStatus.
 */
package com.sdk;

public class EpubReaderException extends Exception {
	
	private EpubReaderManager.CategoryFile categoryFile;
	private String exceptionMessage;
	private int exceptionCode;
	
//	异常码
	public static final int EXCEPTION_CODE_FILE_NOT_EXIST   = 1;
	public static final int EXCEPTION_CODE_MODEL_NOT_NONE = 2;
	public static final int EXCEPTION_CODE_READ_PLUGIN = 3;
	public static final int EXCEPTION_CODE_OTHERS = 4;
	
	/**
	 * The superclass gets no message, so getMessage is overridden to return the stored text, which
	 * may be null; all three fields stay mutable through the setters.
	 */
	public EpubReaderException(EpubReaderManager.CategoryFile file,String msg,int code) {
		this.exceptionMessage = msg;
		this.exceptionCode = code;
		this.categoryFile = file;
	}

	public EpubReaderManager.CategoryFile getCategoryFile() {
		return categoryFile;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}

	@Override
	public String getMessage() {
		return exceptionMessage;
	}

	public void setCategoryFile(EpubReaderManager.CategoryFile categoryFile) {
		this.categoryFile = categoryFile;
	}

	public void setExceptionCode(int exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

}
