/*
 * Drives a demo screen whose buttons fire employee remote calls and write each outcome into the
 * resultOutput text view. onCreate fills the sex spinner from the shared SEXES list. Each onClick
 * handler first shows a progress message. It then builds its input from the spinner, the id field
 * or fixed test values, and passes an inline success callback plus a new FaultCallbackImpl to
 * EmployeeServiceRO. Success callbacks replace the progress text with the result's toString, and
 * faults replace it with the error and server stack text.
 */
package direction.devexample.employee.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import direction.devexample.employee.data.Employee;
import direction.devexample.employee.data.Sex;
import direction.devexample.employee.service.EmployeeServiceRO;
import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.freewaypublic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 员工信息操作的示例
 * 
 */
public class EmployeeActivity extends Activity {

	/**
	 * Shared by the spinner adapter and onClickGetAllEmployeesWithCondition; adapter positions
	 * index straight into it, so its order is the spinner's order.
	 */
	private static List<Sex> SEXES = new ArrayList<Sex>();

	static {
		// Entries carry codes 0 and 1; the code, not the label, is what gets sent as the search
		// condition.
		SEXES.add(new Sex(0, "女"));
		SEXES.add(new Sex(1, "男"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee);

		Spinner sexSpinner = (Spinner) findViewById(R.id.sex);
		// Both overrides set each row's text from getName, so the spinner shows the label instead
		// of whatever Sex.toString returns.
		sexSpinner.setAdapter(new ArrayAdapter<Sex>(this, android.R.layout.simple_spinner_item, SEXES) {
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {

				TextView view = (TextView) super.getDropDownView(position, convertView, parent);
				view.setText(SEXES.get(position).getName());

				return view;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setText(SEXES.get(position).getName());

				return view;
			}
		});

	}

	/**
	 * Looked up on each call rather than kept in a field; every handler, success callback and
	 * fault callback writes its status here.
	 */
	private TextView getResultOutput() {
		return ((TextView) findViewById(R.id.resultOutput));
	}

	/**
	 * 获取所有的员工列表
	 * 
	 * @param view
	 */
	public void onClickGetAllEmployees(View view) {
		getResultOutput().setText("正在查询所有员工...");
		new EmployeeServiceRO().getAllEmployee(new HashMap(), new ResultCallback<List<Employee>>() {

			@Override
			public void run(List<Employee> result) {
				System.out.println("获取到的员工信息:" + result);
				// On a null result the progress message stays on screen.
				if (result != null) {
					getResultOutput().setText(result.toString());
				}
			}
		}, new FaultCallbackImpl());
	}

	/**
	 * 获取所有的员工列表(带条件)
	 * 
	 * @param view
	 */
	public void onClickGetAllEmployeesWithCondition(View view) {
		getResultOutput().setText("正在查询所有员工...");

		Spinner sexSpinner = (Spinner) findViewById(R.id.sex);
		Map<String, String> condition = new HashMap<String, String>();

		Sex sex = (Sex) sexSpinner.getSelectedItem();
		// Picking the second entry puts sexSearch="1"; concatenating with an empty string turns
		// the int code into text.
		condition.put("sexSearch", sex.getCode() + "");

		new EmployeeServiceRO().getAllEmployee(condition, new ResultCallback<List<Employee>>() {

			@Override
			public void run(List<Employee> result) {
				System.out.println("获取到的员工信息:" + result);
				if (result != null) {
					getResultOutput().setText(result.toString());
				}
			}
		}, new FaultCallbackImpl());
	}

	/**
	 * 根据id获取员工
	 * 
	 * @param view
	 */
	public void onClickGetEmployeesByIdBtn(View view) {
		EditText editText = (EditText) findViewById(R.id.employeeId);
		String id = editText.getText().toString();

		// An empty field shows a toast and returns before the progress text or any request, so the
		// output keeps whatever it showed before.
		if (id == null || id.length() == 0) {
			Toast.makeText(this, "请输入编号", Toast.LENGTH_SHORT).show();
			return;
		}

		getResultOutput().setText("正在查询指定员工...");
		new EmployeeServiceRO().getEmployee(id, new ResultCallback<Employee>() {

			@Override
			public void run(Employee result) {

				if (result != null) {
					getResultOutput().setText(result.toString());
				}

			}
		}, new FaultCallbackImpl());
	}

	/**
	 * 添加员工
	 * 
	 * @param view
	 */
	public void onClickAddEmployee(View view) {
		getResultOutput().setText("正在添加员工...");

		Employee employee = new Employee();
		// Milliseconds since the epoch as text, such as "1234567890123", give each tap a fresh id.
		employee.setId(System.currentTimeMillis() + "");
		employee.setName("测试员工");
		employee.setSex("1");
		employee.setBirthday("1984-05-13");
		employee.setAddress("address");

		new EmployeeServiceRO().insertEmployee(employee, new ResultCallback<Employee>() {

			@Override
			public void run(Employee result) {

				if (result != null) {
					getResultOutput().setText(result.toString());
				}

			}
		}, new FaultCallbackImpl());
	}

	/**
	 * 删除员工
	 * 
	 * @param view
	 */
	public void onClickDeleteEmployee(View view) {
		getResultOutput().setText("正在删除员工...");

		// Fixed id; the success callback below reports success without looking at the result it
		// receives.
		String id = "1";

		new EmployeeServiceRO().deleteEmployee(id, new ResultCallback<Void>() {

			@Override
			public void run(Void result) {
				getResultOutput().setText("删除成功.");
			}
		}, new FaultCallbackImpl());
	}

	/**
	 * 修改员工信息
	 * 
	 * @param view
	 */
	public void onClickUpdateEmployee(View view) {
		getResultOutput().setText("正在修改员工...");

		Employee employee = new Employee();
		employee.setId("1");
		employee.setName("测试员工");
		employee.setSex("1");
		employee.setBirthday("1984-05-13");
		// Appending the current time makes each tap send a different address for the same id "1".
		employee.setAddress("address" + System.currentTimeMillis());

		new EmployeeServiceRO().updateEmployee(employee, new ResultCallback<Employee>() {

			@Override
			public void run(Employee result) {

				if (result != null) {
					getResultOutput().setText(result.toString());
				}

			}
		}, new FaultCallbackImpl());
	}

	/**
	 * 添加员工列表
	 * 
	 * @param view
	 */
	public void onClickAddEmployeeList(View view) {
		getResultOutput().setText("正在添加多个员工...");

		List<Employee> employeeList = new ArrayList<Employee>();
		for (int i = 0; i < 3; i++) {
			Employee employee = new Employee();
			// The "_1", "_2", "_3" suffix keeps the three ids distinct even when the clock reads
			// the same value T in every pass, giving T_1, T_2, T_3.
			employee.setId(System.currentTimeMillis() + "_" + (i + 1));
			employee.setName("测试员工");
			// For i = 0, 1, 2 this gives sexes "0", "1", "0".
			employee.setSex(i % 2 == 0 ? "0" : "1");
			employee.setBirthday("1984-05-13");
			employee.setAddress("address");

			employeeList.add(employee);
		}

		// The whole list goes out in a single insertEmployeeList call rather than one call per
		// employee.
		new EmployeeServiceRO().insertEmployeeList(employeeList, new ResultCallback<List<Employee>>() {

			@Override
			public void run(List<Employee> result) {
				System.out.println("添加的员工信息:" + result);
				if (result != null) {
					getResultOutput().setText(result.toString());
				}

			}
		}, new FaultCallbackImpl());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.employee, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// Consumed without any action; every other item falls through to the superclass.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 远程调用的错误处理。
	 */
	private class FaultCallbackImpl implements FaultCallback {
		/**
		 * Builds two lines, the error info and then the server stack info; setText takes the
		 * StringBuffer directly as a CharSequence.
		 */
		@Override
		public void run(Fault fault) {

			StringBuffer strToShow = new StringBuffer();
			strToShow.append("错误原因:" + fault.getErrorInfo());
			strToShow.append("\n");
			strToShow.append("服务的错误栈信息:\n" + fault.getServerStackInfo());

			getResultOutput().setText(strToShow);
		}
	}
}
