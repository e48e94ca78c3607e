package direction.framework.android.db;

/**
 * Superclass for sql operations
 */
public abstract class SqlOperation extends RdbmsOperation
{

	
}
