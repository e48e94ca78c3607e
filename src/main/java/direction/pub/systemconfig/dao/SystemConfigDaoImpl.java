/*
 * Stores rows of the PUB_SYSTEM_CONFIG table (ID, PARAM_NAME, PARAM_VALUE, DESCRIPTION) and reads
 * them back as SystemConfig objects. Each public method hands its work to a nested helper: delete,
 * insert and update go through SqlUpdate subclasses keyed by ID, a single lookup goes through a
 * MappingSqlQuery subclass, and filtered listing builds a WHERE string and runs a fresh query
 * object. The four reusable helpers are fields created in initDao, which must run before any
 * public method except getAllSystemConfig, or that method calls through a null field.
 */
package direction.pub.systemconfig.dao;

import android.content.ContentValues;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqlUpdate;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.pub.systemconfig.data.SystemConfig;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class SystemConfigDaoImpl extends SqliteDao implements SystemConfigDao {
	private static final String TABLE_NAME = "PUB_SYSTEM_CONFIG";

	private static Log log = LogFactory.getLog(SystemConfigDaoImpl.class);

	/**
	 * Column list for both the single lookup and the listing; the names must match the ones each
	 * mapRow reads.
	 */
	private static final String[] columns = new String[] { "ID", "PARAM_NAME","PARAM_VALUE","DESCRIPTION"};

	private SystemConfigDelete deleter;

	private SystemConfigDetail finder;	

	private SystemConfigUpdate updater;
	private SystemConfigInsert inserter;

	/**
	 * Creates each helper only while its field is still null, so repeated calls keep the existing
	 * instances.
	 */
	@Override
	protected void initDao() {
		if (deleter == null) {
			deleter = new SystemConfigDelete();
		}
		if (inserter == null) {
			inserter = new SystemConfigInsert();
		}
		
		if (finder == null) {
			finder = new SystemConfigDetail();
		}
		
		if (updater == null) {
			updater = new SystemConfigUpdate();
		}

	}

	@Override
	public void deleteSystemConfig(String id) {
		deleter.delete(id);
	}
	
	@Override
	public SystemConfig getSystemConfig(String id) {
		return finder.load(id);
	}
	/**
	 * Returns the very object it was given; the long result of the insert helper is not passed on.
	 */
	@Override
	public SystemConfig insertSystemConfig(SystemConfig systemConfig) {
		inserter.insert(systemConfig);
		return systemConfig;
	}
	/**
	 * Returns the argument as given and does not report how many rows matched its ID.
	 */
	@Override
	public SystemConfig updateSystemConfig(SystemConfig systemConfig) {
		updater.update(systemConfig);
		return systemConfig;
	}
	/**
	 * Turns the optional map entries idSearch, param_nameSearch, param_valueSearch and
	 * descriptionSearch into substring filters joined with AND; null or empty entries add nothing.
	 * For example, param_nameSearch "a'b" alone yields PUB_SYSTEM_CONFIG.PARAM_NAME like '%a''b%'.
	 * A null map, or an entry that is not a String, fails with an exception from the lookup or the
	 * cast.
	 */
	@Override
	public List<SystemConfig> getAllSystemConfig(Map map) {
		SystemConfigQuery queryer = new SystemConfigQuery();
		StringBuffer where = new StringBuffer();
		String[] searchId = new String[4];
		String id = (String) map.get("idSearch");
		if (id != null)
			searchId[0] = id;
		String paramName = (String) map
				.get("param_nameSearch");
		if (paramName != null)
			searchId[1] = paramName;
		String paramValue = (String) map
				.get("param_valueSearch");
		if (paramValue != null)
			searchId[2] = paramValue;
		String description = (String) map
				.get("descriptionSearch");
		if (description != null)
			searchId[3] = description;
		// search values are embedded in SQL literals, so single quotes are doubled
		boolean andFlag = false;
		// andFlag records whether a condition is already written, so " AND " goes only between
		// conditions and never before the first.
		if (searchId[0] != null && !searchId[0].equalsIgnoreCase("")) {
				if (andFlag) {
					where.append(" AND ");
				}
				where.append(TABLE_NAME + ".ID like '%").append(searchId[0].replace("'", "''")).append("%'");
				andFlag = true;			
		}
		if (searchId[1] != null && !searchId[1].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".PARAM_NAME like '%").append(searchId[1].replace("'", "''")).append("%'");
			andFlag = true;	
		}
		if (searchId[2] != null && !searchId[2].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".PARAM_VALUE like '%").append(searchId[2].replace("'", "''")).append("%'");
			andFlag = true;	
		}
		if (searchId[3] != null && !searchId[3].equalsIgnoreCase("")) {
			if (andFlag) {
				where.append(" AND ");
			}
			where.append(TABLE_NAME + ".DESCRIPTION like '%").append(searchId[3].replace("'", "''")).append("%'");
		}
		// The filters travel as one finished WHERE string with no bound arguments, which is why
		// quotes are doubled above.
		List<SystemConfig> list = queryer.execute(
				TABLE_NAME, columns, where.toString(), null, null, null, null);
		return list;
	}
	/**
	 * Removes rows whose ID equals the bound argument and returns the int result of the delete
	 * call.
	 */
	protected static class SystemConfigDelete extends SqlUpdate {
		public int delete(String id) {
			return delete(TABLE_NAME, "ID=?", new String[] { id });
		}
	}

	/**
	 * Rewrites PARAM_NAME, PARAM_VALUE and DESCRIPTION of the row matched by ID; the ID serves
	 * only in the condition, so it cannot be changed here.
	 */
	protected static class SystemConfigUpdate extends SqlUpdate {

		public int update(SystemConfig systemConfig) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("PARAM_NAME", systemConfig.getParamName());
			contentValues.put("PARAM_VALUE", systemConfig.getParamValue());
			contentValues.put("DESCRIPTION", systemConfig.getDescription());
			return update(TABLE_NAME, contentValues, "ID=?",
                    new String[] { systemConfig.getId() });
		}
	}

	protected static class SystemConfigInsert extends SqlUpdate {
		
		
		public long insert(SystemConfig systemConfig) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("ID", systemConfig.getId());
			contentValues.put("PARAM_NAME", systemConfig.getParamName());
			contentValues.put("PARAM_VALUE", systemConfig.getParamValue());
			contentValues.put("DESCRIPTION", systemConfig.getDescription());
			return insert(TABLE_NAME, null, contentValues);
		}
	}
	
	/**
	 * Maps each result row to a new SystemConfig by column name; load returns the single object
	 * findObject yields for an ID.
	 */
	protected static class SystemConfigDetail extends
			MappingSqlQuery {


		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			SystemConfig systemConfig = new SystemConfig();
			systemConfig.setId(rs.getString("ID"));
			systemConfig.setParamName(rs.getString("PARAM_NAME"));
			systemConfig.setParamValue(rs.getString("PARAM_VALUE"));
			systemConfig.setDescription(rs.getString("DESCRIPTION"));
			return systemConfig;
		}
		
		public SystemConfig load(String id) {
			return (SystemConfig) findObject(
                    TABLE_NAME, columns, "ID=?", new String[] { id }, null, null);
		}
	}

	/**
	 * Same row mapping as the detail helper, used for lists; getAllSystemConfig makes a new
	 * instance on every call.
	 */
	protected static class SystemConfigQuery extends MappingSqlQuery {


		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

			SystemConfig systemConfig = new SystemConfig();
			systemConfig.setId(rs.getString("ID"));
			systemConfig.setParamName(rs.getString("PARAM_NAME"));
			systemConfig.setParamValue(rs.getString("PARAM_VALUE"));
			systemConfig.setDescription(rs.getString("DESCRIPTION"));
			return systemConfig;
		}

	}

}
