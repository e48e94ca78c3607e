/*
 * Holds the outcome of one REST call and, for a failed call, derives a Fault whose errorInfo is a
 * short message for display. The Fault is computed inside setError from the success flag and the
 * exception at that moment, so setSuccess(false) must come first, and a later change to success
 * does not recompute it. Network failures are classified by searching the ResourceAccessException
 * message for socket error names, HTTP 500 responses are parsed by
 * TomcatServerThrowedExceptionUtil, and any other exception keeps its own message.
 */
package direction.framework.android.ro;

import direction.framework.android.util.AppUtil;
import direction.framework.android.util.NetworkUtil;

import java.net.SocketTimeoutException;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;

/**
 * Rest远程服务调用后执行结果的封装
 */
public class RestCallResult<T> {
    /**
     * 服务执行是否成功
     */
    private boolean success;
    /**
     * 服务执行成功后返回的结果
     */
    private T result;
    /**
     * 服务执行是发生的异常。
     */
    private Exception error;
    /**
     * 异常信息的封装对象
     */
    private Fault fault;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Exception getError() {
        return error;
    }

    /**
     * Replaces the error and recomputes the Fault; a null error, or a call while success is true,
     * leaves any earlier Fault unchanged.
     */
    public void setError(Exception error) {
        this.error = error;
        resetFault();
    }

    private void resetFault() {
        //如果调用没有成功,由于错误内容多样,可以对错误的信息进行分类、合并；
        //或者从错误中解析出更有用的信息，比如堆栈的根源.
        if (!success && error != null) {
            if (error instanceof ResourceAccessException) {
                //比如说链接异常,url地址有误等情况;
                ResourceAccessException rae = (ResourceAccessException) error;
                Fault fault = new Fault();
                fault.setException(error);
                // ENETUNREACH maps to the no-network message only if NetworkUtil also reports that
                // the main activity has no network; otherwise it falls through to the checks
                // below.
                if (rae.getMessage() != null && rae.getMessage().contains("ENETUNREACH") && !NetworkUtil.isNetAvailable(AppUtil.getMainActivity())) {
                    fault.setErrorInfo("没有可用的网络");
                } else if (error.getCause() == null || !(error.getCause() instanceof SocketTimeoutException)) {
                    if (rae.getMessage() != null && rae.getMessage().contains("ECONNREFUSED")) {
                        fault.setErrorInfo("无法访问服务");
                    } else if (rae.getMessage() != null && rae.getMessage().contains("EHOSTUNREACH")) {
                        fault.setErrorInfo("无法连接到服务器");
                    } else if (rae.getMessage() != null && rae.getMessage().contains("ETIMEDOUT")) {
                        fault.setErrorInfo("连接服务超时");
                    } else if (rae.getMessage() != null && rae.getMessage().contains("ECONNRESET")) {
                        fault.setErrorInfo("连接服务失败");
                    } else {
                        // Unmatched messages, including a null one, are passed through unchanged.
                        fault.setErrorInfo(rae.getMessage());
                    }
                } else {
                    fault.setErrorInfo("连接服务器超时，请确认网络正常再重试");
                }
                this.fault = fault;
            } else if (error instanceof HttpServerErrorException
                    && ((HttpServerErrorException) error).getStatusCode().equals(HttpStatus.INTERNAL_SERVER_ERROR)) {
                //如果是tomcat服务端主动抛异常
                HttpServerErrorException httpServerErrorException = (HttpServerErrorException) error;
                // Only status 500 comes here; other 5xx codes reach the generic branch below.
                this.fault = TomcatServerThrowedExceptionUtil.getErrorInfo(httpServerErrorException);
            }
            else {
                Fault fault = new Fault();
                fault.setException(error);
                fault.setErrorInfo(error.getMessage());
                this.fault = fault;
            }
        }
    }

    public Fault getFault() {
        return fault;
    }
}
