package com.sf.module.frameworkimpl.util.io.read;

import com.sf.module.frameworkimpl.util.io.AbortException;

import java.util.List;

/**
 * Framework all process of a read dealer.
 * 
 */
public class ReadHelper {

    /** Read render who will perform actions during reading the file. */
    private IReadRender render;

    /**
     * Constructor.
     * 
     * @param reader the render to use during reading a file
     * @throws NullPointerException if the reader is {@code null}
     */
    public ReadHelper(IReadRender reader) {
        if (reader == null) {
            throw new NullPointerException("read render can not be null");
        }
        this.render = reader;
    }

    /**
     * Begin to process the reading.
     * 
     * @param readDealer for the internal file format
     * @throws NullPointerException if the read dealer is {@code null}
     * @throws AbortException
     */
    public void processRead(IReadDealer readDealer) throws AbortException {
        if (readDealer == null) {
            throw new NullPointerException("read render can not be null");
        }

        // Reads that share a render are serialised, because a render holds per-read state.
        synchronized (render) {
            // Called outside the try, so if beginRead fails, endRead is not called.
            readDealer.beginRead();

            try {
                readDealer.check(this.render);

                render.processBefore();

                // A zero-based count of rows handed to the render, independent of the row numbers
                // in the file.
                int rowIndex = 0;
                boolean read = false;
                try {
                    while (readDealer.hasNextRow()) {
                        List<Object> rowData = readDealer.readNextRow();
                        render.onRowRead(rowData, rowIndex++);
                    }
                    read = true;
                } finally {
                    try {
                        // Runs even when reading throws. Its own failure is swallowed only then, so
                        // that it cannot hide the original exception.
                        render.processAfter();
                    } catch (Exception e) {
                        if (read) {
                            throw e;
                        }
                    }
                }
            } finally {
                try {
                    // Always attempted after beginRead succeeds, to release the underlying stream.
                    // Its errors are swallowed for the same reason.
                    readDealer.endRead();
                } catch (Exception e) {}
            }
        }
    }

}
