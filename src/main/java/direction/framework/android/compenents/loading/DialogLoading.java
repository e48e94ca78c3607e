/*
 * Shows a modal loading dialog with one progress message that the user cannot dismiss. Back
 * presses and cancel do nothing, so the dialog closes only through hideLoading or dismiss.
 */
package direction.framework.android.compenents.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import direction.freewaypublic.R;

public class DialogLoading extends Dialog {

	@Override
	public void onBackPressed() {
		return;
	}

	@Override
	public void cancel() {
		return;
	}

	private TextView progressText;

	public DialogLoading(Context context) {
		super(context, R.style.LoadingDialog);
		setContentView(R.layout.dialog_loading);
		progressText = (TextView) findViewById(R.id.progressText);
	}

	public DialogLoading(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_loading);
		progressText = (TextView) findViewById(R.id.progressText);
	}

	public void hideLoading() {
		dismiss();
	}

	/**
	 * The text is updated on every call, but the dialog is shown only when hidden. Repeated calls
	 * just change the message.
	 */
	public void show(String progess) {
		progressText.setText(progess);

		// 当前如果没有显示进度条
		if (!isShowing()) {
			super.show();
		}
	}

}
