/*
 * Lets JDBC-style row-mapping code read an Android Cursor. Each by-name getter finds its column's
 * index with findColumn and reads that value from whatever row the cursor is on. The wrapper keeps
 * no position of its own, so the same instance shows the new row each time its owner moves the
 * cursor. findColumn does a case-insensitive linear search on every call, so each getter costs one
 * pass over the column names. getBigDecimal is the only getter that checks for NULL, and it picks
 * its conversion from the column's stored type.
 */
package direction.framework.android.db;

import android.database.Cursor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.Map;

/**
 * A ResultSet over the current row of an Android Cursor, read by column name. As in JDBC the
 * column names are matched ignoring case. The cursor is moved and closed by its owner only; every
 * other ResultSet method throws SQLFeatureNotSupportedException.
 */
public class SqliteResultSet implements ResultSet
{
	/**
	 * The only state this object keeps. There is no row index and no flag for the last value read.
	 */
	private final Cursor cursor;

	/**
	 * Keeps the cursor reference as given and does not move it. The caller must position the
	 * cursor on a row before any getter is used.
	 */
	public SqliteResultSet(Cursor cursor)
	{
		this.cursor = cursor;
	}

	@Override
	public int findColumn(String columnLabel) throws SQLException
	{
		// The column names are fetched on every call, so each getter starts its search from the
		// first column.
		String[] names = cursor.getColumnNames();
		for (int i = 0; i < names.length; i++)
		{
			// "ID" matches a column named id. If two names differ only in case, the lower index
			// wins.
			if (names[i].equalsIgnoreCase(columnLabel))
			{
				// Returns the cursor's 0-based index, the form the Cursor getters take, so the
				// by-name getters pass it straight through.
				return i;
			}
		}
		// A missing name throws SQLException rather than returning -1, so no getter ever hands the
		// Cursor an invalid index.
		throw new SQLException("no such column: " + columnLabel);
	}

	@Override
	public String getString(String columnLabel) throws SQLException
	{
		// No isNull check is made, so a NULL column gives whatever Cursor.getString gives for
		// NULL.
		return cursor.getString(findColumn(columnLabel));
	}

	@Override
	public int getInt(String columnLabel) throws SQLException
	{
		// The value is read as Cursor gives it, with no NULL or range check.
		return cursor.getInt(findColumn(columnLabel));
	}

	@Override
	public float getFloat(String columnLabel) throws SQLException
	{
		// The value is read as Cursor gives it, with no NULL check. A REAL value loses precision
		// when narrowed to float.
		return cursor.getFloat(findColumn(columnLabel));
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException
	{
		// The index is found once and reused for the null test, the type test and the read.
		int column = findColumn(columnLabel);
		// SQL NULL gives null rather than 0, so this is the getter to use when NULL must be told
		// apart from zero.
		if (cursor.isNull(column))
		{
			return null;
		}
		// A FLOAT column goes through BigDecimal.valueOf, which uses the double's shortest decimal
		// text: 0.1 becomes 0.1, not a long binary expansion. Other columns are parsed from their
		// string form, so "12.50" gives scale 2, and text that is not a number throws
		// NumberFormatException.
		return cursor.getType(column) == Cursor.FIELD_TYPE_FLOAT ? BigDecimal.valueOf(cursor.getDouble(column))
				: new BigDecimal(cursor.getString(column));
	}

	/**
	 * Returns the exception instead of throwing it, so each stub can write throw unsupported() and
	 * the compiler sees that the method exits. Each call builds a new exception with its own stack
	 * trace.
	 */
	private static SQLException unsupported()
	{
		return new SQLFeatureNotSupportedException();
	}

	/**
	 * The typed getObject forms throw, so mapping code has to pick the typed getter for each
	 * column itself.
	 */
	@Override public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw unsupported(); }
	@Override public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw unsupported(); }
	/**
	 * The Cursor can't be reached through unwrap; code that needs it must keep its own reference.
	 */
	@Override public <T> T unwrap(Class<T> p0) throws SQLException { throw unsupported(); }
	/**
	 * Array columns can't be read, by name or by index.
	 */
	@Override public Array getArray(String p0) throws SQLException { throw unsupported(); }
	@Override public Array getArray(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Only the one-argument, by-name getBigDecimal converts; the scale-taking and index forms
	 * throw.
	 */
	@Override public BigDecimal getBigDecimal(String p0, int p1) throws SQLException { throw unsupported(); }
	@Override public BigDecimal getBigDecimal(int p0) throws SQLException { throw unsupported(); }
	@Override public BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw unsupported(); }
	/**
	 * Blob, Clob and NClob reads throw in every form, and so does getBytes, so binary column data
	 * can't be read through this wrapper.
	 */
	@Override public Blob getBlob(String p0) throws SQLException { throw unsupported(); }
	@Override public Blob getBlob(int p0) throws SQLException { throw unsupported(); }
	@Override public Clob getClob(String p0) throws SQLException { throw unsupported(); }
	@Override public Clob getClob(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Date, Time and Timestamp getters all throw. A date stored as text must be read with
	 * getString(String) and parsed by the mapping code.
	 */
	@Override public Date getDate(String p0) throws SQLException { throw unsupported(); }
	@Override public Date getDate(String p0, Calendar p1) throws SQLException { throw unsupported(); }
	@Override public Date getDate(int p0) throws SQLException { throw unsupported(); }
	@Override public Date getDate(int p0, Calendar p1) throws SQLException { throw unsupported(); }
	/**
	 * No stream or reader access exists; text of any length has to come through getString(String).
	 */
	@Override public InputStream getAsciiStream(String p0) throws SQLException { throw unsupported(); }
	@Override public InputStream getAsciiStream(int p0) throws SQLException { throw unsupported(); }
	@Override public InputStream getBinaryStream(String p0) throws SQLException { throw unsupported(); }
	@Override public InputStream getBinaryStream(int p0) throws SQLException { throw unsupported(); }
	@Override public InputStream getUnicodeStream(String p0) throws SQLException { throw unsupported(); }
	@Override public InputStream getUnicodeStream(int p0) throws SQLException { throw unsupported(); }
	@Override public NClob getNClob(String p0) throws SQLException { throw unsupported(); }
	@Override public NClob getNClob(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Generic getObject throws, so a mapper can't read a column without knowing its type.
	 */
	@Override public Object getObject(String p0) throws SQLException { throw unsupported(); }
	@Override public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException { throw unsupported(); }
	@Override public Object getObject(int p0) throws SQLException { throw unsupported(); }
	@Override public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException { throw unsupported(); }
	@Override public Reader getCharacterStream(String p0) throws SQLException { throw unsupported(); }
	@Override public Reader getCharacterStream(int p0) throws SQLException { throw unsupported(); }
	@Override public Reader getNCharacterStream(String p0) throws SQLException { throw unsupported(); }
	@Override public Reader getNCharacterStream(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Ref values are not supported in either form.
	 */
	@Override public Ref getRef(String p0) throws SQLException { throw unsupported(); }
	@Override public Ref getRef(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Without metadata, the column names can only be probed through findColumn, which throws
	 * SQLException for a missing name.
	 */
	@Override public ResultSetMetaData getMetaData() throws SQLException { throw unsupported(); }
	@Override public RowId getRowId(String p0) throws SQLException { throw unsupported(); }
	@Override public RowId getRowId(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Warnings are not tracked. Code that polls getWarnings after reading gets an exception
	 * instead of null.
	 */
	@Override public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
	@Override public SQLXML getSQLXML(String p0) throws SQLException { throw unsupported(); }
	@Override public SQLXML getSQLXML(int p0) throws SQLException { throw unsupported(); }
	/**
	 * There is no JDBC Statement behind the cursor to return.
	 */
	@Override public Statement getStatement() throws SQLException { throw unsupported(); }
	/**
	 * Named cursors are not supported.
	 */
	@Override public String getCursorName() throws SQLException { throw unsupported(); }
	/**
	 * The NString getters throw; getString(String) returns the same text for SQLite.
	 */
	@Override public String getNString(String p0) throws SQLException { throw unsupported(); }
	@Override public String getNString(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Index getters throw even where the by-name form works. A mapper must use column names, and
	 * passing findColumn's result here does not help.
	 */
	@Override public String getString(int p0) throws SQLException { throw unsupported(); }
	/**
	 * The Time getters throw, with or without a Calendar.
	 */
	@Override public Time getTime(String p0) throws SQLException { throw unsupported(); }
	@Override public Time getTime(String p0, Calendar p1) throws SQLException { throw unsupported(); }
	@Override public Time getTime(int p0) throws SQLException { throw unsupported(); }
	@Override public Time getTime(int p0, Calendar p1) throws SQLException { throw unsupported(); }
	/**
	 * The Timestamp getters throw as well; timestamps stored as numbers can be read with
	 * getBigDecimal(String).
	 */
	@Override public Timestamp getTimestamp(String p0) throws SQLException { throw unsupported(); }
	@Override public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException { throw unsupported(); }
	@Override public Timestamp getTimestamp(int p0) throws SQLException { throw unsupported(); }
	@Override public Timestamp getTimestamp(int p0, Calendar p1) throws SQLException { throw unsupported(); }
	/**
	 * URL values are not converted; read the text with getString(String).
	 */
	@Override public URL getURL(String p0) throws SQLException { throw unsupported(); }
	@Override public URL getURL(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Every cursor move throws. The owner moves the Cursor itself, and this wrapper reads the new
	 * row at once because it holds no position.
	 */
	@Override public boolean absolute(int p0) throws SQLException { throw unsupported(); }
	@Override public boolean first() throws SQLException { throw unsupported(); }
	/**
	 * Booleans are not read; a 0/1 column can be read with getInt(String) and compared to 0.
	 */
	@Override public boolean getBoolean(String p0) throws SQLException { throw unsupported(); }
	@Override public boolean getBoolean(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Position queries throw; ask the Cursor for isAfterLast, isFirst and the like.
	 */
	@Override public boolean isAfterLast() throws SQLException { throw unsupported(); }
	@Override public boolean isBeforeFirst() throws SQLException { throw unsupported(); }
	/**
	 * Closed state is not reported here; only the Cursor's owner knows it.
	 */
	@Override public boolean isClosed() throws SQLException { throw unsupported(); }
	@Override public boolean isFirst() throws SQLException { throw unsupported(); }
	@Override public boolean isLast() throws SQLException { throw unsupported(); }
	@Override public boolean isWrapperFor(Class<?> p0) throws SQLException { throw unsupported(); }
	@Override public boolean last() throws SQLException { throw unsupported(); }
	/**
	 * next throws, so the row loop belongs to the code that owns the Cursor. This matches
	 * MappingSqlQuery's rule that mapRow must not call next.
	 */
	@Override public boolean next() throws SQLException { throw unsupported(); }
	@Override public boolean previous() throws SQLException { throw unsupported(); }
	@Override public boolean relative(int p0) throws SQLException { throw unsupported(); }
	@Override public boolean rowDeleted() throws SQLException { throw unsupported(); }
	@Override public boolean rowInserted() throws SQLException { throw unsupported(); }
	@Override public boolean rowUpdated() throws SQLException { throw unsupported(); }
	/**
	 * wasNull can't tell whether the last int or float read was NULL; getBigDecimal(String) is the
	 * only getter here that checks isNull and returns null.
	 */
	@Override public boolean wasNull() throws SQLException { throw unsupported(); }
	/**
	 * By name, only String, int, float and BigDecimal can be read; the byte, short, long and
	 * double getters all throw.
	 */
	@Override public byte getByte(String p0) throws SQLException { throw unsupported(); }
	@Override public byte getByte(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Byte arrays can't be read, by name or by index.
	 */
	@Override public byte[] getBytes(String p0) throws SQLException { throw unsupported(); }
	@Override public byte[] getBytes(int p0) throws SQLException { throw unsupported(); }
	/**
	 * A REAL value wanted as a double can be read with getBigDecimal(String) and then doubleValue,
	 * which avoids the narrowing that getFloat does.
	 */
	@Override public double getDouble(String p0) throws SQLException { throw unsupported(); }
	@Override public double getDouble(int p0) throws SQLException { throw unsupported(); }
	@Override public float getFloat(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Cursor properties are not reported: concurrency, fetch direction, fetch size, holdability,
	 * row number and type all throw.
	 */
	@Override public int getConcurrency() throws SQLException { throw unsupported(); }
	@Override public int getFetchDirection() throws SQLException { throw unsupported(); }
	@Override public int getFetchSize() throws SQLException { throw unsupported(); }
	@Override public int getHoldability() throws SQLException { throw unsupported(); }
	@Override public int getInt(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Row numbers come from the caller, such as the rowNum given to mapRow, not from this object.
	 */
	@Override public int getRow() throws SQLException { throw unsupported(); }
	@Override public int getType() throws SQLException { throw unsupported(); }
	/**
	 * A long column can't be read as a long; getBigDecimal(String) and then longValue gives the
	 * value without int truncation.
	 */
	@Override public long getLong(String p0) throws SQLException { throw unsupported(); }
	@Override public long getLong(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Short columns can be read with getInt(String) and then narrowed by the caller.
	 */
	@Override public short getShort(String p0) throws SQLException { throw unsupported(); }
	@Override public short getShort(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Moving to either end throws, like every other move.
	 */
	@Override public void afterLast() throws SQLException { throw unsupported(); }
	@Override public void beforeFirst() throws SQLException { throw unsupported(); }
	/**
	 * There are no pending row updates to cancel, and no warnings to clear.
	 */
	@Override public void cancelRowUpdates() throws SQLException { throw unsupported(); }
	@Override public void clearWarnings() throws SQLException { throw unsupported(); }
	/**
	 * close throws instead of releasing the Cursor, so closing must go through the Cursor's owner.
	 * A try-with-resources on this object would throw when it exits.
	 */
	@Override public void close() throws SQLException { throw unsupported(); }
	/**
	 * deleteRow, insertRow, refreshRow and the insert-row moves all throw; this wrapper can only
	 * read.
	 */
	@Override public void deleteRow() throws SQLException { throw unsupported(); }
	@Override public void insertRow() throws SQLException { throw unsupported(); }
	@Override public void moveToCurrentRow() throws SQLException { throw unsupported(); }
	@Override public void moveToInsertRow() throws SQLException { throw unsupported(); }
	@Override public void refreshRow() throws SQLException { throw unsupported(); }
	/**
	 * Fetch hints throw instead of being ignored, so code that sets them before reading fails
	 * there.
	 */
	@Override public void setFetchDirection(int p0) throws SQLException { throw unsupported(); }
	@Override public void setFetchSize(int p0) throws SQLException { throw unsupported(); }
	/**
	 * Every updateXxx overload from here on throws, by name or by index. Writes have to go through
	 * a SQLiteDatabase, such as the one RdbmsOperation.getDataBase returns.
	 */
	@Override public void updateArray(String p0, Array p1) throws SQLException { throw unsupported(); }
	@Override public void updateArray(int p0, Array p1) throws SQLException { throw unsupported(); }
	@Override public void updateAsciiStream(String p0, InputStream p1) throws SQLException { throw unsupported(); }
	@Override public void updateAsciiStream(String p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
	@Override public void updateAsciiStream(String p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
	@Override public void updateAsciiStream(int p0, InputStream p1) throws SQLException { throw unsupported(); }
	@Override public void updateAsciiStream(int p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
	@Override public void updateAsciiStream(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
	/**
	 * Numeric updates throw before any value conversion happens.
	 */
	@Override public void updateBigDecimal(String p0, BigDecimal p1) throws SQLException { throw unsupported(); }
	@Override public void updateBigDecimal(int p0, BigDecimal p1) throws SQLException { throw unsupported(); }
	@Override public void updateBinaryStream(String p0, InputStream p1) throws SQLException { throw unsupported(); }
	@Override public void updateBinaryStream(String p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
	@Override public void updateBinaryStream(String p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
	@Override public void updateBinaryStream(int p0, InputStream p1) throws SQLException { throw unsupported(); }
	@Override public void updateBinaryStream(int p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
	@Override public void updateBinaryStream(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
	/**
	 * Blob updates throw for Blob, stream and length forms alike.
	 */
	@Override public void updateBlob(String p0, Blob p1) throws SQLException { throw unsupported(); }
	@Override public void updateBlob(String p0, InputStream p1) throws SQLException { throw unsupported(); }
	@Override public void updateBlob(String p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
	@Override public void updateBlob(int p0, Blob p1) throws SQLException { throw unsupported(); }
	@Override public void updateBlob(int p0, InputStream p1) throws SQLException { throw unsupported(); }
	@Override public void updateBlob(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
	/**
	 * No overload calls findColumn, so an update fails the same way whether or not the named
	 * column exists.
	 */
	@Override public void updateBoolean(String p0, boolean p1) throws SQLException { throw unsupported(); }
	@Override public void updateBoolean(int p0, boolean p1) throws SQLException { throw unsupported(); }
	@Override public void updateByte(String p0, byte p1) throws SQLException { throw unsupported(); }
	@Override public void updateByte(int p0, byte p1) throws SQLException { throw unsupported(); }
	@Override public void updateBytes(String p0, byte[] p1) throws SQLException { throw unsupported(); }
	@Override public void updateBytes(int p0, byte[] p1) throws SQLException { throw unsupported(); }
	/**
	 * Character stream updates throw for every length form.
	 */
	@Override public void updateCharacterStream(String p0, Reader p1) throws SQLException { throw unsupported(); }
	@Override public void updateCharacterStream(String p0, Reader p1, int p2) throws SQLException { throw unsupported(); }
	@Override public void updateCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
	@Override public void updateCharacterStream(int p0, Reader p1) throws SQLException { throw unsupported(); }
	@Override public void updateCharacterStream(int p0, Reader p1, int p2) throws SQLException { throw unsupported(); }
	@Override public void updateCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
	@Override public void updateClob(String p0, Clob p1) throws SQLException { throw unsupported(); }
	@Override public void updateClob(String p0, Reader p1) throws SQLException { throw unsupported(); }
	@Override public void updateClob(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
	@Override public void updateClob(int p0, Clob p1) throws SQLException { throw unsupported(); }
	@Override public void updateClob(int p0, Reader p1) throws SQLException { throw unsupported(); }
	@Override public void updateClob(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
	/**
	 * Date updates throw, like the Date getters above.
	 */
	@Override public void updateDate(String p0, Date p1) throws SQLException { throw unsupported(); }
	@Override public void updateDate(int p0, Date p1) throws SQLException { throw unsupported(); }
	@Override public void updateDouble(String p0, double p1) throws SQLException { throw unsupported(); }
	@Override public void updateDouble(int p0, double p1) throws SQLException { throw unsupported(); }
	@Override public void updateFloat(String p0, float p1) throws SQLException { throw unsupported(); }
	@Override public void updateFloat(int p0, float p1) throws SQLException { throw unsupported(); }
	@Override public void updateInt(String p0, int p1) throws SQLException { throw unsupported(); }
	@Override public void updateInt(int p0, int p1) throws SQLException { throw unsupported(); }
	/**
	 * Long and double updates throw just as their getters do.
	 */
	@Override public void updateLong(String p0, long p1) throws SQLException { throw unsupported(); }
	@Override public void updateLong(int p0, long p1) throws SQLException { throw unsupported(); }
	@Override public void updateNCharacterStream(String p0, Reader p1) throws SQLException { throw unsupported(); }
	@Override public void updateNCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
	@Override public void updateNCharacterStream(int p0, Reader p1) throws SQLException { throw unsupported(); }
	@Override public void updateNCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
	/**
	 * NClob updates throw in every form.
	 */
	@Override public void updateNClob(String p0, NClob p1) throws SQLException { throw unsupported(); }
	@Override public void updateNClob(String p0, Reader p1) throws SQLException { throw unsupported(); }
	@Override public void updateNClob(String p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
	@Override public void updateNClob(int p0, NClob p1) throws SQLException { throw unsupported(); }
	@Override public void updateNClob(int p0, Reader p1) throws SQLException { throw unsupported(); }
	@Override public void updateNClob(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
	@Override public void updateNString(String p0, String p1) throws SQLException { throw unsupported(); }
	@Override public void updateNString(int p0, String p1) throws SQLException { throw unsupported(); }
	/**
	 * updateNull throws as well, so there is no way to clear a column through this object.
	 */
	@Override public void updateNull(String p0) throws SQLException { throw unsupported(); }
	@Override public void updateNull(int p0) throws SQLException { throw unsupported(); }
	/**
	 * updateObject throws with or without a scale or length argument.
	 */
	@Override public void updateObject(String p0, Object p1) throws SQLException { throw unsupported(); }
	@Override public void updateObject(String p0, Object p1, int p2) throws SQLException { throw unsupported(); }
	@Override public void updateObject(int p0, Object p1) throws SQLException { throw unsupported(); }
	@Override public void updateObject(int p0, Object p1, int p2) throws SQLException { throw unsupported(); }
	@Override public void updateRef(String p0, Ref p1) throws SQLException { throw unsupported(); }
	@Override public void updateRef(int p0, Ref p1) throws SQLException { throw unsupported(); }
	/**
	 * updateRow throws too, so no chain of update calls could ever be committed here.
	 */
	@Override public void updateRow() throws SQLException { throw unsupported(); }
	@Override public void updateRowId(String p0, RowId p1) throws SQLException { throw unsupported(); }
	@Override public void updateRowId(int p0, RowId p1) throws SQLException { throw unsupported(); }
	@Override public void updateSQLXML(String p0, SQLXML p1) throws SQLException { throw unsupported(); }
	@Override public void updateSQLXML(int p0, SQLXML p1) throws SQLException { throw unsupported(); }
	@Override public void updateShort(String p0, short p1) throws SQLException { throw unsupported(); }
	@Override public void updateShort(int p0, short p1) throws SQLException { throw unsupported(); }
	/**
	 * updateString fails even though getString(String) reads the same column.
	 */
	@Override public void updateString(String p0, String p1) throws SQLException { throw unsupported(); }
	@Override public void updateString(int p0, String p1) throws SQLException { throw unsupported(); }
	@Override public void updateTime(String p0, Time p1) throws SQLException { throw unsupported(); }
	@Override public void updateTime(int p0, Time p1) throws SQLException { throw unsupported(); }
	/**
	 * Both Timestamp update forms throw, the last of the unsupported ResultSet operations.
	 */
	@Override public void updateTimestamp(String p0, Timestamp p1) throws SQLException { throw unsupported(); }
	@Override public void updateTimestamp(int p0, Timestamp p1) throws SQLException { throw unsupported(); }
}
