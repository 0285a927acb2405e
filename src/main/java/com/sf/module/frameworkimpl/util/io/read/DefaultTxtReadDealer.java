package com.sf.module.frameworkimpl.util.io.read;

import com.sf.module.frameworkimpl.util.io.AbortException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Read dealer for text format contents file. Each row of the text file represents a row of data, each cell value is
 * separated with separator. The cell count of each row can be different.
 * 
 */
public class DefaultTxtReadDealer implements IReadDealer {

    /** Reader on the read file. */
    private LineNumberReader reader;

    /** Current state of the read dealer. */
    private IReadDealer.ReadState state;

    /** Separator user specified to mark cell. */
    private String separator;

    /** Character set name. */
    private String charsetName;

    /** Column count limit. */
    private short columnCountLimit = 0;

    /** Row count limit. */
    private int rowCountLimit = 0;

    /** Last read line data. */
    private String lineRead;

    /**
     * Constructor.
     * 
     * @param filePath to read
     * @param separator for mark each cell of the row
     * @throws UnsupportedEncodingException
     * @throws FileNotFoundException
     */
    public DefaultTxtReadDealer(String filePath, String separator) throws UnsupportedEncodingException,
            FileNotFoundException {
        // Uses the platform default charset when none is given.
        this(filePath, separator, Charset.defaultCharset().displayName());
    }

    /**
     * Constructor.
     * 
     * @param filePath to read
     * @param separator for mark each cell of the row
     * @param charsetName of the file to read
     * @throws UnsupportedEncodingException
     * @throws FileNotFoundException
     */
    public DefaultTxtReadDealer(String filePath, String separator, String charsetName)
            throws UnsupportedEncodingException, FileNotFoundException {
        this.separator = separator;
        // Separator is checked first, so no file is opened when it is null.
        if (this.separator == null) {
            throw new NullPointerException("Separator can not be null.");
        }
        this.charsetName = charsetName;
        FileInputStream fileStream = new FileInputStream(filePath);
        try {
            this.reader = new LineNumberReader(new InputStreamReader(fileStream, charsetName));
        } catch (UnsupportedEncodingException e) {
            // The file is already open, so it is closed before the charset failure is passed on.
            try {
                fileStream.close();
            } catch (IOException ce) {}
            throw e;
        }
        setState(IReadDealer.ReadState.INITED);
    }

    /**
     * Constructor.
     * 
     * @param inputStream to read from
     * @param separator separator
     * @throws UnsupportedEncodingException
     */
    public DefaultTxtReadDealer(InputStream inputStream, String separator) throws UnsupportedEncodingException {
        this(inputStream, separator, Charset.defaultCharset().displayName());
    }

    /**
     * Constructor.
     * 
     * @param inputStream to read from
     * @param separator separator
     * @param charsetName character set name
     * @throws UnsupportedEncodingException
     */
    public DefaultTxtReadDealer(InputStream inputStream, String separator, String charsetName)
            throws UnsupportedEncodingException {
        this.separator = separator;
        if (this.separator == null) {
            throw new NullPointerException("Separator can not be null.");
        }
        this.charsetName = charsetName;
        this.reader = new LineNumberReader(new InputStreamReader(inputStream, charsetName));
        setState(IReadDealer.ReadState.INITED);
    }

    /**
     * Set current read state.
     * 
     * @param state
     */
    private void setState(IReadDealer.ReadState state) {
        this.state = state;
    }

    /**
     * Check state if match the given state.
     * 
     * @param stateShouldBe
     * @throws {@link AbortException} if state is not matching
     */
    private void checkState(IReadDealer.ReadState stateShouldBe) throws AbortException {
        if (state != stateShouldBe) {
            throw new AbortException("The state of the read dealer should be " + stateShouldBe + " but " + state);
        }
    }

    @Override
    public void beginRead() throws AbortException {
        checkState(IReadDealer.ReadState.INITED);

        // Text lines are read lazily, so beginning a read only clears any line left over from
        // before.
        this.lineRead = null;

        setState(IReadDealer.ReadState.BEGAN);
    }

    /**
     * Text rows cannot be counted ahead of time, so the limits are only stored here and enforced
     * row by row in readNextRow.
     */
    @Override
    public void check(IReadRender render) throws AbortException {
        checkState(IReadDealer.ReadState.BEGAN);

        this.rowCountLimit = render.getRowCountLimit();
        this.columnCountLimit = render.getColumnCountLimit();

        setState(IReadDealer.ReadState.CHECKED);
    }

    @Override
    public boolean hasNextRow() throws AbortException {
        if (state != IReadDealer.ReadState.READING) {
            checkState(IReadDealer.ReadState.CHECKED);
            setState(IReadDealer.ReadState.READING);
        }

        try {
            // hasNextRow consumes the line, which readNextRow then parses. Calling hasNextRow
            // twice skips a line, and calling readNextRow without it reparses the previous line.
            this.lineRead = this.reader.readLine();
            // When the reader is exhausted, lineRead becomes null and readNextRow would return
            // null.
            return this.lineRead != null;
        } catch (IOException e) {
            throw new AbortException(e);
        }
    }

    @Override
    public List<Object> readNextRow() throws AbortException {
        if (state != IReadDealer.ReadState.READING) {
            checkState(IReadDealer.ReadState.CHECKED);
            setState(IReadDealer.ReadState.READING);
        }

        // check if out of the total rows' limit
        if (rowCountLimit > 0 && this.reader.getLineNumber() > rowCountLimit) {
            throw new AbortException(AbortException.Type.TOO_MUCH_ROWS, "The file has too much rows, out of the limit "
                    + rowCountLimit, this.reader.getLineNumber(), rowCountLimit);
        }

        List<Object> rowData = splitLineRead(this.lineRead, this.separator);

        // check if out of the cells' limit
        if (this.columnCountLimit > 0 && rowData != null && this.columnCountLimit < rowData.size()) {
            throw new AbortException(AbortException.Type.TOO_MUCH_COLUMNS, "The row : " + this.reader.getLineNumber()
                    + " of the file has too much separators : " + rowData.size() + ", out of the limit "
                    + this.columnCountLimit, rowData.size(), this.columnCountLimit);
        }

        return rowData;
    }

    /**
     * Split a line-read into several cells.
     * 
     * @param lineRead
     * @param separator
     * @return the cells of the line, or {@code null} if the line is {@code null}
     */
    private static final List<Object> splitLineRead(String lineRead, String separator) {
        if (lineRead == null) {
            return null;
        }

        List<Object> rowData = new ArrayList<Object>();
        for (String cell : lineRead.split(Pattern.quote(separator))) {
            rowData.add(cell);
        }

        return rowData;
    }

    @Override
    public void endRead() throws AbortException {
        // Allowed from BEGAN onward, so the reader is closed even if check failed.
        if (state.value() < IReadDealer.ReadState.BEGAN.value()) {
            throw new AbortException("The state of the read dealer is illegal: " + state);
        }

        try {
            this.reader.close();
        } catch (IOException e) {}
        setState(IReadDealer.ReadState.ENDED);
    }

    /**
     * Get character set name.
     * 
     * @return the charsetName
     */
    public String getCharsetName() {
        return charsetName;
    }

    /**
     * Get the separator.
     * 
     * @return the separator
     */
    public String getSeparator() {
        return separator;
    }

}
