/*
 * Persistence contract for local specialty sell-info records: delete and fetch by string id,
 * insert and update that return the record passed in, and a listing filtered by a map of search
 * criteria.
 */
package direction.freewaypublic.localspecialty.dao;

import direction.freewaypublic.localspecialty.data.LocalSpecialtySellInfo;

import java.util.List;
import java.util.Map;

public interface LocalSpecialtySellInfoDao {

	public void deleteLocalSpecialtySellInfo(String id);

	public LocalSpecialtySellInfo getLocalSpecialtySellInfo(String id);

	public LocalSpecialtySellInfo insertLocalSpecialtySellInfo(LocalSpecialtySellInfo localspecialtysellinfo);

	public LocalSpecialtySellInfo updateLocalSpecialtySellInfo(LocalSpecialtySellInfo localspecialtysellinfo);

	public List<LocalSpecialtySellInfo> getAllLocalSpecialtySellInfo(Map map);

}
