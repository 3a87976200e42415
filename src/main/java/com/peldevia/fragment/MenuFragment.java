/*
 * Builds the side menu: onCreateView inflates the layout, finds the rows, draws the round avatar
 * and routes every row's click to onClick. Each time the fragment starts, onStart refreshes the
 * unread badge from DataStore.pendingCount and the greeting from the AppConfig user. onClick opens
 * the screen for the tapped row; the inbox row clears the pending count first, and the task row
 * starts a MenuTask check.
 */
package com.peldevia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.model.UserInfo;
import com.peldevia.R;
import com.peldevia.activity.AboutActivity;
import com.peldevia.activity.AppConfig;
import com.peldevia.activity.IntroduceUnActivity;
import com.peldevia.activity.MessageFrameActivity;
import com.peldevia.activity.WebViewDetailsActivity;
import com.peldevia.activity.WelcomeActivity;
import com.peldevia.error.ToastUtils;
import com.peldevia.util.DataStore;
import com.peldevia.util.Logger2;

public class MenuFragment extends Fragment implements View.OnClickListener {

	private ImageView avatarView;
	private LinearLayout welcomeLayout;
	private LinearLayout integralLayout;
	private LinearLayout taskLayout;
	private LinearLayout aboutLayout;
	private LinearLayout userInfoLayout;
	private TextView nameText;
	private LinearLayout messageLayout;
	/**
	 * Because it is static, it refers to the view from the most recently created fragment and can
	 * be reached without an instance.
	 */
	public static ImageView badgeView;
	private LinearLayout introduceLayout;

	private void bindViews(View layout) {
		avatarView = (ImageView) layout.findViewById(R.id.iv_avatar);
		userInfoLayout = (LinearLayout) layout.findViewById(R.id.ll_info);
		welcomeLayout = (LinearLayout) layout.findViewById(R.id.ll_welcome);
		integralLayout = (LinearLayout) layout.findViewById(R.id.ll_integral);
		taskLayout = (LinearLayout) layout.findViewById(R.id.ll_task);
		aboutLayout = (LinearLayout) layout.findViewById(R.id.ll_about);
		introduceLayout = (LinearLayout) layout
				.findViewById(R.id.ll_this_introduce);
		messageLayout = (LinearLayout) layout
				.findViewById(R.id.ll_message_inbox);
		nameText = (TextView) layout.findViewById(R.id.tv_name);
		badgeView=(ImageView)layout.findViewById(R.id.iv_message_red_point);
	}

	public MenuFragment() {
	}

	/**
	 * A failure while decoding or rounding shows the generic error toast, because such an error is
	 * never an HttpException.
	 */
	private void loadAvatar() {
		try {
			final Bitmap bitmap = toRoundBitmap(BitmapFactory
					.decodeResource(getResources(), R.drawable.header));
			avatarView.setImageBitmap(bitmap);
		} catch (Exception e) {
			ToastUtils.showError(getActivity(), e);
		}
	}

	private void bindListeners() {
		userInfoLayout.setOnClickListener(this);
		welcomeLayout.setOnClickListener(this);
		introduceLayout.setOnClickListener(this);
		taskLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		integralLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
	}

	/**
	 * Crops the centre square of a landscape image, or the top square of a portrait one, and masks
	 * it to a circle. A 200x100 bitmap maps source rect (50,0,150,100) into a 100x100 output with
	 * radius 50, so the rounded rect becomes a full circle; a 100x200 bitmap takes (0,0,100,100).
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			// (width - height) / 2 is integer division, so a 201x100 image gives clip 50 and
			// source rect (50,0,151,100), one pixel wider than the output.
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		// height and width are equal by this point, so the swapped argument order still gives a
		// square.
		Bitmap output = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		final int color = 0xff424242;
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top,
				(int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		// Clears the canvas to transparent so that pixels outside the circle stay see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps the source bitmap only where the opaque circle was drawn; only the paint
		// colour's alpha matters, never its hue.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View layout = inflater.inflate(R.layout.fragment_menu, null);
		// Any exception while binding is printed and the layout is still returned. bindViews must
		// come first, because the other two calls use the fields it sets.
		try {
			bindViews(layout);
			loadAvatar();
			bindListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return layout;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Any non-zero pending count shows the red point; INVISIBLE keeps its space in the layout.
		if(DataStore.pendingCount!=0){
			badgeView.setVisibility(View.VISIBLE);
		}else{
			badgeView.setVisibility(View.INVISIBLE);
		}
		final UserInfo user = AppConfig.getInstance().getUserInfo();
		// With no user the name text keeps whatever the layout set.
		if (user != null) {
			nameText.setText(user.name + "客户您好");
		}
		Logger2.logIfDebug("執行了RightFragment的", "onStart()方法");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_info:
			Logger2.logIfDebug("获取用户详细信息", "aaaaaaaaaaaaaaaaaaaaaaaa");
			// 7 and 11 are the type codes that UrlConfig.getUrl maps to the user info and points
			// pages.
			WebViewDetailsActivity.start(getActivity(), 7);
			break;
		case R.id.ll_welcome:
			try {
				WelcomeActivity.start(getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_message_inbox:
			// The count is reset before opening the inbox, so the badge is hidden the next time
			// onStart runs.
			DataStore.pendingCount=0;
			startActivity(new Intent(getActivity(), MessageFrameActivity.class));
			break;
		case R.id.ll_task:
			// A new MenuTask is made on each click, starting its check with 0.
			new MenuTask(this).check(getActivity(), 0);
			break;
		case R.id.ll_integral:
			WebViewDetailsActivity.start(getActivity(), 11);
			break;
		case R.id.ll_this_introduce:
			startActivity(new Intent(getActivity(), IntroduceUnActivity.class));
			break;
		case R.id.ll_about:
			AboutActivity.start(getActivity());
			break;
		default:
			break;
		}
	}
}
