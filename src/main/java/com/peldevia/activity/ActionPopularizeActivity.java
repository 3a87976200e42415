/*
 * Lets the user pick a province and then a city, both from CityDao, and asks the server for that
 * city's current activity. Picking a province refills the city spinner. Picking a city starts a
 * PacketTask, and its reply goes to ActionPopularizeCallback. showActivity fills the text views
 * and the image, and reuses a stored image while its timestamp still matches.
 */
package com.peldevia.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bitmap.error.BitmapLoadException;
import com.bitmap.loader.BitmapLoader;
import com.peldevia.config.RequestFactory;
import com.peldevia.db.CityDao;
import com.peldevia.error.ToastUtils;
import com.peldevia.model.ApiResponse;
import com.peldevia.model.CityInfo;
import com.peldevia.task.PacketTask;
import com.peldevia.util.ImageCache;

import java.util.ArrayList;

/**
 * Activity promotion: the chosen city's current activity, its image cached by start time.
 */
public class ActionPopularizeActivity extends Activity implements OnClickListener,
		AdapterView.OnItemSelectedListener {
	private Spinner provinceSpinner;
	private Spinner citySpinner;
	/**
	 * Set before any city can be picked, since the city spinner has no items until a province is
	 * chosen; its cityId goes into every activity request.
	 */
	private CityInfo province;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_popularize);
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		provinceSpinner = (Spinner) findViewById(R.id.sp_province);
		citySpinner = (Spinner) findViewById(R.id.sp_city);
		// A spinner selects its first item once it has items, so the first province, and then its
		// first city, are picked without a tap.
		provinceSpinner.setAdapter(adapterOf(CityDao.getInstance(this).queryProvinces()));
		provinceSpinner.setOnItemSelectedListener(this);
		citySpinner.setOnItemSelectedListener(this);
	}

	private ArrayAdapter adapterOf(ArrayList cities) {
		return new ArrayAdapter(this, android.R.layout.simple_spinner_item, cities);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == provinceSpinner) {
			province = (CityInfo) parent.getItemAtPosition(position);
			// The new adapter replaces the old city list; its first city is then selected in turn
			// and fires its own request.
			citySpinner.setAdapter(adapterOf(CityDao.getInstance(this).queryCitiesByProvince(province.cityId)));
		} else {
			CityInfo city = (CityInfo) parent.getItemAtPosition(position);
			// The request names the city by its orgId but the province by its cityId.
			new PacketTask(this, "正在获取数据，请稍等...", RequestFactory.activityRequest(city.orgId, province.cityId),
					new ActionPopularizeCallback(this)).execute();
		}
	}

	/**
	 * Nothing is cleared here, so the last activity shown stays on screen.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Shows the activity; its image comes from the cache when the start time is the cached one.
	 */
	void showActivity(ApiResponse r) {
		((TextView) findViewById(R.id.tv_activity_title)).setText(r.data);
		((TextView) findViewById(R.id.tv_activity_detail)).setText(r.code);
		((TextView) findViewById(R.id.tv_activity_time)).setText(r.timestamp);
		// The lookup uses r.message and r.timestamp, so a changed timestamp misses the cache and
		// the image is loaded and saved again.
		Bitmap bitmap = ImageCache.getCachedBitmap(this, r.message, r.timestamp);
		if (bitmap == null) {
			try {
				// If loading fails, a toast shows and bitmap stays null, so the image view below
				// is cleared.
				bitmap = BitmapLoader.load(r.message, 350);
				ImageCache.saveBitmap(this, r.message, r.timestamp, bitmap);
			} catch (BitmapLoadException e) {
				ToastUtils.showError(this, e);
			}
		}
		((ImageView) findViewById(R.id.iv_activity)).setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener.
		finish();
	}
}
