/*
 * Fills the city table from the bundled raw resource on a background thread. It does this only
 * when the DAO reports no cities yet, so running it again does nothing once data exists.
 */
package com.peldevia.task;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.io.IOException;

import com.peldevia.R;
import com.peldevia.db.CityDao;
import com.peldevia.parser.CityLoader;

public class InitTask extends AsyncTask<Void, Void, Void> {
	private Context context;

	public InitTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Resource and read errors are only printed, and the table may then stay empty until a
		// later run tries again.
		try {
			CityDao dao = CityDao.getInstance(context);
			if (!dao.hasCities()) {
				CityLoader.loadCities(context.getResources().openRawResource(
						R.raw.city));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
