package com.peldevia.parser;

import b.c.a.c;
import b.s;
import b.v;

import com.peldevia.activity.AppConfig;
import com.peldevia.db.CityDao;
import com.peldevia.model.CityInfo;

import java.io.IOException;
import java.io.InputStream;

public class CityLoader {
	public static void loadCities(InputStream inputStream) throws IOException{
		v book=null;
		try {
			book = v.a(inputStream);
		} catch (c e) {
			e.printStackTrace();
		}
		
		s[] sheets = book.a();
		saveCities(sheets);
		book.c();
	}
	//每行依次为：城市id、城市名、机构id、省份id、省份
	private static void saveCities(s[] sheets){
		// Every row of every sheet becomes a city.
		for (int i = 0; i < sheets.length; i++) {
			s sheet=sheets[i];
			for (int j = 0; j < sheet.a(); j++) {
				CityInfo city = new CityInfo();
				city.cityId = sheet.a(0, j).d();
				city.cityName = sheet.a(1, j).d();
				city.orgId = sheet.a(2, j).d();
				city.proId = sheet.a(3, j).d();
				city.province = sheet.a(4, j).d();
				// Each row is inserted through the shared CityDao. Nothing is de-duplicated, so
				// loading the same input twice stores each city twice.
				CityDao.getInstance(AppConfig.getInstance()).insertCity(city);
			}
		}
	}
}
