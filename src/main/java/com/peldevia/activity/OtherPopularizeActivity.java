/*
 * Lets a logged-in user share a promotion. onCreate initialises ShareSDK and binds the views.
 * loadContent then picks texts and a share type from the title extra and runs a PacketTask for a
 * link request, whose result goes to OtherPopularizeCallback. When the share button is pressed
 * with text entered, shareImageView is saved as a PNG at sharePath. OnekeyShare is then shown with
 * the subtitle plus the typed text, with shareUrl as its links and that file as its image.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.peldevia.config.RequestFactory;
import com.peldevia.error.ToastUtils;
import com.peldevia.task.PacketTask;
import com.peldevia.util.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OtherPopularizeActivity extends Activity implements OnClickListener {

    private TextView titleView;
    private TextView subtitleView;
    private TextView hintView;
	EditText inputField;
	Button shareButton;
	ImageView shareImageView;
    private ImageView backButton;
    /**
     * Package-private. share reads it for the title, page and site URLs, and no method here
     * assigns it.
     */
    String shareUrl;

	static String shareImageName = "share.png";
	/**
	 * Computed once when the class loads. The path is fixed, so every share overwrites the same
	 * file.
	 */
	private static final String sharePath = Environment.getExternalStorageDirectory().getPath() + File.separator + shareImageName;

    /**
     * Copies the view's drawing cache into a standalone bitmap. Caching is forced on and the cache
     * background set to transparent while copying, then both settings are restored.
     */
    private Bitmap captureView(View view) {
	view.clearFocus();
	view.setPressed(false);

	boolean willNotCache = view.willNotCacheDrawing();
	view.setWillNotCacheDrawing(false);
	int color = view.getDrawingCacheBackgroundColor();
	view.setDrawingCacheBackgroundColor(0);
	// A cache built with the previous non-zero background is dropped so that the rebuild uses the
	// transparent background.
	if(color != 0) {
	    view.destroyDrawingCache();
	}
	view.buildDrawingCache();
	Bitmap cacheBitmap = view.getDrawingCache();
	if(cacheBitmap == null) {
	    return null;
	}
	// The copy is needed because destroyDrawingCache next releases the cache bitmap.
	Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
	// Restore the view
	view.destroyDrawingCache();
	view.setWillNotCacheDrawing(willNotCache);
	view.setDrawingCacheBackgroundColor(color);
	return bitmap;
    }

    private void bindViews() {
	backButton = (ImageView) findViewById(R.id.titlebar_back);
	backButton.setOnClickListener(this);
	titleView = (TextView) findViewById(R.id.titlebar_text);
	subtitleView = (TextView) findViewById(R.id.txt_share_para);
	hintView = (TextView) findViewById(R.id.txt_hint_get_link);
	inputField = (EditText) findViewById(R.id.edt_mark);
	shareButton = (Button) findViewById(R.id.btn_other_share);
	shareImageView = (ImageView) this.findViewById(R.id.img_supermarket_share);
	shareButton.setOnClickListener(this);
    }

    public static void start(Context context, String title) {
	Intent intent = new Intent(context, OtherPopularizeActivity.class);
	intent.putExtra("title", title);
	context.startActivity(intent);
    }


	private int shareType;
    private void loadContent() {
	String title = getIntent().getStringExtra("title");
	System.out.println("title=_________________" + title);
	titleView.setText(title);
	String userId = "";
    // Only the exact title "产品推广" selects share type 0 and the shopAdver strings. Any other title,
    // including null, gets type 2 and the advert strings.
    if (TextUtils.equals("产品推广", title)) {
	hintView.setText(getString(R.string.text_hint_head_shopAdver));
	shareType = 0;
	subtitleView.setText(getString(R.string.txt_share_para_shopAdver));
	// Both branches dereference getUserInfo(), so this screen requires a logged-in user.
	userId = AppConfig.getInstance().getUserInfo().userId;
    } else {
	hintView.setText(getString(R.string.text_hint_head_advert));
	shareType = 2;
	subtitleView.setText(getString(R.string.txt_share_para_advert));
	userId = AppConfig.getInstance().getUserInfo().userId;
    }

	// The request is built from the user id and share type, and the callback receives this
	// activity.
	PacketTask task = new PacketTask(this, "正在获取数据，请稍等...", RequestFactory.linkRequest(userId,shareType), new OtherPopularizeCallback(this));
	task.execute();
    }

    /**
     * @param platformString
     *            分享目标平台，可为空。可以通过platformString指定目标平台，比如QZone、SinaWeibo等
     */
    public void share(String platformString, boolean isSilent, Context context, String shareText) {
	// When platformString is null, no platform is set on the share.
	OnekeyShare oneKeyShare = new OnekeyShare();
	oneKeyShare.setNotification(R.drawable.ic_launcher, context.getString(R.string.share_site_name));
	oneKeyShare.setTitle(context.getString(R.string.app_name));
	oneKeyShare.setTitleUrl(shareUrl);
	oneKeyShare.setText(shareText);
	// Points at the file that onClick has just written, so it only holds an image after a snapshot
	// succeeds.
	oneKeyShare.setImagePath(sharePath);
	oneKeyShare.setUrl(shareUrl);
	oneKeyShare.setSite(context.getString(R.string.share_site_name));
	oneKeyShare.setSiteUrl(shareUrl);
	oneKeyShare.setSilent(isSilent);

	if (null != platformString) {
	    oneKeyShare.setPlatform(platformString);
	}
	oneKeyShare.show(context);
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	case R.id.btn_other_share:// 点击分享到第三方平台
		String shareContent = inputField.getText().toString();
		// With an empty input nothing is captured or shared.
		if (!TextUtils.isEmpty(shareContent)) {
			Bitmap shareBitmap = captureView(shareImageView);
			// Without a snapshot there is no image to write: show the error and share nothing.
			if (shareBitmap == null) {
				ToastUtils.showError(this, null);
				break;
			}
			File imageFile = new File(sharePath);
			try {
				// A failure here is only printed, and the FileOutputStream below decides whether
				// writing is possible.
				imageFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(imageFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// The file can't be written, as when storage is unavailable: the same.
				ToastUtils.showError(this, null);
				break;
			}
			// PNG is lossless, so the quality value of 100 does not change the output.
			shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			// Errors from flush and close are only printed, and the share still goes ahead.
			try {
				fileOutputStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// 分享内容编辑后的结果
				String text = subtitleView.getText().toString()  + "\n" + shareContent;
				// Worked case: subtitle "A" and input "B" give the share text "A\nB".
				share(null, false, v.getContext(), text);
		}
		break;
	case R.id.titlebar_back:
		finish();
		break;
	default:
		break;
	}
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
	super.onCreate(saveInstanceState);
	// 在使用SDK各组件之前初始化context信息
	ShareSDK.initSDK(this);
	// The layout must be set before bindViews, and bindViews must run before loadContent writes to
	// the text views.
	setContentView(R.layout.activity_other_popularize);
	bindViews();
	loadContent();
    }

    @Override
    protected void onPause() {
	super.onPause();
	com.d.a.f.a(OtherPopularizeActivity.this);
	Logger2.logIfDebug("info", "onPause---");
    }

    @Override
    protected void onResume() {
	super.onResume();
	com.d.a.f.b(this);
	Logger2.logIfDebug("info", "onResume---");
    }

}
