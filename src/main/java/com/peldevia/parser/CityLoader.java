/*
 * Reads an Excel workbook with the jxl library and inserts every row of every sheet into the city
 * table through the shared CityDao. loadCities opens the workbook, reports an unreadable file as
 * an IOException, then saves all sheets before closing the book.
 */
package com.peldevia.parser;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import com.peldevia.activity.AppConfig;
import com.peldevia.db.CityDao;
import com.peldevia.model.CityInfo;

import java.io.IOException;
import java.io.InputStream;

public class CityLoader {
	public static void loadCities(InputStream inputStream) throws IOException{
		Workbook book=null;
		try {
			book = Workbook.getWorkbook(inputStream);
		} catch (BiffException e) {
			throw new IOException(e);
		}
		
		Sheet[] sheets = book.getSheets();
		saveCities(sheets);
		book.close();
	}
	//每行依次为：城市id、城市名、机构id、省份id、省份
	private static void saveCities(Sheet[] sheets){
		for (int i = 0; i < sheets.length; i++) {
			Sheet sheet=sheets[i];
			for (int j = 0; j < sheet.getRows(); j++) {
				CityInfo city = new CityInfo();
				city.cityId = sheet.getCell(0, j).getContents();
				city.cityName = sheet.getCell(1, j).getContents();
				city.orgId = sheet.getCell(2, j).getContents();
				city.proId = sheet.getCell(3, j).getContents();
				city.province = sheet.getCell(4, j).getContents();
				// Every row is inserted as a city, the first one included, so a header row would
				// be stored as well; each insert is a separate write.
				CityDao.getInstance(AppConfig.getInstance()).insertCity(city);
			}
		}
	}
}
