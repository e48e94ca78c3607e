/*
 * Sends every locally stored operation log to the server in one batch, but only while on WiFi. It
 * reads the records through the local DAO and submits them via LogUserOperationServiceRO. On
 * success it deletes those same records locally by id. On failure it only writes an error log, so
 * the records stay and are sent again by the next upload().
 */
package direction.freewaypublic.useroperation.service;

import android.util.Log;

import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.util.AppUtil;
import direction.framework.android.util.PhoneNetUtils;
import direction.freewaypublic.useroperation.dao.jdbc.LogUserOperationDaoImpl;
import direction.freewaypublic.useroperation.data.LogUserOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传操作日志的工具类
 */
@Deprecated
public class LogUserOperationUploader {

    public void upload() {
        //在wifi条件下才上传日志
        if (PhoneNetUtils.isWifi(AppUtil.getMainActivity())) {

            //查询所有未上传的日志
            LogUserOperationDaoImpl logUserOperationDao = new LogUserOperationDaoImpl();
            // An empty map is passed as the query criteria.
            Map map = new HashMap();
            // Final so the success callback can reach it; deletion works from this snapshot, not
            // from the server's reply, so records stored after this query are left for a later
            // upload.
            final List<LogUserOperation> list = logUserOperationDao.getAllLogUserOperation(map);

            //服务端
            LogUserOperationServiceRO operationServiceRO = new LogUserOperationServiceRO();
            //ResultCallback
            ResultCallback<List<LogUserOperation>> callback = new ResultCallback<List<LogUserOperation>>() {
                @Override
                public void run(List<LogUserOperation> data) {
                    //成功了删除该操作记录
                    for (LogUserOperation detail : list) {
                        // A new DAO is created for each deleted record.
                        LogUserOperationDaoImpl service = new LogUserOperationDaoImpl();
			service.deleteLogUserOperation(detail.getId());
                    }
                }
            };

            //FaultCallback
            FaultCallback faultCallback = new FaultCallback() {
                @Override
                public void run(Fault data) {
                    // Nothing is retried here; the local rows are untouched.
                    Log.e("LogUserOperationUploader", "上传操作日志失败");
                }
            };

            //向服务端批量提交
            operationServiceRO.insertLogUserOperationList(list, callback, faultCallback);
        }
    }
}
