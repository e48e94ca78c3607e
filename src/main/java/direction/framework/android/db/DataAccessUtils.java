/*
 * Reduces a query result collection to at most one element.
 */
package direction.framework.android.db;

import java.util.Collection;
import java.util.Iterator;

public class DataAccessUtils
{
	/**
	 * 查询列表中的单个值，为空返回null，多于一个抛出异常
	 */
	public static Object singleResult(Collection results)
	{
		// Null and empty both give null; two elements throw with the message expect 1,actually:2.
		int size = (results != null ? results.size() : 0);
		Object result = null;
		if (size == 0)
		{
			result = null;
		}
		else
		{
			if (results.size() > 1)
			{
				throw new RuntimeException("expect 1,actually:" + size);
			}
			else
			{
				Iterator entryIter = results.iterator();
				result = entryIter.next();
			}
		}
		return result;
	}
}
