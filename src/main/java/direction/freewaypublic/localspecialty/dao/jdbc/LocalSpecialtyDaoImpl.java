/*
 * Stores local specialty records in the LOCAL_SPECIALTY table, whose columns are ID, NAME and
 * INTRODUCTION, by building on the framework's SqliteDao. Each public operation hands off to a
 * nested helper. The deleter, inserter, finder and updater are created in initDao and then reused,
 * while the search builds a new query object on every call. The search turns a criteria map into a
 * LIKE-based selection string. The two query helpers map result rows back into LocalSpecialty
 * objects using the same column names.
 */
package direction.freewaypublic.localspecialty.dao.jdbc;

import android.content.ContentValues;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqlUpdate;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.freewaypublic.localspecialty.dao.LocalSpecialtyDao;
import direction.freewaypublic.localspecialty.data.LocalSpecialty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class LocalSpecialtyDaoImpl extends SqliteDao implements
		LocalSpecialtyDao {

	private static final String TABLE_NAME = "LOCAL_SPECIALTY";

	private static Log log = LogFactory.getLog(LocalSpecialtyDaoImpl.class);

	/**
	 * These helpers stay null until initDao runs, and the single-record methods below use them
	 * without a check, so initDao must have run first.
	 */
	private LocalSpecialtyDelete deleter;

	private LocalSpecialtyInsert inserter;

	private LocalSpecialtyDetail finder;

	private LocalSpecialtyUpdate updater;

	/**
	 * Columns read by both the search and the single-row load; every column name that a mapRow
	 * reads has to appear here.
	 */
	private static final String[] columns = { "ID", "NAME", "INTRODUCTION" };

	@Override
	protected void initDao() {
		// A helper is created only when it is still null, so one assigned beforehand is kept and
		// repeated calls create nothing new.
		if (this.deleter == null) {
			this.deleter = new LocalSpecialtyDelete();
		}
		if (this.inserter == null) {
			this.inserter = new LocalSpecialtyInsert();
		}
		if (this.finder == null) {
			this.finder = new LocalSpecialtyDetail();
		}
		if (this.updater == null) {
			this.updater = new LocalSpecialtyUpdate();
		}
	}

	public void deleteLocalSpecialty(String id) {
		this.deleter.delete(id);
	}

	public LocalSpecialty getLocalSpecialty(String id) {
		return this.finder.load(id);
	}

	public LocalSpecialty insertLocalSpecialty(
			LocalSpecialty localspecialty) {
		// The row id the inserter returns is dropped, and the caller gets back the same object it
		// passed in.
		this.inserter.insert(localspecialty);
		return localspecialty;
	}

	public LocalSpecialty updateLocalSpecialty(
			LocalSpecialty localspecialty) {
		// The affected-row count is not passed on; the argument comes back whether or not any row
		// had that ID.
		this.updater.update(localspecialty);
		return localspecialty;
	}

	/**
	 * Each non-empty criterion becomes a substring LIKE test on its column, and the tests are
	 * joined with AND; this holds even for the ID. The map must not be null and its values must be
	 * Strings, or the casts fail. Example: nameSearch "tea" with introductionSearch "hill's" gives
	 * LOCAL_SPECIALTY.NAME like '%tea%' AND LOCAL_SPECIALTY.INTRODUCTION like '%hill''s%'.
	 */
	public List<LocalSpecialty> getAllLocalSpecialty(Map map) {
		LocalSpecialtyQuery queryer = new LocalSpecialtyQuery();
		StringBuffer sb = new StringBuffer();

		// Slot 0 holds the id filter, slot 1 the name and slot 2 the introduction; a slot whose
		// key is absent stays null and is skipped below.
		String[] searchId = new String[3];

		String sa0 = (String) map.get("idSearch");
		if (sa0 != null) {
			searchId[0] = sa0;
		}
		String sa1 = (String) map.get("nameSearch");
		if (sa1 != null) {
			searchId[1] = sa1;
		}
		String sa2 = (String) map.get("introductionSearch");
		if (sa2 != null) {
			searchId[2] = sa2;
		}

		// Records whether a clause has already been written, so " AND " is placed only between
		// clauses and never before the first one.
		boolean andFlag = false;

		// single quotes are doubled so the search text stays inside the SQL literal
		if (searchId[0] != null && !searchId[0].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append(TABLE_NAME).append(".ID like '%")
					.append(searchId[0].replace("'", "''")).append("%'");
			andFlag = true;
		}

		if (searchId[1] != null && !searchId[1].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append(TABLE_NAME).append(".NAME like '%")
					.append(searchId[1].replace("'", "''")).append("%'");
			andFlag = true;
		}

		// This is the last clause, so andFlag is not set after it.
		if (searchId[2] != null && !searchId[2].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append(TABLE_NAME).append(".INTRODUCTION like '%")
					.append(searchId[2].replace("'", "''")).append("%'");
		}

		// The selection is passed as literal SQL with no bound arguments; when no criterion is
		// given it is the empty string.
		return queryer.execute(TABLE_NAME, columns, sb.toString(), null, null,
				null, null);
	}

	/**
	 * Row mapper for the search; it fills the same three fields as LocalSpecialtyDetail.
	 */
	protected static class LocalSpecialtyQuery extends MappingSqlQuery {

		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			LocalSpecialty localspecialty = new LocalSpecialty();
			localspecialty.setId(rs.getString("ID"));
			localspecialty.setName(rs.getString("NAME"));
			localspecialty.setIntroduction(rs.getString("INTRODUCTION"));
			return localspecialty;
		}

	}

	protected static class LocalSpecialtyDelete extends SqlUpdate {

		public int delete(String id) {
			// Matches the ID exactly and binds it as an argument, so it needs no quoting;
			// deleteLocalSpecialty ignores the count returned.
			return delete(TABLE_NAME, "ID=?", new String[] { id });
		}
	}

	protected static class LocalSpecialtyUpdate extends SqlUpdate {

		public int update(LocalSpecialty localspecialty) {
			// The ID is left out of the values and used only in the WHERE clause, so an update
			// never changes a row's key.
			ContentValues contentValues = new ContentValues();
			contentValues.put("NAME", localspecialty.getName());
			contentValues.put("INTRODUCTION", localspecialty.getIntroduction());
			return update(TABLE_NAME, contentValues, "ID=?",
					new String[] { localspecialty.getId() });
		}
	}

	protected static class LocalSpecialtyInsert extends SqlUpdate {

		public long insert(LocalSpecialty localspecialty) {
			ContentValues contentValues = new ContentValues();
			// The ID is written exactly as the caller set it and is not generated here.
			contentValues.put("ID", localspecialty.getId());
			contentValues.put("NAME", localspecialty.getName());
			contentValues.put("INTRODUCTION", localspecialty.getIntroduction());
			return insert(TABLE_NAME, null, contentValues);
		}
	}

	protected static class LocalSpecialtyDetail extends MappingSqlQuery {
		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			LocalSpecialty localspecialty = new LocalSpecialty();
			localspecialty.setId(rs.getString("ID"));
			localspecialty.setName(rs.getString("NAME"));
			localspecialty.setIntroduction(rs.getString("INTRODUCTION"));
			return localspecialty;
		}

		/**
		 * Loads the row whose ID equals the argument exactly, unlike the substring match of the
		 * search, and reads the shared columns list.
		 */
		public LocalSpecialty load(String id) {
			return (LocalSpecialty) findObject(TABLE_NAME, columns, "ID=?",
					new String[] { id }, null, null);
		}

	}
}
