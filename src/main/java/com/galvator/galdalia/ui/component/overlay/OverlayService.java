/*
 * Runs a floating, draggable speech bar as an accessibility service. onCreate adds two overlay
 * windows, a zero-size anchor and the inflated speech_bar layout, wires the buttons to their
 * listeners, and places the bar at its saved position or near the bottom-left corner. A tap
 * toggles the main controls, a long press on the float button hides the bar, and a drag moves it
 * within the edge margin before snapping it to the nearer side and saving the position.
 * hideRunnable is queued on a Handler to collapse the controls three seconds later. The static
 * instance lets refreshOverlay reach the running service.
 */
package com.galvator.galdalia.ui.component.overlay;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.notification.NotificationHelper;
import app.profile2.AppSettings;
import app.ui.action.ClickHandler;

import browser.Browser;

import clipboard.ClipboardHelper;

import com.google.android.gms.internal.firebase_auth_api.Dp;
import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.network.MiniWebBrowser;

import config.ConfigStore;

import listeners.DefaultOnClickListener;
import listeners.DisableOnClickListener;
import listeners.EnableOnClickListener;
import listeners.ResetOnClickListener;
import listeners.SelectionCheckListener;
import listeners.SelectionForwardListener;

import popups.ToastHelper;

import colors.ColorResolver;

import speech.TtsSpeaker;

import text.HtmlUtils;

public class OverlayService extends AccessibilityService implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
	//region vars
	public static OverlayService instance;
	/**
	 * Offset from the finger to the bar's top-left corner at ACTION_DOWN, added to each raw move
	 * position so the bar keeps the same grip point under the finger.
	 */
	public float touchOffsetX;
	public float touchOffsetY;
	/**
	 * Bar position on screen at ACTION_DOWN, the point from which the touchSlop test in onTouch
	 * measures.
	 */
	public int downX;
	public int downY;
	/**
	 * In pixels: before a drag starts, the finger must move 50 px from the start on at least one
	 * axis. A move of 30 on x and 60 on y starts a drag; 30 and 40 does not.
	 */
	public final float touchSlop = 50;
	/**
	 * Gap in pixels kept between the bar and the screen edges when it is first placed, dragged or
	 * snapped.
	 */
	public final float edgeMargin = Dp.toPx(15);
	public WindowManager windowManager;
	public Handler handler;
	public View overlayView;
	public View speechBarView;
	public TextView speechBarText;
	public View speechBarMainControls;
	public ImageView btnTranslate;
	public ImageView btnPlay;
	public ImageView btnStop;
	public TextView btnUs;
	public TextView btnUk;
	public TextView btnNative;
	public ImageView btnSettings;
	public ImageView btnFloat;
	public ImageView btnSearch;
	public TextView browserInfoText;
	/**
	 * When true, updateOverlay(false) and onClick still show the bar; no code in this class sets
	 * it false.
	 */
	public boolean keepVisible = true;
	/**
	 * Set once a drag passes touchSlop. It keeps later moves following the finger, makes ACTION_UP
	 * snap and save the bar, and stops a long press from hiding it.
	 */
	public boolean moved;
	//endregion

	public static boolean isRunning() {
		// Needs both Browser availability and a live instance; onCreate and onServiceConnected
		// fill the slot and onDestroy clears it.
		return Browser.isAvailable() && instance != null;
	}

	public static void refreshOverlay() {
		if (isRunning()) {
			instance.updateOverlay(true);
		}
	}

	/**
	 * Queues hideRunnable only while the main controls are showing. The Handler is created on
	 * first use on the calling thread's looper.
	 */
	public final void rescheduleHide() {
		if (speechBarMainControls.getVisibility() == View.VISIBLE) {
			if (handler == null)
				handler = new Handler();
			handler.postDelayed(hideRunnable, 3000);
		}
	}

	/**
	 * Set true only at the end of a successful initOverlayUI. Until then updateOverlay and
	 * hideSpeechBar do nothing, and initOverlayUI may build the windows.
	 */
	public boolean overlayReady = false;

	/**
	 * The bar is shown only when show or keepVisible holds and ClipboardHelper.enabled is on, and
	 * its text is refreshed from TtsSpeaker.lastText. Otherwise the bar is hidden and notification
	 * 90 is cancelled. In every case the hide timer is restarted, and browserInfoText shows only
	 * while the clipboard feature is on, a browser is open and the controls are visible.
	 */
	public final void updateOverlay(boolean show) {
		if (!Browser.isAvailable() || !overlayReady)
			return;
		if (show || keepVisible) {
			if (ClipboardHelper.enabled) {
				if (Browser.isAvailable() && overlayReady && speechBarView != null)
					speechBarView.setVisibility(View.VISIBLE);
				if (speechBarText != null)
					speechBarText.setText(TtsSpeaker.lastText);
			} else {
				hideSpeechBar();
				NotificationHelper.cancel(90);
			}
		} else {
			hideSpeechBar();
			NotificationHelper.cancel(90);
		}
		cancelHide();
		rescheduleHide();
		browserInfoText.setVisibility(ClipboardHelper.enabled && MiniWebBrowser.isBrowserOpen() && speechBarMainControls.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View view) {
		try {
			if (speechBarView != null) {
				if (keepVisible) {
					if (Browser.isAvailable() && overlayReady && speechBarView != null)
						speechBarView.setVisibility(View.VISIBLE);
				} else {
					hideSpeechBar();
				}
				if (speechBarMainControls.getVisibility() == View.VISIBLE) {
					speechBarMainControls.setVisibility(View.GONE);
				} else {
					speechBarMainControls.setVisibility(View.VISIBLE);
					btnNative.setText(AppSettings.getLanguageName().toUpperCase());
					MiniWebBrowser.isBrowserOpen();
				}
				browserInfoText.setVisibility(MiniWebBrowser.isBrowserOpen() && speechBarMainControls.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
			}
		} catch (Exception ex) {
		}
		cancelHide();
		rescheduleHide();
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
	}

	@Override
	public void onInterrupt() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// initOverlayUI adds both windows through this WindowManager, so it must be set first.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		initOverlayUI();
	}

	@Override
	public void onServiceConnected() {
		super.onServiceConnected();
		instance = this;
	}

	@Override
	public void onDestroy() {
		// Clears the static slot only if it still points here, so a newer running instance is
		// kept.
		super.onDestroy();
		if (instance == this)
			instance = null;
		// Both windows are added together in initOverlayUI, so a non-null speechBarView means both
		// are attached and must be removed when the service ends.
		if (speechBarView != null) {
			windowManager.removeView(speechBarView);
			windowManager.removeView(overlayView);
			overlayView = null;
		}
	}

	public final void cancelHide() {
		if (handler == null)
			handler = new Handler();
		handler.removeMessages(0);
	}

	/**
	 * Static, so they are shared across instances; onTouch uses them to clamp drags and to find
	 * the middle of the screen for snapping.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * INVISIBLE, not GONE, so the bar window keeps its laid-out size while hidden.
	 */
	public final void hideSpeechBar() {
		if (Browser.isAvailable() && overlayReady && speechBarView != null)
			speechBarView.setVisibility(View.INVISIBLE);
	}

	private void initOverlayUI() {
		try {
			Browser.isAvailable();
			boolean isBrowser = Browser.isAvailable();
			// The windows are built once; overlayReady stops a second call from adding them again.
			if (isBrowser && !overlayReady) {
				if (windowManager == null)
					windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

				Browser.isAvailable();
				// From Android O onward apps must use TYPE_APPLICATION_OVERLAY for overlay
				// windows; older versions use TYPE_SYSTEM_ALERT.
				int overlap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				// Neither window takes focus or blocks touches outside its bounds, so apps below
				// the overlay keep working.
				int NO_TOUCH_FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				// A zero-size window at the top-left. onTouch subtracts its screen location from
				// raw touch positions to get window coordinates.
				overlayView = new View(this);
				// Overlay View
				WindowManager.LayoutParams overLayviewParams = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						overlap,
						NO_TOUCH_FLAGS,
						PixelFormat.TRANSLUCENT);
				overLayviewParams.gravity = Gravity.TOP | Gravity.LEFT;
				overLayviewParams.x = 0;
				overLayviewParams.y = 0;
				overLayviewParams.width = 0;
				overLayviewParams.height = 0;
				windowManager.addView(overlayView, overLayviewParams);
				// Inflated without a parent because it becomes the root of its own window.
				speechBarView = LayoutInflater.from(FrameworkApplication.getContext()).inflate(R.layout.speech_bar, null);
				speechBarView.setVisibility(View.VISIBLE);
				// The bar takes touches for dragging and clicks for toggling the controls.
				speechBarView.setOnTouchListener(this);
				speechBarView.setOnClickListener(this);
				speechBarText = speechBarView.findViewById(R.id.txt_speech_bar_text);
				speechBarMainControls = speechBarView.findViewById(R.id.speech_bar_main_controls);
				btnTranslate = speechBarView.findViewById(R.id.btn_speech_translate);
				btnPlay = speechBarView.findViewById(R.id.btn_speech_play);
				btnStop = speechBarView.findViewById(R.id.btn_speech_stop);
				btnUk = speechBarView.findViewById(R.id.btn_speech_uk);
				btnUs = speechBarView.findViewById(R.id.btn_speech_us);
				btnNative = speechBarView.findViewById(R.id.btn_speech_native);
				btnSettings = speechBarView.findViewById(R.id.btn_speech_settings);
				btnFloat = speechBarView.findViewById(R.id.btn_speech_float);
				btnSearch = speechBarView.findViewById(R.id.btn_speech_search);
				// Controls and text start hidden; a tap on the bar opens the controls.
				speechBarMainControls.setVisibility(View.GONE);
				speechBarText.setVisibility(View.GONE);
				browserInfoText = speechBarView.findViewById(R.id.tv_browser_info);
				// The float button shares the bar's touch and click handlers and also hides the
				// bar on a long press.
				btnFloat.setOnLongClickListener(this);
				btnFloat.setOnClickListener(this);
				btnFloat.setOnTouchListener(this);
				btnTranslate.setOnClickListener(new SelectionForwardListener());
				btnPlay.setOnClickListener(new SelectionCheckListener());
				btnStop.setOnClickListener(new ResetOnClickListener());
				btnUs.setOnClickListener(new EnableOnClickListener());
				btnUk.setOnClickListener(new DisableOnClickListener());
				btnNative.setText(AppSettings.getLanguageName().toUpperCase());
				btnNative.setOnClickListener(new DefaultOnClickListener());
				// The voice that AppSettings has selected is shown green and the other red.
				if (!AppSettings.isUsVoice()) {
					btnUs.setBackgroundResource(R.drawable.selector_title_red);
					btnUs.setTextColor(ColorResolver.getResources().getColor(R.color.red_black));
					btnUk.setBackgroundResource(R.drawable.selector_title_green);
					btnUk.setTextColor(ColorResolver.getResources().getColor(R.color.green_black));
				} else {
					btnUs.setBackgroundResource(R.drawable.selector_title_green);
					btnUs.setTextColor(ColorResolver.getResources().getColor(R.color.green_black));
					btnUk.setBackgroundResource(R.drawable.selector_title_red);
					btnUk.setTextColor(ColorResolver.getResources().getColor(R.color.red_black));
				}
				btnSettings.setOnClickListener(new ClickHandler(2, this));
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						overlap,
						NO_TOUCH_FLAGS,
						PixelFormat.TRANSLUCENT);
				layoutParams.gravity = Gravity.TOP | Gravity.START;
				layoutParams.x = AppSettings.getSpeechBarPosition().x;
				layoutParams.y = AppSettings.getSpeechBarPosition().y;
				windowManager.addView(speechBarView, layoutParams);
				Point windowSize = new Point();
				// getRealSize gives the full display size in pixels, system bars included.
				windowManager.getDefaultDisplay().getRealSize(windowSize);
				// A saved coordinate of 0 means no saved position. x becomes edgeMargin, and y
				// becomes the screen height minus the bar height and edgeMargin.
				if (layoutParams.x == 0)
					layoutParams.x = (int) edgeMargin;
				if (layoutParams.y == 0) {
					// Measured without limits because the bar may not be laid out yet. A 2000 px
					// screen, a 120 px bar and a 40 px margin give y = 1840.
					speechBarView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					layoutParams.y = windowSize.y - speechBarView.getMeasuredHeight() - (int) edgeMargin;
				}
				windowManager.updateViewLayout(speechBarView, layoutParams);

				// Swaps so the width is the shorter side; a landscape reading of 2400 by 1080 is
				// stored as 1080 by 2400.
				if (windowSize.x > windowSize.y) {
					int width = windowSize.x;
					windowSize.x = windowSize.y;
					windowSize.y = width;
				}
				// These bounds limit drags in onTouch until its first touch, which reads the
				// display's size as it is then turned.
				screenWidth = windowSize.x;
				screenHeight = windowSize.y;
				updateOverlay(false);
				String position = String.format("initOverlayUI update Position %d %d", AppSettings.getSpeechBarPosition().x, AppSettings.getSpeechBarPosition().y);
				overlayReady = true;
				Browser.isAvailable();
			}

		} catch (Exception e) {
			e.printStackTrace();
			String message = e.getMessage();
			if (Browser.toast == null)
				Browser.toast = Toast.makeText(FrameworkApplication.getContext(), message, Toast.LENGTH_SHORT);
			Browser.toast.setText(message);
			Browser.toast.show();
		}
	}

	@Override
	public boolean onLongClick(View view) {
		if (!moved) {
			updateOverlay(false);
			hideSpeechBar();
			FrameworkApplication.getCurrentActivity();
			new ToastHelper().show(HtmlUtils.getString(R.string.speechbar_hide_messasge));
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event is also passed to btnSearch's own touch handling first.
		btnSearch.onTouchEvent(event);
		// Records where the bar and the finger start, and refreshes the screen size for the
		// current rotation.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getRawX();
			float y = event.getRawY();
			moved = false;
			int[] location = new int[2];
			speechBarView.getLocationOnScreen(location);
			downX = location[0];
			downY = location[1];
			touchOffsetX = location[0] - x;
			touchOffsetY = location[1] - y;
			Point screenSize = new Point();
			windowManager.getDefaultDisplay().getRealSize(screenSize);
			screenWidth = screenSize.x;
			screenHeight = screenSize.y;
			cancelHide();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int[] location = new int[2];
			// Without the anchor view the window offset is taken as 0 on both axes.
			if (overlayView != null)
				overlayView.getLocationOnScreen(location);
			else {
				location[0] = 0;
				location[1] = 0;
			}
			float x = event.getRawX();
			float y = event.getRawY();
			WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) speechBarView.getLayoutParams();
			int X = (int) (x + touchOffsetX);
			int Y = (int) (y + touchOffsetY);
			// Returning false lets the view handle the event itself, so a small jitter can still
			// end as a click or long press.
			if ((Math.abs(X - downX) < touchSlop && Math.abs(Y - downY) < touchSlop) && moved == false) {
				return false;
			}
			// Turns raw screen coordinates into window coordinates using the anchor's location,
			// then clamps them to the margins.
			layoutParams.x = X - location[0];
			layoutParams.y = Y - location[1];

			// With screenWidth 1080, a 300 px bar and a 40 px margin, x stays in 40 to 740; a drag
			// that gives 900 ends at 740.
			layoutParams.x = (int) Math.max(edgeMargin, Math.min(layoutParams.x, screenWidth - speechBarView.getWidth() - edgeMargin));
			layoutParams.y = (int) Math.max(edgeMargin, Math.min(layoutParams.y, screenHeight - speechBarView.getHeight() - edgeMargin));
			windowManager.updateViewLayout(speechBarView, layoutParams);
			moved = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			cancelHide();
			rescheduleHide();
			// A release without a drag falls through to return false, so the view treats it as a
			// click.
			if (moved) {
				// Snap the bar to the nearer horizontal edge
				Point screenCenter = new Point(screenWidth / 2, screenHeight / 2);
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) speechBarView.getLayoutParams();
				int leftX = 0;
				int rightX = screenWidth;
				// With screenWidth 1080 the middle is 540. An x of 600 jumps to 1080, and the
				// clamp below pulls it back to 1080 - width - edgeMargin.
				if (lp.x < screenCenter.x) {
					lp.x = leftX;
				} else {
					lp.x = rightX;
				}
				lp.x = (int) Math.max(edgeMargin, Math.min(lp.x, screenWidth - speechBarView.getWidth() - edgeMargin));
				windowManager.updateViewLayout(speechBarView, lp);

				Point iconCenter = new Point();
				iconCenter.x = speechBarView.getWidth() / 2;
				iconCenter.y = speechBarView.getTop() + btnSearch.getHeight() / 2;
				// Saves the snapped position under the keys "af" and "ag". Returning true consumes
				// the release, so no click fires after a drag.
				ConfigStore.putInt(lp.x, "af");
				ConfigStore.putInt(lp.y, "ag");
				return true;
			}
		}
		return false;
	}

	/**
	 * Collapses the main controls. After that the visibility check is never true, so
	 * browserInfoText is always set to GONE.
	 */
	public final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			if (speechBarMainControls.getVisibility() == View.VISIBLE) {
				speechBarMainControls.setVisibility(View.GONE);
			}
			browserInfoText.setVisibility(ClipboardHelper.enabled && MiniWebBrowser.isBrowserOpen() && speechBarMainControls.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
			cancelHide();
		}
	};
}
