/*
 * Runs REST calls against the base URL from AppContext on AsyncTask worker threads and hands the
 * outcome back through callbacks on the main thread. Each call method builds the same pipeline:
 * doInBackground creates a RestTemplate with getTimeOut(), performs one exchange, and wraps either
 * the body or the caught exception in a RestCallResult. onPostExecute then calls the result
 * callback, or on failure lets AppContext react to an unreachable server and passes the
 * RestCallResult's Fault to the fault callback. insert and update only fix the HTTP verb for
 * getObjectByObject, and the only instance state is the timeout that every task reads when it
 * runs.
 */
package direction.framework.android.ro;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import direction.framework.android.spring.AppContext;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * Rest服务调用的异步和封装调用
 */
public class RoHelper<Result> {
    /**
     * 如果没有设置超时时间默认的通信超时时间
     */
    public static final int TIME_OUT = 10;

    /**
     * 与远程服务通信的超时时间
     */
    private int timeOut = -1;

    /**
     * constructor with no parameters
     */
    public RoHelper() {

    }

    /**
     * construct with timeOut value parameter
     * @param timeOut timeOut to set
     */
    public RoHelper(int timeOut) {
        // Stored as given; negative values are not rejected here but treated as unset by
        // getTimeOut.
        setTimeOut(timeOut);
    }

    /**
     * @return get timeOut value
     */
    public int getTimeOut() {
        // A negative value, including the initial -1, means unset and is replaced by TIME_OUT (10)
        // and stored on first read, so setTimeOut(-5) then getTimeOut() returns 10 and leaves the
        // field at 10; zero is kept.
        if (timeOut < 0) {
            timeOut = TIME_OUT;
        }
        return timeOut;
    }

    /**
     * set timeOut value
     * @param timeOut timeOut to set
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Rest服务调用,返回值是多个对象组成的列表。
     * 这个方法使用Post请求方式并将根据参数的内容为请求的Body内容。
     *
     * @param serviceName          远程服务的名字
     * @param param                Rest调用参数
     * @param resultArrayType      Rest调用返回结果的界面对象类型
     * @param resultCallback       调用后的返回值处理器
     * @param faultCallback        远程调用异常时的异常处理器
     */
    public <Param> void getListByObject(String serviceName, Param param, final Class resultArrayType, ResultCallback<List<Result>> resultCallback, FaultCallback faultCallback) {
        // Local copy that the anonymous task captures to build the request URL.
        final String url = serviceName;
        // The single argument given to execute arrives as params[0] in doInBackground; a new task
        // is built per call because an AsyncTask instance can run only once.
        new AsyncTask<Param, Void, RestCallResult<List<Result>>>() {
            @Override
            protected RestCallResult<List<Result>> doInBackground(Param... params) {
                AppContext appContext = AppContext.getInstance();
                // A fresh RestTemplate per call, built with the timeout read on the worker thread,
                // so a setTimeOut made before the task starts still applies.
                RestTemplate restTemplate = appContext.createRestTemplate(getTimeOut());
                try {
                    // POSTs param as the request body to baseUrl + serviceName; resultArrayType
                    // must be an array class such as Foo[].class, because the body is read as
                    // Result[].
                    ResponseEntity<Result[]> responseEntity = restTemplate.exchange(appContext.getBaseUrl() + url, HttpMethod.POST, new HttpEntity<Param>(params[0]), resultArrayType);
                    Result[] arrays = responseEntity.getBody();
                    RestCallResult<List<Result>> restCallResult = new RestCallResult<>();
                    restCallResult.setSuccess(true);
                    // Arrays.asList wraps the array as a fixed-size list; a null body makes it
                    // throw NullPointerException, which the catch below reports as a failure.
                    restCallResult.setResult(Arrays.asList(arrays));
                    return restCallResult;
                } catch (Exception e) {
                    RestCallResult<List<Result>> restCallResult = new RestCallResult<>();
                    // setSuccess(false) must precede setError, since setError builds the Fault
                    // only when success is already false; reversed, getFault() would return null.
                    restCallResult.setSuccess(false);
                    restCallResult.setError(e);
                    return restCallResult;
                }
            }

            @Override
            protected void onPostExecute(RestCallResult<List<Result>> restCallResult) {
                // Runs on the main thread once doInBackground returns; on success only the result
                // callback runs, and a null callback drops the result.
                if (restCallResult.isSuccess()) {
                    if (resultCallback != null) {
                        resultCallback.run(restCallResult.getResult());
                    }
                } else {
                    // The server reachability check is skipped for a cancelled task, so cancelling
                    // a call does not make AppContext react to it.
                    if (!isCancelled()) {
                        checkIsCannotAccessServerAndResetServerAddress(restCallResult.getError());
                    }
                    if (faultCallback != null) {
                        Fault fault=restCallResult.getFault();
                        // The Fault is whatever setError derived; it is null only when
                        // TomcatServerThrowedExceptionUtil.getErrorInfo returned null.
                        faultCallback.run(fault);
                    }
                }
            }
        }.execute(param);
    }
    
    /**
     * Rest服务调用,返回值是多个对象组成的列表。
     * 这个方法使用Get请求方式并将根据参数的内容为请求的Get参数。
     *
     * @param serviceName          远程服务的名字
     * @param param                Rest调用参数
     * @param resultArrayType      Rest调用返回结果的界面对象类型
     * @param resultCallback       调用后的返回值处理器
     * @param faultCallback        远程调用异常时的异常处理器
     */
    public <Param> void getListByObjectUseGetMethod(String serviceName, Param param, final Class resultArrayType,
            ResultCallback<List<Result>> resultCallback, FaultCallback faultCallback) {
        final String url = serviceName;
        new AsyncTask<Param, Void, RestCallResult<List<Result>>>() {
            @Override
            protected RestCallResult<List<Result>> doInBackground(Param... params) {
                AppContext appContext = AppContext.getInstance();
                RestTemplate restTemplate = appContext.createRestTemplate(getTimeOut());
                try {
                    // GET with no body; the parameter becomes a path segment by string
                    // concatenation, so service "orders" and param 42 request baseUrl +
                    // "orders/42", and a null param gives ".../orders/null".
                    ResponseEntity<Result[]> responseEntity = restTemplate.exchange(appContext.getBaseUrl() + url + "/" + params[0], HttpMethod.GET,
                            null, resultArrayType);
                    Result[] arrays = responseEntity.getBody();
                    RestCallResult<List<Result>> restCallResult = new RestCallResult<>();
                    restCallResult.setSuccess(true);
                    restCallResult.setResult(Arrays.asList(arrays));
                    return restCallResult;
                } catch (Exception e) {
                    RestCallResult<List<Result>> restCallResult = new RestCallResult<>();
                    restCallResult.setSuccess(false);
                    restCallResult.setError(e);
                    return restCallResult;
                }
            }

            @Override
            protected void onPostExecute(RestCallResult<List<Result>> restCallResult) {
                if (restCallResult.isSuccess()) {
                    if (resultCallback != null) {
                        resultCallback.run(restCallResult.getResult());
                    }
                } else {
                    if (!isCancelled()) {
                        // Same failure handling as the POST list call: reachability check first,
                        // then the fault callback.
                        checkIsCannotAccessServerAndResetServerAddress(restCallResult.getError());
                    }
                    if (faultCallback != null) {
                        Fault fault=restCallResult.getFault();
                        faultCallback.run(fault);
                    }
                }
            }
        }.execute(param);
    }

    /**
     * 根据主键获取对象
     *
     * @param serviceName          服务器端资源名称
     * @param param          主键值
     * @param resultType      返回值类型
     * @param resultCallback  当服务端请求成功后,对返回值进行处理
     * @param faultCallback   当服务端请求失败时,进行的处理
     */
    public void getObjectByString(String serviceName, final String param, final Class resultType,
                                  ResultCallback<Result> resultCallback, FaultCallback faultCallback) {
        final String url = serviceName;
        new AsyncTask<String, Void, RestCallResult<Result>>() {
            @Override
            protected RestCallResult<Result> doInBackground(String... params) {
                AppContext appContext = AppContext.getInstance();
                RestTemplate restTemplate = appContext.createRestTemplate(getTimeOut());
                try {
                    // Same path-segment URL as the GET list call, but resultType is a single
                    // object class; a null body is passed on as a successful null result.
                    ResponseEntity<Result> responseEntity = restTemplate.exchange(appContext.getBaseUrl() + url + "/" + params[0],
                            HttpMethod.GET, null, resultType);
                    Result object = responseEntity.getBody();
                    RestCallResult<Result> restCallResult = new RestCallResult<>();
                    restCallResult.setSuccess(true);
                    restCallResult.setResult(object);
                    return restCallResult;
                } catch (Exception e) {
                    RestCallResult<Result> restCallResult = new RestCallResult<>();
                    restCallResult.setSuccess(false);
                    restCallResult.setError(e);
                    return restCallResult;
                }

            }

            @Override
            protected void onPostExecute(RestCallResult<Result> restCallResult) {
                if (restCallResult.isSuccess()) {
                    if (resultCallback != null) {
                        resultCallback.run(restCallResult.getResult());
                    }
                } else {
                    if (!isCancelled()) {
                        checkIsCannotAccessServerAndResetServerAddress(restCallResult.getError());
                    }
                    if (faultCallback != null) {
                        Fault fault=restCallResult.getFault();
                        faultCallback.run(fault);
                    }
                }
            }
        }.execute(param);
    }

    /**
     * 删除指定id的对象
     * @param serviceName      删除资源名称
     * @param param      删除对象的id值
     * @param resultCallback  删除成功的处理
     * @param faultCallback   删除失败的处理
     */
    public void delete(String serviceName, final String param, ResultCallback<Void> resultCallback, FaultCallback faultCallback) {
        final String url = serviceName;
        new AsyncTask<String, Void, RestCallResult<Void>>() {
            @Override
            protected RestCallResult<Void> doInBackground(String... params) {
                AppContext appContext = AppContext.getInstance();
                RestTemplate restTemplate = appContext.createRestTemplate(getTimeOut());
                try {
                    // The response is read as Void.class and discarded; success means only that no
                    // exception was thrown, so resultCallback always receives null.
                    restTemplate.exchange(appContext.getBaseUrl() + url + "/" + params[0], HttpMethod.DELETE, null, Void.class);
                    RestCallResult<Void> restCallResult = new RestCallResult<>();
                    restCallResult.setSuccess(true);
                    restCallResult.setResult(null);
                    return restCallResult;
                } catch (Exception e) {
                    RestCallResult<Void> restCallResult = new RestCallResult<>();
                    restCallResult.setSuccess(false);
                    restCallResult.setError(e);
                    return restCallResult;
                }
            }

            @Override
            protected void onPostExecute(RestCallResult<Void> restCallResult) {
                if (restCallResult.isSuccess()) {
                    if (resultCallback != null) {
                        resultCallback.run(restCallResult.getResult());
                    }
                } else {
                    if (!isCancelled()) {
                        checkIsCannotAccessServerAndResetServerAddress(restCallResult.getError());
                    }
                    if (faultCallback != null) {
                        Fault fault=restCallResult.getFault();
                        faultCallback.run(fault);
                    }
                }
            }
        }.execute(param);
    }

    /**
     * 以指定的请求方式提交对象并获取返回对象
     * @param serviceName   资源名称
     * @param param   参数
     * @param resultType    返回值类型
     * @param httpMethod    请求方式
     * @param resultCallback 请求结果回调
     * @param faultCallback  错误回调
     */
    public <Param> void getObjectByObject(String serviceName, final Param param, final Class resultType, final HttpMethod httpMethod,
                                  ResultCallback<Result> resultCallback, FaultCallback faultCallback) {
        final String url = serviceName;
        // General form behind insert and update: sends param as the body of the given verb to
        // baseUrl + serviceName with no path segment appended.
        new AsyncTask<Param, Void, RestCallResult<Result>>() {
            @Override
            protected RestCallResult<Result> doInBackground(Param... params) {
                AppContext appContext = AppContext.getInstance();
                RestTemplate restTemplate = appContext.createRestTemplate(getTimeOut());
                try {
                    ResponseEntity<Result> responseEntity = restTemplate.exchange(appContext.getBaseUrl() + url,
                            httpMethod, new HttpEntity<Param>(params[0]), resultType);
                    Result object = responseEntity.getBody();
                    RestCallResult<Result> restCallResult = new RestCallResult<>();
                    restCallResult.setSuccess(true);
                    restCallResult.setResult(object);
                    return restCallResult;
                } catch (Exception e) {
                    RestCallResult<Result> restCallResult = new RestCallResult<>();
                    restCallResult.setSuccess(false);
                    restCallResult.setError(e);
                    return restCallResult;
                }

            }

            @Override
            protected void onPostExecute(RestCallResult<Result> restCallResult) {
                if (restCallResult.isSuccess()) {
                    if (resultCallback != null) {
                        resultCallback.run(restCallResult.getResult());
                    }
                } else {
                    if (!isCancelled()) {
                        checkIsCannotAccessServerAndResetServerAddress(restCallResult.getError());
                    }
                    if (faultCallback != null) {
                        Fault fault=restCallResult.getFault();
                        faultCallback.run(fault);
                    }
                }
            }
        }.execute(param);
    }

    /**
     * 进行插入
     */
    public <Param> void insert(String serviceName, Param param, Class resultType, ResultCallback<Result> resultCallback,
                       FaultCallback faultCallback) {
        // Same pipeline and callbacks as getObjectByObject, with the verb fixed to POST.
        getObjectByObject(serviceName, param, resultType, HttpMethod.POST, resultCallback, faultCallback);
    }

    /**
     * 进行更新
     */
    public <Param> void update(String serviceName, Param param, Class resultType, ResultCallback<Result> resultCallback,
                       FaultCallback faultCallback) {
        // Same pipeline and callbacks as getObjectByObject, with the verb fixed to PUT.
        getObjectByObject(serviceName, param, resultType, HttpMethod.PUT, resultCallback, faultCallback);
    }

    /**
     * 启动超时监控线程
     */
    private void startTimeoutMonitor(final AsyncTask task, final FaultCallback faultCallback) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread; handleMessage then runs the fault
        // callback on that thread.
        final Handler timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (faultCallback != null) {
                    Fault fault = new Fault();
                    fault.setErrorInfo("访问服务超时");
                    faultCallback.run(fault);
                    // The server address reset sits inside the null check, so it happens only when
                    // a fault callback was supplied.
                    resetServerAddressWhenServerCannotConnect();
                }
            }
        };

        // A separate thread blocks on task.get for getTimeOut() seconds; a result or failure
        // within that time ends the thread with no further action.
        new Thread() {
            @Override
            public void run() {
                try {
                    task.get(getTimeOut(), TimeUnit.SECONDS);
                } catch (InterruptedException | ExecutionException e) {
                } catch (TimeoutException e) {
                    // On timeout the task is cancelled with interruption allowed, and an empty
                    // message (what = -1) is posted so the fault is reported on the Handler's
                    // thread rather than this one.
                    task.cancel(true);
                    timeoutHandler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }

    /**
     * 检查是否是无法连接网络错误，后重设服务地址.
     * @param exception 远程服务调用的异常
     */
    private void checkIsCannotAccessServerAndResetServerAddress(Exception exception) {
        // Every branch has the same effect: AppContext.onUsingServerCannotAccess() is called when
        // the direct cause is UnknownHostException or SocketTimeoutException, or the message names
        // one of the listed socket errors. Only the immediate cause is inspected, and a null
        // exception does nothing.
        if (exception != null && exception.getCause() instanceof UnknownHostException) {
            AppContext.getInstance().onUsingServerCannotAccess();
        } else if (exception != null && exception.getCause() instanceof SocketTimeoutException) {
            AppContext.getInstance().onUsingServerCannotAccess();
        } else if (exception != null && exception.getMessage() != null && exception.getMessage().contains("ECONNREFUSED")) {
            AppContext.getInstance().onUsingServerCannotAccess();
        } else if (exception != null && exception.getMessage() != null && exception.getMessage().contains("EHOSTUNREACH")) {
            AppContext.getInstance().onUsingServerCannotAccess();
        } else if (exception != null && exception.getMessage() != null && exception.getMessage().contains("ETIMEDOUT")) {
            AppContext.getInstance().onUsingServerCannotAccess();
        } else if (exception != null && exception.getMessage() != null && exception.getMessage().contains("ECONNRESET")) {
            AppContext.getInstance().onUsingServerCannotAccess();
        }
    }

    /**
     * 重设服务地址
     */
    private void resetServerAddressWhenServerCannotConnect() {
        // Same action as the matched branches above, but called without inspecting any exception.
        AppContext.getInstance().onUsingServerCannotAccess();
    }

}
