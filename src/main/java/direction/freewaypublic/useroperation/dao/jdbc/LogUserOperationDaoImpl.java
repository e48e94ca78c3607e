/*
 * Stores LogUserOperation records in the LOG_USER_OPERATION table through small helper classes
 * from the framework's SQLite layer. initDao creates one helper each for delete, insert, load and
 * update. The public methods pass their work straight to these helpers. The list query builds a
 * fresh query helper on each call. It turns the non-empty search values in the condition map into
 * a WHERE clause of substring LIKE matches joined with AND.
 */
package direction.freewaypublic.useroperation.dao.jdbc;

import android.content.ContentValues;

import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqlUpdate;
import direction.framework.android.db.SqliteDao;
import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.freewaypublic.useroperation.dao.LogUserOperationDao;
import direction.freewaypublic.useroperation.data.LogUserOperation;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class LogUserOperationDaoImpl extends SqliteDao implements LogUserOperationDao {
	private static Log log = LogFactory.getLog(LogUserOperationDaoImpl.class);
	
	private static final String TABLE_NAME = "LOG_USER_OPERATION";

	/**
	 * The same nine columns are used to read rows in both the list query and the single-record
	 * load. The mapRow methods read these columns by name.
	 */
	private static final String[] columns = { "ID","IMEI","MODEL","OS_VERSION","SOFT_VERSION","DATA_VERSION","OP_CODE","OP_TIME","IP"};
	
	private LogUserOperationDelete deleter;

	private LogUserOperationInsert inserter;

	private LogUserOperationDetail finder;

	private LogUserOperationUpdate updater;

	/**
	 * Creates each helper only while its field is still null, so repeated calls keep the existing
	 * ones. The four single-record methods below use these fields directly, so this must have run
	 * before any of them is called.
	 */
	protected void initDao() {
		if (this.deleter == null) {
			this.deleter = new LogUserOperationDelete();
		}
		if (this.inserter == null) {
			this.inserter = new LogUserOperationInsert();
		}
		if (this.finder == null) {
			this.finder = new LogUserOperationDetail();
		}
		if (this.updater == null) {
			this.updater = new LogUserOperationUpdate();
		}
	}

	public void deleteLogUserOperation(java.lang.String id) {		
		this.deleter.delete(id);
		
	}

	public LogUserOperation getLogUserOperation(java.lang.String id) {		
		LogUserOperation data=this.finder.load(id);
		
		return data;
	}

	public LogUserOperation insertLogUserOperation(LogUserOperation logUserOperation) {
		this.inserter.insert(logUserOperation);
		
		// Returns the same object that was passed in. The row id from insert is not returned to
		// the caller.
		return logUserOperation;
	}

	public LogUserOperation updateLogUserOperation(LogUserOperation logUserOperation) {		
		this.updater.update(logUserOperation);
		
		return logUserOperation;
	}

	/**
	 * condition must not be null, and each value present must be a String or the cast throws
	 * ClassCastException.
	 */
	public List<LogUserOperation> getAllLogUserOperation(Map condition) {
		LogUserOperationQuery queryer = new LogUserOperationQuery();
		
		StringBuffer where = new StringBuffer();
		// Slots 0 to 8 follow the order of the columns array, and each slot feeds the matching
		// LIKE clause below.
		String [] searchId =new String[9];
		String idSearch = (String)condition.get("idSearch");
		if(idSearch!=null){
		searchId[0]=idSearch;
		}
		String imeiSearch = (String)condition.get("imeiSearch");
		if(imeiSearch!=null){
		searchId[1]=imeiSearch;
		}
		String modelSearch = (String)condition.get("modelSearch");
		if(modelSearch!=null){
		searchId[2]=modelSearch;
		}
		String os_versionSearch = (String)condition.get("os_versionSearch");
		if(os_versionSearch!=null){
		searchId[3]=os_versionSearch;
		}
		String soft_versionSearch = (String)condition.get("soft_versionSearch");
		if(soft_versionSearch!=null){
		searchId[4]=soft_versionSearch;
		}
		String data_versionSearch = (String)condition.get("data_versionSearch");
		if(data_versionSearch!=null){
		searchId[5]=data_versionSearch;
		}
		String op_codeSearch = (String)condition.get("op_codeSearch");
		if(op_codeSearch!=null){
		searchId[6]=op_codeSearch;
		}
		String op_timeSearch = (String)condition.get("op_timeSearch");
		if(op_timeSearch!=null){
		searchId[7]=op_timeSearch;
		}
		String ipSearch = (String)condition.get("ipSearch");
		if(ipSearch!=null){
		searchId[8]=ipSearch;
		}
		// flag records whether a clause has been written yet, so " AND " goes before every clause
		// except the first. For example, with imeiSearch "86" and op_codeSearch "LOGIN", the WHERE
		// text is LOG_USER_OPERATION.IMEI like '%86%' AND LOG_USER_OPERATION.OP_CODE like
		// '%LOGIN%'.
		boolean flag = false;
		// Empty strings are skipped just like missing keys. The %…% pattern matches the value
		// anywhere in the column.
		if((searchId[0]!=null)&&(!searchId[0].equalsIgnoreCase(""))){					
			if (flag) {
				where.append(" AND ");
			}
			where.append("LOG_USER_OPERATION.ID like '%").append(escapeSql(searchId[0])).append("%'");
			flag = true;
		}		
		if((searchId[1]!=null)&&(!searchId[1].equalsIgnoreCase(""))){					
			if (flag) {
				where.append(" AND ");
			}
			where.append("LOG_USER_OPERATION.IMEI like '%").append(escapeSql(searchId[1])).append("%'");
			flag = true;
		}
		if((searchId[2]!=null)&&(!searchId[2].equalsIgnoreCase(""))){					
			if (flag) {
				where.append(" AND ");
			}
			where.append("LOG_USER_OPERATION.MODEL like '%").append(escapeSql(searchId[2])).append("%'");
			flag = true;
		}
		if((searchId[3]!=null)&&(!searchId[3].equalsIgnoreCase(""))){					
			if (flag) {
				where.append(" AND ");
			}
			where.append("LOG_USER_OPERATION.OS_VERSION like '%").append(escapeSql(searchId[3])).append("%'");
			flag = true;
		}
		if((searchId[4]!=null)&&(!searchId[4].equalsIgnoreCase(""))){					
			if (flag) {
				where.append(" AND ");
			}
			where.append("LOG_USER_OPERATION.SOFT_VERSION like '%").append(escapeSql(searchId[4])).append("%'");
			flag = true;
		}
		if((searchId[5]!=null)&&(!searchId[5].equalsIgnoreCase(""))){					
			if (flag) {
				where.append(" AND ");
			}
			where.append("LOG_USER_OPERATION.DATA_VERSION like '%").append(escapeSql(searchId[5])).append("%'");
			flag = true;
		}
		if((searchId[6]!=null)&&(!searchId[6].equalsIgnoreCase(""))){					
			if (flag) {
				where.append(" AND ");
			}
			where.append("LOG_USER_OPERATION.OP_CODE like '%").append(escapeSql(searchId[6])).append("%'");
			flag = true;
		}
		if((searchId[7]!=null)&&(!searchId[7].equalsIgnoreCase(""))){					
			if (flag) {
				where.append(" AND ");
			}
			where.append("LOG_USER_OPERATION.OP_TIME like '%").append(escapeSql(searchId[7])).append("%'");
			flag = true;
		}
		if((searchId[8]!=null)&&(!searchId[8].equalsIgnoreCase(""))){					
			if (flag) {
				where.append(" AND ");
			}
			where.append("LOG_USER_OPERATION.IP like '%").append(escapeSql(searchId[8])).append("%'");
		}
		// With no usable search values, where stays an empty string and is passed as is.
		List<LogUserOperation> datas = queryer.execute(TABLE_NAME, columns,where.toString(), null, null, null, null);
		return datas;
	}

	// doubles single quotes so a search value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// Only quotes are doubled, so a % or _ in a search value still acts as a LIKE wildcard.
		// For example, a'b becomes a''b.
		return value.replace("'", "''");
	}

	protected static class LogUserOperationQuery extends MappingSqlQuery {

		/**
		 * Copies every column into a new LogUserOperation, doing the same mapping as
		 * LogUserOperationDetail.
		 */
		protected Object mapRow(ResultSet real, int index) throws SQLException {
			LogUserOperation  logUserOperation = new LogUserOperation();			
			
			logUserOperation.setId(real.getString("ID"));
			logUserOperation.setImei(real.getString("IMEI"));
			logUserOperation.setModel(real.getString("MODEL"));
			logUserOperation.setOsVersion(real.getString("OS_VERSION"));
			logUserOperation.setSoftVersion(real.getString("SOFT_VERSION"));
			logUserOperation.setDataVersion(real.getString("DATA_VERSION"));
			logUserOperation.setOpCode(real.getString("OP_CODE"));
			logUserOperation.setOpTime(real.getString("OP_TIME"));
			logUserOperation.setIp(real.getString("IP"));

			return logUserOperation;

		}
	}

	protected static class LogUserOperationDelete extends SqlUpdate {
		public int delete(java.lang.String id) {
			return delete(TABLE_NAME, "ID=?", new String[] { id });
		}
	}

	protected static class LogUserOperationUpdate extends SqlUpdate {
		/**
		 * Writes every column except ID, which serves only to select the row through ID=?.
		 */
		public int update(LogUserOperation logUserOperation) {
			ContentValues data = new ContentValues();	
			
			data.put("IMEI", logUserOperation.getImei());	
			
			data.put("MODEL", logUserOperation.getModel());	
			
			data.put("OS_VERSION", logUserOperation.getOsVersion());	
			
			data.put("SOFT_VERSION", logUserOperation.getSoftVersion());	
			
			data.put("DATA_VERSION", logUserOperation.getDataVersion());	
			
			data.put("OP_CODE", logUserOperation.getOpCode());	
			
			data.put("OP_TIME", logUserOperation.getOpTime());	
			
			data.put("IP", logUserOperation.getIp());	

			return update(TABLE_NAME, data, "ID=?", new String[] { logUserOperation.getId() });
		}
	}

	protected static class LogUserOperationInsert extends SqlUpdate {
		public long insert(LogUserOperation logUserOperation) {
			ContentValues data = new ContentValues();	
			
			data.put("ID", logUserOperation.getId());	
			
			data.put("IMEI", logUserOperation.getImei());	
			
			data.put("MODEL", logUserOperation.getModel());	
			
			data.put("OS_VERSION", logUserOperation.getOsVersion());	
			
			data.put("SOFT_VERSION", logUserOperation.getSoftVersion());	
			
			data.put("DATA_VERSION", logUserOperation.getDataVersion());	
			
			data.put("OP_CODE", logUserOperation.getOpCode());	
			
			data.put("OP_TIME", logUserOperation.getOpTime());	
			
			data.put("IP", logUserOperation.getIp());	

			// ID is written from the object itself, so the caller supplies the key before
			// inserting.
			return insert(TABLE_NAME, null, data);
		}
	}

	protected static class LogUserOperationDetail extends MappingSqlQuery {
		protected Object mapRow(ResultSet real, int index) throws SQLException {
			LogUserOperation logUserOperation=new LogUserOperation() ;		
			
			logUserOperation.setId(real.getString("ID"));			
			
			logUserOperation.setImei(real.getString("IMEI"));			
			
			logUserOperation.setModel(real.getString("MODEL"));			
			
			logUserOperation.setOsVersion(real.getString("OS_VERSION"));			
			
			logUserOperation.setSoftVersion(real.getString("SOFT_VERSION"));			
			
			logUserOperation.setDataVersion(real.getString("DATA_VERSION"));			
			
			logUserOperation.setOpCode(real.getString("OP_CODE"));			
			
			logUserOperation.setOpTime(real.getString("OP_TIME"));			
			
			logUserOperation.setIp(real.getString("IP"));			

			return logUserOperation;
		}

		public LogUserOperation load(java.lang.String id) {
			// Reads the single row whose ID equals id, mapped by mapRow above and cast back to
			// LogUserOperation.
			return (LogUserOperation)findObject(TABLE_NAME, columns, "ID=?",new String[] { id },null,null);
		}
	}
}
