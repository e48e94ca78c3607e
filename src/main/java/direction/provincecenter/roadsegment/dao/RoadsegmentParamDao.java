/*
 * Reads extra name/value parameters of road segments from the roadsegment_extends_param table. The
 * DAO exposes the lookup by segment and parameter name and passes it to a query helper created in
 * initDao, which maps each row to a RoadsegmentExtendsParam.
 */
package direction.provincecenter.roadsegment.dao;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqliteDao;
import direction.provincecenter.roadsegment.data.RoadsegmentExtendsParam;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class RoadsegmentParamDao extends SqliteDao {
	public static final String TABLE_NAME = "roadsegment_extends_param";

	/**
	 * The key column is spelled ROADSEGMENY_ID here, in mapRow and in both selections; all of them
	 * must match the table's column name.
	 */
	public static final String[] columns = new String[] { "ROADSEGMENY_ID",
			"PARAM_NAME", "PARAM_VALUE" };

	private RoadsegmentParamQuery query;

	@Override
	protected void initDao() {
		if (query == null) {
			query = new RoadsegmentParamQuery();
		}
	}

	public List<RoadsegmentExtendsParam> getRoadsegmentParam(
			String roadsegmentId, String paramName) {
		return query.getRoadsegmentParam(roadsegmentId, paramName);
	}

	public class RoadsegmentParamQuery extends MappingSqlQuery {

		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			RoadsegmentExtendsParam item = new RoadsegmentExtendsParam();
			item.setRoadsegmentId(rs.getString("ROADSEGMENY_ID"));
			item.setParamName(rs.getString("PARAM_NAME"));
			item.setParamValue(rs.getString("PARAM_VALUE"));
			return item;
		}

		public List<RoadsegmentExtendsParam> getRoadsegmentParam(
				String roadsegmentId) {
			// Returns every parameter row of one segment, whatever its name.
			return execute(TABLE_NAME, columns, "ROADSEGMENY_ID=? ",
					new String[] { roadsegmentId }, null, null, null);
		}

		public List<RoadsegmentExtendsParam> getRoadsegmentParam(
				String roadsegmentId, String paramName) {
			// Both values are bound as arguments, and every row matching both is returned, so a
			// parameter name stored twice for one segment gives two items.
			return execute(TABLE_NAME, columns,
					"ROADSEGMENY_ID=? and PARAM_NAME=? ", new String[] {
							roadsegmentId, paramName }, null, null, null);
		}
	}
}
