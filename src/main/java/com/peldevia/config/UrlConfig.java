/*
 * Maps request type codes to addresses and holds the JSON key names plus the host prefix that most
 * addresses share.
 */
package com.peldevia.config;

import android.util.Log;

public class UrlConfig {

	/**
	 * These strings are the JSON key names; "body" is the same key that ApiRequest.toJson writes
	 * for body params.
	 */
	public static String headKey = "head";
	public static String reqCodeKey = "REQCode";
	public static String rspCodeKey = "RspCode";
	public static String rspDescKey = "RspDesc";
	public static String bodyKey = "body";
	/**
	 * Public and non-final, and getUrl reads it on every call, so reassigning it changes every URL
	 * built after that. It ends in a slash because the paths below are appended without one.
	 */
	public static String hostUrl = "http://203.0.113.10:8888/";

	// 按请求类型返回接口或页面地址，未知类型返回空串
	public static String getUrl(int type) {
		// Logs the current host at info level on each lookup.
		Log.i("info", "HOST地址是:" + hostUrl);
		String url = "";
		// Cases 1, 6, 8, 12 and 13 are the interface endpoints that RequestFactory's request types
		// are posted to. The other cases are pages, most under hostUrl and some at full external
		// addresses that ignore hostUrl.
		switch (type) {
		case 1:
			url = hostUrl + "sunshine/interface/LREQ_TG_activity";
			break;
		case 2:
			url = hostUrl + "sunshine/sunShineMobile/mypolicy.html";
			break;
		case 7:// 个人信息
			url = hostUrl + "sunshine/sunShineMobile/userinfo.html";
			break;
		case 3:
			url = hostUrl + "sunshine/sunShineMobile/login.html?versionCode=8";
			break;
		case 4:
			url = hostUrl + "sunshine/sunShineMobile/renwu.html";
			break;
		case 5:// 车险
			// A complete address that does not use hostUrl; it ends with an empty unid value, so
			// any text appended to it becomes the id.
			url = "http://m.insurer.example/mobile/product/car/carinsurance!indexp.action?source=carapp&agentCode=W02400652&spsource=P05-ADWBPZYL-M-xs165&netcampaignno=HD20130322456&unid=";
			break;
		case 9:// 二维码
			url = hostUrl + "sunshine/sunShineMobile/two-dimension.html";
			break;
		case 6:
			url = hostUrl + "sunshine/interface/LREQ_getLink";
			break;
		case 8:// 检测升级
			url = hostUrl + "sunshine/interface/LREQ_getVersion";
			break;
		case 10:
			url = hostUrl + "sunshine/sunShineMobile/fanslist.html";
			break;
		case 11:
			url = hostUrl + "sunshine/sunShineMobile/Integral_search.html";
			break;
		case 12:
			url = hostUrl + "sunshine/interface/LREQ_getDeviceToken";
			break;
		case 13:
			url = hostUrl + "sunshine/interface/LREQ_getMsgForPush";
			 break;
		case 14:
			url = "http://www.baidu.com";
			break;
		case 15:
			url = hostUrl + "sunshine/sunShineMobile/ufIntroduce.html";
			break;
		case 16:
			url = hostUrl + "sunshine/sunShineMobile/cptgIntroduce.html";
			break;
		case 17:
			url = hostUrl + "sunshine/sunShineMobile/tjhyIntroduce.html";
			break;
		case 18:
			url = hostUrl + "sunshine/sunShineMobile/hdtgIntroduce.html";
			break;
		case 19:
			url = "http://m.insurer.example/mobile/product/product!toMobileInsuDetail.action?productId=1632&WT.ac_id=QD_UN_wu_suichexingli";
			break;
		case 20:
			url = hostUrl + "sunshine/sunShineMobile/car_insurance.html";
			break;
		case 21:
			url = "http://mp.weixin.qq.com/s?__biz=MzA4MjM4ODYyNQ==&mid=200507247&idx=1&sn=8901532cd65490d7ab5c0dcfa731f7c1&scene=1&from=singlemessage&isappinstalled=0#rd";
			break;
		case 22:
			url = "http://car.insurer.example/page/chexian/huodong/huodong_129928.shtml";
			break;
		case 23:
			// Ends in an empty unid query value, so whatever is appended becomes the id.
			url = hostUrl + "sunshine/sunShineMobile/car_DSXinsurance.html?unid=";
			break;
		case 24:
			url = "http://promo.insurer.example/scm/campaign/groupbuying/openGroupIniAction.do?campainno=HD20141121042";
			break;
		case 25:
			url = hostUrl + "sunshine/sunShineMobile/anxinbao.html?unid=";
			break;
		// Unknown types, for example 0 or 26, return the empty string.
		default:
			break;
		}
		return url;
	}
}
