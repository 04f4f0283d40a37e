/*
 * Stand-in for the school's servers (the school system, the user centre with the head-photo upload, and the
 * parents' community), which cannot be reached from here. It serves the paths of shared/api.md on 127.0.0.1
 * and answers from its own state: the seed in seed.json, changed by the requests it gets.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import javax.imageio.ImageIO;

public class SchoolServer {
	/** The system property that points the app's base URLs at a server (scheme://host:port). */
	public static final String SETTING = "jalvovel.server";

	/** The community calls that a guest, with no user_id and no session, may make. */
	private static final List<String> GUEST_CALLS = Arrays.asList("rest/archiveList", "rest/rollPicture",
			"rest/commentList", "feedback");

	private static SchoolServer shared;

	private final HttpServer server;
	private final Random random = new Random();
	/** The state; public so that a test can change what the school has (a newer version, say). */
	public JSONObject state;
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** The last code sent to each phone, as the SMS would carry it. */
	public final Map<String, String> sentCodes = new HashMap<String, String>();
	/** Texts that parents sent through the feedback screen. */
	public final List<String> feedback = new ArrayList<String>();
	/** The path and query of each request, as a server's access log keeps them. */
	public final List<String> queries = new ArrayList<String>();

	public SchoolServer(int port) throws IOException {
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** One server for this class loader, started on a free port, with the setting pointed at it. */
	public static synchronized SchoolServer shared() throws IOException {
		if (shared == null) {
			shared = new SchoolServer(0);
			System.setProperty(SETTING, shared.address());
		}
		return shared;
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Back to the seed. */
	public synchronized void reset() {
		try (InputStream in = SchoolServer.class.getResourceAsStream("/seed.json")) {
			state = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		sessions.clear();
		uploads.clear();
		sentCodes.clear();
		feedback.clear();
		queries.clear();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		System.out.println("school servers' stand-in on " + new SchoolServer(port).address());
	}

	// ---------------------------------------------------------------- HTTP

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** One request: its parameters (query, form or multipart), files, session and host. */
	private static class Req {
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		String session;
		String base;
		String setCookie;

		String p(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		Req req = new Req();
		try {
			req.base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			parseForm(exchange.getRequestURI().getRawQuery(), req);
			synchronized (this) {
				queries.add(exchange.getRequestURI().toString());
			}
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), req);
			}
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			if (cookie != null) {
				for (String part : cookie.split(";\\s*")) {
					if (part.startsWith("SESSION=")) {
						req.session = part.substring(8);
					}
				}
			}
			String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
			Object answer;
			synchronized (this) {
				answer = route(path, req);
			}
			if (answer == null) {
				send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8), req);
			} else if (answer instanceof byte[]) {
				send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", (byte[]) answer, req);
			} else if (answer instanceof String) {
				send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8), req);
			} else {
				send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONBytes(answer, SerializerFeature.DisableCircularReferenceDetect), req);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), req);
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body, Req req) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (req.setCookie != null) {
			exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + req.setCookie + "; Path=/");
		}
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseForm(String form, Req req) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				req.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req req) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			int nameAt = headers.indexOf("name=\"");
			String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				req.files.put(name, bytes);
			} else {
				req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	// ---------------------------------------------------------------- routes

	private Object route(String path, Req req) throws IOException {
		if (path.contains("restUpload!updateFamilyPicture.action")) {
			return uploadFamilyPicture(req);
		}
		String[] bases = { "/sixtstrest/rest/", "/zk_usercenter/rest/", "/jiazhangduan_ht/" };
		for (String base : bases) {
			if (path.startsWith(base)) {
				String call = path.substring(base.length());
				return base.equals("/jiazhangduan_ht/") ? community(call, req) : school(call, req);
			}
		}
		return null;
	}

	private Object school(String call, Req req) {
		switch (call) {
		case "familyInfos/sendRegPhoneCode.json":
			return sendPhoneCode(req.p("phone"));
		case "familyInfos/addFamilyMessage.json":
			return req.params.containsKey("familyId") ? changeFamilyPhone(req) : addFamily(req);
		case "familyInfos/modifyFamilyInfoToken.json": {
			JSONObject family = find("families", "familyId", req.p("familyId"));
			if (family == null) {
				return rlt(false, "家庭不存在");
			}
			family.put("token", req.p("token"));
			return rlt(true, "");
		}
		case "familyInfos/queryStudentMessage.json":
			return studentMessage(student(req));
		case "familyInfos/queryStudentLevel.json":
			return rlt(true, "").fluentPut("levelBeans", state.getJSONArray("levels"));
		case "familyInfos/sendRegStuCode.json":
			return find("students", "stuCode", req.p("stuCode")) == null ? rlt(false, "学员编号不存在")
					: rlt(true, "验证码已发送至学员预留手机");
		case "familyInfos/queryStudentCurr.json":
			return monthTotals(student(req));
		case "familyInfos/queryStudentSubjectCurr.json":
			return subjectShares(student(req), req.p("currDate"));
		case "familyInfos/queryStudentFinanceCurr.json":
			return statement(student(req));
		case "userInfo/queryStudentId.json": {
			JSONObject student = student(req);
			return student == null ? rlt(false, "学员不存在") : rlt(true, student.getString("newStuId"));
		}
		case "stuTeaInfo/queryTeacher.json":
			return teachers(find("students", "newStuId", req.p("stuId")), req);
		case "stuTeaInfo/queryStudentCurriculums.json":
			return curriculums(find("students", "newStuId", req.p("stuId")), req.p("startDate"), req.p("endDate"));
		case "coureInfos/queryStudentCurPlan.json":
			return plans(find("students", "newStuId", req.p("stuId")), req.p("teaId"));
		case "queryStudentFeedback/queryStudentFeedback.json":
			return feedbackMessages(find("students", "newStuId", req.p("stuId")), req.p("teaId"));
		default:
			return null;
		}
	}

	private Object community(String call, Req req) throws IOException {
		if (call.startsWith("pictures/")) {
			return picture(call.substring(9));
		}
		if (call.startsWith("article/")) {
			return articlePage(Integer.parseInt(call.substring(8)), req);
		}
		if (call.startsWith("files/")) {
			return "jalvovel update package".getBytes(StandardCharsets.UTF_8);
		}
		if (call.equals("register")) {
			return register(req);
		}
		if (call.equals("mblogin")) {
			return login(req);
		}
		if (call.equals("rest/checkVersion")) {
			JSONObject version = (JSONObject) state.getJSONObject("version").clone();
			version.put("upd_url", req.base + "/jiazhangduan_ht/" + version.getString("upd_url"));
			return version;
		}
		// the calls below act for a user: user_id names one, else the session does; a guest (neither)
		// may read the plaza, its banner and comments, and send feedback
		boolean named = !req.p("user_id").isEmpty();
		JSONObject user = named ? find("users", "telephone", req.p("user_id"))
				: (req.session == null ? null : find("users", "user_id", sessions.get(req.session)));
		if (user == null && (named || !GUEST_CALLS.contains(call))) {
			return status(1, "用户不存在");
		}
		switch (call) {
		case "restpassword":
			if (!user.getString("password").equals(req.p("oldpassword"))) {
				return status(1, "旧密码错误");
			}
			user.put("password", req.p("password"));
			user.put("isfirst", 0);
			return status(0, "修改成功");
		case "updateTelephone":
			if (find("users", "telephone", req.p("telephone")) != null) {
				return status(1, "该手机号已被使用");
			}
			user.put("telephone", req.p("telephone"));
			return status(0, "修改成功");
		case "userUpdate":
			user.put("nikename", req.p("nikename"));
			return status(0, "修改成功");
		case "uploadheadimg":
			if (!req.files.containsKey("headurl")) {
				return status(1, "请选择头像");
			}
			String name = "head_" + user.getIntValue("user_id") + "_" + uploads.size() + ".png";
			uploads.put(name, req.files.get("headurl"));
			user.put("head_url", req.base + "/jiazhangduan_ht/pictures/" + name);
			return status(0, "上传成功").fluentPut("head_url", user.getString("head_url"));
		case "feedback":
			feedback.add(req.p("content"));
			return status(0, "感谢您的反馈");
		case "rest/archiveList":
			return page(articles(user, false, req), req);
		case "rest/rollPicture":
			return status(0, "").fluentPut("data", articles(user, true, req));
		case "addAgree":
			return toggle(user, "agrees", req.p("messages_id"));
		case "addCollection":
			return toggle(user, "collections", req.p("messages_id"));
		case "delCollections":
			user.getJSONArray("collections").remove(Integer.valueOf(req.p("collections_id")));
			return status(0, "删除成功");
		case "collectionList":
			return page(chosen(user, "collections", req), req);
		case "rest/applyList":
			return page(chosen(user, "applies", req), req);
		case "rest/commentList":
			return status(0, "").fluentPut("data", comments(Integer.parseInt(req.p("messages_id")), req));
		case "addComments":
			return addComment(user, req);
		case "rest/receiveComments":
			return receivedComments(user, req);
		case "relationlist":
			return page(relations(user, req), req);
		case "delRelation":
			return state.getJSONArray("relations").remove(find("relations", "relation_id", Integer.valueOf(req.p("relation_id"))))
					? status(0, "删除成功") : status(1, "关注不存在");
		case "rest/studentList": {
			JSONArray beans = new JSONArray();
			for (Object stuId : user.getJSONArray("students")) {
				JSONObject s = find("students", "stuId", stuId);
				beans.add(new JSONObject().fluentPut("stuId", s.get("stuId")).fluentPut("areaCode", s.get("areaCode"))
						.fluentPut("stuName", s.get("stuName")).fluentPut("stuCode", s.get("stuCode")));
			}
			return rlt(true, "").fluentPut("beans", beans);
		}
		case "rest/addStudent": {
			JSONObject student = find("students", "stuCode", req.p("stucode"));
			if (student == null) {
				return status(1, "学员编号不存在");
			}
			if (user.getJSONArray("students").contains(student.getString("stuId"))) {
				return status(1, "该学员已绑定");
			}
			user.getJSONArray("students").add(student.getString("stuId"));
			return status(0, "绑定成功");
		}
		case "rest/setDefaultStudent":
			if (!user.getJSONArray("students").contains(req.p("stuId"))) {
				return status(2, "该学员未绑定");
			}
			user.put("defaultStudent", req.p("stuId"));
			return status(0, "设置成功");
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- answers

	private static JSONObject rlt(boolean ok, String msg) {
		return new JSONObject(true).fluentPut("rlt", ok).fluentPut("msg", msg);
	}

	private static JSONObject status(int status, String message) {
		return new JSONObject(true).fluentPut("status", status).fluentPut("message", message).fluentPut("msg", message);
	}

	private JSONObject find(String list, String key, Object value) {
		for (Object item : state.getJSONArray(list)) {
			JSONObject o = (JSONObject) item;
			if (value != null && String.valueOf(value).equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	private JSONObject student(Req req) {
		JSONObject student = find("students", "stuId", req.p("stuId"));
		return student != null && student.getString("areaCode").equals(req.p("areaCode")) ? student : null;
	}

	private JSONObject sendPhoneCode(String phone) {
		if (!phone.matches("1\\d{10}")) {
			return rlt(false, "请输入正确的手机号");
		}
		String letters = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			code.append(letters.charAt(random.nextInt(letters.length())));
		}
		sentCodes.put(phone, code.toString());
		return rlt(true, code.toString());
	}

	private JSONObject addFamily(Req req) {
		if (!req.p("phone").matches("1\\d{10}")) {
			return rlt(false, "请输入正确的手机号");
		}
		if (find("families", "phone", req.p("phone")) != null) {
			return rlt(false, "该手机号已注册");
		}
		String familyId = "F" + (1001 + state.getJSONArray("families").size());
		state.getJSONArray("families").add(new JSONObject().fluentPut("familyId", familyId).fluentPut("familyName", req.p("familyName"))
				.fluentPut("phone", req.p("phone")).fluentPut("sex", Integer.valueOf(req.p("sex"))).fluentPut("password", req.p("password")));
		return rlt(true, familyId);
	}

	private JSONObject changeFamilyPhone(Req req) {
		JSONObject family = find("families", "familyId", req.p("familyId"));
		if (family == null) {
			return rlt(false, "家庭不存在");
		}
		if (!req.p("phone").matches("1\\d{10}")) {
			return rlt(false, "请输入正确的手机号");
		}
		family.put("phone", req.p("phone"));
		return rlt(true, "修改成功");
	}

	private Object register(Req req) {
		if (find("users", "telephone", req.p("telephone")) != null) {
			return status(1, "该手机号已注册");
		}
		JSONObject family = find("families", "phone", req.p("telephone"));
		JSONArray users = state.getJSONArray("users");
		users.add(new JSONObject().fluentPut("user_id", users.size() + 1).fluentPut("telephone", req.p("telephone"))
				.fluentPut("password", req.p("password")).fluentPut("nikename", req.p("nikename"))
				.fluentPut("sex", Integer.valueOf(req.p("sex"))).fluentPut("familyId", family == null ? "" : family.get("familyId"))
				.fluentPut("isfirst", 0).fluentPut("students", new JSONArray()).fluentPut("defaultStudent", "")
				.fluentPut("collections", new JSONArray()).fluentPut("agrees", new JSONArray()).fluentPut("applies", new JSONArray()));
		return status(0, "注册成功");
	}

	private Object login(Req req) {
		JSONObject user = find("users", "telephone", req.p("username"));
		if (user == null || !user.getString("password").equals(req.p("password"))) {
			return status(1, "用户名或密码错误");
		}
		req.setCookie = UUID.randomUUID().toString();
		sessions.put(req.setCookie, user.getInteger("user_id"));
		JSONObject data = new JSONObject().fluentPut("familyId", user.get("familyId")).fluentPut("user_nikename", user.get("nikename"))
				.fluentPut("head_url", user.getString("head_url") == null ? "" : user.get("head_url"))
				.fluentPut("sex", user.get("sex")).fluentPut("telephone", user.get("telephone"));
		JSONObject student = find("students", "stuId", user.getString("defaultStudent"));
		for (String key : new String[] { "stuName", "areaCode", "stuCode", "stuId" }) {
			data.put(key, student == null ? "" : student.get(key));
		}
		return status(0, "登录成功").fluentPut("isfirst", user.get("isfirst")).fluentPut("data", data);
	}

	private Object uploadFamilyPicture(Req req) {
		JSONObject family = find("families", "familyId", req.p("familyId"));
		JSONArray answer = new JSONArray();
		if (family == null || !req.files.containsKey("files")) {
			answer.add(rlt(false, family == null ? "家庭不存在" : "请选择头像"));
		} else {
			String name = "family_" + family.getString("familyId") + "_" + uploads.size() + ".png";
			uploads.put(name, req.files.get("files"));
			family.put("picture", req.base + "/jiazhangduan_ht/pictures/" + name);
			answer.add(rlt(true, family.getString("picture")));
		}
		return answer;
	}

	private byte[] picture(String name) throws IOException {
		if (uploads.containsKey(name)) {
			return uploads.get(name);
		}
		// a placeholder: one solid colour a name
		BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
		g.fillRect(0, 0, 64, 40);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private JSONObject page(List<JSONObject> all, Req req) {
		int size = req.params.containsKey("pagesize") ? Integer.parseInt(req.p("pagesize")) : 20;
		int pn = req.params.containsKey("pn") ? Integer.parseInt(req.p("pn")) : 1;
		int from = Math.min(all.size(), (pn - 1) * size);
		return status(0, "").fluentPut("data", new ArrayList<JSONObject>(all.subList(from, Math.min(all.size(), from + size))));
	}

	private JSONObject topic(JSONObject article, JSONObject user, Req req) {
		int id = article.getIntValue("messages_id");
		int comments = 0;
		for (Object c : state.getJSONArray("comments")) {
			comments += ((JSONObject) c).getIntValue("messages_id") == id ? 1 : 0;
		}
		return new JSONObject(true).fluentPut("messages_id", id).fluentPut("title", article.get("title"))
				.fluentPut("summary", article.get("summary")).fluentPut("list_order", article.get("list_order"))
				.fluentPut("picture_url", req.base + "/jiazhangduan_ht/pictures/" + article.get("picture"))
				.fluentPut("detal_url", req.base + "/jiazhangduan_ht/article/" + id)
				.fluentPut("collections_status", user != null && user.getJSONArray("collections").contains(id) ? 1 : 0)
				.fluentPut("agree_status", user != null && user.getJSONArray("agrees").contains(id) ? 1 : 0)
				.fluentPut("messages_commentnum", comments);
	}

	private List<JSONObject> articles(JSONObject user, boolean bannerOnly, Req req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object a : state.getJSONArray("articles")) {
			if (!bannerOnly || ((JSONObject) a).getBooleanValue("banner")) {
				list.add(topic((JSONObject) a, user, req));
			}
		}
		return list;
	}

	private List<JSONObject> chosen(JSONObject user, String which, Req req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject topic : articles(user, false, req)) {
			if (user.getJSONArray(which).contains(topic.getIntValue("messages_id"))) {
				list.add(topic);
			}
		}
		return list;
	}

	private JSONObject toggle(JSONObject user, String which, String messagesId) {
		JSONObject article = find("articles", "messages_id", messagesId);
		if (article == null) {
			return status(1, "文章不存在");
		}
		JSONArray ids = user.getJSONArray(which);
		Integer id = article.getInteger("messages_id");
		boolean on = !ids.remove(id);
		if (on) {
			ids.add(id);
		}
		return status(0, on ? "操作成功" : "已取消").fluentPut("state", on ? 1 : 0);
	}

	private String articlePage(int id, Req req) {
		JSONObject article = find("articles", "messages_id", id);
		if (article == null) {
			return null;
		}
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(article.getString("title"))
				.append("</title></head><body><h2>").append(article.getString("title")).append("</h2><p>")
				.append(article.getString("summary")).append("</p><img src=\"").append(req.base)
				.append("/jiazhangduan_ht/pictures/").append(article.getString("picture")).append("\"/><h3>评论</h3>");
		for (JSONObject c : comments(id, req)) {
			html.append("<p>").append(c.getString("userName")).append("：")
					.append(new String(Base64.getDecoder().decode(c.getString("content")), StandardCharsets.UTF_8))
					.append(" <a href=\"javascript:window.news.goDetail('").append(id).append("','")
					.append(c.getIntValue("re_comments_id") == -1 ? c.get("comments_id") : c.get("re_comments_id"))
					.append("','1')\">回复</a></p>");
		}
		return html.append("<a href=\"javascript:window.news.goDetail('").append(id)
				.append("','-1','2')\">查看全部评论</a></body></html>").toString();
	}

	private static String time(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static Date daysAgo(int days) {
		return new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000);
	}

	private JSONObject comment(JSONObject c, int floor, Req req) {
		JSONObject author = find("users", "user_id", c.get("user_id"));
		JSONObject topic = topic(find("articles", "messages_id", c.get("messages_id")), null, req);
		String when = c.containsKey("time") ? c.getString("time") : time(daysAgo(c.getIntValue("daysAgo")), "yyyy-MM-dd HH:mm:ss");
		return topic.fluentPut("comments_id", c.get("comments_id")).fluentPut("re_comments_id", c.get("re_comments_id"))
				.fluentPut("user_id", c.get("user_id")).fluentPut("userName", author.get("nikename"))
				.fluentPut("head_url", author.getString("head_url") == null ? "" : author.get("head_url"))
				.fluentPut("content", Base64.getEncoder().encodeToString(c.getString("text").getBytes(StandardCharsets.UTF_8)))
				.fluentPut("comments_time", when).fluentPut("floorNum", floor);
	}

	private List<JSONObject> comments(int messagesId, Req req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object c : state.getJSONArray("comments")) {
			if (((JSONObject) c).getIntValue("messages_id") == messagesId) {
				list.add(comment((JSONObject) c, list.size() + 1, req));
			}
		}
		return list;
	}

	private JSONObject addComment(JSONObject user, Req req) {
		JSONObject article = find("articles", "messages_id", req.p("messages_id"));
		int replyTo = req.params.containsKey("comments_id") ? Integer.parseInt(req.p("comments_id")) : -1;
		if (article == null || (replyTo != -1 && find("comments", "comments_id", replyTo) == null)) {
			return status(1, "评论的对象不存在");
		}
		String text = new String(Base64.getDecoder().decode(req.p("comments_info").trim()), StandardCharsets.UTF_8);
		JSONArray comments = state.getJSONArray("comments");
		comments.add(new JSONObject().fluentPut("comments_id", comments.size() + 1).fluentPut("messages_id", article.get("messages_id"))
				.fluentPut("user_id", user.get("user_id")).fluentPut("re_comments_id", replyTo).fluentPut("text", text)
				.fluentPut("time", time(new Date(), "yyyy-MM-dd HH:mm:ss")));
		return status(0, "评论成功");
	}

	/** Each reply by another parent in a thread where the user spoke before it, after the user's comment. */
	private JSONObject receivedComments(JSONObject user, Req req) {
		JSONArray data = new JSONArray();
		for (Object a : state.getJSONArray("articles")) {
			List<JSONObject> list = comments(((JSONObject) a).getIntValue("messages_id"), req);
			for (JSONObject mine : list) {
				if (mine.getIntValue("user_id") != user.getIntValue("user_id")) {
					continue;
				}
				int thread = mine.getIntValue("re_comments_id") == -1 ? mine.getIntValue("comments_id") : mine.getIntValue("re_comments_id");
				for (JSONObject other : list) {
					if (other.getIntValue("re_comments_id") == thread && other.getIntValue("floorNum") > mine.getIntValue("floorNum")
							&& other.getIntValue("user_id") != user.getIntValue("user_id")) {
						data.add(new JSONObject().fluentPut("items", new JSONArray().fluentAdd(mine).fluentAdd(other)));
					}
				}
			}
		}
		return status(0, "").fluentPut("data", data);
	}

	private List<JSONObject> relations(JSONObject user, Req req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object r : state.getJSONArray("relations")) {
			JSONObject relation = (JSONObject) r;
			if (relation.getIntValue("user_id") == user.getIntValue("user_id")) {
				JSONObject other = find("users", "user_id", relation.get("user_byid"));
				list.add(new JSONObject().fluentPut("relation_id", relation.get("relation_id")).fluentPut("user_id", relation.get("user_id"))
						.fluentPut("user_byid", relation.get("user_byid")).fluentPut("relation_time", relation.get("relation_time"))
						.fluentPut("user_nikename", other.get("nikename")).fluentPut("head_url", other.get("head_url")));
			}
		}
		return list;
	}

	// ---------------------------------------------------------------- lessons, bills, teachers

	/** Every lesson of the student's weekly timetable over the term, by date and time. */
	private List<JSONObject> lessons(JSONObject student) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -7 * state.getIntValue("termWeeksBack"));
		int days = 7 * (state.getIntValue("termWeeksBack") + state.getIntValue("termWeeksAhead"));
		for (int i = 0; i < days; i++, day.add(Calendar.DATE, 1)) {
			int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
			for (Object s : state.getJSONArray("timetable")) {
				JSONObject slot = (JSONObject) s;
				if (slot.getString("stuId").equals(student.getString("stuId")) && slot.getIntValue("weekday") == weekday) {
					JSONObject teacher = find("teachers", "teaId", slot.get("teaId"));
					String date = time(day.getTime(), "yyyy-MM-dd");
					int hours = Integer.parseInt(slot.getString("end").substring(0, 2)) - Integer.parseInt(slot.getString("start").substring(0, 2));
					list.add(new JSONObject().fluentPut("date", date).fluentPut("start", slot.get("start")).fluentPut("end", slot.get("end"))
							.fluentPut("hours", hours).fluentPut("teacher", teacher).fluentPut("past", date.compareTo(time(new Date(), "yyyy-MM-dd")) < 0));
				}
			}
		}
		return list;
	}

	private int hoursTaken(JSONObject student) {
		int hours = 0;
		for (JSONObject lesson : lessons(student)) {
			hours += lesson.getBooleanValue("past") ? lesson.getIntValue("hours") : 0;
		}
		return hours;
	}

	private Object studentMessage(JSONObject student) {
		if (student == null) {
			return rlt(false, "学员不存在");
		}
		int hours = hoursTaken(student);
		double balance = -hours * student.getDoubleValue("hourPrice");
		for (Object p : state.getJSONArray("payments")) {
			JSONObject payment = (JSONObject) p;
			if (payment.getString("stuId").equals(student.getString("stuId"))) {
				balance += ("0".equals(payment.getString("fincurType")) ? 1 : -1) * payment.getDoubleValue("price");
			}
		}
		int level = 0;
		JSONArray levels = state.getJSONArray("levels");
		for (int i = 0; i < levels.size(); i++) {
			if (hours >= levels.getJSONObject(i).getIntValue("startNum")) {
				level = i;
			}
		}
		JSONObject bean = new JSONObject();
		for (String key : new String[] { "stuName", "sex", "grade", "cardNum", "cardCreateDate" }) {
			bean.put(key, student.get(key));
		}
		bean.put("stuBalance", String.format(Locale.US, "%.2f", balance));
		bean.put("stuLevelName", String.valueOf(level));
		return rlt(true, "").fluentPut("studentMessageBean", bean);
	}

	private Object monthTotals(JSONObject student) {
		if (student == null) {
			return rlt(false, "学员不存在");
		}
		Map<String, Integer> months = new TreeMap<String, Integer>();
		for (JSONObject lesson : lessons(student)) {
			if (lesson.getBooleanValue("past")) {
				String month = lesson.getString("date").substring(0, 7);
				months.put(month, (months.containsKey(month) ? months.get(month) : 0) + lesson.getIntValue("hours"));
			}
		}
		JSONArray beans = new JSONArray();
		for (Map.Entry<String, Integer> e : months.entrySet()) {
			beans.add(new JSONObject(true).fluentPut("createDate", e.getKey()).fluentPut("currNum", String.valueOf(e.getValue())));
		}
		return rlt(true, "").fluentPut("currBeans", beans);
	}

	private Object subjectShares(JSONObject student, String month) {
		if (student == null) {
			return rlt(false, "学员不存在");
		}
		Map<String, Integer> subjects = new LinkedHashMap<String, Integer>();
		int total = 0;
		for (JSONObject lesson : lessons(student)) {
			if (lesson.getBooleanValue("past") && lesson.getString("date").startsWith(month)) {
				String subject = lesson.getJSONObject("teacher").getString("subName");
				subjects.put(subject, (subjects.containsKey(subject) ? subjects.get(subject) : 0) + lesson.getIntValue("hours"));
				total += lesson.getIntValue("hours");
			}
		}
		JSONArray beans = new JSONArray();
		for (Map.Entry<String, Integer> e : subjects.entrySet()) {
			beans.add(new JSONObject(true).fluentPut("subName", e.getKey())
					.fluentPut("currNum", String.format(Locale.US, "%.1f%%", 100.0 * e.getValue() / total)));
		}
		return rlt(true, "").fluentPut("studentSubjectCurrBeans", beans);
	}

	private Object statement(JSONObject student) {
		if (student == null) {
			return rlt(false, "学员不存在");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object p : state.getJSONArray("payments")) {
			JSONObject payment = (JSONObject) p;
			if (payment.getString("stuId").equals(student.getString("stuId"))) {
				String date = time(daysAgo(payment.getIntValue("daysAgo")), "yyyy-MM-dd HH:mm:ss");
				rows.add(new JSONObject(true).fluentPut("createdate", date).fluentPut("curdate", "").fluentPut("themeName", payment.get("themeName"))
						.fluentPut("subName", "").fluentPut("teaName", "").fluentPut("fincurType", payment.get("fincurType"))
						.fluentPut("price", payment.get("price")));
			}
		}
		for (JSONObject lesson : lessons(student)) {
			if (lesson.getBooleanValue("past")) {
				JSONObject teacher = lesson.getJSONObject("teacher");
				rows.add(new JSONObject(true).fluentPut("createdate", lesson.getString("date") + " " + lesson.getString("start") + ":00")
						.fluentPut("curdate", lesson.getString("start") + "-" + lesson.getString("end")).fluentPut("themeName", "")
						.fluentPut("subName", teacher.get("subName")).fluentPut("teaName", teacher.get("teaName"))
						.fluentPut("fincurType", "2").fluentPut("price", lesson.getIntValue("hours") * student.getDoubleValue("hourPrice")));
			}
		}
		Collections.sort(rows, (a, b) -> b.getString("createdate").compareTo(a.getString("createdate")));
		return rlt(true, "").fluentPut("financeCurrBeans", rows);
	}

	private Object teachers(JSONObject student, Req req) {
		if (student == null) {
			return rlt(false, "学员不存在");
		}
		Map<String, JSONObject> teachers = new LinkedHashMap<String, JSONObject>();
		for (Object s : state.getJSONArray("timetable")) {
			JSONObject slot = (JSONObject) s;
			if (slot.getString("stuId").equals(student.getString("stuId")) && !teachers.containsKey(slot.getString("teaId"))) {
				JSONObject teacher = find("teachers", "teaId", slot.get("teaId"));
				String last = "";
				for (JSONObject msg : messages(student, teacher.getString("teaId"))) {
					last = msg.getString("feedbackText");
				}
				teachers.put(teacher.getString("teaId"), new JSONObject(true).fluentPut("teaId", teacher.get("teaId"))
						.fluentPut("teaName", teacher.get("teaName")).fluentPut("subName", teacher.get("subName"))
						.fluentPut("avatar", req.base + "/jiazhangduan_ht/pictures/" + teacher.get("teaId") + ".png")
						.fluentPut("feedbackText", last));
			}
		}
		return rlt(true, "").fluentPut("teacher", new ArrayList<JSONObject>(teachers.values()));
	}

	/** The teacher's feedback on the student, oldest first, as chat messages from the teacher. */
	private List<JSONObject> messages(JSONObject student, String teaId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object f : state.getJSONArray("feedback")) {
			JSONObject fb = (JSONObject) f;
			if (fb.getString("stuId").equals(student.getString("stuId")) && fb.getString("teaId").equals(teaId)) {
				list.add(new JSONObject(true).fluentPut("type", 1).fluentPut("newsType", 1)
						.fluentPut("created", time(daysAgo(fb.getIntValue("daysAgo")), "yyyy-MM-dd HH:mm"))
						.fluentPut("feedbackText", fb.get("text")).fluentPut("daysAgo", fb.getIntValue("daysAgo")));
			}
		}
		Collections.sort(list, (a, b) -> b.getIntValue("daysAgo") - a.getIntValue("daysAgo"));
		return list;
	}

	private Object feedbackMessages(JSONObject student, String teaId) {
		return student == null ? rlt(false, "学员不存在") : rlt(true, "").fluentPut("feedback", messages(student, teaId));
	}

	private Object curriculums(JSONObject student, String startDate, String endDate) {
		if (student == null) {
			return rlt(false, "学员不存在");
		}
		JSONArray list = new JSONArray();
		for (JSONObject lesson : lessons(student)) {
			String date = lesson.getString("date");
			if (date.compareTo(startDate) >= 0 && date.compareTo(endDate) <= 0) {
				list.add(new JSONObject(true).fluentPut("subjectName", lesson.getJSONObject("teacher").get("subName"))
						.fluentPut("curDate", date).fluentPut("curStartTime", lesson.get("start")).fluentPut("curEndTime", lesson.get("end")));
			}
		}
		return rlt(true, "").fluentPut("curriculums", list);
	}

	private Object plans(JSONObject student, String teaId) {
		if (student == null) {
			return rlt(false, "学员不存在");
		}
		JSONArray list = new JSONArray();
		for (Object p : state.getJSONArray("plans")) {
			JSONObject plan = (JSONObject) p;
			if (plan.getString("stuId").equals(student.getString("stuId")) && plan.getString("teaId").equals(teaId)) {
				JSONArray courses = new JSONArray();
				for (Object c : plan.getJSONArray("courses")) {
					JSONObject course = (JSONObject) c;
					courses.add(new JSONObject(true).fluentPut("curId", course.get("curId")).fluentPut("curName", course.get("curName"))
							.fluentPut("curDate", time(daysAgo(-7 * course.getIntValue("weeksFromNow")), "yyyy-MM-dd"))
							.fluentPut("isAffirm", course.get("isAffirm")));
				}
				list.add(new JSONObject(true).fluentPut("planningId", plan.get("planningId")).fluentPut("planningName", plan.get("planningName"))
						.fluentPut("planningType", plan.get("planningType")).fluentPut("curriculumPlans", courses));
			}
		}
		return rlt(true, "").fluentPut("curPlanning", list);
	}
}
