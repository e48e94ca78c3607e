/*
 * Reads extra name/value parameters of road structures from a local table. It returns either all
 * parameters of one structure or only those with a given name. Each public method delegates to the
 * nested query object that initDao creates, which maps every row to a RoadConstructionParam.
 */
package direction.provincecenter.roadsegment.dao;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqliteDao;
import direction.provincecenter.roadsegment.data.RoadConstructionParam;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class RoadConstructionParamDao extends SqliteDao {

    private static final String TABLE_NAME = "road_construction_extends_param";
    /**
     * mapRow reads all three columns by name, so the table must have each of them.
     */
    private static final String[] columns = {"CONSTRUCTION_ID", "PARAM_NAME", "PARAM_VALUE"};
    private RoadConstructionParamQuery query;

    @Override
    protected void initDao() {
        // The public methods use query without a null check and rely on this having run first.
        if (query == null) {
            query = new RoadConstructionParamQuery();
        }
    }

    public List<RoadConstructionParam> getRoadConstructionParam(String constructionId) {

        List<RoadConstructionParam> serviceAreaList = query.getRoadConstructionParam(constructionId);

        return serviceAreaList;
    }

    public List<RoadConstructionParam> getRoadConstructionParam(String constructionId, String paramName) {

        // Returns a list rather than one value, since nothing here limits a name to one row per
        // structure.
        List<RoadConstructionParam> serviceAreaList = query.getRoadConstructionParam(constructionId, paramName);

        return serviceAreaList;
    }


    // ----------------------------------------------------------------------------------------------
    // Internal classes
    // ----------------------------------------------------------------------------------------------

    protected static class RoadConstructionParamQuery extends MappingSqlQuery {

        @Override
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            RoadConstructionParam entity = new RoadConstructionParam();
            entity.setConstructionId(rs.getString("CONSTRUCTION_ID"));
            entity.setParamName(rs.getString("PARAM_NAME"));
            entity.setParamValue(rs.getString("PARAM_VALUE"));

            return entity;
        }

        public List<RoadConstructionParam> getRoadConstructionParam(String constructionId) {

            String whereString = "CONSTRUCTION_ID=? ";
            // The id is bound through the placeholder. No orderBy is passed, so rows come in
            // whatever order SQLite returns them.
            List<RoadConstructionParam> result = execute(TABLE_NAME, columns, whereString, new String[]{constructionId}, null, null, null);
            return result;
        }

        public List<RoadConstructionParam> getRoadConstructionParam(String constructionId, String paramName) {

            String whereString = "CONSTRUCTION_ID=? and PARAM_NAME=? ";
            // Both conditions must match, and both values are bound through placeholders in the
            // order they appear.
            List<RoadConstructionParam> result = execute(TABLE_NAME, columns, whereString, new String[]{constructionId, paramName}, null, null, null);
            return result;
        }

    }

}
