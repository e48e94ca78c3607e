/*
 * Turns the body of an HTTP 500 response into a Fault: it decodes the bytes as UTF-8, takes the
 * text between the last <pre> and the last </pre> as the server stack, and uses the part of that
 * stack's first line after the first colon as the error message. When no <pre> block is found, the
 * stack info reads the prefix followed by "null" and the error info is null.
 */
package direction.framework.android.ro;

import java.io.UnsupportedEncodingException;

import org.springframework.web.client.HttpServerErrorException;

/**
 * Rest远程服务调用时获取tomcat返回的异常信息工具类。
 */
public class TomcatServerThrowedExceptionUtil {

    /**
     * 获取远程服务抛出的异常信息
     * 处理tomcat服务端主动抛的异常。
     */
    public static Fault getErrorInfo(HttpServerErrorException httpServerErrorException) {
        byte[] byteArray = httpServerErrorException.getResponseBodyAsByteArray();
        Fault fault;
        String str;
        try {
            str = new String(byteArray, "UTF-8");
            String errorStackStr = getErrorStackStr(str);
            fault = new Fault();
            fault.setException(httpServerErrorException);
            fault.setServerStackInfo("[服务端错误]" + errorStackStr);
            String errorInfo = getErrorInfoFromStack(errorStackStr);
            fault.setErrorInfo(errorInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The returned Fault is null only when UTF-8 decoding raises
            // UnsupportedEncodingException.
            fault=null;
        }
        return fault;
    }


    /**
     * 获取服务端返回的异常信息
     */
    private static String getErrorInfoFromStack(String errorStackStr) {
        // 响应中没有<pre>堆栈内容时无法解析
        if (errorStackStr == null) {
            return null;
        }
        final String LINE_BREAK = "\n";
        int nIndex = errorStackStr.indexOf(LINE_BREAK);
        // Example: "java.lang.IllegalStateException: bad id\n\tat ..." gives the first line
        // "java.lang.IllegalStateException: bad id", splits into two parts and returns " bad id"
        // with its leading space; a line with no colon returns null.
        String firsrLineStack = nIndex < 0 ? errorStackStr : errorStackStr.substring(0, nIndex);
        String[] arrayErrStr = firsrLineStack.split(":");
        return (arrayErrStr.length > 1) ? arrayErrStr[1] : null;
    }

    /**
     * 获得堆栈数据
     */
    private static String getErrorStackStr(String str) {
        String retn = null;
        if (str != null) {
            int nStart = str.lastIndexOf("<pre>");
            int nEnd = str.lastIndexOf("</pre>");
            if (nStart > -1 && nEnd > -1) {
                // Adding 5 skips the five characters of "<pre>"; because lastIndexOf is used, only
                // the final pre block in the page is taken.
                retn = str.substring(nStart + 5, nEnd);
            }
        }
        return retn;
    }
}
