/*
 * The constructor calls initDao before subclass field initialisers run.
 */
package direction.framework.android.db;

public abstract class SqliteDao
{

	public SqliteDao()
	{
		this.initDao();
	}

	/**
	 * 子类在构造时初始化自身依赖
	 */
	protected abstract void initDao();

}
