package direction.pub.systemconfig.dao;

import direction.pub.systemconfig.data.SystemConfig;

import java.util.List;
import java.util.Map;

/**
 * DAO contract for SystemConfig rows, each keyed by a string ID used by delete, get and update.
 */
public interface SystemConfigDao {
	/**
	 * Lookup name for this DAO; anything that fetches it by name depends on this exact string.
	 */
	public static final String BEAN_NAME = "systemConfigDao";

	/**
	 * 功能：根据规则ID删除SystemConfig
	 * @param id：规则唯一编号
	 * @return 无
	 */
	public void deleteSystemConfig(String id);

	/**
	 * 功能：根据规则ID查询SystemConfig
	 * @param id：规则唯一编号
	 * @return SystemConfig：SystemConfig
	 */
	public SystemConfig getSystemConfig(String id);
	/**
	 * 功能：创建单个对象systemConfig
	 * @param systemConfig：SystemConfig
	 * @return SystemConfig：SystemConfig
	 */
	public SystemConfig insertSystemConfig(SystemConfig systemConfig);
	/**
	 * 功能：修改单个对象systemConfig
	 * @param systemConfig：SystemConfig
	 * @return SystemConfig：SystemConfig
	 */
	public SystemConfig updateSystemConfig(SystemConfig systemConfig);
	
	/**
	 * 功能：查询所有规则信息，返回List<SystemConfig>
	 * @param map：查询条件
	 * @return List<SystemConfig>
	 */
	public List<SystemConfig> getAllSystemConfig(Map map);

}
