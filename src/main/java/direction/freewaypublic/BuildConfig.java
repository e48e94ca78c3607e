package direction.freewaypublic;

/**
 * 自动生成的帮助类，来了解构建配置
 */
public final class BuildConfig {
	public final static boolean DEBUG = false;
}
