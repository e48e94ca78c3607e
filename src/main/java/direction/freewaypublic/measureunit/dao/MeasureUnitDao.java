/*
 * Declares the data-access contract for measure-unit records: delete and fetch by id, insert and
 * update that hand back a unit, and a list query driven by a map of search values.
 */
package direction.freewaypublic.measureunit.dao;

import direction.freewaypublic.measureunit.data.MeasureUnit;

import java.util.List;
import java.util.Map;

public interface MeasureUnitDao {
	/**
	 * 删除单位基础信息
	 */
	public void deleteMeasureUnit(String id);
	
	/**
	 * 根据Id查询单位基础信息
	 */
	public MeasureUnit getMeasureUnit(String id);
	
	/**
	 * 保存单位基础信息
	 */
	public MeasureUnit insertMeasureUnit(MeasureUnit measureUnit);
	
	/**
	 * 更新单位基础信息
	 */
	public MeasureUnit updateMeasureUnit(MeasureUnit measureUnit);
	
	/**
	 * 获取单位基础信息列表
	 */
	public List<MeasureUnit> getAllMeasureUnit(Map map);

}
