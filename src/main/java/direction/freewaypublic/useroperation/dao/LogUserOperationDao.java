/*
 * Declares delete, get, insert, update and a filtered query for LogUserOperation records, each
 * single-record operation keyed by a String id.
 */
package direction.freewaypublic.useroperation.dao;

import direction.freewaypublic.useroperation.data.LogUserOperation;

import java.util.List;
import java.util.Map;

public interface LogUserOperationDao {
	public void deleteLogUserOperation(java.lang.String id);

	public LogUserOperation getLogUserOperation(java.lang.String id);

	public LogUserOperation insertLogUserOperation(LogUserOperation logUserOperation);

	public LogUserOperation updateLogUserOperation(LogUserOperation logUserOperation);

	/**
	 * The condition map holds optional search values, keyed by names the implementation reads.
	 */
	public List<LogUserOperation> getAllLogUserOperation(Map condition);

}
