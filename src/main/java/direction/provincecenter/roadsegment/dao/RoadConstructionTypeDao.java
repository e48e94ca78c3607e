/*
 * Loads every road structure type row from the local ROAD_CONSTRUCTION_TYPE table. Each row is
 * mapped to a RoadConstructionType through the nested query object that initDao creates.
 */
package direction.provincecenter.roadsegment.dao;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqliteDao;
import direction.provincecenter.roadsegment.data.RoadConstructionType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class RoadConstructionTypeDao extends SqliteDao {

    private static final String TABLE_NAME = "ROAD_CONSTRUCTION_TYPE";
    /**
     * mapRow reads each listed column by name, so every one must exist in the table.
     */
    private static final String[] columns = {"ID", "CODE", "GEOMETRY_FEATURE", "NAME", "MEMO"};
    private RoadConstructionTypeQuery query;

    @Override
    protected void initDao() {
        // The null check keeps a single query object even if initDao runs more than once, and
        // getAllRoadConstuctionType uses it unguarded.
        if (query == null) {
            query = new RoadConstructionTypeQuery();
        }
    }

    /**
     * 获取所有路段构造物类型
     */
    public List<RoadConstructionType> getAllRoadConstuctionType() {
        List<RoadConstructionType> roadConstructionTypeList = query.getAllRoadConstuctionType();
        return roadConstructionTypeList;
    }

    // ----------------------------------------------------------------------------------------------
    // Internal classes
    // ----------------------------------------------------------------------------------------------

    protected static class RoadConstructionTypeQuery extends MappingSqlQuery {

        @Override
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            RoadConstructionType RoadConstruction = new RoadConstructionType();
            RoadConstruction.setId(rs.getString("ID"));
            RoadConstruction.setCode(rs.getString("CODE"));
            RoadConstruction.setGeometryFeature(rs.getString("GEOMETRY_FEATURE"));
            RoadConstruction.setName(rs.getString("NAME"));
            RoadConstruction.setMemo(rs.getString("MEMO"));
            return RoadConstruction;
        }

        public List<RoadConstructionType> getAllRoadConstuctionType() {
            // No where clause and no ordering are passed. Every row is returned in the order
            // SQLite yields it, with no filtering by geometry feature or code.
            List<RoadConstructionType> result = execute(TABLE_NAME, columns, null, null, null, null, null);
            return result;
        }

    }

}
