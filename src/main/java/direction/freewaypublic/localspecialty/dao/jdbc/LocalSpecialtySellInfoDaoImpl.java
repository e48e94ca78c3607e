/*
 * Stores local specialty sell-info records in the LOCAL_SPECIALTY_SELL_INFO table, which has the
 * columns ID, LOCALSPECIALTY, SELLPLACE, PRICE and UNIT. It builds on the framework's SqliteDao.
 * Deletes, single loads, inserts and updates go through helper objects that initDao creates once
 * and reuses. The search builds a new query object on each call and turns a criteria map into a
 * LIKE selection string. Both query helpers map a result row into a LocalSpecialtySellInfo, and
 * every column, PRICE included, is read as a String.
 */
package direction.freewaypublic.localspecialty.dao.jdbc;

import android.content.ContentValues;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqlUpdate;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.freewaypublic.localspecialty.dao.LocalSpecialtySellInfoDao;
import direction.freewaypublic.localspecialty.data.LocalSpecialtySellInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class LocalSpecialtySellInfoDaoImpl extends SqliteDao implements
		LocalSpecialtySellInfoDao {

	private static final String TABLE_NAME = "LOCAL_SPECIALTY_SELL_INFO";

	private static Log log = LogFactory
			.getLog(LocalSpecialtySellInfoDaoImpl.class);

	/**
	 * These helpers stay null until initDao runs, and the single-record methods use them without a
	 * check, so initDao must be called before any of them.
	 */
	private LocalSpecialtySellInfoDelete deleter;

	private LocalSpecialtySellInfoInsert inserter;

	private LocalSpecialtySellInfoDetail finder;

	private LocalSpecialtySellInfoUpdate updater;

	/**
	 * Columns fetched by both the search and the single-row load; each name read in a mapRow below
	 * must be listed here.
	 */
	private static final String[] columns = { "ID", "LOCALSPECIALTY",
			"SELLPLACE", "PRICE", "UNIT" };

	@Override
	protected void initDao() {
		// A helper is created only when the field is still null, so a helper set beforehand is
		// kept and calling initDao again creates nothing.
		if (this.deleter == null) {
			this.deleter = new LocalSpecialtySellInfoDelete();
		}
		if (this.inserter == null) {
			this.inserter = new LocalSpecialtySellInfoInsert();
		}
		if (this.finder == null) {
			this.finder = new LocalSpecialtySellInfoDetail();
		}
		if (this.updater == null) {
			this.updater = new LocalSpecialtySellInfoUpdate();
		}
	}

	public void deleteLocalSpecialtySellInfo(String id) {
		this.deleter.delete(id);
	}

	public LocalSpecialtySellInfo getLocalSpecialtySellInfo(String id) {
		return this.finder.load(id);
	}

	public LocalSpecialtySellInfo insertLocalSpecialtySellInfo(
			LocalSpecialtySellInfo localspecialtysellinfo) {
		// The inserter's returned row id is dropped, and the caller receives the same object it
		// passed in.
		this.inserter.insert(localspecialtysellinfo);
		return localspecialtysellinfo;
	}

	public LocalSpecialtySellInfo updateLocalSpecialtySellInfo(
			LocalSpecialtySellInfo localspecialtysellinfo) {
		// The affected-row count is not passed on, so the argument is returned even when no row
		// has its ID.
		this.updater.update(localspecialtysellinfo);
		return localspecialtysellinfo;
	}

	/**
	 * Each non-empty criterion adds a substring LIKE test on its column, and the tests are joined
	 * by AND. The map must be non-null and hold String values, or the casts fail. Example:
	 * sellplaceSearch "market" and priceSearch "12" give LOCAL_SPECIALTY_SELL_INFO.SELLPLACE like
	 * '%market%' AND LOCAL_SPECIALTY_SELL_INFO.PRICE like '%12%'. Because the match is on text,
	 * that price test also matches values such as 120 or 3.12.
	 */
	public List<LocalSpecialtySellInfo> getAllLocalSpecialtySellInfo(Map map) {
		LocalSpecialtySellInfoQuery queryer = new LocalSpecialtySellInfoQuery();
		StringBuffer sb = new StringBuffer();

		// Slots in order: 0 id, 1 local specialty, 2 sell place, 3 price, 4 unit; a missing key
		// leaves its slot null.
		String[] searchId = new String[5];

		String sa0 = (String) map.get("idSearch");
		if (sa0 != null) {
			searchId[0] = sa0;
		}
		String sa1 = (String) map.get("localspecialtySearch");
		if (sa1 != null) {
			searchId[1] = sa1;
		}
		String sa2 = (String) map.get("sellplaceSearch");
		if (sa2 != null) {
			searchId[2] = sa2;
		}
		String sa3 = (String) map.get("priceSearch");
		if (sa3 != null) {
			searchId[3] = sa3;
		}
		String sa4 = (String) map.get("unitSearch");
		if (sa4 != null) {
			searchId[4] = sa4;
		}

		// True once any clause has been appended; it makes later clauses add " AND " first, so the
		// string never starts with a connector.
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
			sb.append(TABLE_NAME).append(".LOCALSPECIALTY like '%")
					.append(searchId[1].replace("'", "''")).append("%'");
			andFlag = true;
		}

		if (searchId[2] != null && !searchId[2].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append(TABLE_NAME).append(".SELLPLACE like '%")
					.append(searchId[2].replace("'", "''")).append("%'");
			andFlag = true;
		}

		if (searchId[3] != null && !searchId[3].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append(TABLE_NAME).append(".PRICE like '%")
					.append(searchId[3].replace("'", "''")).append("%'");
			andFlag = true;
		}

		// UNIT is the final clause, so andFlag is not updated after it.
		if (searchId[4] != null && !searchId[4].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append(TABLE_NAME).append(".UNIT like '%")
					.append(searchId[4].replace("'", "''")).append("%'");
		}

		// The selection is sent as literal SQL with no bound arguments, and it is the empty string
		// when no criterion is given.
		return queryer.execute(TABLE_NAME, columns, sb.toString(), null, null,
				null, null);
	}

	/**
	 * Search row mapper; it sets the same five fields as LocalSpecialtySellInfoDetail, so a column
	 * added to one mapper should be added to the other and to columns.
	 */
	protected static class LocalSpecialtySellInfoQuery extends MappingSqlQuery {

		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			LocalSpecialtySellInfo localspecialtysellinfo = new LocalSpecialtySellInfo();
			localspecialtysellinfo.setId(rs.getString("ID"));
			localspecialtysellinfo.setLocalspecialty(rs
					.getString("LOCALSPECIALTY"));
			localspecialtysellinfo.setSellplace(rs.getString("SELLPLACE"));
			localspecialtysellinfo.setPrice(rs.getString("PRICE"));
			localspecialtysellinfo.setUnit(rs.getString("UNIT"));
			return localspecialtysellinfo;
		}

	}

	protected static class LocalSpecialtySellInfoDelete extends SqlUpdate {

		public int delete(String id) {
			// Deletes by exact ID bound as an argument; the count it returns is discarded by
			// deleteLocalSpecialtySellInfo.
			return delete(TABLE_NAME, "ID=?", new String[] { id });
		}
	}

	protected static class LocalSpecialtySellInfoUpdate extends SqlUpdate {

		public int update(LocalSpecialtySellInfo localspecialtysellinfo) {
			// The four non-key columns are overwritten, and the ID is used only to pick the row,
			// so an update cannot change a row's ID.
			ContentValues contentValues = new ContentValues();
			contentValues.put("LOCALSPECIALTY",
					localspecialtysellinfo.getLocalspecialty());
			contentValues.put("SELLPLACE",
					localspecialtysellinfo.getSellplace());
			contentValues.put("PRICE", localspecialtysellinfo.getPrice());
			contentValues.put("UNIT", localspecialtysellinfo.getUnit());
			return update(TABLE_NAME, contentValues, "ID=?",
					new String[] { localspecialtysellinfo.getId() });
		}
	}

	protected static class LocalSpecialtySellInfoInsert extends SqlUpdate {

		public long insert(LocalSpecialtySellInfo localspecialtysellinfo) {
			ContentValues contentValues = new ContentValues();
			// The ID is stored as the caller supplied it, since nothing here generates one.
			contentValues.put("ID", localspecialtysellinfo.getId());
			contentValues.put("LOCALSPECIALTY",
					localspecialtysellinfo.getLocalspecialty());
			contentValues.put("SELLPLACE",
					localspecialtysellinfo.getSellplace());
			contentValues.put("PRICE", localspecialtysellinfo.getPrice());
			contentValues.put("UNIT", localspecialtysellinfo.getUnit());
			return insert(TABLE_NAME, null, contentValues);
		}
	}

	protected static class LocalSpecialtySellInfoDetail extends MappingSqlQuery {
		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			LocalSpecialtySellInfo localspecialtysellinfo = new LocalSpecialtySellInfo();
			localspecialtysellinfo.setId(rs.getString("ID"));
			localspecialtysellinfo.setLocalspecialty(rs
					.getString("LOCALSPECIALTY"));
			localspecialtysellinfo.setSellplace(rs.getString("SELLPLACE"));
			localspecialtysellinfo.setPrice(rs.getString("PRICE"));
			localspecialtysellinfo.setUnit(rs.getString("UNIT"));
			return localspecialtysellinfo;
		}

		/**
		 * Fetches the row whose ID equals the argument exactly, which differs from the substring
		 * ID match in the search, and reads the shared columns list.
		 */
		public LocalSpecialtySellInfo load(String id) {
			return (LocalSpecialtySellInfo) findObject(TABLE_NAME, columns,
					"ID=?", new String[] { id }, null, null);
		}

	}
}
