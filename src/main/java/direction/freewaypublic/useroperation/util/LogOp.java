/*
 * Records one user action. It builds a LogUserOperation stamped with a fresh id, the time and
 * device and app details, and sends it straight to the server through a lazily created shared
 * service. Both callbacks are empty, so success and failure are ignored and nothing is stored
 * locally.
 */
package direction.freewaypublic.useroperation.util;

import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.DateUtil;
import direction.framework.android.util.PhoneInfoUtil;
import direction.freewaypublic.useroperation.data.LogUserOperation;
import direction.freewaypublic.useroperation.service.LogUserOperationServiceRO;

/**
 * 操作日志记录工具类
 */
public class LogOp {
	
	/**
	 * Created on first log() and reused by every later call.
	 */
	private static LogUserOperationServiceRO logUserOpService ;
	public static void log(OpCode op){
		LogUserOperation detail = new LogUserOperation();
		// A random UUID per call, so repeated actions give distinct records.
		detail.setId(java.util.UUID.randomUUID().toString());
		detail.setDataVersion(String.valueOf(AppUtil.getDbVersionCode()));
		detail.setImei(PhoneInfoUtil.getPhoneIMEI());
		detail.setIp(PhoneInfoUtil.getLocalIpAddress());
		detail.setModel(PhoneInfoUtil.getPhoneMODEL());
		// Only the code string is stored; the description is not sent.
		detail.setOpCode(op.getCode());
		detail.setOpTime(DateUtil.getCurrentDatetimeStr());
		detail.setOsVersion(PhoneInfoUtil.getOsVERSION()); 
		detail.setSoftVersion(String.valueOf(AppUtil.getAppVersionCode()));
		//记录操作
		if(logUserOpService == null){
			logUserOpService = new LogUserOperationServiceRO();
		}
		
		// Empty callbacks: the caller never learns whether the insert reached the server.
		logUserOpService.insertLogUserOperation(detail, new ResultCallback<LogUserOperation>() {
			@Override
			public void run(LogUserOperation data) {
			}
		}, new FaultCallback() {
			
			@Override
			public void run(Fault data) {
			}
		});
		
	}

}
