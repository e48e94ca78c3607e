package direction.event.logEventInfo.dao;

import direction.event.logEventInfo.data.EventType;
import direction.framework.android.db.MappingSqlQuery;
import direction.framework.android.db.SqliteDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Reads rows of the eventtype table and maps each one to an EventType. Lookups go through a nested
 * query object that initDao creates once. Both public methods delegate to that object, so initDao
 * must have run before either of them is called.
 */
public class EventTypeDao extends SqliteDao {

	private static final String TABLE_NAME = "eventtype";

	private static final String[] columns = new String[] { "ID", "NAME",
			"KIND", "EVENT_COMMON_COEFFICIENT" };

	private EventTypeQuery query;

	@Override
	protected void initDao() {
		if(query==null){
			query=new EventTypeQuery();
		}
	}

	/**
	 * mapRow reads, by name, the same four columns listed in columns, so the two must be kept in
	 * step.
	 */
	protected static class EventTypeQuery extends MappingSqlQuery {

		@Override
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

			EventType result = new EventType();

			result.setId(rs.getString("ID"));
			result.setName(rs.getString("NAME"));
			result.setKind(rs.getString("KIND"));
			result.setEventCommonCofficient(rs.getInt("EVENT_COMMON_COEFFICIENT"));

			return result;
		}

		public List<EventType> getAllEventType() {
			return execute(TABLE_NAME, columns, null, null, null, null, null);
		}

		public EventType getEventTypeById(String id) {
			// A null id becomes the text "null" through String.valueOf, so it matches only a row
			// whose ID is that literal word.
			return (EventType) findObject(TABLE_NAME, columns, "ID=?", new String[] { String.valueOf(id) }, null, null);
		}
	}

	public List<EventType> getAllEventType() {
		return query.getAllEventType();
	}
	
	public EventType getEventTypeById (String id) {
		return query.getEventTypeById(id);
	}

}
