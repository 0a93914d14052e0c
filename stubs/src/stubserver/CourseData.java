/*
 * Replacement server (stubs/): the course data of ApiServer, read from stubs/data/courses.json
 * (relative to the working directory), and the JSON shapes tv/api/CourseApi parses, built from it.
 * Cover images are solid-colour PNGs made here. Nothing of the real service.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * load parses the JSON file once under the class lock and registers its users, adding bought
 * courses only when registration succeeds; every other method reads the parsed data, so load must
 * have run first. course scans the list linearly, and recommend, search, page and detail turn
 * matching entries into reply objects, with page clamped to at least 1 and a default size of 10.
 * encryptedVideo finds a lesson's "encs" URL by the key videoKey cuts from it. cover takes the id
 * from the path, and png writes the signature, an 8-bit RGB IHDR, one deflated IDAT with a zero
 * filter byte per row, and IEND, each chunk with a CRC over type and body.
 */
final class CourseData {

	static final String FILE = "stubs/data/courses.json";
	private static JSONObject data;

	private CourseData() {
	}

	/** Reads the file once and adds its users (with their bought courses) to the UserStore. */
	static synchronized void load() throws IOException, JSONException {
		if (data != null) {
			return;
		}
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(FILE)), StandardCharsets.UTF_8));
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.getJSONObject(i);
			UserStore.User user = UserStore.register(u.getString("account"), u.getString("password"));
			JSONArray bought = u.getJSONArray("bought");
			for (int j = 0; user != null && j < bought.length(); j++) {
				user.bought.add(bought.getString(j));
			}
		}
	}

	static List<JSONObject> courses() throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray arr = data.getJSONArray("courses");
		for (int i = 0; i < arr.length(); i++) {
			list.add(arr.getJSONObject(i));
		}
		return list;
	}

	/** The course with this id (and this SID unless sid < 0), or null. */
	static JSONObject course(long sid, long id) throws JSONException {
		for (JSONObject c : courses()) {
			if (c.getLong("id") == id && (sid < 0 || c.getLong("sid") == sid)) {
				return c;
			}
		}
		return null;
	}

	/** Recommend list type 1 (banner) or 2 (home tiles). */
	static JSONArray recommend(String type, int limit) throws JSONException {
		JSONArray out = new JSONArray();
		limit = limit > 0 ? limit : Integer.MAX_VALUE;
		JSONArray ids = data.getJSONObject("recommend").optJSONArray(String.valueOf(type));
		for (int i = 0; ids != null && i < ids.length() && out.length() < limit; i++) {
			JSONObject c = course(-1, ids.getLong(i));
			if (c != null) {
				out.put(summary(c));
			}
		}
		return out;
	}

	/** Courses of a category (0 = all) or, when keyword is given, those whose texts contain it. */
	static List<JSONObject> search(long cateId, String keyword) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		String k = keyword == null ? null : keyword.trim().toLowerCase(Locale.ROOT);
		for (JSONObject c : courses()) {
			if (k != null ? (c.getString("name") + " " + c.getString("keywords") + " " + c.getString("teacher") + " "
					+ c.getString("brief")).toLowerCase(Locale.ROOT).contains(k) : cateId == 0 || c.getLong("sid") == cateId) {
				found.add(c);
			}
		}
		return found;
	}

	/** One page of courses as {listKey:[...],Page,PageCount,TotalNum}; pages count from 1. */
	static JSONObject page(String listKey, List<JSONObject> all, int page, int limit) throws JSONException {
		limit = limit > 0 ? limit : 10;
		page = Math.max(page, 1);
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * limit; i >= 0 && i < all.size() && list.length() < limit; i++) {
			list.put(summary(all.get(i)));
		}
		return new JSONObject().put(listKey, list).put("Page", page)
				.put("PageCount", (all.size() + limit - 1) / limit).put("TotalNum", all.size());
	}

	static JSONObject summary(JSONObject c) throws JSONException {
		return new JSONObject().put("PhotoURL", photoUrl(c)).put("SID", c.getInt("sid"))
				.put("CourseID", c.getInt("id")).put("CourseName", c.getString("name"));
	}

	static String photoUrl(JSONObject c) throws JSONException {
		return "http://img.example/cover/" + c.getInt("id") + ".png";
	}

	/** The course detail with StepList/ClassList/VideoUrl, every key CourseApi.parseCourseInfo reads. */
	static JSONObject detail(JSONObject c, boolean bought) throws JSONException {
		JSONArray steps = new JSONArray();
		int lessons = 0, trials = 0;
		JSONArray stepArr = c.getJSONArray("steps");
		for (int i = 0; i < stepArr.length(); i++) {
			JSONObject s = stepArr.getJSONObject(i);
			JSONArray classes = new JSONArray();
			JSONArray lessonArr = s.getJSONArray("lessons");
			for (int j = 0; j < lessonArr.length(); j++) {
				JSONObject l = lessonArr.getJSONObject(j);
				JSONArray videos = new JSONArray();
				JSONArray videoArr = l.getJSONArray("videos");
				for (int k = 0; k < videoArr.length(); k++) {
					JSONObject v = videoArr.getJSONObject(k);
					videos.put(new JSONObject().put("Status", 1).put("FileURL", v.getString("url"))
							.put("Title", v.getString("title")));
				}
				String first = videoArr.getJSONObject(0).getString("url");
				lessons++;
				trials += l.optInt("trial");
				classes.put(new JSONObject().put("CID", l.getInt("cid")).put("ClassIndex", j + 1)
						.put("StudyType", 2).put("TrailFlag", l.optInt("trial")).put("PrelectStatus", 0)
						.put("VideoStatus", 1).put("PrelectStartTime", 0).put("PrelectTimeLength", 0)
						.put("VideoTimeLength", l.getLong("len")).put("TeacherUID", c.getInt("tuid"))
						.put("TeacherName", c.getString("teacher")).put("ClassName", l.getString("name"))
						.put("Brief", l.optString("brief")).put("VideoID", first.contains("encs") ? videoKey(first) : "")
						.put("Courseware", "").put("Valid", 1).put("VideoUrl", videos));
			}
			steps.put(new JSONObject().put("StepID", s.getInt("id")).put("StepIndex", i + 1)
					.put("StepName", s.getString("name")).put("ClassList", classes));
		}
		return new JSONObject().put("CourseID", c.getInt("id")).put("SID", c.getInt("sid")).put("Type", "video")
				.put("Status", 1).put("SaleStatus", 1).put("StudentNumber", c.getInt("students"))
				.put("TrialNumber", trials).put("AppraiseGoodCount", 0).put("AppraiseMiddleCount", 0)
				.put("AppraiseBadCount", 0).put("CourseInfoVer", 1).put("ClassListVer", 1).put("ClassHour", lessons)
				.put("Cost", c.optInt("cost")).put("ExpiryTime", 0).put("PayEndTime", 0).put("AssureTimeLength", 0)
				.put("PayStudentLimit", 0).put("LiveStudentLimit", 0).put("CourseName", c.getString("name"))
				.put("PhotoURL", photoUrl(c)).put("Brief", c.getString("brief")).put("KeyWords", c.getString("keywords"))
				.put("Courseware", "").put("CreateTime", 0).put("ClassNumber", lessons)
				.put("SchoolName", c.getString("school")).put("IsBought", bought ? 1 : 0).put("StepList", steps);
	}

	/** The key the player takes from a video URL (PlaybackLoadTask: after the last '/', less 9 chars). */
	static String videoKey(String url) {
		int start = url.lastIndexOf('/') + 1;
		return url.length() - 9 > start ? url.substring(start, url.length() - 9) : "";
	}

	/** The encrypted video (FileURL with "encs") of lesson cid whose key is given, or null. */
	static String encryptedVideo(long sid, long courseId, long cid, String key) throws JSONException {
		JSONObject c = course(sid, courseId);
		JSONArray steps = c == null ? new JSONArray() : c.getJSONArray("steps");
		for (int i = 0; i < steps.length(); i++) {
			JSONArray lessons = steps.getJSONObject(i).getJSONArray("lessons");
			for (int j = 0; j < lessons.length(); j++) {
				JSONArray videos = lessons.getJSONObject(j).getJSONArray("videos");
				for (int k = 0; lessons.getJSONObject(j).getLong("cid") == cid && k < videos.length(); k++) {
					String url = videos.getJSONObject(k).getString("url");
					if (url.contains("encs") && videoKey(url).equals(key)) {
						return url;
					}
				}
			}
		}
		return null;
	}

	/** The cover of /cover/{courseId}.png: a 160x90 PNG in the course's colour, or null. */
	static byte[] cover(String path) throws JSONException {
		if (!path.matches("/cover/\\d{1,9}\\.png")) {
			return null;
		}
		JSONObject c = course(-1, Long.parseLong(path.substring(7, path.length() - 4)));
		return c == null ? null : png(Integer.parseInt(c.getString("color"), 16), 160, 90);
	}

	private static byte[] png(int rgb, int w, int h) {
		byte[] raw = new byte[(w * 3 + 1) * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int o = y * (w * 3 + 1) + 1 + x * 3;
				raw[o] = (byte) (rgb >> 16);
				raw[o + 1] = (byte) (rgb >> 8);
				raw[o + 2] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
		ByteBuffer b = ByteBuffer.allocate(12 + body.length).putInt(body.length)
				.put(type.getBytes(StandardCharsets.US_ASCII)).put(body);
		CRC32 crc = new CRC32();
		crc.update(b.array(), 4, 4 + body.length);
		b.putInt((int) crc.getValue());
		out.write(b.array(), 0, b.capacity());
	}
}
