/*
 * Welcome screen that consumes every touch so views beneath it don't react. onActivityCreated
 * reads the first-use flag: on first use it wires the agreement checkbox, link and enter button
 * and loads the agreement HTML from assets into a WebView; on later use it hides those controls.
 * Entering needs the box checked; it then clears the flag and asks MainActivity to remove this
 * screen. Views are found through the activity.
 */
package direction.freewaypublic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import direction.framework.android.util.AppUtil;
import direction.framework.android.util.MAnimationUtils;
import direction.framework.android.util.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WelcomeFragment extends Fragment {

	private TextView version;
	private View welcomeFeelingButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_welcome, container,
				false);
		
		//防止Fragment穿透
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch event.
				return true;
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.welcomeFeelingButton=getActivity().findViewById(R.id.welcome_feeling_button);
		this.version=(TextView)getActivity().findViewById(R.id.version);
		// Prefixes the version code with "v", e.g. code 3 shows "v3".
		this.version.setText("v"+AppUtil.getAppVersionCode());
		final CheckBox agreementCheckBox=(CheckBox) getActivity().findViewById(R.id.welcome_agreement_check);
		final View agreementCheckTips=getActivity().findViewById(R.id.welcome_agreement_checktips);
		final TextView useragrementTextView=(TextView) getActivity().findViewById(R.id.welcome_useragreement);
		// Defaults to true when the key was never saved, so a fresh install takes the first-use
		// branch.
		boolean isFirstUse=SharedPreferencesUtil.getBoolean("isFirstUse",true);
		if(isFirstUse){
			welcomeFeelingButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Checked again here because the button's enabled state is only changed by the
					// checkbox listener, starting from whatever the layout sets.
					if(agreementCheckBox.isChecked()){
						// The flag is cleared only on a successful entry, so leaving without
						// agreeing shows this branch again next time.
						SharedPreferencesUtil.saveBoolean("isFirstUse", false);
						// The cast requires the host activity to be MainActivity.
						MainActivity mainActivity=(MainActivity)WelcomeFragment.this.getActivity();
						mainActivity.removeWelcome();						
					}else{
						Toast.makeText(WelcomeFragment.this.getActivity(), "您必须同意用户协议", Toast.LENGTH_SHORT).show();
					}
				}
			});
			useragrementTextView.setText(Html.fromHtml("<u>《用户协议》</u>"));
			useragrementTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showUserArgrement();
				}
			});
			
			agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					WelcomeFragment.this.welcomeFeelingButton.setEnabled(isChecked);
				}
			}
					
			);
			agreementCheckTips.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Toggling fires the checkbox listener, so the enter button's enabled state
					// follows.
					agreementCheckBox.toggle();
				}
			});
			
			// If reading fails, the error text is what the WebView shows.
			String info=this.readAssetsFile("useragreement.html");
			
			WebView webView=(WebView) getActivity().findViewById(R.id.welcome_wv_content);
			// The charset goes in the MIME type; a null encoding means the data isn't base64.
			webView.loadData(info, "text/html; charset=UTF-8", null);
			Button callListReturn=(Button) getActivity().findViewById(R.id.welcome_callListReturn);
			callListReturn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideUserAgreement();
				}
			});
		}else{
			// No click listener is set in this branch; the hidden button couldn't take clicks
			// anyway.
			welcomeFeelingButton.setVisibility(View.GONE);
			agreementCheckBox.setVisibility(View.GONE);
			useragrementTextView.setVisibility(View.GONE);
			agreementCheckTips.setVisibility(View.GONE);
		}
	}
	
	public void showUserArgrement() {
		// Slides the main content out and the agreement in from the right; hideUserAgreement
		// reverses this from the left.
		MAnimationUtils.hideFromRight(getActivity().findViewById(R.id.welcome_main),getActivity());
		MAnimationUtils.showFromRight(getActivity().findViewById(R.id.welcome_agreement),getActivity());
	}
	
	public void hideUserAgreement(){
		MAnimationUtils.hideFromLeft(getActivity().findViewById(R.id.welcome_agreement),getActivity());
		MAnimationUtils.showFromLeft(getActivity().findViewById(R.id.welcome_main),getActivity());
	}
	
	public String readAssetsFile(String fileName){
		StringBuffer stringBuffer=new StringBuffer();
		BufferedReader reader=null;
		try {
			// The InputStreamReader below decodes with the platform default charset.
			InputStream inputStream=getResources().getAssets().open(fileName);
			reader=new BufferedReader(new InputStreamReader(inputStream));
			String line=null;
			while((line=reader.readLine())!=null){
				// readLine drops line terminators and none are re-added, so the file comes back as
				// one line.
				stringBuffer.append(line);
			}
		} catch (IOException e) {
			// Appended after any text already read, so a failure mid-file returns partial content
			// plus the message.
			stringBuffer.append("读取文件失败！"+e.getMessage());
		} finally {
			if (reader != null) {
				try {
					// A failure to close is ignored, so the text read so far is still returned.
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return stringBuffer.toString();
	}
}
