/**
 * Stand-in for the app's backend (https://www.sleepapp.example/index/Api/...) and the juhe.cn almanac service
 * (http://v.juhe.cn/laohuangli/d), which can't be reached here: a small working server on the JDK HttpServer.
 * Users, SMS codes, tokens, profiles, favourites, comments and uploads live in memory (uploads in a temp dir);
 * items, video pages, approved comments and switches come from data.json beside it; the almanac day is computed
 * with cn.6tail:lunar. The SMS gateway is a stand-in too: the code is printed, not sent.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final String API = "/index/Api/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    // 需要登录的接口
    private static final Set<String> NEED_USER = Set.of("get_user_info", "get_collect_broatcasts", "edit_user_info",
            "comments", "set_vip");
    private static final int PAGE_SIZE = 10, VIDEO_PAGE_SIZE = 6;

    static class User {
        int user_id;
        String mobile, password, nickname = "", introduction = "", avatar = "", is_vip = "0";
        List<Integer> collects = new ArrayList<>();
    }

    private final HttpServer server;
    private final Path uploads;
    private final JsonObject data;
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();     // mobile → user
    private final Map<String, String> codes = new HashMap<>();         // mobile → sms code
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Map<String, Object>> pending = new ArrayList<>(); // 待审核评论
    private final Random random = new Random();
    private int nextUserId = 10001;

    private StubServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("items")) {
            items.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("mobile").getAsString(), o.get("password").getAsString());
            u.nickname = o.get("nickname").getAsString();
            u.introduction = o.get("introduction").getAsString();
            u.avatar = o.get("avatar").getAsString();
            u.is_vip = o.get("is_vip").getAsString();
        }
        uploads = Files.createTempDirectory("stubserver-uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        File[] files = uploads.toFile().listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
        uploads.toFile().delete();
    }

    // 最近一次发给该手机号的验证码(短信网关的替身,供进程内测试读取)
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("stub server listening on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                serveUpload(ex, path.substring("/uploads/".length()));
                return;
            }
            Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
            if (path.equals("/laohuangli/d")) {
                sendJson(ex, almanac(p.get("date")));
                return;
            }
            if (!path.startsWith(API)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> files = new HashMap<>(); // part name → "/uploads/<stored name>"
            readBody(ex, p, files);
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) token = p.get("token");
            Map<String, Object> reply;
            synchronized (this) {
                reply = api(path.substring(API.length()), p, files, token == null ? null : tokens.get(token));
            }
            sendJson(ex, reply);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, result(500, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> api(String name, Map<String, String> p, Map<String, String> files, User user)
            throws IOException {
        if (NEED_USER.contains(name) && user == null) return result(401, "登录已失效,请重新登录", null);
        String mobile = p.getOrDefault("mobile", "");
        switch (name) {
            case "login_by_password": {
                User u = users.get(mobile);
                if (u == null || !u.password.equals(p.get("password"))) return fail("账号或密码错误");
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                return ok("登录成功", map("token", token, "user_info", map("user_id", u.user_id, "mobile", u.mobile,
                        "nickname", u.nickname, "avatar", u.avatar, "introduction", u.introduction)));
            }
            case "send_sms_code": {
                if (mobile.isEmpty()) return fail("请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("sms code for " + mobile + ": " + code);
                return ok("验证码已发送", null);
            }
            case "register": {
                if (mobile.isEmpty() || p.getOrDefault("password", "").isEmpty()) return fail("请输入手机号和密码");
                if (users.containsKey(mobile)) return fail("该手机号已注册");
                if (!checkCode(mobile, p.get("code"))) return fail("验证码错误");
                newUser(mobile, p.get("password"));
                return ok("注册成功", null);
            }
            case "find_password_step1": {
                User u = users.get(mobile);
                if (u == null) return fail("该手机号未注册");
                if (!checkCode(mobile, p.get("code"))) return fail("验证码错误");
                return ok("验证成功", map("user_id", u.user_id));
            }
            case "find_password_step2": {
                User u = users.values().stream().filter(x -> String.valueOf(x.user_id).equals(p.get("user_id")))
                        .findFirst().orElse(null);
                if (u == null) return fail("用户不存在");
                if (p.getOrDefault("password", "").isEmpty()) return fail("请输入密码");
                u.password = p.get("password");
                return ok("密码修改成功", null);
            }
            case "get_user_info":
                return ok("获取成功", map("user_info", map("avatar", user.avatar, "nickname", user.nickname,
                        "introduction", user.introduction, "mobile", user.mobile, "is_vip", user.is_vip)));
            case "get_collect_broatcasts": {
                List<Object> list = new ArrayList<>();
                for (Integer id : page(user.collects, page(p), PAGE_SIZE)) list.add(brief(items.get(id.toString())));
                return ok("获取成功", map("total", user.collects.size(), "data", list));
            }
            case "edit_user_info":
                if (p.containsKey("nickname")) user.nickname = p.get("nickname");
                if (p.containsKey("introduction")) user.introduction = p.get("introduction");
                if (p.containsKey("avatar")) user.avatar = p.get("avatar");
                return ok("修改成功", null);
            case "broatcast_list": {
                List<Object> list = new ArrayList<>();
                for (JsonElement id : page(data.getAsJsonArray("videos").asList(), page(p), VIDEO_PAGE_SIZE)) {
                    list.add(brief(items.get(id.getAsString())));
                }
                return ok("获取成功", map("data", list));
            }
            case "broatcast_info": {
                JsonObject item = items.get(p.getOrDefault("broatcast_id", ""));
                return item == null ? fail("内容不存在") : ok("获取成功", item);
            }
            case "comment_list": {
                JsonElement list = data.getAsJsonObject("comments").get(p.getOrDefault("broatcast_id", ""));
                List<JsonElement> all = list == null ? new ArrayList<>() : list.getAsJsonArray().asList();
                return ok("获取成功", map("data", page(all, page(p), PAGE_SIZE)));
            }
            case "comments": {
                if (p.getOrDefault("content", "").isEmpty()) return fail("请输入评论内容");
                pending.add(map("broatcast_id", p.get("broatcast_id"), "user_id", user.user_id,
                        "content", p.get("content"),
                        "create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
                return ok("评论已提交,等待审核", null);
            }
            case "app/tool/uploadImage": {
                if (files.isEmpty()) return fail("请选择图片");
                List<String> names = new ArrayList<>(files.keySet()), urls = new ArrayList<>();
                names.sort(Comparator.comparingInt(StubServer::index));
                for (String n : names) urls.add(files.get(n));
                return ok("上传成功", urls);
            }
            case "get_param_value":
                return ok("获取成功", data.get("switches"));
            case "set_vip":
                user.is_vip = "1".equals(p.get("is_vip")) ? "1" : "0";
                return ok("设置成功", null);
            default:
                return fail("接口不存在");
        }
    }

    private User newUser(String mobile, String password) {
        User u = new User();
        u.user_id = nextUserId++;
        u.mobile = mobile;
        u.password = password;
        for (JsonElement e : data.getAsJsonArray("favourites")) u.collects.add(e.getAsInt());
        users.put(mobile, u);
        return u;
    }

    // 验证码用过即作废
    private boolean checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    private static Map<String, Object> brief(JsonObject item) {
        return map("id", item.get("id").getAsInt(), "name", item.get("name").getAsString(),
                "pic", item.get("pic").getAsString());
    }

    private static int page(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // image[3] → 3
    private static int index(String partName) {
        Matcher m = Pattern.compile("\\[(\\d+)]").matcher(partName);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    // 老黄历:按日期用 lunar 计算
    private static Map<String, Object> almanac(String date) {
        try {
            LocalDate d = LocalDate.parse(date);
            Lunar l = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
            Map<String, Object> r = map("id", date.replace("-", ""), "yangli", date,
                    "yinli", l.getYearInGanZhi() + "(" + l.getYearShengXiao() + ")年" + l.getMonthInChinese() + "月"
                            + l.getDayInChinese(),
                    "wuxing", l.getDayNaYin() + " " + l.getZhiXing() + "执位",
                    "chongsha", "冲" + l.getDayChongShengXiao() + "(" + l.getDayChongGan() + l.getDayChong() + ")煞"
                            + l.getDaySha(),
                    "baiji", l.getPengZuGan() + " " + l.getPengZuZhi(),
                    "jishen", String.join(" ", l.getDayJiShen()), "yi", String.join(" ", l.getDayYi()),
                    "xiongshen", String.join(" ", l.getDayXiongSha()), "ji", String.join(" ", l.getDayJi()));
            return map("reason", "successed", "result", r, "error_code", 0);
        } catch (Exception e) {
            return map("reason", "日期格式错误", "result", null, "error_code", 206501);
        }
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        Path f = uploads.resolve(name.matches("[\\w.-]+") ? name : "-");
        if (!Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    // 表单:urlencoded 或 multipart/form-data(文件存入临时目录)
    private void readBody(HttpExchange ex, Map<String, String> p, Map<String, String> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), p, files);
        }
    }

    private void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, String> files)
            throws IOException {
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(b, delim, start), headEnd = indexOf(b, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, next);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (name != null && fileName == null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            } else if (name != null) {
                String ext = fileName.matches(".*\\.\\w+$") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                String stored = UUID.randomUUID().toString().replace("-", "") + ext;
                Files.write(uploads.resolve(stored), content);
                files.put(name, "/uploads/" + stored);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> p = new HashMap<>();
        if (s == null || s.isEmpty()) return p;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return result(200, msg, data);
    }

    private static Map<String, Object> fail(String msg) {
        return result(400, msg, null);
    }

    private static void sendJson(HttpExchange ex, Map<String, Object> reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }
}
