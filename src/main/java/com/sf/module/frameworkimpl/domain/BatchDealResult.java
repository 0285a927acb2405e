package com.sf.module.frameworkimpl.domain;

/**
 * Holds the outcome of a batch operation for one failing row: a message and the index of the row
 * that caused it. The index defaults to 0 when unset.
 */
public class BatchDealResult {
    /** Error info. */
    private String errorInfo;

    /** Error row index. */
    private int errorRowIndex;

    /**
     * Get the error info.
     * 
     * @return the error info
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * set the error info.
     * 
     * @param errorInfo the error info to set
     */
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * Get the error row index.
     * 
     * @return the error row index
     */
    public int getErrorRowIndex() {
        return errorRowIndex;
    }

    /**
     * Set the error row index.
     * 
     * @param errorLineIndex the error row index to set
     */
    public void setErrorRowIndex(int errorLineIndex) {
        this.errorRowIndex = errorLineIndex;
    }

}
