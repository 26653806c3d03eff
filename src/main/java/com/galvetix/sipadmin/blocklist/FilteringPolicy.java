/*
 * Keeps a filter-policy table file as an ordered list of line objects, so that it can be edited
 * and written back. Each line is either a record or other text. A record holds five
 * comma-separated fields (name, action, type, address, description) and may carry a disabled
 * prefix. Other text means blank lines and comments, which are kept verbatim. loadDefault reads
 * the default file under a static lock and parses it line by line. Callers then edit the list by
 * position or find records by name or by record ordinal. saveDefault writes a temp file, moves it
 * over the original and raises a static changed flag.
 */
package com.galvetix.sipadmin.blocklist;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class FilteringPolicy
{
    /**
     * Lock shared by loadDefault and saveDefault, so reads and replacements of the default file
     * through this class do not interleave.
     */
    private final static Object DEFAULT_FILE_SYNC = new Object();
    /**
     * Raised after each successful saveDefault and cleared only by setDefaultChangedOff, letting
     * other code see that the file was rewritten.
     */
    private static boolean _IS_DEFAULT_CHANGED = false;

    /**
     * One charset for reading the file and for every byte array written, so marker, separator,
     * newline and field bytes always agree.
     */
    private final static String ENCODING = "UTF8";

    private final static String DISABLED_STARTSWITH = "#DISABLED#";
    /**
     * Count of characters dropped from the front of a disabled line before its fields are split.
     */
    private final static int DISABLED_LINE_READSTARTINDEX = DISABLED_STARTSWITH.length();
    private final static byte[] DISABLED_STARTSWITH_BYTES;

    private final static String ELEMENTS_SEPARATOR = ",";
    private final static byte[] ELEMENTS_SEPARATOR_BYTES;

    private final static String NEWLINE = "\r\n";
    private final static byte[] NEWLINE_BYTES;

    /**
     * Lines in file order, holding Record and OtherData entries. load replaces the whole list, and
     * every index-based method works on it directly.
     */
    private ArrayList _LineDatas = new ArrayList();

    static
    {
        // The byte arrays are final statics and must be assigned here. An encoding failure
        // therefore aborts class initialisation instead of leaving them unset.
        try
        {
            DISABLED_STARTSWITH_BYTES = getBytes(DISABLED_STARTSWITH);
            ELEMENTS_SEPARATOR_BYTES = getBytes(ELEMENTS_SEPARATOR);

            NEWLINE_BYTES = getBytes(NEWLINE);
        }
        catch (UnsupportedEncodingException ex)
        {
            Dump.out.error("", ex);
            throw new RuntimeException(ex);
        }
    }

    public static void setDefaultChangedOff()
    {
        _IS_DEFAULT_CHANGED = false;
    }

    public static boolean getDefaultChanged()
    {
        return _IS_DEFAULT_CHANGED;
    }

    public static FilteringPolicy loadDefault() throws IOException
    {
        String filePath = SipAdminBase.getServerWorkPath() + "/etc/filterpolicy.tbl";

        // Each call builds a new instance, so callers never share one loaded list.
        FilteringPolicy res = new FilteringPolicy();
        synchronized (DEFAULT_FILE_SYNC)
        {
            res.load(filePath);
        }

        return res;
    }

    /**
     * The change flag is set and the log written only after save returns. save rethrows its
     * failures, so neither happens if the file was not replaced.
     */
    public static void saveDefault(FilteringPolicy filteringpolicy, SipAdminBase sipadminbase) throws IOException
    {
        String filePath = SipAdminBase.getServerWorkPath() + "/etc/filterpolicy.tbl";

        synchronized (DEFAULT_FILE_SYNC)
        {
            filteringpolicy.save(filePath);
        }

        // Set after the lock is released, and only when save returned normally.
        _IS_DEFAULT_CHANGED = true;

        SystemLog.out.info(SystemLog.SETTINGS_CHANGED + " (Filtering Policy) - " + sipadminbase.getLogString());
    }

    public int getLineCount()
    {
        return _LineDatas.size();
    }

    public LineData getLineData(int index)
    {
        return (LineData) _LineDatas.get(index);
    }

    public boolean add(LineData e)
    {
        return _LineDatas.add(e);
    }

    public Object removeLineData(int index)
    {
        return _LineDatas.remove(index);
    }

    /**
     * Appends to the caller's list without clearing it and returns how many were added. For
     * example, lines [comment, A, blank, B] add A then B and return 2.
     */
    public int getLineDatasOnlyRecord(ArrayList results)
    {
        int count = 0;
        for (int i = 0; i < getLineCount(); i++)
        {
            LineData line = getLineData(i);

            if (line instanceof Record)
            {
                Record target = (Record) line;
                results.add(target);
                count++;
            }
        }

        return count;
    }

    private FilteringPolicy()
    {
    }

    private void load(String filepath) throws IOException
    {
        // Parsing into a fresh list and swapping it in last means an IOException from reading
        // leaves the current lines untouched.
        ArrayList tmpLineDatas = new ArrayList();
        load(filepath, tmpLineDatas);

        _LineDatas = tmpLineDatas;
    }

    private void load(String filepath, ArrayList tmpLineDatas) throws IOException
    {
        ArrayList fileLines = readLines(filepath);

        for (int i = 0; i < fileLines.size(); i++)
        {
            String line = (String) fileLines.get(i);
            try
            {
                // Lines are parsed one at a time. A line whose parsing throws is logged and
                // dropped, so the next save leaves it out of the file.
                LineData lineData = readLine(line);
                tmpLineDatas.add(lineData);
            }
            catch (Exception e)
            {
                Dump.out.error("", e);
            }
        }
    }

    /**
     * Whitespace-only lines and lines starting with '#' become OtherData. The one exception is the
     * disabled marker: "#DISABLED#a,0,2,x,y" yields a disabled Record, while "#note" stays
     * OtherData.
     */
    private static LineData readLine(String line)
    {
        if (line.trim().length() == 0)
        {
            return new OtherData(line);
        }

        boolean isDisabled = line.startsWith(DISABLED_STARTSWITH);
        // charAt(0) cannot fail here because the trimmed length check above proved the line is
        // non-empty.
        if (!isDisabled && line.charAt(0) == '#')
        {
            return new OtherData(line);
        }
        else
        {
            return new Record(line, isDisabled);
        }
    }

    private static ArrayList readLines(String filepath) throws IOException
    {
        String fileTxt = SipAdminBase.faccess.read(filepath, ENCODING);
        ArrayList res = new ArrayList();
        StringUtil.separateAndPutInList(res, fileTxt, "\n", true, true, false);
        return res;
    }

    public int getLineIndex(String name)
    {
        // Reads the field directly and calls equals on the argument, so name must be non-null,
        // while a record with a null name is simply skipped.
        for (int i = 0; i < getLineCount(); i++)
        {
            LineData res = getLineData(i);

            if (res instanceof Record)
            {
                Record rec = (Record) res;
                if (name.equals(rec._Name))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * recordIndex counts Record entries up to and including the match, and the first match wins.
     * With lines [comment, X, blank, Y], the name "Y" gives line index 3 and record index 1.
     * Returns null when no record matches.
     */
    public RecordAndIndex getRecordAndIndexByRecordName(String name)
    {
        int recordIndex = -1;

        for (int i = 0; i < getLineCount(); i++)
        {
            LineData res = getLineData(i);

            if (res instanceof Record)
            {
                recordIndex++;

                Record rec = (Record) res;
                if (rec.getName().equals(name))
                {
                    return new RecordAndIndex(rec, i, recordIndex);
                }
            }
        }

        return null;
    }

    public int getLineIndexByRecordName(String name)
    {
        // Same search as getLineIndex, but it calls equals on each record's name, so every record
        // scanned before the match needs a non-null name.
        for (int i = 0; i < getLineCount(); i++)
        {
            LineData res = getLineData(i);

            if (res instanceof Record)
            {
                Record rec = (Record) res;
                if (rec.getName().equals(name))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * index may range from 0 to getLineCount(), where the upper value appends. Anything else
     * throws from ArrayList.
     */
    public void add(LineData rec, int index)
    {
        _LineDatas.add(index, rec);
    }

    /**
     * Converts an ordinal among records into a list position. With [comment, X, blank, Y], ordinal
     * 1 gives 3. A negative or too-large ordinal returns -1.
     */
    public int getLineIndexByRecordIndex(int recordIndex)
    {
        for (int i = 0; i < getLineCount(); i++)
        {
            LineData line = getLineData(i);
            if (line instanceof Record)
            {
                if (recordIndex == 0)
                {
                    return i;
                }
                else
                {
                    recordIndex--;
                }
            }
        }

        return -1;
    }

    private void save(String filePath) throws IOException
    {
        // The temp file sits beside the target, and the original is replaced only after every line
        // has been written to it.
        String tmpFile = filePath + "_back" + "_tmp";

        try
        {
            File target = new File(tmpFile);

            write(target.getAbsolutePath());

            File original = new File(filePath);
            SipAdminBase.faccess.moveTo(target, original);

            return;
        }
        catch (Throwable e)
        {
            // Any failure is logged and rethrown as an IOException, so callers know the file was
            // not replaced.
            Dump.out.error("", e);
            if (e instanceof IOException)
            {
                throw (IOException) e;
            }
            // Any non-IO throwable is wrapped with its cause attached, so callers need to handle
            // only IOException.
            IOException ioe = new IOException(e.toString());
            ioe.initCause(e);
            throw ioe;
        }
        finally
        {
            // Removes a leftover temp file, for example after a failed write or move, so the next
            // save starts from nothing.
            File tmpFileObj = new File(tmpFile);

            if (tmpFileObj != null && tmpFileObj.exists())
            {
                tmpFileObj.delete();
            }
        }
    }

    private void write(String filepath) throws IOException
    {
        FileOutputStream out = null;

        try
        {
            // Opening the stream truncates or creates the temp file before any line is written.
            out = new FileOutputStream(filepath);

            for (int i = 0; i < getLineCount(); i++)
            {
                LineData line = getLineData(i);

                // Each entry writes its own bytes and its own trailing CRLF.
                line.writeLine(out);
            }
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    // A failure on close is only logged, so write still returns normally after all
                    // lines were written.
                    out.close();
                }
                catch (Throwable th)
                {
                    Dump.out.error("", th);
                }
            }
        }
    }

    private static byte[] getBytes(String target) throws UnsupportedEncodingException
    {
        return target.getBytes(ENCODING);
    }

    private static String encode(String target)
    {
        return StringUtil.escape(target);
    }

    private static String decode(String target)
    {
        return StringUtil.unescape(target);
    }

    /**
     * Base of every list entry. Each subclass renders itself as one line of file bytes.
     */
    public abstract static class LineData
    {
        protected abstract void writeLine(OutputStream out) throws IOException;
    }

    /**
     * One parsed policy row. The action and type codes are stored as strings and are not validated
     * in this class.
     */
    public static class Record extends LineData implements Cloneable
    {
        public static final String FLAGACTION_BLOCK_STRING = "0";
        public static final String FLAGACTION_ALLOW_STRING = "1";

        public static final String FLAGTYPE_REGEX_STRING = "0";
        public static final String FLAGTYPE_RANGE_STRING = "1";
        public static final String FLAGTYPE_EXACT_STRING = "2";

        public static final char ADDRESS_RANGE_SEPARATOR = '-';

        private final static char DATA_SEPARATOR = ',';

        private boolean _IsDisabled;

        private String _Name;
        private String _FlagAction;
        private String _FlagType;
        private String _Address;
        private String _Description;

        public boolean getDisabled()
        {
            return _IsDisabled;
        }

        public String getName()
        {
            return _Name;
        }

        public void setName(String name)
        {
            _Name = name;
        }

        public String getFlagAction()
        {
            return _FlagAction;
        }

        public String getFlagType()
        {
            return _FlagType;
        }

        public String getAddress()
        {
            return _Address;
        }

        public String getDescription()
        {
            return _Description;
        }

        public Record(boolean isDisabled, String name, String flagAction, String flagType, String address, String description)
        {
            _IsDisabled = isDisabled;
            _Name = name;
            _FlagAction = flagAction;
            _FlagType = flagType;
            _Address = address;
            _Description = description;
        }

        /**
         * Strips the disabled marker, then splits with the escape-aware separator. If fewer than
         * five values come back, indexing throws and load drops the line. Values beyond the fifth
         * are ignored.
         */
        private Record(String line, boolean isDisabled)
        {
            _IsDisabled = isDisabled;

            if (isDisabled)
            {
                line = line.substring(DISABLED_LINE_READSTARTINDEX);
            }

            String[] values = StringUtil.separateToArrayWithEscape(line, FilteringPolicy.Record.DATA_SEPARATOR, false, false);

            _Name = values[0];
            _FlagAction = values[1];
            _FlagType = values[2];
            _Address = values[3];
            _Description = values[4];
        }

        /**
         * Splits at every ',' from offset with no escape handling and returns the number of
         * separators found. "0,1,2,3" adds four elements and returns 3, and "a," adds "a" and "".
         */
        private static int splitElements(String string, int offset, ArrayList erlements)
        {
            int nextOffset = offset;
            int count = 0;
            while (true)
            {
                int i = string.indexOf(DATA_SEPARATOR, nextOffset);

                if (i == -1)
                {
                    String e = string.substring(nextOffset);

                    erlements.add(e);

                    return count;
                }
                else
                {
                    String e = string.substring(nextOffset, i);

                    erlements.add(e);
                    count++;

                    nextOffset = i + 1;
                }
            }
        }

        public static void main(String[] args)
        {
            String testStr = "0,1,2,3";

            ArrayList arr = new ArrayList();
            splitElements(testStr, 0, arr);
        }

        /**
         * Produces the inverse of the parsing constructor: the marker if disabled, then the five
         * fields passed through encode and joined by commas, then CRLF.
         */
        protected void writeLine(OutputStream out) throws IOException
        {
            if (_IsDisabled)
            {
                out.write(DISABLED_STARTSWITH_BYTES);
            }

            out.write(getBytes(encode(_Name)));
            out.write(ELEMENTS_SEPARATOR_BYTES);
            out.write(getBytes(encode(_FlagAction)));
            out.write(ELEMENTS_SEPARATOR_BYTES);
            out.write(getBytes(encode(_FlagType)));
            out.write(ELEMENTS_SEPARATOR_BYTES);
            out.write(getBytes(encode(_Address)));
            out.write(ELEMENTS_SEPARATOR_BYTES);
            out.write(getBytes(encode(_Description)));

            out.write(NEWLINE_BYTES);
        }

        public Object clone()
        {
            try
            {
                // Shallow copy. The String fields are immutable, so sharing them is harmless, and
                // implementing Cloneable keeps the catch branch below from being reached.
                Record res = (Record) super.clone();

                // no change value //

                return res;
            }
            catch (CloneNotSupportedException e)
            {
                Dump.out.error("", e);
                return null;
            }
        }
    }

    /**
     * Keeps the raw text of a comment or blank line. On writing it is re-emitted unchanged with a
     * CRLF terminator.
     */
    public static class OtherData extends LineData
    {
        private String _Line;

        private OtherData(String line)
        {
            _Line = line;
        }

        protected void writeLine(OutputStream out) throws IOException
        {
            out.write(getBytes(_Line));

            out.write(NEWLINE_BYTES);
        }
    }

    /**
     * Pairs a found record with its list position and its ordinal among records only.
     */
    public static class RecordAndIndex
    {
        private Record _Record;
        private int _LineIndex;
        private int _RecordIndex;

        public Record getRecord()
        {
            return _Record;
        }

        public int getLineIndex()
        {
            return _LineIndex;
        }

        public int getRecordIndex()
        {
            return _RecordIndex;
        }

        private RecordAndIndex(Record rec, int lineIndex, int recordIndex)
        {
            _Record = rec;
            _LineIndex = lineIndex;
            _RecordIndex = recordIndex;
        }
    }
}
