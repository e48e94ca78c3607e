/*
 * Full-screen image gallery activity. It takes a start index and a list of image URLs from its
 * intent extras and inflates one page view per URL. A PageViewAdapter hook loads each image into a
 * PhotoView when its page is attached. The position shows either as PageTips circles, when that
 * view is visible, or as "n / total" text. selectedIndex is the shared current position: onCreate
 * sets it, onPageSelected updates it, and removeOnePager reads it. A tap on the image or its
 * container finishes the activity.
 */
package direction.framework.android.compenents.pageview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import direction.framework.android.compenents.pictureloader.PictureLoader;
import direction.freewaypublic.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerFragment extends FragmentActivity implements ViewPager.OnPageChangeListener {
	private String tag = "ImagePagerFragment";
	private HackyViewPager pager;
	private PageTips tips;
	private TextView pagerNumberShow;
	private RelativeLayout pagerBottomBar;
	private int selectedIndex = 0;
	// layoutInflater
	private LayoutInflater inflater;
	// 图片地址数组
	protected ArrayList<String> urlArrayList;
	// viewPager 数据
	private List<View> imageViewList;
	private static final String ISLOCKED_ARG = "isLocked";
	private PageViewAdapter pageViewAdapter;

	// 图片跳转用
	public static final String SELECTED_PICTURE_INDEX = "selectedIndex";
	public static final String URL_ARRAY_LIST = "urlArrayList";
	private Button backBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view_fragment);

		// Both extras are read without a fallback, so the launching intent must carry them.
		selectedIndex = getIntent().getExtras().getInt(SELECTED_PICTURE_INDEX);
		urlArrayList = getIntent().getExtras().getStringArrayList(URL_ARRAY_LIST);
		inflater = LayoutInflater.from(getApplicationContext());
		pager = (HackyViewPager) findViewById(R.id.pager);
		tips = (PageTips) findViewById(R.id.pagerImageCircleGroup);
		pagerNumberShow = (TextView) findViewById(R.id.pagerNumberShow);
		pagerBottomBar = (RelativeLayout) findViewById(R.id.pagerBottomBar);
		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(back());
		// loadPageView must run before setPagerAdapter, because the adapter wraps imageViewList,
		// which loadPageView builds.
		loadPageView();
		setPagerAdapter();
	}

	protected View.OnClickListener back() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImagePagerFragment.this.finish();
			}
		};
	}

	private void setPagerAdapter() {
		pageViewAdapter = new PageViewAdapter(imageViewList);
		// The hook is set before setAdapter, so the first pages the pager creates already get
		// their image loading.
		pageViewAdapter.setViewExtends(loadImage());
		pager.setAdapter(pageViewAdapter);
		pager.setCurrentItem(selectedIndex);
		pager.setOnPageChangeListener(this);
	}

	/**
	 * Removes the URL and its page view at the same index, so the two lists stay parallel. It then
	 * attaches a new adapter over the shortened list.
	 */
	public void removeOnePager(int index) {
		urlArrayList.remove(index);
		imageViewList.remove(index);
		pageViewAdapter = new PageViewAdapter(imageViewList);
		pageViewAdapter.setViewExtends(loadImage());
		pager.setAdapter(pageViewAdapter);
		int currentIndex = 0;
		// Keeps the current position if it still exists, otherwise moves to the new last page. For
		// example, on page 4 of 5, after removing one, the index becomes 3.
		if (getCurrentIndex() < urlArrayList.size()) {
			currentIndex = getCurrentIndex();
		} else {
			currentIndex = urlArrayList.size() - 1;
		}
		pager.setCurrentItem(currentIndex);
		if (tips.getVisibility() == View.VISIBLE) {
			tips.resetPageTipsWithSelectedIndex(urlArrayList.size(), currentIndex);
		}
		// Called directly, so the indicator and selectedIndex are refreshed for the clamped index
		// whatever the pager reports.
		onPageSelected(currentIndex);
	}

	/**
	 * Builds the hook that runs for each page as the adapter attaches it. It starts loading the
	 * URL at that position, with the page's progress bar shown while loading and hidden on success
	 * or failure.
	 */
	private PageViewAdapter.ViewExtends loadImage() {
		return new PageViewAdapter.ViewExtends() {
			@Override
			public void extendMethod(View addView, int position) {
				PhotoView img = (PhotoView) addView.findViewById(R.id.pagerImage);
				img.setOnPhotoTapListener(onPhotoClick());
				addView.setOnClickListener(onPhotoViewContainerClick());
				final ProgressBar pagerLoading = (ProgressBar) addView.findViewById(R.id.pagerLoading);
				PictureLoader.getInstace().displayImage(urlArrayList.get(position), img,
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
								pagerLoading.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								pagerLoading.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								pagerLoading.setVisibility(View.GONE);
							}

						}, null);
			}

			private View.OnClickListener onPhotoViewContainerClick() {
				return new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				};
			}

			private PhotoViewAttacher.OnPhotoTapListener onPhotoClick() {
				return new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View view, float x, float y) {
						finish();
					}
				};
			}
		};
	}

	/**
	 * Page views are only inflated here, empty. Their images are loaded later through the adapter
	 * hook.
	 */
	private void loadPageView() {
		imageViewList = new ArrayList<View>();
		for (int i = 0; i < urlArrayList.size(); i++) {
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.image_view_page_item, null, false);
			imageViewList.add(layout);
		}
		// 设置自定义的组件
		if (tips.getVisibility() == View.VISIBLE) {
			tips.resetPageTipsWithSelectedIndex(urlArrayList.size(), selectedIndex);
		} else {
			setPagerViewNumber(selectedIndex);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	private boolean isViewPagerActive() {
		return (pager != null && pager instanceof HackyViewPager);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the pager's lock state under "isLocked" whenever the pager exists.
		if (isViewPagerActive()) {
			outState.putBoolean(ISLOCKED_ARG, pager.isLocked());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPageSelected(int selectIndex) {
		if (tips.getVisibility() == View.VISIBLE) {
			tips.setImageBackground(selectIndex);
		} else {
			setPagerViewNumber(selectIndex);
		}
		selectedIndex = selectIndex;
	}

	public int getCurrentIndex() {
		return selectedIndex;
	}

	/**
	 * Shows a 1-based position. For example, index 2 of 5 pages gives "3 / 5".
	 */
	private void setPagerViewNumber(int selectIndex) {
		pagerNumberShow.setText((selectIndex + 1) + " / " + imageViewList.size());
	}

	public void addBarExtendView(View view) {
		pagerBottomBar.addView(view);
	}
}
