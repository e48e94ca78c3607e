/*
 * Callback that does nothing with successful results and writes each Fault it receives, possibly
 * null, to the error log.
 */
package direction.framework.android.ro;

import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;

/**
 * 接口调用后的简单处理。
 * 正确性处理不做任何处理，出错时写入日志。
 */
public class SimpleRestCallBack<Result> implements RestCallBack<Result> {
    private static final Log log = LogFactory.getLog(SimpleRestCallBack.class);

    @Override
    public void run(Result result) {

    }

    @Override
    public void run(Fault fault) {
        log.error(fault);
    }
}
