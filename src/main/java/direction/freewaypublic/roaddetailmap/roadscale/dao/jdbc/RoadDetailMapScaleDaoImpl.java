/*
 * Stores and reads road-to-scale rows in a single SQLite table with two text columns: ROAD_ID is
 * the key and SCALE_LENTH is the value. The single-row operations (delete, exact lookup, insert
 * and update) go through nested helper objects that initDao creates. The list search builds a new
 * query object on each call and assembles a LIKE condition from optional map entries. All helpers
 * share the static TABLE_NAME and the columns array, whose index 0 is the key and index 1 the
 * value.
 */
package direction.freewaypublic.roaddetailmap.roadscale.dao.jdbc;

import android.content.ContentValues;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqlUpdate;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.freewaypublic.roaddetailmap.roadscale.dao.RoadDetailMapScaleDao;
import direction.freewaypublic.roaddetailmap.roadscale.data.RoadDetailMapScale;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 
 * 道路矢量画图比例管理Dao实现类
 *
 */
public class RoadDetailMapScaleDaoImpl extends SqliteDao implements
		RoadDetailMapScaleDao {
	
	private static Log log = LogFactory.getLog(RoadDetailMapScaleDaoImpl.class);
	/**
	 * initDao creates these helpers. The four single-row methods below dereference them without a
	 * null check, so initDao must have run before any of them is called.
	 */
	private RoadDetailMapScaleDelete deleter;
	private RoadDetailMapScaleInsert inserter;
	private RoadDetailMapScaleDetail finder;
	private RoadDetailMapScaleUpdate updater;
	/**
	 * 表名
	 */
	private final static String TABLE_NAME = "ROAD_DETAIL_MAP_SCALE";
	/**
	 * 表的结构列
	 */
	private final static String [] columns = {"ROAD_ID","SCALE_LENTH"};

	/**
	 * 初始化Dao类
	 */
	@Override
	protected void initDao(){
		// Each helper is built only while it is still null, so calling initDao again keeps the
		// existing instances.
		if(this.deleter==null){
			this.deleter = new RoadDetailMapScaleDelete();
		}
		if(this.inserter==null){
			this.inserter = new RoadDetailMapScaleInsert();
		}
		if(this.finder==null){
			this.finder = new RoadDetailMapScaleDetail();
		}
		if(this.updater==null){
			this.updater = new RoadDetailMapScaleUpdate();
		}
	}
	/**
    * 删除指定的道路矢量画图比例
    *
    * @param roadId  道路Id
    */
	public void deleteRoadDetailMapScale(String roadId) {
		// Uses an exact match on ROAD_ID with a bound argument, so an id that no row has matches
		// nothing.
		deleter.delete(roadId);
	}

	/**
     * 根据roadId取得道路矢量画图比例
     *
     * @param roadId  道路Id
     */
	public RoadDetailMapScale getRoadDetailMapScale(String roadId) {
		// Matches ROAD_ID exactly through the bound condition, unlike the substring search in
		// getAllRoadDetailMapScale.
		return finder.load(roadId);
	}

	/**
     * 插入道路矢量画图比例
     *
     * @param roadDetailMapScale  道路矢量画图比例
     */
	public RoadDetailMapScale insertRoadDetailMapScale(
			RoadDetailMapScale roadDetailMapScale) {
		// The value returned by the insert is dropped, and the caller gets back the same object it
		// passed in.
		inserter.insert(roadDetailMapScale);
		return roadDetailMapScale;
	}

	/**
     * 更新道路矢量画图比例
     *
     * @param roadDetailMapScale  道路矢量画图比例
     */
	public RoadDetailMapScale updateRoadDetailMapScale(
			RoadDetailMapScale roadDetailMapScale) {
		// Writes only SCALE_LENTH, on rows whose ROAD_ID matches. The affected-row count is
		// dropped and the argument is returned unchanged, so the caller cannot tell from the
		// result whether any row matched.
		updater.update(roadDetailMapScale);
		return roadDetailMapScale;
	}

	/**
     * 返回查询出的道路矢量画图比例信息
     * 
     * @param searchParam 查询条件
     * @return 返回携带查询到的道路矢量画图比例信息对象
     */
	public List<RoadDetailMapScale> getAllRoadDetailMapScale(
			Map searchParam) {
		// A new query object is built on each call, so this method does not depend on initDao.
		RoadDetailMapScaleQuery queryer = new RoadDetailMapScaleQuery();
		StringBuffer sb = new StringBuffer();
		String[] attributeName = { "road_idSearch","scale_lenthSearch"};
		// Slot 0 holds the road id filter and slot 1 the scale filter, and a key missing from
		// searchParam leaves its slot null. A non-String value under either key throws
		// ClassCastException at the cast.
		String[] searchId = new String[2];
		boolean andFlag=false; 
		
		String tempAttribute = (String) searchParam.get(attributeName[0]); 			//取得roadId
		if (tempAttribute != null) {
			searchId[0] = tempAttribute;
		}
		tempAttribute=(String) searchParam.get(attributeName[1]); 					//取得scaleLenth
		if (tempAttribute != null) {
			searchId[1] = tempAttribute;
		}
		// A missing or blank filter adds nothing. andFlag records whether a clause is already
		// written, so that a second clause is joined with AND.
		if (searchId[0] != null  && !searchId[0].equalsIgnoreCase("")) {			//如果道路Id不为空，则根据道路Id进行模糊查询
			if(andFlag){
				sb.append(" AND ");
			}
			// The value is inlined into a LIKE pattern with each single quote doubled, so it stays
			// inside the SQL literal; for example, road_idSearch G'1 yields
			// ROAD_DETAIL_MAP_SCALE.ROAD_ID like '%G''1%', a substring match.
			sb.append(TABLE_NAME+".ROAD_ID like '%").append(searchId[0].replace("'", "''")).append("%'");
			andFlag=true;
		}
		if (searchId[1] != null && !searchId[1].equalsIgnoreCase("")) {				//如果缩放因子不为空，则根据缩放因子进行模糊查询
			if(andFlag){
				sb.append(" AND ");
			}
			// With both filters set, for example road_idSearch G1 and scale_lenthSearch 0.5, the
			// condition becomes ROAD_DETAIL_MAP_SCALE.ROAD_ID like '%G1%' AND
			// ROAD_DETAIL_MAP_SCALE.SCALE_LENTH like '%0.5%', so the scale is matched as text.
			sb.append(TABLE_NAME+".SCALE_LENTH like '%").append(searchId[1].replace("'", "''")).append("%'");
		}
		// The filter values are already written into the condition text, so no selection arguments
		// are passed.
		return (List<RoadDetailMapScale>) queryer.execute(TABLE_NAME, columns, // 执行数据库的查询
				sb.toString(), null, null, null, null);
	}
	
    /**
     * 道路矢量画图比例查询类
     * 
     *
     */ 	
	protected static class RoadDetailMapScaleQuery extends MappingSqlQuery {
		/**
         * 对resultSet中的数据进行映射
         * 
         * @param resultSet
         *            结果集
         * @param i
         *            当前第几行（从第一行开始）
         * @return 返回一个映射后的道路矢量画图比例对象
         */
		@Override
		protected Object mapRow(ResultSet resultSet, int i) throws SQLException {
			// Columns are read by name from the shared columns array, so changing a name there
			// changes both this mapping and every query.
			RoadDetailMapScale roadDetailMapScale = new RoadDetailMapScale();
			roadDetailMapScale.setRoadId(resultSet.getString(columns[0]));
			roadDetailMapScale.setScaleLenth(resultSet.getString(columns[1]));
			return roadDetailMapScale;
		}		
	}
	
    /**
     * 道路矢量画图比例更新类
     * 
     *
     */ 	
	protected static class RoadDetailMapScaleUpdate extends SqlUpdate {
		public int update(RoadDetailMapScale roadDetailMapScale){
			ContentValues contentValues = new ContentValues();
			// Only the value column is set, and the key goes into the WHERE argument, so an update
			// never changes a row's ROAD_ID.
			contentValues.put(columns[1], roadDetailMapScale.getScaleLenth());
			
			return super.update(TABLE_NAME, contentValues, columns[0] + "=?", 
					new String[]{roadDetailMapScale.getRoadId()});
		}
	}
	
    /**
     * 道路矢量画图比例插入类
     * 
     *
     */
	protected static class RoadDetailMapScaleInsert extends SqlUpdate {
		public long insert(RoadDetailMapScale roadDetailMapScale){
			ContentValues contentValues = new ContentValues();
			contentValues.put(columns[0], roadDetailMapScale.getRoadId());
			// Both fields come straight from the object, and a null field is stored as a null
			// column value.
			contentValues.put(columns[1], roadDetailMapScale.getScaleLenth());
			return super.insert(TABLE_NAME,null, contentValues);
		}
	}

    /**
     * 道路矢量画图比例删除类
     * 
     *
     */ 	
	protected static class RoadDetailMapScaleDelete extends SqlUpdate {
		public int delete(String roadId){
			
			// roadId is passed as a bound argument, so it is not parsed as SQL.
			return super.delete(TABLE_NAME, columns[0]+"=?", new String[] { roadId });
		}
	}	
	
    /**
     * 道路矢量画图比例查询详细类
     * 
     *
     */ 
	protected static class RoadDetailMapScaleDetail extends MappingSqlQuery {
		/**
         * 对resultSet中的数据进行映射
         * 
         * @param resultSet
         *            结果集
         * @param i
         *            当前第几行（从第一行开始）
         * @return 返回一个映射后的道路矢量画图比例对象
         */
		protected Object mapRow(ResultSet resultSet, int i) throws SQLException {
			// Same mapping as in RoadDetailMapScaleQuery; if a column is added, both must change
			// together.
			RoadDetailMapScale roadDetailMapScale = new RoadDetailMapScale();
			roadDetailMapScale.setRoadId(resultSet.getString(columns[0]));
			roadDetailMapScale.setScaleLenth(resultSet.getString(columns[1]));
			return roadDetailMapScale;
		}
		/**
         * 根据道路Id取得指定道路矢量画图比例信息
         * 
         * @param roadId 道路Id
         * @return 返回指定主键作查询得到的结果
         */
		public RoadDetailMapScale load(String roadId) {
			// Column 0 is matched exactly against the bound roadId, and the result is cast to
			// RoadDetailMapScale, the type that mapRow above produces.
			return (RoadDetailMapScale)findObject(TABLE_NAME,columns,
							columns[0]+ "=?",new String[] { roadId }, null,null);
		}		
		
	}
}
