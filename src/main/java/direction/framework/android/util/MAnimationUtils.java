/*
 * Slides views horizontally into and out of view, with an optional start/end callback. Below
 * Honeycomb it plays slide animations loaded from the app's anim resources. Otherwise it animates
 * the view's absolute "x" property with an ObjectAnimator, between 0 and plus or minus the view's
 * width. The add methods attach the view to a parent and wait for layout to measure it before
 * showing it. The remove methods run a hide, then detach the view from its parent before passing
 * on the end callback.
 */
package direction.framework.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import direction.freewaypublic.R;

public class MAnimationUtils {

	/**
	 * ObjectAnimator exists only from Honeycomb on, so every show and hide method branches on this
	 * and falls back to view animations loaded from resources.
	 */
	private static boolean isOldVersion() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	}

	// 右侧滑入动画
	@SuppressLint("NewApi")
	public static void addFromRight(final View view, ViewGroup parentView) {
		// The current parent is read so the view is moved rather than added twice; addView on a
		// view that still has another parent throws, hence the removal first.
		ViewGroup preParentView = null;
		if (view.getParent() != null) {
			preParentView = (ViewGroup) view.getParent();
		}
		if (preParentView != parentView) {
			if (preParentView != null) {
				preParentView.removeView(view);
			}
			parentView.addView(view);
		}
		// The property slide reads the view's width, which is only known after measurement, so the
		// show waits for the next global layout; a freshly added view reports width 0 until then,
		// which would make x run from 0 to 0.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Unregistering first makes the slide run once rather than on every later layout
				// pass.
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				showFromRight(view, view.getContext());
			}
		});
	}

	/**
	 * Same as the three-argument form with no caller callback.
	 */
	public static void removeFromRight(final View view,final ViewGroup parentView) {
		removeFromRight(view, parentView, null);
	}

	/**
	 * Wraps the caller's callback so the view is detached from parentView only once the hide has
	 * finished; the caller's end hook then runs with the view already removed, and a null callback
	 * just skips forwarding.
	 */
	public static void removeFromRight(final View view,final ViewGroup parentView,final OnAnimationRun onAnimationRun) {
		hideFromRight(view, view.getContext(),  new OnAnimationRun() {
			public void onAnimationStart() {
				if (onAnimationRun!=null) {
					onAnimationRun.onAnimationStart();
				}
			}
			public void onAnimationEnd() {
				parentView.removeView(view);
				if (onAnimationRun!=null) {
					onAnimationRun.onAnimationEnd();
				}
			}
		});
	}
	
	// 左侧滑入动画
	@SuppressLint("NewApi")
	public static void addFromLeft(final View view, ViewGroup parentView) {
		ViewGroup preParentView = null;
		if (view.getParent() != null) {
			preParentView = (ViewGroup) view.getParent();
		}
		if (preParentView != parentView) {
			if (preParentView != null) {
				preParentView.removeView(view);
			}
			parentView.addView(view);
		}
		// As in addFromRight, the slide waits for layout so the width is measured before
		// showFromLeft reads it.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				showFromLeft(view, view.getContext());
			}
		});
	}
	public static void removeFromLeft(final View view,final ViewGroup parentView) {
		removeFromLeft(view, parentView, null);
	}
	
	/**
	 * Mirrors removeFromRight but hides with hideFromLeft; the view is removed in onAnimationEnd
	 * before the caller's end hook runs.
	 */
	public static void removeFromLeft(final View view,final ViewGroup parentView,final OnAnimationRun onAnimationRun) {
		hideFromLeft(view, view.getContext(), new OnAnimationRun() {
			public void onAnimationStart() {
				if (onAnimationRun!=null) {
					onAnimationRun.onAnimationStart();
				}
			}
			public void onAnimationEnd() {
				parentView.removeView(view);
				if (onAnimationRun!=null) {
					onAnimationRun.onAnimationEnd();
				}
			}
		});
	}
	
	
	public static void showFromRight(final View view, Context context) {
		showFromRight(view, context, null);
	}

	// 显示右边内容
	@SuppressLint("NewApi")
	public static void showFromRight(final View view, Context context, final OnAnimationRun onAnimationRun) {
		// On the resource path the listener is the only place to set visibility and pass on the
		// callbacks, since the view animation itself only changes how the view is drawn.
		if (isOldVersion()) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.show_from_right_translate);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					view.setVisibility(View.VISIBLE);
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationStart();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationEnd();
					}
				}
			});
			view.startAnimation(animation);
		} else {
			// Moves the left edge from one view width to the right back to 0; for a 300px wide
			// view x goes 300 to 0. The end position is absolute x 0 within the parent, whatever x
			// the view had before.
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, "x", view.getWidth(), 0);
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Made visible at the start so a view left INVISIBLE by an earlier hide shows
					// during the slide.
					view.setVisibility(View.VISIBLE);
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationStart();
					}
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationEnd();
					}
				}
			});
			anim.start();
		}
	}

	public static void showFromLeft(final View view, Context context) {
		showFromLeft(view, context, null);
	}

	// 显示左边内容
	@SuppressLint("NewApi")
	public static void showFromLeft(final View view, Context context, final OnAnimationRun onAnimationRun) {
		if (isOldVersion()) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.show_from_left_translate);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					view.setVisibility(View.VISIBLE);
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationStart();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationEnd();
					}
				}
			});
			view.startAnimation(animation);
		} else {
			// Mirror of showFromRight: for a 300px view x goes from -300 to 0, entering from the
			// left.
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, "x", -view.getWidth(), 0);
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					view.setVisibility(View.VISIBLE);
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationStart();
					}
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationEnd();
					}
					super.onAnimationEnd(animation);
				}
			});
			anim.start();
		}
	}

	public static void hideFromRight(final View view, Context context) {
		hideFromRight(view, context, null);
	}

	/**
	 * Slides the view out and leaves it INVISIBLE, with visibility changed before the caller's end
	 * hook runs.
	 */
	@SuppressLint("NewApi")
	public static void hideFromRight(final View view, Context context, final OnAnimationRun onAnimationRun) {
		if (isOldVersion()) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.hide_from_right_translate);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationStart();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Setting INVISIBLE when the animation ends keeps the view hidden once it
					// stops; the view still takes up its layout space.
					view.setVisibility(View.INVISIBLE);
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationEnd();
					}
				}
			});
			view.startAnimation(animation);
		} else {
			// x runs from 0 to minus the width, so a 300px view ends at -300, fully past the
			// parent's left edge.
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, "x", 0, -view.getWidth());
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationStart();
					}
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					view.setVisibility(View.INVISIBLE);
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationEnd();
					}
				}
			});
			anim.start();
		}
	}

	public static void hideFromLeft(final View view, Context context) {
		hideFromLeft(view, context, null);
	}

	@SuppressLint("NewApi")
	public static void hideFromLeft(final View view, Context context, final OnAnimationRun onAnimationRun) {
		if (isOldVersion()) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.hide_from_left_translate);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationStart();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(View.INVISIBLE);
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationEnd();
					}
				}
			});
			view.startAnimation(animation);
		} else {
			// Opposite direction to hideFromRight: x runs from 0 to plus the width, for example 0
			// to 300 for a 300px view.
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, "x", 0, view.getWidth());
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationStart();
					}
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					view.setVisibility(View.INVISIBLE);
					if (onAnimationRun != null) {
						onAnimationRun.onAnimationEnd();
					}
				}
			});
			anim.start();
		}
	}

	/**
	 * Callback pair that the show, hide and remove methods take as an optional argument; passing
	 * null skips both hooks.
	 */
	public interface OnAnimationRun {
		/** 运行开始时方法 **/
		public void onAnimationStart();

		/** 运行结束时方法 **/
		public void onAnimationEnd();
	}

}
