package direction.framework.android.ro;

/**
 * 调用远程服务前端的结果回调器。
 * 包含服务执行正确的回调和出错的回调。
 */
public interface RestCallBack<Result> extends FaultCallback, ResultCallback<Result> {

}
