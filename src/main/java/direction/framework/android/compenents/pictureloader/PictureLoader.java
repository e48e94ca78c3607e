/*
 * Turns a picture name into a loadable URI and passes it to the shared Universal Image Loader
 * instance for display or plain loading. The one instance is built when the class loads. Its field
 * initialisers read the web root from AppContext and the files directory from the main activity,
 * so both must be ready before first use. Every overload goes through getPictureUri, which prefers
 * a copy already saved locally and otherwise builds a server download URL. The overloads that take
 * listeners, and the DefaultOptions variants, apply defaultDisplayImageOptions, which shows an
 * error drawable for empty URIs and failed loads.
 */
package direction.framework.android.compenents.pictureloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import direction.framework.android.spring.AppContext;
import direction.framework.android.util.AppUtil;
import direction.freewaypublic.R;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PictureLoader
{
	
	/**
	 * Built during class initialisation, so AppContext and the main activity must already be
	 * available the first time PictureLoader is touched.
	 */
	private static PictureLoader instace = new PictureLoader();  
	/**
	 * 图片下载Servlet的地址
	 */
	private String serverUrl = AppContext.getInstance().getWebRootPath()+"/pictureDownload?pictureName=";
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * 本地图片保存路径
	 */
	private String pictureSavePath = AppUtil.getMainActivity().getFilesDir().getAbsolutePath()+"/";
	/**
	 * Applied only where a method passes it explicitly; the plain displayImage overloads and
	 * loadImage with a target size do not use it.
	 */
	private DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.ic_error)
	.showImageOnFail(R.drawable.ic_error)
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();

	public static PictureLoader getInstace()
	{
		
		return instace;
	}

	public ImageLoader getImageLoader()
	{
		return imageLoader;
	}

	private PictureLoader()
	{
		// The library singleton needs a configuration before any displayImage or loadImage call;
		// the private constructor ties that to the first access of getInstace.
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(AppUtil.getMainActivity()));
	}

	public String getPictureSavePath()
	{
		return pictureSavePath;
	}
	/**
	 * Builds the path only; unlike getPictureUri it does not check whether the file exists.
	 */
	public String getPictureFullSavePath(String pictureName)
	{
		return pictureSavePath + pictureName;
	}

	/**
	 * 获取图片放到目标控件中
	 */
	public void displayImage(String pictureName,ImageView imageView)
	{
		// Passes no options, so the error drawable from defaultDisplayImageOptions does not apply
		// to this call.
		imageLoader.displayImage(getPictureUri(pictureName), imageView);
	}
	
	public void displayImage(String pictureName,ImageAware imageAware)
	{
		imageLoader.displayImage(getPictureUri(pictureName), imageAware);
	}
	public void displayImage(String pictureName,ImageView imageView,ImageLoadingListener imgLoadingListener,ImageLoadingProgressListener imgLoadingProgressListener)
	{
		imageLoader.displayImage(getPictureUri(pictureName), imageView, this.defaultDisplayImageOptions, imgLoadingListener, imgLoadingProgressListener);
	}
	public void displayImage(String pictureName,ImageAware imageAware,ImageLoadingListener imgLoadingListener,ImageLoadingProgressListener imgLoadingProgressListener)
	{
		imageLoader.displayImage(getPictureUri(pictureName), imageAware, this.defaultDisplayImageOptions, imgLoadingListener, imgLoadingProgressListener);
	}
	public void displayImageWithDefaultOptions(String pictureName,ImageAware imageAware)
	{
		imageLoader.displayImage(getPictureUri(pictureName), imageAware, this.defaultDisplayImageOptions);
	}
	public void displayImage(String pictureName,ImageAware imageAware,DisplayImageOptions displayImageOptions)
	{
		imageLoader.displayImage(getPictureUri(pictureName), imageAware, displayImageOptions);
	}
	/**
	 * 使用默认属性加载图片
	 */
	public void displayImageDefaultOptions(String pictureName,ImageView imageView)
	{
		imageLoader.displayImage(getPictureUri(pictureName), imageView, defaultDisplayImageOptions);
	}
	public void displayImage(String pictureName,ImageView imageView,DisplayImageOptions displayImageOptions)
	{
		imageLoader.displayImage(getPictureUri(pictureName), imageView, displayImageOptions);
	}


	/**
	 * 下载图片
	 */
	public void loadImage(String pictureName,ImageLoadingListener listener)
	{
		imageLoader.loadImage(getPictureUri(pictureName), defaultDisplayImageOptions, listener);
	}
	public void loadImage(String pictureName,ImageSize targetImageSize, ImageLoadingListener listener)
	{
		// The bitmap is decoded toward targetImageSize, and no options from this class are passed.
		imageLoader.loadImage(getPictureUri(pictureName),targetImageSize, listener);
	}
	/**
	 * Fades the ImageView in over 500 ms the first time a URI completes with a non-null bitmap;
	 * later completions of the same URI show without animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
	{

		/**
		 * Static and synchronized, so the first-display record is shared by every listener and
		 * thread, and it only grows.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * 获取一个可加载的图片地址：本地存在则用本地文件，否则用服务器地址
	 */
	private String getPictureUri(String pictureName)
	{
		// Example: with name a.jpg, an existing a.jpg in pictureSavePath gives a file URI for that
		// path; otherwise the result is the servlet address with a.jpg appended unencoded after
		// pictureName=.
		String uri;
		File pf = new File(pictureSavePath + pictureName);
		// Existence is checked on every call, so a picture saved locally later is picked up
		// without any cache step here.
		if (pf.exists())
		{
			uri = "file:///"+pf.getAbsolutePath();
		}
		else
		{
			uri =  serverUrl + pictureName;
		}
		return uri;
	}
	
	
}
