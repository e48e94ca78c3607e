/*
 * Carries one client error log entry, an id and the error text, both plain Strings set and read
 * without checks, and Serializable so it can go through Java serialization.
 */
package direction.log.data;

import java.io.Serializable;

/**
 * 客户端错误日志
 */
public class LogAppError implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 日志ID
     */
    private String id;
    /**
     * 错误信息
     */
    private String errorInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
