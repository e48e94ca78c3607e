/*
 * Drives a bottom navigator of four image buttons: a highlight image (activeImage) is moved over
 * the selected button, and a matching ModuleFragment is shown in the workspace, one at a time. A
 * click on a button that isn't already selected moves the highlight, animated on Honeycomb and
 * later and by AbsoluteLayout params before that, and then calls navigateTo. navigateTo reads the
 * button's String tag, reuses a cached fragment or creates one from the class name found under
 * that tag in module.properties, and hides the previous fragment. refesh reads measured view
 * sizes, so it must run after layout; it places the highlight and shows the selected module.
 */
package direction.freewaypublic;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class NavigatorWrapperHelper {
	private FragmentActivity activity;
	private ViewGroup navigatorWrapper;
	private ViewGroup workspace;
	private List<ImageView> moduleImages;
	private ImageView currentSelected;
	/**
	 * Looked up in navigatorWrapper's parent, which refesh and directlySelect cast to
	 * AbsoluteLayout, so that parent must be an AbsoluteLayout.
	 */
	private View activeImage;
	/**
	 * Holds the last slide animation; while it runs, clicks are ignored.
	 */
	private ObjectAnimator navigateAnimator;
	private ModuleFragment currentFragment;
	/**
	 * Cache of created fragments keyed by button tag, so each module is instantiated once and
	 * later only shown or hidden.
	 */
	private Map<String, ModuleFragment> moduleFragments;
	/**
	 * Stays null until getConfigForKey first runs, then holds module.properties for the rest of
	 * this helper's life.
	 */
	private Properties properties;
	private static NavigatorWrapperHelper instance;
	
	public static NavigatorWrapperHelper getInstance(){
		return instance;
	}
	
	public NavigatorWrapperHelper(ViewGroup navigatorWrapper,
			ViewGroup workspace, FragmentActivity activity) {
		// Overwrites any earlier helper, so getInstance returns the most recently constructed one.
		instance=this;
		this.navigatorWrapper = navigatorWrapper;
		this.workspace = workspace;
		this.activity=activity;

		// Insertion order matters: index 0 becomes the initial selection.
		this.moduleImages = new ArrayList<ImageView>();
		moduleImages.add(getImageView(R.id.module_roadstate));
		moduleImages.add(getImageView(R.id.module_travel_guide));
		moduleImages.add(getImageView(R.id.module_vehicle_rescue));
		moduleImages.add(getImageView(R.id.module_more));

		// The first button starts as selected, but no fragment is shown until refesh or a click
		// calls navigateTo.
		this.currentSelected = this.moduleImages.get(0);
		this.activeImage = ((ViewGroup) navigatorWrapper.getParent())
				.findViewById(R.id.module_active);

		registerClickEventListener();
		
		this.moduleFragments=new HashMap<String, ModuleFragment>();
	
	}

	private void registerClickEventListener() {
		for (ImageView imageView : this.moduleImages) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dropping clicks mid-animation keeps a second animation from starting at a
					// half-moved x.
					if (navigateAnimator != null
							&& navigateAnimator.isRunning()) {
						return;
					}
					doImageClick(v);
				}
			});
		}
	}

	private void doImageClick(View view) {
		// Clicking the already selected button does nothing, so no fragment transaction is made.
		if (view != currentSelected) {
			// ObjectAnimator exists only from API 11 (Honeycomb); older devices jump the highlight
			// into place instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				animateSelect((ImageView) view);
			} else {
				directlySelect((ImageView) view);
			}
		}
	}

	private ImageView getImageView(int id) {
		return (ImageView) this.navigatorWrapper.findViewById(id);
	}

	public void refesh() {
		AbsoluteLayout navigatorContainer = (AbsoluteLayout) this.navigatorWrapper
				.getParent();
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) activeImage
				.getLayoutParams();
		// Centres the highlight vertically, e.g. a 100-pixel container and a 60-pixel image give y
		// = 20.
		params.y = (navigatorContainer.getHeight() - activeImage.getHeight()) / 2;
		params.x = (int) getActiveImageNewX();
		activeImage.setLayoutParams(params);
		navigateTo(currentSelected);
	}

	/**
	 * 计算选中图片时，无线电放大镜图片的新X坐标
	 * */
	private float getActiveImageNewX() {
		// Centres the highlight over the selected button using integer division, e.g. left 200,
		// width 80, highlight 60 gives 200 + 10 = 210.
		return currentSelected.getLeft()
				+ (currentSelected.getWidth() - activeImage.getWidth()) / 2;
	}

	/**
	 * 通过动画活动选中的图像按钮，并完成对目标Fragment的导航工作
	 * */
	@SuppressLint("NewApi")
	private void animateSelect(ImageView imageView) {
		// oldX must be read before currentSelected changes, since newX is computed from the new
		// selection.
		float oldX = activeImage.getX();
		currentSelected = imageView;
		float newX = getActiveImageNewX();
		this.navigateAnimator = ObjectAnimator.ofFloat(activeImage, "x", oldX,
				newX).setDuration(300);
		this.navigateAnimator.start();
		// Navigation starts at once, not when the 300 ms animation ends.
		navigateTo(currentSelected);
	}

	/**
	 * 直接以页面布局的方式，选中活动的图像按钮，并完成对目标Fragment的导航工作
	 * */
	private void directlySelect(ImageView imageView) {
		currentSelected = imageView;
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.activeImage
				.getLayoutParams();
		params.x = (int) getActiveImageNewX();
		this.activeImage.setLayoutParams(params);
		navigateTo(currentSelected);
	}

	/**
	 * 根据用户点击的图像按钮，导航到相应的Fragment
	 * 
	 * @param view
	 *            用户点击的图片按钮
	 * */
	private void navigateTo(View view) {
		// The tag must be a String; it is the key for both the cache and module.properties.
		String moduleName=(String)view.getTag();
		ModuleFragment moduleFragment=this.moduleFragments.get(moduleName);
		// A cached fragment is only hidden or shown, so its view and state survive between visits.
		if(moduleFragment!=null){
			FragmentManager fm=this.activity.getSupportFragmentManager();
			FragmentTransaction ft=fm.beginTransaction();
			if(this.currentFragment!=null){
				ft.hide(this.currentFragment);
			}
			ft.show(moduleFragment);
			ft.commit();
			this.currentFragment=moduleFragment;
		}else{
			String fragmentClassName=this.getConfigForKey(moduleName);
			// With no class configured only a toast appears; currentFragment and the cache stay
			// unchanged.
			if(fragmentClassName==null){
				Toast.makeText(this.navigatorWrapper.getContext(), "没有对应的Fragment实现！tagName="+moduleName+".", Toast.LENGTH_SHORT).show();
			}else{
				try {
					// The class needs a public no-argument constructor and must extend
					// ModuleFragment; any failure, including a failed cast, is rethrown as
					// RuntimeException.
					moduleFragment=(ModuleFragment)Class.forName(fragmentClassName).newInstance();
					FragmentManager fm=this.activity.getSupportFragmentManager();
					FragmentTransaction ft=fm.beginTransaction();
					if(this.currentFragment!=null){
						ft.hide(this.currentFragment);
					}
					// The fragment goes into the container with id R.id.workspace, not into the
					// workspace field.
					ft.add(R.id.workspace, moduleFragment);
					ft.commit();
					this.currentFragment=moduleFragment;					
					this.moduleFragments.put(moduleName, moduleFragment);
				} catch (Exception e) {
					throw new RuntimeException(e);
				} 
			}
		}
	}

	public String getConfigForKey(String key) {
		if (this.properties == null) {
			this.properties = new Properties();
			try {
				// A relative name, so the resource is looked up in this class's package.
				InputStream in = NavigatorWrapperHelper.class
						.getResourceAsStream("module.properties");
				try {
					this.properties.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A load failure stops the app with a RuntimeException and drops the original
				// exception.
				throw new RuntimeException("找不到module.properties！");
			}
		}
		// Returns null for a key that isn't in the file, which navigateTo treats as no
		// implementation.
		return this.properties.getProperty(key);
	}
	
	public ModuleFragment getCurrentFragment() {
		// Null until the first successful navigateTo.
		return this.currentFragment;
	}

}
