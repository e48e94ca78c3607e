/*
 * Forwards measure-unit operations to a remote service through RoHelper, the same create, read,
 * update, delete and list set the local DAO offers. Every method builds a new helper and returns
 * nothing; results and failures arrive only through the ResultCallback and FaultCallback passed
 * in.
 */
package direction.freewaypublic.measureunit.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.freewaypublic.measureunit.data.MeasureUnit;

import java.util.List;
import java.util.Map;

//计量单位管理查询
public class MeasureUnitServiceRO {
	private final static String LOG_TAG = MeasureUnitServiceRO.class.getName();
	
	
	/**
	 * The list query uses this plural path, while every single-record operation uses PATH.
	 */
	private final static String GET_ALL_PATH = "measureUnits";
	private final static String PATH = "measureUnit";
	
	/**
	 * 查询计量单位列表
	 * @param callback
	 * @param faultCallback
	 */
	public void getAllMeasureUnit(Map map,ResultCallback<List<MeasureUnit>> callback,
			FaultCallback faultCallback) {
		RoHelper<MeasureUnit> helper = new RoHelper<MeasureUnit>();
		// The search map is passed on as is; the helper is given the array type MeasureUnit[]
		// while callback expects a List.
		helper.getListByObject(GET_ALL_PATH, map,MeasureUnit[].class, callback,
				faultCallback);
	}

	/**
	 * 根据ID查询信息
	 * @param id
	 * @param callback
	 * @param faultCallback
	 */
	public void getMeasureUnit(String id, ResultCallback<MeasureUnit> callback,
			FaultCallback faultCallback) {
		RoHelper<MeasureUnit> helper = new RoHelper<MeasureUnit>();
		// The id goes to the helper as a plain string alongside PATH.
		helper.getObjectByString(PATH, id, MeasureUnit.class, callback,
				faultCallback);
	}

	/**
	 * 保存
	 * @param measureUnit
	 * @param callback
	 * @param faultCallback
	 */
	public void insertMeasureUnit(MeasureUnit measureUnit, ResultCallback<MeasureUnit> callback,
			FaultCallback faultCallback) {
		RoHelper<MeasureUnit> helper = new RoHelper<MeasureUnit>();
		helper.insert(PATH, measureUnit, MeasureUnit.class, callback, faultCallback);
	}

	/**
	 * 删除
	 * @param id
	 * @param callback
	 * @param faultCallback
	 */
	public void deleteMeasureUnit(String id, ResultCallback<Void> callback, FaultCallback faultCallback) {
		RoHelper<Void> helper = new RoHelper<Void>();
		// No result class is given here, so callback is typed Void.
		helper.delete(PATH, id, callback, faultCallback);
	}

	/**
	 * 更新
	 * @param measureUnit
	 * @param callback
	 * @param faultCallback
	 */
	public void updateMeasureUnit(MeasureUnit measureUnit, ResultCallback<MeasureUnit> callback,
			FaultCallback faultCallback) {
		RoHelper<MeasureUnit> helper = new RoHelper<MeasureUnit>();
		helper.update(PATH, measureUnit, MeasureUnit.class, callback, faultCallback);
	}
}
