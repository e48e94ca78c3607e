/*
 * Serializable holder that a failed remote call fills with a message for the user, the server's
 * stack text and the local exception, and then passes to a FaultCallback. All fields start null
 * and can be set only through the setters.
 */
package direction.framework.android.ro;

import java.io.Serializable;

/**
 * 远程服务调用失败的信息：给用户看的错误信息、服务端的堆栈和引起失败的异常。
 */
public class Fault implements Serializable {

    /**
     * The version is fixed, so adding fields keeps older serialized faults readable, with the new
     * fields left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 给用户看的错误信息
     */
    private String errorInfo;

    /**
     * 服务端的异常堆栈
     */
    private String serverStackInfo;

    private Exception exception;

    public Fault() {
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getServerStackInfo() {
        return serverStackInfo;
    }

    public void setServerStackInfo(String serverStackInfo) {
        this.serverStackInfo = serverStackInfo;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * Shows all three fields and prints null for any field that was not set.
     */
    @Override
    public String toString() {
        return "Fault [errorInfo=" + errorInfo + ", serverStackInfo=" + serverStackInfo + ", exception=" + exception + "]";
    }
}
