package com.sf.module.frameworkimpl.util.io.write;

import com.sf.module.frameworkimpl.util.io.AbortException;

/**
 * 写帮助类,其中方法是同步的<br>
 *
 */
public class WriteHelper {
    private IWriteRender render;

    public WriteHelper(IWriteRender render) {
        if (render == null) {
            throw new NullPointerException("write render can not be null");
        }
        this.render = render;
    }

    public void processWrite(IWriteDealer writer) throws AbortException {
        if (writer == null) {
            throw new NullPointerException("write dealer can not be null");
        }
        // Locking on the render serialises writers that share the same render instance, not the
        // WriteHelper.
        synchronized (render) {
            writer.beginWrite();
            boolean written = false;
            try {
                writer.check(render);
                render.processBefore();
                try {
                    // The row count is read again on every pass, so a render whose count changes
                    // while writing changes how many rows are written.
                    for (int i = 0; i < render.getRowCount(); i++) {
                        writer.createNewRow();
                        for (short j = 0; j < render.getColumnCount(i); j++) {
                            writer.writeNextCell(render.getCellValue(i, j));
                        }
                    }
                    written = true;
                } finally {
                    try {
                        // processAfter always runs, even when writing fails; its own failure is
                        // swallowed only then, so that it cannot hide the original exception.
                        render.processAfter();
                    } catch (Exception e) {
                        // 处理后抛出,丢弃
                        if (written) {
                            throw e;
                        }
                    }
                }
            } finally {
                try {
                    // endWrite runs even after a failed check or write; its exception is discarded
                    // only then, so that a failed output is not taken for a finished one.
                    writer.endWrite();
                } catch (Exception e) {
                    // 处理后抛出,丢弃
                    if (written) {
                        throw e;
                    }
                }
            }
        }
    }
}
