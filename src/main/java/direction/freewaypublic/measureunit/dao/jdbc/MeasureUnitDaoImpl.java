/*
 * Stores measure-unit rows in the local SQLite table MEASURE_UNIT with columns ID, CODE and NAME.
 * Single-row work goes through three SqlUpdate subclasses and one MappingSqlQuery subclass, each
 * held in a field that initDao creates, and each public DAO method forwards to one of them. Both
 * query classes build a MeasureUnit from a result row by column name. The list search builds a
 * LIKE filter string from a map and runs it through a query object made for that call.
 */
package direction.freewaypublic.measureunit.dao.jdbc;

import android.content.ContentValues;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqlUpdate;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.freewaypublic.measureunit.dao.MeasureUnitDao;
import direction.freewaypublic.measureunit.data.MeasureUnit;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * @desc 计量单位DAO的实现
 */
public class MeasureUnitDaoImpl extends SqliteDao implements MeasureUnitDao {
	
	private static Log log = LogFactory.getLog(MeasureUnitDaoImpl.class);
	
	/**
	 * mapRow in both query classes reads these same names, so the array and those reads must stay
	 * in step.
	 */
	private static final String[] columns = new String[] {
		  "ID",//id
		  "CODE",//编号
		  "NAME",//名称
	};
	
	private static final String TABLE_NAME="MEASURE_UNIT";
	
	private MeasureUnitDelete deleter;
	
	private MeasureUnitDetail finder;
	
	private MeasureUnitInsert inserter;
	
	private MeasureUnitUpdate updater;

	//初始化各数据操作对象
	protected void initDao() {
		// Each helper is built only while its field is still null, so calling this again keeps the
		// existing instances; the public methods dereference these fields and so need this to have
		// run first.
		if (deleter == null) {
			deleter = new MeasureUnitDelete();
		}
		if (inserter == null) {
			inserter = new MeasureUnitInsert();
		}
		if (finder == null) {
			finder = new MeasureUnitDetail();
		}
		if (updater == null) {
			updater = new MeasureUnitUpdate();
		}
	}
	
	
	/**
	 * 删除方法
	 */
	protected static class MeasureUnitDelete extends SqlUpdate {
		public int delete(String id) {
			// The id is passed as a bound parameter rather than pasted into the SQL; the int
			// result of the base call is discarded by deleteMeasureUnit.
			return super.delete(TABLE_NAME,
					"ID=?", new String[]{id});
		}
	}
	public void deleteMeasureUnit(String id) {
		this.deleter.delete(id);
	}
	
	
	/**
	 * 根据ID查询方法
	 */
	protected static class MeasureUnitDetail extends MappingSqlQuery {

		public MeasureUnit load(String id) {
			// Looks up by bound ID and casts whatever findObject returns to MeasureUnit.
			return (MeasureUnit)findObject(TABLE_NAME, columns, "ID=?",
						new String[]{id}, null, null);
		}

		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MeasureUnit measureUnit=new MeasureUnit();
			measureUnit.setId(rs.getString("ID"));
			measureUnit.setCode(rs.getString("CODE"));
			measureUnit.setName(rs.getString("NAME"));
			
			return measureUnit;
		}
		
	}
	public MeasureUnit getMeasureUnit(String id) {
		return this.finder.load(id);
	}
	
	
	/**
	 * 保存方法
	 */
	protected static class MeasureUnitInsert extends SqlUpdate {
		public long insert(MeasureUnit measureUnit) {
			ContentValues values = new ContentValues();
			
			// ID is written from the object, so the caller must supply it; insertMeasureUnit drops
			// the value insert returns and hands back the same object it was given.
			values.put("ID",measureUnit.getId());
			values.put("CODE",measureUnit.getCode());
			values.put("NAME",measureUnit.getName());
			
			return super.insert(TABLE_NAME, null, values);
		}
	}
	public MeasureUnit insertMeasureUnit(MeasureUnit measureUnit) {
		this.inserter.insert(measureUnit);
		return measureUnit;
	}
	
	
	/**
	 * 修改方法
	 */
	protected static class MeasureUnitUpdate extends SqlUpdate {
		public int update(MeasureUnit measureUnit) {
			ContentValues values = new ContentValues();
			
			// Only CODE and NAME are rewritten and ID serves solely as the WHERE key, so an object
			// whose ID matches no row changes nothing and updateMeasureUnit still returns it.
			values.put("CODE",measureUnit.getCode());
			values.put("NAME",measureUnit.getName());
			
			
			return super.update(TABLE_NAME, values,
					"ID=?",
					new String[]{measureUnit.getId()});
		}
	}
	public MeasureUnit updateMeasureUnit(MeasureUnit measureUnit) {
		this.updater.update(measureUnit);
		return measureUnit;
	}
	
	
	/**
	 * 查询列表方法
	 */
	protected static class MeasureUnitQuery extends MappingSqlQuery {

	
		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MeasureUnit measureUnit=new MeasureUnit();
			measureUnit.setId(rs.getString("ID"));
			measureUnit.setCode(rs.getString("CODE"));
			measureUnit.setName(rs.getString("NAME"));
			
			return measureUnit;
		}
	}
	public List<MeasureUnit> getAllMeasureUnit(Map map) {
		String idSearch=null;
		String codeSearch=null;
		String nameSearch=null;
		MeasureUnitQuery queryer = new MeasureUnitQuery();
		StringBuffer sb = new StringBuffer();
		String[] searchId=new String[3];
		
		// The map must be non-null, and each value present must be a String or the cast throws; an
		// absent key leaves its slot null.
		idSearch=(String) map.get("idSearch");
		if (null!=idSearch) {
			searchId[0]=idSearch.toString();
		}
		codeSearch=(String) map.get("codeSearch");
		if (null!=codeSearch) {
			searchId[1]=codeSearch.toString();;
		}
		nameSearch=(String) map.get("nameSearch");
		if (null!=nameSearch) {
			searchId[2]=nameSearch.toString();;
		}
		
		
		// flag records whether a condition was already written, so AND goes only between
		// conditions. Example: codeSearch "a'b" and nameSearch "kg" give MEASURE_UNIT.CODE like
		// '%a''b%' AND MEASURE_UNIT.NAME like '%kg%'.
		boolean flag=false;
		//计量单位ID
		if (searchId[0]!=null && !searchId[0].equalsIgnoreCase("")) {
			if (flag) {
				sb.append(" AND ");
			}
			//单引号转义，避免拼接SQL被注入
			sb.append(TABLE_NAME+ ".ID like '%").append(searchId[0].replace("'", "''")).append("%'");
			flag = true;
		}
		//计量单位编号
		if (searchId[1]!=null && !searchId[1].equalsIgnoreCase("")) {
			if (flag) {
				sb.append(" AND ");
			}
			// Matching is by substring; a % or _ in the input keeps its LIKE wildcard meaning.
			sb.append(TABLE_NAME+ ".CODE like '%").append(searchId[1].replace("'", "''")).append("%'");
			flag = true;
		}
		//计量单位名称
		if (searchId[2]!=null && !searchId[2].equalsIgnoreCase("")) {
			if (flag) {
				sb.append(" AND ");
			}
			sb.append(TABLE_NAME+ ".NAME like '%").append(searchId[2].replace("'", "''")).append("%'");
			flag = true;
		}
		
		// sb is empty when all three filters are null or empty.
		return (List<MeasureUnit>) queryer.execute(TABLE_NAME, columns, sb.toString(), null, null, null, null);
	}
}
