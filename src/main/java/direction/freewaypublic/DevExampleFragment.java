/*
 * Shows a layout with two buttons that open the employee example activity and the Baidu map
 * example activity. onCreateView only inflates the layout; the buttons are looked up and wired in
 * onStart, and each click handler builds an explicit Intent from the host activity and starts it.
 */
package direction.freewaypublic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import direction.devexample.baidumap.view.BaiduMapActivity;
import direction.devexample.employee.view.EmployeeActivity;

public class DevExampleFragment extends ModuleFragment {
	private Button employeeExampleButton;
	private Button baidumapButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_devexample, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check wires the listeners only on the first onStart, so later starts reuse
        // them. The lookup goes through the activity's view hierarchy, which by onStart already
        // holds this fragment's inflated layout.
        if (employeeExampleButton == null) {
            employeeExampleButton = (Button) getActivity().findViewById(R.id.employeeExampleButton);
            employeeExampleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickEmployeeExample(view);
                }
            });

            baidumapButton = (Button) getActivity().findViewById(R.id.baidumapButton);
            baidumapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickBaiduMapExample(view);
                }
            });
        }
    }

    public void onClickEmployeeExample(View view) {
        Intent intent = new Intent(getActivity(), EmployeeActivity.class);
        startActivity(intent);
    }

    public void onClickBaiduMapExample(View view) {
    	Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
    	startActivity(intent);    	
    }
}
