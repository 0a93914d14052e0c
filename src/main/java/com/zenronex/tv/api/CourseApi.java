/*
 * Wraps the course, search, recommendation, playback-auth, passport-binding and registration
 * endpoints. Each public method builds a query URL by string concatenation, passes it to a new
 * HttpClientUtil's fetch, and turns the returned text into model objects. The three list methods
 * share parseCourseList, while fetchCourseInfo uses parseCourseInfo to build a tree of steps,
 * their classes and each class's video entries. Network and parse failures are reported by
 * returning null, except in regist, which returns an ApiResult carrying code -11111.
 * MyApp.loginUserId and AppInfo.versionName are read when each URL is built.
 */
package com.zenronex.tv.api;

import android.text.TextUtils;

import com.zenronex.ikk.util.VideoKeyManager;
import com.zenronex.tv.AppInfo;
import com.zenronex.tv.MyApp;
import com.zenronex.tv.model.ApiResult;
import com.zenronex.tv.model.CategoryItem;
import com.zenronex.tv.model.CourseDetail;
import com.zenronex.tv.model.CourseInfo;
import com.zenronex.tv.model.CourseListPage;
import com.zenronex.tv.model.SubjectCategory;
import com.zenronex.tv.net.HttpClientUtil;
import com.zenronex.ikk.util.Logger;
import com.zenronex.tv.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程API
 * @class
 * @name com.zenronex.tv.api.CourseApi
 */
public class CourseApi {
	
	/**
	 * 解析课程详情
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	private CourseDetail parseCourseInfo(String data) throws JSONException {
		// A required key that is missing or has the wrong type makes getInt, getLong or getString
		// throw JSONException. That aborts the whole parse, and the callers catch it and return
		// null.
		JSONObject obj = new JSONObject(data);
		CourseDetail info = new CourseDetail();

		// The JSON key on each line, not the setter name, tells what the stored value is, so keys
		// and setters must be changed together.
		info.setCourseId(obj.getInt("CourseID"));
		info.setSid(obj.getInt("SID"));
		info.setSubtitle(obj.getString("Type"));
		info.setDuration(obj.getInt("Status"));
		info.setOrderIndex(obj.getInt("SaleStatus"));
		info.setCategory(obj.getInt("StudentNumber"));
		info.setProgress(obj.getInt("TrialNumber"));
		info.setQuality(obj.getInt("AppraiseGoodCount"));
		info.setSizeMb(obj.getInt("AppraiseMiddleCount"));
		info.setBitrate(obj.getInt("AppraiseBadCount"));
		info.setLessonIndex(obj.getInt("CourseInfoVer"));
		info.setChapterIndex(obj.getInt("ClassListVer"));
		info.setStudentCount(obj.getInt("ClassHour"));
		info.setPrice(obj.getInt("Cost"));
		info.setStartTime(obj.getLong("ExpiryTime"));
		info.setEndTime(obj.getLong("PayEndTime"));
		info.setLastModified(obj.getLong("AssureTimeLength"));
		info.setRating(obj.getInt("PayStudentLimit"));
		info.setWeight(obj.getInt("LiveStudentLimit"));
		info.setCourseName(obj.getString("CourseName"));
		info.setPhotoUrl(obj.getString("PhotoURL"));
		info.setVideoUrl(obj.getString("Brief"));
		info.setSummary(obj.getString("KeyWords"));
		info.setAuthor(obj.getString("Courseware"));
		info.setExpireTime(obj.getLong("CreateTime"));
		info.setSortRank(obj.getInt("ClassNumber"));
		info.setTag(obj.getString("SchoolName"));
		info.setFlag(obj.getInt("IsBought"));

		// StepList is required, because getJSONArray throws when it is absent and a detail without
		// it fails to parse.
		JSONArray arr = obj.getJSONArray("StepList");
		List stepList = new ArrayList();

		for (int i = 0; arr != null && i < arr.length(); ++i) {
			SubjectCategory step = new SubjectCategory();
			JSONObject step_obj = arr.getJSONObject(i);
			step.setSubjectId(step_obj.getInt("StepID"));
			step.setSortIndex(step_obj.getInt("StepIndex"));
			step.setSubjectName(step_obj.getString("StepName"));

			// ClassList is optional. When it is missing the error is logged and the loop below
			// runs zero times, so the step gets an empty chapter list instead of failing the
			// parse.
			JSONArray classArray = null;
			try {
				classArray = step_obj.getJSONArray("ClassList");
			} catch (Exception e) {
				Logger.error("CourseEngine",
						"课程列表没有任何数据，classList 字段不存在");
			}

			List classList = new ArrayList();
			for (int j = 0; classArray != null && j < classArray.length(); ++j) {
				JSONObject class_obj = classArray.getJSONObject(j);
				CourseInfo courseInfo = new CourseInfo();
				courseInfo.setCourseId(class_obj.getInt("CID"));
				courseInfo.setStepCount(class_obj.getInt("ClassIndex"));
				courseInfo.setLessonCount(class_obj.getInt("StudyType"));
				courseInfo.setSortOrder(class_obj.getInt("TrailFlag"));
				courseInfo.setRank(class_obj.getInt("PrelectStatus"));
				courseInfo.setLevel(class_obj.getInt("VideoStatus"));
				courseInfo.setType(class_obj.getInt("PrelectStartTime"));
				courseInfo.setState(class_obj.getInt("PrelectTimeLength"));
				courseInfo.setUpdateTime(class_obj.getLong("VideoTimeLength"));
				courseInfo.setPosition(class_obj.getInt("TeacherUID"));
				courseInfo.setTitle(class_obj.getString("TeacherName"));
				courseInfo.setClassName(class_obj.getString("ClassName"));
				courseInfo.setTeacherName(class_obj.getString("Brief"));
				courseInfo.setDescription(class_obj.getString("VideoID"));
				courseInfo.setShareUrl(class_obj.getString("Courseware"));
				courseInfo.setTotalPages(class_obj.getInt("Valid"));
				// VideoUrl is optional and its absence is ignored silently, which leaves this
				// class with an empty item list.
				JSONArray videoUrlArray = null;
				try {
					videoUrlArray = class_obj.getJSONArray("VideoUrl");
				} catch (Exception e) {
				}

				List entryList = new ArrayList();

				for (int k = 0; videoUrlArray != null
						&& k < videoUrlArray.length(); ++k) {
					JSONObject entry_obj = videoUrlArray.getJSONObject(k);
					CategoryItem entry = new CategoryItem();
					entry.setSortOrder(entry_obj.getInt("Status"));
					entry.setFileUrl(entry_obj.getString("FileURL"));
					entry.setTitle(entry_obj.getString("Title"));
					entryList.add(entry);
				}

				courseInfo.setItems(entryList);
				classList.add(courseInfo);
			}
			// Steps, classes and entries are appended in the order of their response arrays.
			step.setChapters(classList);
			stepList.add(step);
		}

		info.setEntries(stepList);

		return info;
	}
	
	/**
	 * 解析课程列表
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	private List parseCourseList(String data) throws JSONException {
		// Reads only PhotoURL, SID, CourseID and CourseName from each element, so every other
		// CourseDetail field keeps its default. data must be JSON array text, otherwise the
		// JSONArray constructor throws.
		List<CourseDetail> list = new ArrayList<CourseDetail>();
		JSONArray arr = new JSONArray(data);
		for (int i = 0; arr != null && i < arr.length(); ++i) {
			JSONObject obj = arr.getJSONObject(i);
			CourseDetail e = new CourseDetail();
			e.setPhotoUrl(obj.getString("PhotoURL"));
			e.setSid(obj.getInt("SID"));
			e.setCourseId(obj.getInt("CourseID"));
			e.setCourseName(obj.getString("CourseName"));
			list.add(e);
		}

		return list;
	}
	
	/**
	 * 获取已经购买的课程列表
	 * @param page
	 * @param limit
	 * @return
	 */
	public CourseListPage fetchPurchasedCourses(int page, int limit) {
		String url = "http://api.example/?mod=course&act=list";
		url += "&uid=" + MyApp.loginUserId;
		url += "&page=" + page;
		url += "&limit=" + limit;

		HttpClientUtil httpClient = new HttpClientUtil();
		String data = httpClient.fetch(url);
		
		CourseListPage listAll = null;
		// A null response and an empty response both count as a server failure and yield null.
		if (TextUtils.isEmpty(data)) {
			Logger.error("CourseEngine", "获取购买过的课程数据失败，服务器异常");
		} else {
			listAll = new CourseListPage();
			try {
				JSONObject json = new JSONObject(data);
				
				// The CourseList array is turned back into text so it can go through
				// parseCourseList, which accepts only a JSON array string. Page, PageCount and
				// TotalNum are required, and a missing key lands in the catch and makes the result
				// null.
				listAll.setCourses( parseCourseList(json.getJSONArray("CourseList").toString()) );
				listAll.setCurrentPage(json.getInt("Page"));
				listAll.setPageCount(json.getInt("PageCount"));
				listAll.setTotalCount(json.getInt("TotalNum"));
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("CourseEngine", "获取购买的课程的数据解析失败--------->" + data);
				listAll = null;
			}
		}
		
		return listAll;
	}
	
	/**
	 * 搜索课程
	 * @param categoryId
	 * @param page
	 * @param limit
	 * @param keywork
	 * @return
	 */
	public CourseListPage searchCourses(String categoryId, int page, int limit, String keywork) {
		String url;
		// A null keyword selects category browsing by cateid; otherwise the keyword is searched
		// and categoryId is not sent at all. In the category branch a null categoryId is appended
		// as the text null by string concatenation.
		if (keywork == null) {
			url = "http://api.example/?mod=search&act=mobile";
			url += "&page=" + page;
			url += "&limit=" + limit;
			url += "&from=iPhone";
			url += "&cateid=" + categoryId;
			url += "&from=tv";
		} else {
			try {
				url = "http://api.example/?mod=search&act=mobile";
				url += "&page=" + page;
				url += "&limit=" + limit;
				// The keyword is URL-encoded as UTF-8, so for example a space becomes +.
				url += "&keyword=" + URLEncoder.encode(keywork, "UTF-8");
				url += "&from=iPhone";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
		}

		HttpClientUtil httpClient = new HttpClientUtil();
		String data = httpClient.fetch(url);
		CourseListPage listAll = null;
		// Only null is checked here. An empty response fails JSON parsing below and also ends as
		// null.
		if (data == null) {
			Logger.error("CourseEngine",
					"getSortOrSearch()---->服务器出错了，没有返回数据");
		} else {
			listAll = new CourseListPage();

			try {
				JSONObject json = new JSONObject(data);
				
				// Search results are read from ClassList, not from CourseList as in
				// fetchPurchasedCourses.
				listAll.setCourses( parseCourseList(json.getJSONArray("ClassList").toString()) );
				listAll.setCurrentPage(json.getInt("Page"));
				listAll.setPageCount(json.getInt("PageCount"));
				listAll.setTotalCount(json.getInt("TotalNum"));
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("CourseEngine", "分类数据------------->解析数据失败" + data);
				listAll = null;
			}
		}

		return listAll;
	}
	
	/**
	 * 获取课程授权信息
	 * @param uid
	 * @param key
	 * @param r
	 * @param courseId
	 * @param sid
	 * @param cid
	 * @return
	 */
	public String fetchPlayAuth(long uid, String key, long r, long courseId, long sid, long cid) {
		String auth = null;
		
		String url = "http://api.example/?mod=video&act=play&do=auth";
		
		// The auth value is the MD5 of uid, cid, the VideoKeyManager key, courseId, r, sid and
		// key, joined in exactly this order with no separators. Reordering these terms changes the
		// hash that is sent.
		url += "&auth=" + Md5Util.md5(uid+""+cid+""+VideoKeyManager.getInstance().getKey()+""+courseId+""+r+""+sid+key);
		url += "&cVersion=" + AppInfo.versionName;
		url += "&cid=" + cid;
		url += "&courseid=" + courseId;
		url += "&from=android_tv";
		url += "&key=" + key;
		url += "&r=" + r;
		url += "&sid=" + sid;
		url += "&uid=" + uid;
		
		// The full request URL is written to the debug log, including the auth hash and key.
		Logger.debug("url", url);
		
		HttpClientUtil httpClient = new HttpClientUtil();
		String data = httpClient.fetch(url);
		
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject result = new JSONObject(data);
				int code = result.getInt("code");
				// Only code 200 yields the data string. Any other code, an empty response or a
				// parse error returns null.
				if (code == 200) {
					auth = result.getString("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return auth;
	}
	
	/**
	 * 获取推荐课程列表
	 * @param type  1~2
	 * @return
	 */
	public List fetchRecommend(int type) {
		// Only 1 and 2 are accepted. Any other type throws an unchecked RuntimeException before a
		// request is made.
		if (type != 1 && type != 2) {
			throw new RuntimeException("你传的type数值不正确，必须在1~2之间");
		}

		String url = "http://api.example/?mod=recommend&act=mobile&do=list";
		url += "&client=3";
		url += "&type=" + type;
		url += "&limit=9";

		HttpClientUtil httpClient = new HttpClientUtil();
		String data = httpClient.fetch(url);
		List list = null;
		if (TextUtils.isEmpty(data)) {
			Logger.error("CourseEngine", "getRecommend()---->服务器出错了，没有返回数据");
		} else {
			try {
				// This response must be a bare JSON array, unlike the paged responses, which wrap
				// the array in an object.
				list = parseCourseList(data);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("CourseEngine", "广告数据--------->解析数据失败" + data);
			}
		}

		return list;
	}
	
	/**
	 * 绑定百度passport账号
	 * @param bid
	 * @param email
	 * @param nickname
	 * @return
	 */
	public Map bindPassport(String bid, String email, String nickname) {
		String salt="YOUR_PASSPORT_SALT";
		// The sign is computed over the raw values before URL-encoding, so the encoding step must
		// stay after this line.
		String authCode=Md5Util.md5(bid+email+nickname+salt);
		
		// bid2kk?bid={百度ID}&email={注册邮箱}&nickname={百度用户名}&mobile={手机号}&sign={安全码}
		try {
			// If encoding fails, nickname is reset to empty and email is left unencoded, while the
			// sign still covers the original values.
			nickname = URLEncoder.encode(nickname, "UTF-8");
			email = URLEncoder.encode(email, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			nickname = "";
		}
		// bid is appended without encoding, and mobile is sent empty.
		String url = "http://passport.example/bid2kk" + "?bid=" + bid + "&email=" + email + "&nickname=" + nickname + "&mobile="+ "&sign=" + authCode;

		HttpClientUtil httpClient = new HttpClientUtil();
		String data = httpClient.fetch(url);
		Map map = null;
		 {
			if (TextUtils.isEmpty(data)) {
				// 无数据时返回 null
			} else {
				try {
					JSONObject json = new JSONObject(data);
					// A code of zero or below, an empty response or a parse error yields null. A
					// positive code yields a map holding the UID and PWD strings read from data.
					if(json.getInt("code")<=0) {
						map = null;
					} else {
						map = new HashMap();
						JSONObject data2 = json.getJSONObject("data");
						String UID = data2.getString("UID");
						String PWD = data2.getString("PWD");
						map.put("UID", UID);
						map.put("PWD", PWD);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					map = null;
				}
			}
		}
		 
		return map;
	}
	
	/**
	 * 获取课程详细信息
	 * @param sid
	 * @param courseId
	 * @return
	 */
	public CourseDetail fetchCourseInfo(int sid, int courseId) {
		// The response body is the detail object itself, and it is passed whole to
		// parseCourseInfo.
		String url = "http://api.example/?mod=course&act=info&do=info"
				+ "&sid="
				+ sid
				+ "&courseid="
				+ courseId
				+ "&uid="
				+ MyApp.loginUserId + "&cVersion=" + AppInfo.versionName + "&from=AndroidTV";

		HttpClientUtil httpClient = new HttpClientUtil();
		String data = httpClient.fetch(url);
		CourseDetail info = null;
		// Only null is checked here. An empty string fails inside parseCourseInfo and returns null
		// through the catch.
		if (data == null) {
			Logger.error("CourseEngine", "getCourseInfo()---->服务器出错了，没有返回数据");
		} else {
			try {
				info = parseCourseInfo(data);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("CourseEngine", "获取课程详情-------------->数据解析失败" + data);
			}
		}
		return info;
	}
	
	/**
	 * 用户注册
	 * @param email
	 * @param pwd
	 * @param pwd2
	 * @return
	 */
	public ApiResult regist(String email, String pwd, String pwd2) {
		ApiResult result = new ApiResult();
		
		// The authcode is an MD5 over the raw email and both passwords plus a fixed suffix, taken
		// before URL-encoding.
		String authcode = Md5Util
				.md5(email + pwd + pwd2 + "YOUR_REGIST_SALT");

		String url;
		try {
			url = "http://api.example/?mod=user&act=reg"
					+ "&email=" + URLEncoder.encode(email, "UTF-8") + "&pass=" + URLEncoder.encode(pwd, "UTF-8")
					+ "&confirmpass=" + URLEncoder.encode(pwd2, "UTF-8") + "&authcode=" + authcode;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// -11111 marks each local failure: an encoding error, an empty response or an
			// unparsable response. In all other cases the server's code and its data text are
			// copied as they are.
			result.setCode( -11111 );
			result.setMessage("注册失败：网络出错");
			return result;
		}
		
		HttpClientUtil httpClient = new HttpClientUtil();
		String data = httpClient.fetch(url);
		if (TextUtils.isEmpty(data)) {
			result.setCode( -11111 );
			result.setMessage("注册失败：网络出错");
		} else {
			JSONObject regResult;
			try {
				regResult = new JSONObject(data);
				result.setCode( regResult.getInt("code") );
				result.setMessage( regResult.getString("data") );
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("CourseEngine", "用户注册----------->数据解析失败" + data);
				
				result.setCode( -11111 );
				result.setMessage("注册失败：网络出错");
			}
		}
		
		return result;
	}
}
