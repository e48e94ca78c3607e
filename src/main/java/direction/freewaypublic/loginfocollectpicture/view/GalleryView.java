/*
 * Drives a swipeable photo gallery for LogInfoCollectPicture items: a ViewPager sized from the
 * screen width, a page counter text, page-tip dots and a loading spinner. resetGallery inflates
 * one ImageView per picture and hands them to a PageViewAdapter whose extension callback loads
 * each page's image asynchronously, showing the spinner meanwhile. The page-change listener keeps
 * the dots and counter in step, and tapping a page opens a full-screen viewer with every picture
 * path and the tapped index. The View-based constructor needs setPicsList before anything shows;
 * the Activity-based one resets at once.
 */
package direction.freewaypublic.loginfocollectpicture.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import direction.framework.android.compenents.pageview.ImagePagerFragment;
import direction.framework.android.compenents.pageview.PageTips;
import direction.framework.android.compenents.pageview.PageViewAdapter;
import direction.framework.android.compenents.pictureloader.PictureLoader;
import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.R;
import direction.freewaypublic.loginfocollectpicture.data.LogInfoCollectPicture;

import java.util.ArrayList;
import java.util.List;

public class GalleryView implements ViewPager.OnPageChangeListener {
	private ImageView							imageView;
	private List<View>							imageViewList;
	private LayoutInflater						inflater;
	private List<LogInfoCollectPicture>			galleryImageList;
	private Context								context;
	private ViewPager							imageViewPager;
	private TextView							detailImagePageInfo;
	private PageTips							detailImagePageCircleGroup;
	private PageViewAdapter						galleryPageAdapter;
	private ProgressBar							takePhotoLoadingBar;
	private View								topView,bottomView;
	
	/**
	 * Variant for an embedded layout: hides the top and bottom padding views and insets the pager
	 * 20dp per side, but shows no pictures until setPicsList is called.
	 */
	public GalleryView(Context applicationContext, View view) {
		super();
		inflater = LayoutInflater.from(applicationContext
				.getApplicationContext());
		context = applicationContext;
		
		imageViewPager = (ViewPager) view.findViewById(R.id.detailGallery);
		detailImagePageInfo = (TextView) view
				.findViewById(R.id.detailImagePageInfo);
		detailImagePageCircleGroup = (PageTips) view
				.findViewById(R.id.detailImagePageCircleGroup);
		takePhotoLoadingBar = (ProgressBar)view.findViewById(R.id.component_patrol_report_damage_photo_takePhotoLoadingBar);
		topView = view.findViewById(R.id.toppading);
		bottomView = view.findViewById(R.id.bottompading);
		
		topView.setVisibility(View.GONE);
		bottomView.setVisibility(View.GONE);
		
		// Width is screen width minus 40dp and height three quarters of it; e.g. a 1080px screen
		// with dip2px(40f) giving 120 yields 960x720, stored as 962x722 by the +2 below.
		int galleryWith = ScreenDisplay.getScreenWidthPx()-ScreenDisplay.dip2px(40f);
		int galleryHeight = galleryWith*3/4;
		FrameLayout.LayoutParams galleryParams = (FrameLayout.LayoutParams) imageViewPager.getLayoutParams();
		galleryParams.width = galleryWith+2;
		galleryParams.height = galleryHeight+2;
		galleryParams.leftMargin = ScreenDisplay.dip2px(20);
		imageViewPager.setLayoutParams(galleryParams);
		
		imageViewPager.setOnPageChangeListener(this);
		imageViewPager.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces the picture list and rebuilds every page from it; the list must not be null because
	 * resetGallery reads its size.
	 */
	public void setPicsList(List<LogInfoCollectPicture> picsList){
		galleryImageList = picsList;
		resetGallery();
	}
	
	/**
	 * Variant for a whole Activity: insets the pager 10dp per side and builds the pages
	 * immediately, so galleryImageList must already be non-null; topView stays null here, which
	 * updateTextInfo uses to choose its margin.
	 */
	public GalleryView(final Activity context,
			List<LogInfoCollectPicture> galleryImageList) {
		super();
		inflater = LayoutInflater.from(context.getApplicationContext());
		this.galleryImageList = galleryImageList;
		this.context = context;
		imageViewPager = (ViewPager) context.findViewById(R.id.detailGallery);
		detailImagePageInfo = (TextView) context
				.findViewById(R.id.detailImagePageInfo);
		detailImagePageCircleGroup = (PageTips) context
				.findViewById(R.id.detailImagePageCircleGroup);
		takePhotoLoadingBar = (ProgressBar)context.findViewById(R.id.component_patrol_report_damage_photo_takePhotoLoadingBar);
		int galleryWith = ScreenDisplay.getScreenWidthPx()-ScreenDisplay.dip2px(20f);
		int galleryHeight = galleryWith*3/4;
		FrameLayout.LayoutParams galleryParams = (FrameLayout.LayoutParams) imageViewPager.getLayoutParams();
		galleryParams.width = galleryWith+2;
		galleryParams.height = galleryHeight+2;
		galleryParams.leftMargin = ScreenDisplay.dip2px(10);
		imageViewPager.setLayoutParams(galleryParams);
		
		resetGallery();
		imageViewPager.setOnPageChangeListener(this);
		imageViewPager.setVisibility(View.VISIBLE);
	}

	private List<View> getGroupImageList(
			List<LogInfoCollectPicture> galleryImageList) {
		List<View> imageViewList = new ArrayList<View>();
		for (int i = 0; i < galleryImageList.size(); i++) {
			// Each page gets its own inflated view; the imageView field ends up holding only the
			// last one.
			imageView = (ImageView) inflater.inflate(R.layout.item_gallery_image, null, false);
			imageView.setOnClickListener(showFullImageView(i));
			imageViewList.add(imageView);
		}
		return imageViewList;
	}

	private void updateTextInfo(){
		FrameLayout.LayoutParams galleryTextInfoParams = (FrameLayout.LayoutParams) detailImagePageInfo.getLayoutParams();
		galleryTextInfoParams.gravity = Gravity.BOTTOM;
		// topView is set only by the View-based constructor, so this picks the 20dp offset
		// matching that layout's pager margin and otherwise the 10dp one; e.g. a 1080px screen and
		// 200px text width give 540 - 100 = 440px before the offset.
		if(topView != null){
			galleryTextInfoParams.leftMargin = (ScreenDisplay.getScreenWidthPx() / 2 - galleryTextInfoParams.width / 2)-ScreenDisplay.dip2px(20f);
			
		}else{
			galleryTextInfoParams.leftMargin = (ScreenDisplay.getScreenWidthPx() / 2 - galleryTextInfoParams.width / 2)-ScreenDisplay.dip2px(10f);
		}
		galleryTextInfoParams.bottomMargin = ScreenDisplay.dip2px(10f);
	
		detailImagePageInfo.setLayoutParams(galleryTextInfoParams);
	}
	// 对视图数据进行重置
		public void resetGallery() {
			// Resizes the dots to the picture count and restarts the counter at page 1 before the
			// views are rebuilt.
			detailImagePageCircleGroup.resetPageTips(galleryImageList.size());
			// 设置页面显示数字
			detailImagePageInfo.setText("1" + "/" + galleryImageList.size());
			updateTextInfo();
			if (imageViewList != null) {
				imageViewList.clear();
			}
			
			imageViewList = getGroupImageList(galleryImageList);
			
			// The adapter and its image-loading extension are created only once; later resets just
			// swap in the new view list, and the adapter is set on the pager again either way.
			if (galleryPageAdapter == null) {
				// 定义页面适配器
				galleryPageAdapter = new PageViewAdapter(imageViewList);
				//异步方式加载图片
				galleryPageAdapter.setViewExtends(loadImage());
				
			} else {
				galleryPageAdapter.setViewListChagned(imageViewList);
			}

			// 设置adapter
			imageViewPager.setAdapter(galleryPageAdapter);
		}
		
	
		
		private PageViewAdapter.ViewExtends loadImage() {
			
			
			PageViewAdapter.ViewExtends imageViewExtends = new PageViewAdapter.ViewExtends() {
				
				@Override
				public void extendMethod(View pageView, final int index) {
					final ImageView imageView = (ImageView) pageView;
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					String imagePath;
					// 类型为"3"的图片使用原图路径，其余使用缩略图
					if(galleryImageList.get(index).getInfoType().equals("3")){
						imagePath = galleryImageList.get(index).getPicturePath();
					}else{
						imagePath = getThumbnailPath(galleryImageList.get(index).getPicturePath());
					}
					
					// The spinner is shared by all pages, so it shows when any load starts and is
					// hidden on completion, failure or cancellation alike.
					PictureLoader.getInstace().displayImage(imagePath, imageView,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String arg0, View arg1) {
									takePhotoLoadingBar.setVisibility(View.VISIBLE);
								}

								@Override
								public void onLoadingFailed(String arg0, View arg1,
										FailReason arg2) {
									takePhotoLoadingBar.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingComplete(String arg0, View arg1,
										Bitmap arg2) {
									takePhotoLoadingBar.setVisibility(View.GONE);
								}

								@Override
								public void onLoadingCancelled(String arg0, View arg1) {
									takePhotoLoadingBar.setVisibility(View.GONE);
								}
							}, null);
				}

				
				
			};
			
			return imageViewExtends;
		}

		private String getThumbnailPath(String pictureUrl){
			// Inserts _small before the last dot: a/b/pic.jpg becomes a/b/pic_small.jpg. A path
			// without a dot gives -1 here, and substring then throws
			// StringIndexOutOfBoundsException.
			int lastIndex = pictureUrl.lastIndexOf(".");
			String temp = pictureUrl.substring(0, lastIndex);
			String _small = "_small";
			return temp+_small+pictureUrl.substring(lastIndex, pictureUrl.length());
		}
		
		private View.OnClickListener showFullImageView(final int picIndex){
			View.OnClickListener fullImageListener = new View.OnClickListener() {
				public void onClick(View v) {
					// Unlike the pager, the viewer always receives the full picture paths, read
					// from galleryImageList at tap time.
					ArrayList<String> urlArrayList = new ArrayList<String>();
					// 收集全部图片路径
					for (int i = 0; i < galleryImageList.size(); i++) {
						urlArrayList
								.add(galleryImageList.get(i).getPicturePath());
					}

					Bundle b = new Bundle();
					b.putInt(ImagePagerFragment.SELECTED_PICTURE_INDEX, picIndex);
					b.putStringArrayList(ImagePagerFragment.URL_ARRAY_LIST, urlArrayList);
					// Opens ImagePagerFragment with the tapped index and the path list in its
					// extras, using the context given to the constructor.
					Intent intent = new Intent(context,
							ImagePagerFragment.class);
					intent.putExtras(b);
					context.startActivity(intent);

				}
			};
			return fullImageListener;
		}
		
		/**
		 * Required by the listener interface; scroll state changes need no action.
		 */
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Converts the zero-based index to the one-based counter: index 2 of 5 pictures shows 3/5,
		 * while the dots take the raw index.
		 */
		public void onPageSelected(int selectIndex) {
			detailImagePageCircleGroup.setImageBackground(selectIndex);
			// 设置页面显示数字
			detailImagePageInfo.setText((selectIndex + 1) + "/"
					+ galleryImageList.size());
		}
}
