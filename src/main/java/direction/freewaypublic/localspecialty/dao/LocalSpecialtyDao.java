/*
 * Persistence contract for local specialty records: delete and fetch by string id, insert and
 * update that return the record passed in, and a listing filtered by a map of search criteria.
 */
package direction.freewaypublic.localspecialty.dao;

import direction.freewaypublic.localspecialty.data.LocalSpecialty;

import java.util.List;
import java.util.Map;

public interface LocalSpecialtyDao {

	public void deleteLocalSpecialty(String id);

	public LocalSpecialty getLocalSpecialty(String id);

	public LocalSpecialty insertLocalSpecialty(LocalSpecialty localspecialty);

	public LocalSpecialty updateLocalSpecialty(LocalSpecialty localspecialty);

	public List<LocalSpecialty> getAllLocalSpecialty(Map map);

}
