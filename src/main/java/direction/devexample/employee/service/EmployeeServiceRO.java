package direction.devexample.employee.service;

import direction.devexample.employee.data.Employee;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;

import java.util.List;
import java.util.Map;

/**
 * 员工相关远程调用。
 * 
 */
public class EmployeeServiceRO {
	/**
	 * The list query uses this plural path, while get, insert, update and delete of a single
	 * employee all share PATH.
	 */
	private static final String GET_ALL_PATH = "employees";
	private static final String PATH = "employee";
	private static final String LOG_TAG = EmployeeServiceRO.class.getName();

	/**
	 * 获取所有的员工信息
	 * 
	 * @param conditions
	 *            查询条件
	 * @param callback
	 *            成功的回调
	 * @param faultCallback
	 *            错误的回调
	 * 
	 */
	public void getAllEmployee(Map conditions, ResultCallback<List<Employee>> callback,
			FaultCallback faultCallback) {
		// Employee[].class makes the helper read the reply as an array, which reaches the callback
		// as a List.
		new RoHelper<Employee>().getListByObject(GET_ALL_PATH, conditions, Employee[].class, callback,
				faultCallback);
	}

	/**
	 * 根据编号获取员工信息
	 * 
	 * @param id
	 *            员工编号
	 * @param callback
	 *            成功的回调
	 * @param faultCallback
	 *            错误的回调
	 */
	public void getEmployee(String id, ResultCallback<Employee> callback, FaultCallback faultCallback) {
		new RoHelper<Employee>().getObjectByString(PATH, id, Employee.class, callback, faultCallback);
	}

	/**
	 * 添加员工
	 * 
	 * @param employee
	 *            员工信息
	 * @param callback
	 *            成功的回调
	 * @param faultCallback
	 *            错误的回调
	 */
	public void insertEmployee(Employee employee, ResultCallback<Employee> callback,
			FaultCallback faultCallback) {

		new RoHelper<Employee>().insert(PATH, employee, Employee.class, callback, faultCallback);
	}

	/**
	 * 添加员工列表
	 * 
	 * @param employeeList
	 *            员工信息
	 * @param callback
	 *            成功的回调
	 * @param faultCallback
	 *            错误的回调
	 */
	public void insertEmployeeList(List<Employee> employeeList,
			ResultCallback<List<Employee>> callback, FaultCallback faultCallback) {

		// The batch insert goes through getListByObject with the list itself as the request body,
		// so the reply is read back as an Employee array rather than a single record.
		new RoHelper<Employee>().getListByObject("addEmployees", employeeList, Employee[].class,
				callback, faultCallback);

	}

	/**
	 * 删除员工
	 * 
	 * @param id
	 *            员工编号
	 * @param resultCallback
	 *            成功的回调
	 * @param faultCallback
	 *            错误的回调
	 */
	public void deleteEmployee(String id, final ResultCallback<Void> resultCallback,
			FaultCallback faultCallback) {
		// Raw RoHelper because delete takes no result class; the callback only learns that the
		// call succeeded.
		new RoHelper().delete(PATH, id, resultCallback, faultCallback);
	}

	/**
	 * 更新员工信息
	 * 
	 * @param employee
	 *            员工信息
	 * @param resultCallback
	 *            成功的回调
	 * @param faultCallback
	 *            错误的回调
	 */
	public void updateEmployee(Employee employee, ResultCallback<Employee> resultCallback,
			FaultCallback faultCallback) {

		new RoHelper<Employee>().update(PATH, employee, Employee.class, resultCallback, faultCallback);

	}
}
