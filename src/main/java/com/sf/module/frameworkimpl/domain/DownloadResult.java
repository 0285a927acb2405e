/*
 * Bundles what a download needs, the content stream, mime type and file name, as plain properties;
 * the setters store values unchecked, so each stays null until set.
 */
package com.sf.module.frameworkimpl.domain;

import java.io.InputStream;

/**
 * A file ready for download: its content, mime type and file name.
 */
public class DownloadResult {

    /**
     * Only the reference is stored; this class never reads or closes the stream.
     */
    private InputStream stream;

    private String downloadMimeType;

    private String downloadFileName;

    public InputStream getStream() {
        return stream;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public String getDownloadMimeType() {
        return downloadMimeType;
    }

    public void setDownloadMimeType(String downloadMimeType) {
        this.downloadMimeType = downloadMimeType;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }

}
