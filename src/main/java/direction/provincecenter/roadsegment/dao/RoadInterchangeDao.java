/*
 * Stores and reads road interchange rows in the ROAD_INTERCHANGE table through the framework's
 * SQLite helpers. The DAO's public single-row methods hand their work to four helper objects built
 * in initDao: a keyed delete, a keyed single-row lookup, a full-row update and an insert. These
 * helpers stay null until initDao has run. getAllRoadInterchange instead builds a fresh query
 * object on each call and assembles a filtered selection from a map of optional search values.
 * Both query helpers map a row to a RoadInterchange the same way, column by column, over the six
 * names in columns.
 */
package direction.provincecenter.roadsegment.dao;

import android.content.ContentValues;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqlUpdate;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.provincecenter.roadsegment.data.RoadInterchange;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoadInterchangeDao extends SqliteDao {

	private RoadInterchangeInsert inserter;
	private RoadInterchangeDetail finder;
	private RoadInterchangeUpdate updater;
	private RoadInterchangeDelete deleter;

	private static final String TABLE_NAME = "ROAD_INTERCHANGE";
	/**
	 * Column list passed to the single-row lookup and the filtered search; mapRow reads each
	 * column by name, so these names must match the ones read there.
	 */
	private static final String[] columns = new String[] { "ID", "ROAD_ID",
			"INTERCHANGE_ID", "ORIENT_TYPE", "NAME_POSITION", "DEST_PLACE" };

	private static Log log = LogFactory.getLog(RoadInterchangeDao.class);

	@Override
	protected void initDao() {
		if (deleter == null) {
			deleter = new RoadInterchangeDelete();
		}
		if (inserter == null) {
			inserter = new RoadInterchangeInsert();
		}
		if (finder == null) {
			finder = new RoadInterchangeDetail();
		}
		if (updater == null) {
			updater = new RoadInterchangeUpdate();
		}
	}

	public void deleteRoadInterchange(String id) {
		deleter.delete(id);
	}

	/**
	 * Matches the argument against the ID column, not INTERCHANGE_ID; the result when no row
	 * matches is whatever findObject returns.
	 */
	public RoadInterchange getRoadInterchange(String interchange_id) {
		return finder.load(interchange_id);
	}

	public RoadInterchange insertRoadInterchange(RoadInterchange roadinterchange) {
		// The value returned by the insert helper is discarded, and the same object passed in is
		// returned.
		inserter.insert(roadinterchange);
		return roadinterchange;
	}

	public RoadInterchange updateRoadInterchange(RoadInterchange roadinterchange) {
		// The count of updated rows is dropped, and the argument is returned as given.
		updater.update(roadinterchange);
		return roadinterchange;
	}

	/**
	 *查詢所有的道路匝道详细信息
	 * @param map
	 * @return List<RoadInterchange>
	 */
	public List<RoadInterchange> getAllRoadInterchange(Map map) {
		// A new query object is built per call, so no state carries over between searches.
		RoadInterchangeQuery query = new RoadInterchangeQuery();
		StringBuffer sql = new StringBuffer();
		// values bound to the placeholders in sql, in order
		List<String> args = new ArrayList<String>();
		// Slots hold, in order, the id, interchange id, orient type, name position, destination
		// place and road id filters; a key absent from the map leaves its slot null, and a
		// non-String value makes the cast throw ClassCastException.
		String[] selItems = new String[6];
		String tmp = null;
		tmp = (String) map.get("idSearch");
		if (tmp != null) {
			selItems[0] = tmp;
		}
		tmp = (String) map.get("interchange_idSearch");
		if (tmp != null) {
			selItems[1] = tmp;
		}
		tmp = (String) map.get("orient_typeSearch");
		if (tmp != null) {
			selItems[2] = tmp;
		}
		tmp = (String) map.get("name_positionSearch");
		if (tmp != null) {
			selItems[3] = tmp;
		}
		tmp = (String) map.get("dest_placeSearch");
		if (tmp != null) {
			selItems[4] = tmp;
		}
		tmp = (String) map.get("road_idSearch");
		if (tmp != null) {
			selItems[5] = tmp;
		}

		// Becomes true once any condition is written, so each later condition is prefixed with
		// AND; a null and an empty string both count as no filter.
		boolean isPreParamIsnotNull = false;
		if (selItems[0] != null && !selItems[0].equalsIgnoreCase("")) {
			if (isPreParamIsnotNull) {
				sql.append(" AND ");
			}
			sql.append("ROAD_INTERCHANGE.ID").append(" = ?");
			args.add(selItems[0]);
			isPreParamIsnotNull = true;
		}
		if (selItems[1] != null && !selItems[1].equalsIgnoreCase("")) {
			if (isPreParamIsnotNull) {
				sql.append(" AND ");
			}
			sql.append("ROAD_INTERCHANGE.INTERCHANGE_ID").append(" = ?");
			args.add(selItems[1]);
			isPreParamIsnotNull = true;
		}
		
		// Text columns match by substring: the value is wrapped in % for LIKE, so a search for
		// "East" binds "%East%" and also matches "North East Ramp".
		if (selItems[2] != null && !selItems[2].equalsIgnoreCase("")) {
			if (isPreParamIsnotNull) {
				sql.append(" AND ");
			}
			sql.append("ROAD_INTERCHANGE.ORIENT_TYPE").append(" like ?");
			args.add("%" + selItems[2] + "%");
			isPreParamIsnotNull = true;
		}
		
		if (selItems[3] != null && !selItems[3].equalsIgnoreCase("")) {
			if (isPreParamIsnotNull) {
				sql.append(" AND ");
			}
			sql.append("ROAD_INTERCHANGE.NAME_POSITION").append(" like ?");
			args.add("%" + selItems[3] + "%");
			isPreParamIsnotNull = true;
		}
		
		if (selItems[4] != null && !selItems[4].equalsIgnoreCase("")) {
			if (isPreParamIsnotNull) {
				sql.append(" AND ");
			}
			sql.append("ROAD_INTERCHANGE.DEST_PLACE").append(" like ?");
			args.add("%" + selItems[4] + "%");
			isPreParamIsnotNull = true;
		}
		// Road id is the last condition, so the flag is not set after it.
		if (selItems[5] != null && !selItems[5].equalsIgnoreCase("")) {
			if (isPreParamIsnotNull) {
				sql.append(" AND ");
			}
			sql.append("ROAD_INTERCHANGE.ROAD_ID").append(" = ?");
			args.add(selItems[5]);
		}
		// Example: orient_typeSearch "East" with road_idSearch "R1" gives
		// "ROAD_INTERCHANGE.ORIENT_TYPE like ? AND ROAD_INTERCHANGE.ROAD_ID = ?" with args
		// ["%East%", "R1"]; with no filters the selection is an empty string and the args are
		// null.
		return query.execute(TABLE_NAME, columns, sql.toString(),
				args.isEmpty() ? null : args.toArray(new String[args.size()]),
				null, null, null);
	}

	/**
	 * Used only by the filtered search; turns each result row into a new RoadInterchange.
	 */
	protected static class RoadInterchangeQuery extends MappingSqlQuery {
		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			RoadInterchange roadinterchange = new RoadInterchange();
			roadinterchange.setId(rs.getString("ID"));
			roadinterchange.setRoadId(rs.getString("ROAD_ID"));
			roadinterchange.setInterchangeId(rs.getString("INTERCHANGE_ID"));
			roadinterchange.setOrientType(rs.getString("ORIENT_TYPE"));
			roadinterchange.setNamePosition(rs.getString("NAME_POSITION"));
			roadinterchange.setDestPlace(rs.getString("DEST_PLACE"));
			return roadinterchange;
		}
	}
	
	protected static class RoadInterchangeDelete extends SqlUpdate {
		public int delete(String id) {
			// Deletes by ID only; deleteRoadInterchange does not pass the returned row count on.
			return delete(TABLE_NAME, "ID=?", new String[] { id });
		}
	}

	protected static class RoadInterchangeUpdate extends SqlUpdate {

		public int update(RoadInterchange roadinterchange) {
			// All six columns, ID included, are written, and null fields are stored as null;
			// because the WHERE matches the same ID, the key stays as it is and the other five
			// columns are overwritten.
			ContentValues values = new ContentValues();
			values.put("ID", roadinterchange.getId());
			values.put("ROAD_ID", roadinterchange.getRoadId());
			values.put("INTERCHANGE_ID", roadinterchange.getInterchangeId());
			values.put("ORIENT_TYPE", roadinterchange.getOrientType());
			values.put("NAME_POSITION", roadinterchange.getNamePosition());
			values.put("DEST_PLACE", roadinterchange.getDestPlace());

			return update(TABLE_NAME, values, "ID=?",
					new String[] { roadinterchange.getId() });

		}
	}

	protected static class RoadInterchangeInsert extends SqlUpdate {

		public long insert(RoadInterchange roadinterchange) {
			ContentValues values = new ContentValues();
			values.put("ID", roadinterchange.getId());
			values.put("ROAD_ID", roadinterchange.getRoadId());
			values.put("INTERCHANGE_ID", roadinterchange.getInterchangeId());
			values.put("ORIENT_TYPE", roadinterchange.getOrientType());
			values.put("NAME_POSITION", roadinterchange.getNamePosition());
			values.put("DEST_PLACE", roadinterchange.getDestPlace());
			return insert(TABLE_NAME, null, values);
		}
	}

	protected static class RoadInterchangeDetail extends MappingSqlQuery {
		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			RoadInterchange roadinterchange = new RoadInterchange();
			roadinterchange.setId(rs.getString("ID"));
			roadinterchange.setRoadId(rs.getString("ROAD_ID"));
			roadinterchange.setInterchangeId(rs.getString("INTERCHANGE_ID"));
			roadinterchange.setOrientType(rs.getString("ORIENT_TYPE"));
			roadinterchange.setNamePosition(rs.getString("NAME_POSITION"));
			roadinterchange.setDestPlace(rs.getString("DEST_PLACE"));
			return roadinterchange;
		}

		/**
		 * Reads one row by ID through findObject, which maps it with this class's mapRow, then
		 * casts the result to RoadInterchange.
		 */
		public RoadInterchange load(String id) {
			RoadInterchange roadinterchange = (RoadInterchange) findObject(
					TABLE_NAME, columns, "ID=?", new String[] { id }, null,
					null);
			return roadinterchange;
		}
	}

}
