/*
 * Builds a centered prompt panel in code: a faint title, a message, an image, an underlined
 * refresh link and a road-info button stacked down the view. The constructor reads styled
 * attributes into fields, then init creates the children from them, so later setters only change
 * text, image and visibility. The refresh link becomes visible only through setPromptInterface,
 * which also stores the callback its click invokes.
 */
package direction.framework.android.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import direction.freewaypublic.R;
import direction.freewaypublic.roadevent.RoadEventListView;

public class FriendlyPromptLayout extends RelativeLayout {

	/**
	 * These ids link the BELOW rules. RelativeLayout reads an anchor of 0 as no rule, so the message
	 * is placed by its top margin alone, which clears the one-line titles that callers give.
	 */
	private static final int titleId = 0;
	private static final int promptId = 1;
	private static final int imageId = 2;

	private int titleTextSize;
	private int promptTextSize;
	private int btnTextSize;
	private int titleTextColor;
	private int textColor;
	private boolean roadButtonVisible;
	private String titleText;
	private String promptText;

	private PromptInterface promptInterface;

	private TextView friendly_title;
	private TextView friendly_promptInfo;
	private TextView roadButton;
	private ImageView friendImage;
	private TextView refreshBtn;

	/**
	 * Defaults when attributes are absent: white text, sizes of 14, 18 and 22 sp, and a visible
	 * road button.
	 */
	public FriendlyPromptLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedarray = context.obtainStyledAttributes(attrs,
				R.styleable.FriendlyPromptLayout);
		// The second argument is the fallback when the attribute is absent.
		textColor = typedarray.getColor(R.styleable.FriendlyPromptLayout_textColorF,
				Color.parseColor("#FFFFFF"));
		// Title color is fixed, not read from attributes: white at alpha 0x30, roughly 19 percent
		// opacity.
		titleTextColor = Color.parseColor("#30FFFFFF");
		// Sizes are kept in sp, the unit setTextSize takes.
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		// getDimension returns pixels. For example, 21 px at scaledDensity 1.5 gives 14 after
		// division and rounding.
		titleTextSize = Math.round(typedarray.getDimension(R.styleable.FriendlyPromptLayout_titleTextSize, 14 * scaledDensity) / scaledDensity);
		promptTextSize = Math.round(typedarray.getDimension(R.styleable.FriendlyPromptLayout_promptTextSize, 18 * scaledDensity) / scaledDensity);
		btnTextSize = Math.round(typedarray.getDimension(R.styleable.FriendlyPromptLayout_btnTextSize, 22 * scaledDensity) / scaledDensity);
		titleText = typedarray.getString(R.styleable.FriendlyPromptLayout_titleText);
		promptText = typedarray.getString(R.styleable.FriendlyPromptLayout_promptText);
		roadButtonVisible = typedarray.getBoolean(R.styleable.FriendlyPromptLayout_roadButtonVisible,
				true);
		// Recycled only after every attribute is read, since a recycled TypedArray must not be
		// used again.
		typedarray.recycle();
		// init runs last because it builds the children from the fields set above.
		init(context);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		friendly_title = new TextView(context);
		/*-添加离天空顶部空留空间,回字型距离上空*/
		int panelHeight = ScreenDisplay.dipTopx(context, 275.0F);
		// One vertical unit is an eighteenth of panelHeight with integer division, so 550 gives 30
		// and 560 gives 31.
		int eventheight = panelHeight / 18;
		friendly_title.setId(titleId);
		friendly_title.setTextColor(titleTextColor);
		friendly_title.setTextSize(titleTextSize);
		friendly_title.setText(titleText);
		LayoutParams layoutTitle = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// A raw 15 pixels, not scaled by density.
		layoutTitle.topMargin = 15;
		addView(friendly_title, layoutTitle);

		friendly_promptInfo = new TextView(context);
		friendly_promptInfo.setId(promptId);
		friendly_promptInfo.setTextColor(textColor);
		friendly_promptInfo.setTextSize(promptTextSize);
		friendly_promptInfo.setText(promptText);
		LayoutParams layoutPrompt = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutPrompt.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutPrompt.addRule(RelativeLayout.BELOW, titleId);
		// The message sits three units under the panel's top. The image and the refresh link each
		// sit one unit lower.
		layoutPrompt.topMargin = eventheight * 3;
		addView(friendly_promptInfo, layoutPrompt);

		friendImage = new ImageView(context);
		friendImage.setId(imageId);
		LayoutParams layoutImage = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutImage.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutImage.addRule(RelativeLayout.BELOW, promptId);
		layoutImage.topMargin = eventheight;
		addView(friendImage, layoutImage);

		refreshBtn = new TextView(context);
		// INVISIBLE keeps its slot in the layout while it waits for setPromptInterface to reveal
		// it.
		refreshBtn.setVisibility(View.INVISIBLE);
		refreshBtn.setTextColor(textColor);
		refreshBtn.setTextSize(btnTextSize);
		refreshBtn.setText("刷新");
		LayoutParams layoutRefresh = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
		layoutRefresh.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutRefresh.addRule(RelativeLayout.BELOW, imageId);
		layoutRefresh.topMargin = eventheight;
		refreshBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		refreshBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Runs whichever callback the latest setPromptInterface stored.
				promptInterface.doRefresh();
			}

		});
		addView(refreshBtn, layoutRefresh);
		LayoutParams layoutRoad = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutRoad.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// Anchored to the image, not the refresh link, so its place does not depend on the link.
		// The extra unit plus dip2px(10) offsets it further down than the link.
		layoutRoad.addRule(RelativeLayout.BELOW, imageId);		
		layoutRoad.topMargin = eventheight * 2
                + ScreenDisplay.dip2px(10.0F);
		roadButton = new TextView(context);
		// Padding values are raw pixels.
		roadButton.setPadding(0, 20, 0, 30);
		roadButton.setText(Html.fromHtml("道路基本信息"));
		roadButton.setGravity(Gravity.CENTER);
		roadButton.setTextColor(Color.WHITE);
		roadButton.setTextSize(16);
		roadButton.setLayoutParams(layoutRoad);
		// Set once from the roadButtonVisible attribute; setRoadButtonInfo leaves visibility
		// untouched.
		roadButton.setVisibility(roadButtonVisible ? View.VISIBLE : View.INVISIBLE);		
		addView(roadButton);
	}

	public interface PromptInterface {
		public void doRefresh();
	}

	/**
	 * Overwrites the title and message set from attributes. Errors reuse the smile drawable turned
	 * 180 degrees, and the non-error branch resets rotation to 0 so a reused view does not stay
	 * flipped.
	 */
	public void setPromptInterface(PromptInterface promptInterface,
			String title, String promptInfo, boolean isError,
			boolean isShowRefreshBtn, String refreshText) {
		this.promptInterface = promptInterface;
		friendly_title.setText(title);
		friendly_promptInfo.setText(promptInfo);

		if (isError) {
			friendImage.setImageResource(R.drawable.smile);
			friendImage.setRotation(180);
		} else {
			friendImage.setImageResource(R.drawable.smile);
			friendImage.setRotation(0);
		}
		if (isShowRefreshBtn) {
			// A null or blank refreshText, such as two spaces that trim to empty, keeps the
			// previous label, initially 刷新.
			if (refreshText != null && !"".equals(refreshText.trim())) {
				refreshBtn.setText(refreshText);
			}
			refreshBtn.setVisibility(View.VISIBLE);
		} else {
			refreshBtn.setVisibility(View.INVISIBLE);
		}

	}
	
	@SuppressWarnings("deprecation")
	public void setRoadButtonInfo(String name,View.OnClickListener listener) {
		// Text goes through RoadEventListView.setRoadEventListFooterText; the listener replaces
		// any earlier one.
		RoadEventListView.setRoadEventListFooterText(name,roadButton);
		roadButton.setOnClickListener(listener);
	}
	
	public void setFriendImageVisible(boolean value) {
		// INVISIBLE keeps the image's space, so the refresh link and road button anchored below it
		// stay put.
		friendImage.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
	}

}
