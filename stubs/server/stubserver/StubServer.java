// Stand-in for the PeopleSpace server, which can't be had: the app_control operations on the JDK's HTTP server, data in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's JSON posts to /app_control (the apiCode picks the operation), the multipart
 * picture upload to /app_control/profile_update_1_0, and serves the uploaded pictures under
 * /pictures/. It starts from the data file and keeps every change in memory.
 * Run: StubServer [port] [data file]; the defaults are 8089 and stubs/server/stubserver/data.json.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 8089;
    public static final Path DEFAULT_DATA = Paths.get("stubs", "server", "stubserver", "data.json");

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter YEAR_FIRST = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter DAY_FIRST = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final Map<String, String> LEAVE_NAMES = Map.of("C", "casual", "S", "sick", "E", "earned");

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Path dataFile;
    private Data data;
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, String> pictureTypes = new HashMap<>();

    /** What the data file holds; the lists grow as the app sends requests. */
    static class Data {
        String officeQrCode;
        List<Employee> employees;
        List<Attendance> attendance;
        List<Leave> leaves;
        List<Permission> permissions;
    }

    static class Employee {
        String ed_id, ed_emp_id, password, ed_firstname, ed_lastname, ed_emp_email, ed_emp_phone, ed_emp_doj,
                ed_emp_company_name, dpm_id, dgm_id, ed_emp_dob, ed_emp_bloodgroup, ed_emp_contact_person,
                ed_emp_emergency_no, ed_emp_address, ed_emp_files, ed_status, ed_device_token;
        Map<String, Double> allowed;
    }

    static class Attendance {
        String ad_id, ed_id, ad_date, ad_clockin, ad_clockout, ad_lat, ad_lon, mode, total_hours;
    }

    static class Leave {
        String ld_id, ed_id, ld_leave_type, type, ld_from_date, ld_to_date, ld_reason, ld_status, ed_id_approved_by;
    }

    static class Permission {
        String ed_id, reason, type, date;
    }

    /** A refusal: its text goes back as the reply's message and reason. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        start(port, data);
        System.out.println("PeopleSpace stub server on http://localhost:" + port + "/ with " + data);
    }

    public static StubServer start(int port, Path dataFile) throws IOException {
        return new StubServer(port, dataFile);
    }

    private StubServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app_control", this::handleJson);
        server.createContext("/app_control/profile_update_1_0", this::handleUpload);
        server.createContext("/pictures/", this::handlePicture);
        server.start();
    }

    /** Drops every change and starts again from the data file. */
    public synchronized void reset() throws IOException {
        data = gson.fromJson(Files.readString(dataFile), Data.class);
        pictures.clear();
        pictureTypes.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handleJson(HttpExchange exchange) throws IOException {
        String apiCode = "";
        JsonObject respData;
        boolean success;
        try {
            JsonObject request = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (request == null || !request.has("apiCode")) {
                throw new Refused("The request names no apiCode.");
            }
            apiCode = request.get("apiCode").getAsString();
            JsonObject post = request.has("post_data") ? request.getAsJsonObject("post_data") : new JsonObject();
            synchronized (this) {
                respData = operate(apiCode, new Post(post), exchange);
            }
            success = true;
        } catch (Refused | JsonParseException | IllegalStateException e) {
            respData = new JsonObject();
            respData.addProperty("message", e.getMessage());
            respData.addProperty("reason", e.getMessage());
            success = false;
        }
        reply(exchange, apiCode, success, respData);
    }

    private void reply(HttpExchange exchange, String apiCode, boolean success, JsonObject respData) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("apistatus", success ? "success" : "fail");
        result.addProperty("appVersion", "1.0");
        result.addProperty("apiCode", apiCode);
        result.add("resp_data", respData);
        JsonObject body = new JsonObject();
        body.add("result", result);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The post_data fields, read as text; a missing field reads as "". */
    private static class Post {
        private final JsonObject fields;

        Post(JsonObject fields) {
            this.fields = fields;
        }

        String get(String name) {
            return fields.has(name) && !fields.get(name).isJsonNull() ? fields.get(name).getAsString().trim() : "";
        }
    }

    private JsonObject operate(String apiCode, Post post, HttpExchange exchange) throws Refused {
        JsonObject resp = new JsonObject();
        switch (apiCode) {
            case "login_1_0": {
                Employee employee = data.employees.stream()
                        .filter(e -> e.ed_emp_id.equalsIgnoreCase(post.get("emp_id")) && e.password.equals(post.get("password")))
                        .findFirst().orElseThrow(() -> new Refused("The employee ID or password is wrong."));
                employee.ed_device_token = post.get("deviceToken");
                return profile(employee, exchange);
            }
            case "forgot_password_1_0": {
                Employee employee = data.employees.stream()
                        .filter(e -> e.ed_emp_email.equalsIgnoreCase(post.get("email")))
                        .findFirst().orElseThrow(() -> new Refused("No employee has this email."));
                employee.password = newPassword();
                System.out.println("Mail to " + employee.ed_emp_email + ": your new PeopleSpace password is " + employee.password);
                resp.addProperty("reason", "A new password has been sent to " + employee.ed_emp_email + ".");
                return resp;
            }
            case "profile_data_1_0":
                resp.add("profileData", profile(employee(post), exchange));
                return resp;
            case "change_password_1_0": {
                Employee employee = employee(post);
                String password = post.get("new_password");
                if (password.isEmpty() || !password.equals(post.get("confirm_password"))) {
                    throw new Refused("The new password and its confirmation must match and not be empty.");
                }
                employee.password = password;
                resp.addProperty("reason", "The password has been changed.");
                return resp;
            }
            case "add_attendance_1_0":
                return clockIn(post);
            case "update_attendance_1_0":
                return clockOut(post);
            case "attendance_1_0": {
                String edId = employee(post).ed_id;
                LocalDate from = date(post.get("fromDate"), YEAR_FIRST);
                LocalDate to = date(post.get("toDate"), YEAR_FIRST);
                List<Attendance> rows = new ArrayList<>();
                for (Attendance row : data.attendance) {
                    LocalDate day = LocalDate.parse(row.ad_date, DAY);
                    if (row.ed_id.equals(edId) && !day.isBefore(from) && !day.isAfter(to)) {
                        row.total_hours = hours(row);
                        rows.add(row);
                    }
                }
                resp.add("todayAttendanceData", gson.toJsonTree(rows));
                return resp;
            }
            case "month_attendance_1_0": {
                String edId = employee(post).ed_id;
                YearMonth month;
                try {
                    month = post.get("month").isEmpty() ? YearMonth.now() : YearMonth.parse(post.get("month"), DateTimeFormatter.ofPattern("yyyy-M"));
                } catch (DateTimeParseException e) {
                    throw new Refused("The month must be year-month.");
                }
                List<Map<String, String>> rows = new ArrayList<>();
                for (Attendance row : data.attendance) {
                    if (row.ed_id.equals(edId) && YearMonth.from(LocalDate.parse(row.ad_date, DAY)).equals(month)) {
                        rows.add(dayRow(row.ad_date, row.ad_clockin, row.ad_clockout, hours(row)));
                    }
                }
                resp.add("data", gson.toJsonTree(rows));
                return resp;
            }
            case "day_attendance_1_0": {
                String edId = employee(post).ed_id;
                String day = date(post.get("date"), YEAR_FIRST).format(DAY);
                Attendance first = null;
                Attendance last = null;
                long minutes = 0;
                for (Attendance row : data.attendance) {
                    if (row.ed_id.equals(edId) && row.ad_date.equals(day)) {
                        first = first == null ? row : first;
                        last = row;
                        minutes += minutes(row);
                    }
                }
                if (first == null) {
                    throw new Refused("There is no attendance on " + day + ".");
                }
                resp.add("data", gson.toJsonTree(dayRow(day, first.ad_clockin, last.ad_clockout, format(minutes))));
                return resp;
            }
            case "leave_1_0": {
                String edId = employee(post).ed_id;
                boolean all = post.get("fromDate").isEmpty() && post.get("toDate").isEmpty();
                LocalDate from = all ? null : date(post.get("fromDate"), DAY_FIRST);
                LocalDate to = all ? null : date(post.get("toDate"), DAY_FIRST);
                List<Leave> rows = new ArrayList<>();
                for (Leave leave : data.leaves) {
                    if (leave.ed_id.equals(edId) && (all || (!LocalDate.parse(leave.ld_to_date, DAY_FIRST).isBefore(from)
                            && !LocalDate.parse(leave.ld_from_date, DAY_FIRST).isAfter(to)))) {
                        rows.add(leave);
                    }
                }
                resp.add("leaveData", gson.toJsonTree(rows));
                return resp;
            }
            case "employee_leaves_1_0": {
                Employee employee = employee(post);
                JsonObject balances = new JsonObject();
                LEAVE_NAMES.forEach((code, name) -> balances.addProperty(name,
                        number(taken(employee, code)) + "/" + number(employee.allowed.getOrDefault(code, 0.0))));
                resp.add("data", balances);
                return resp;
            }
            case "add_leave_1_0":
                return addLeave(post);
            case "add_permission_1_0": {
                Permission permission = new Permission();
                permission.ed_id = employee(post).ed_id;
                permission.reason = required(post, "reason");
                permission.type = post.get("type");
                if (!permission.type.equals("1") && !permission.type.equals("2")) {
                    throw new Refused("Choose one hour or half an hour.");
                }
                permission.date = date(required(post, "date"), DAY_FIRST).format(DAY_FIRST);
                data.permissions.add(permission);
                resp.addProperty("message", "The permission request has been sent.");
                return resp;
            }
            default:
                throw new Refused("Unknown apiCode " + apiCode + ".");
        }
    }

    private Employee employee(Post post) throws Refused {
        return data.employees.stream().filter(e -> e.ed_id.equals(post.get("ed_id")))
                .findFirst().orElseThrow(() -> new Refused("No employee has the id " + post.get("ed_id") + "."));
    }

    /** The employee as the app reads it: no password, no allowances, and the picture's URL. */
    private JsonObject profile(Employee employee, HttpExchange exchange) {
        JsonObject profile = gson.toJsonTree(employee).getAsJsonObject();
        profile.remove("password");
        profile.remove("allowed");
        if (pictures.containsKey(employee.ed_id)) {
            profile.addProperty("ed_image", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/pictures/" + employee.ed_id);
        }
        return profile;
    }

    private static String newPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append(letters.charAt(random.nextInt(letters.length())));
        }
        return password.toString();
    }

    private JsonObject clockIn(Post post) throws Refused {
        String edId = employee(post).ed_id;
        if (post.get("mode").equals("QR") && !post.get("qrCode").equals(data.officeQrCode)) {
            throw new Refused("This QR code is not the office's.");
        }
        if (openRow(edId) != null) {
            throw new Refused("You have clocked in already; clock out first.");
        }
        LocalDateTime now = LocalDateTime.now();
        Attendance row = new Attendance();
        row.ad_id = String.valueOf(data.attendance.size() + 1);
        row.ed_id = edId;
        row.ad_date = now.format(DAY);
        row.ad_clockin = now.format(TIME);
        row.ad_lat = post.get("lat");
        row.ad_lon = post.get("lon");
        row.mode = post.get("mode");
        data.attendance.add(row);
        JsonObject resp = new JsonObject();
        resp.addProperty("message", "Clocked in at " + row.ad_clockin + ".");
        return resp;
    }

    private JsonObject clockOut(Post post) throws Refused {
        Attendance row = openRow(employee(post).ed_id);
        if (row == null) {
            throw new Refused("You have not clocked in.");
        }
        row.ad_clockout = LocalTime.now().format(TIME);
        row.total_hours = hours(row);
        JsonObject resp = new JsonObject();
        resp.addProperty("message", "Clocked out at " + row.ad_clockout + ", after " + row.total_hours + " hours.");
        return resp;
    }

    private Attendance openRow(String edId) {
        return data.attendance.stream().filter(a -> a.ed_id.equals(edId) && a.ad_clockout == null).findFirst().orElse(null);
    }

    /** Minutes from clock-in to clock-out; 0 while the row is open. A clock-out before the clock-in is on the next day. */
    private static long minutes(Attendance row) {
        if (row.ad_clockout == null) {
            return 0;
        }
        long minutes = Duration.between(LocalTime.parse(row.ad_clockin, TIME), LocalTime.parse(row.ad_clockout, TIME)).toMinutes();
        return minutes < 0 ? minutes + 24 * 60 : minutes;
    }

    private static String hours(Attendance row) {
        return row.ad_clockout == null ? null : format(minutes(row));
    }

    private static String format(long minutes) {
        return String.format(Locale.ROOT, "%d:%02d", minutes / 60, minutes % 60);
    }

    private static Map<String, String> dayRow(String date, String clockIn, String clockOut, String hours) {
        Map<String, String> row = new HashMap<>();
        row.put("date", date);
        row.put("clock_in", clockIn);
        row.put("clock_out", clockOut);
        row.put("total_hours", hours);
        return row;
    }

    private static LocalDate date(String text, DateTimeFormatter format) throws Refused {
        try {
            return LocalDate.parse(text, format);
        } catch (DateTimeParseException e) {
            throw new Refused("\"" + text + "\" is not a date.");
        }
    }

    private static String required(Post post, String name) throws Refused {
        if (post.get(name).isEmpty()) {
            throw new Refused("Please fill in the " + name + ".");
        }
        return post.get(name);
    }

    /** Days of leave of one type that the employee has asked for and that weren't rejected. */
    private double taken(Employee employee, String code) {
        double days = 0;
        for (Leave leave : data.leaves) {
            if (leave.ed_id.equals(employee.ed_id) && leave.ld_leave_type.equals(code) && !"R".equals(leave.ld_status)) {
                days += days(LocalDate.parse(leave.ld_from_date, DAY_FIRST), LocalDate.parse(leave.ld_to_date, DAY_FIRST), leave.type);
            }
        }
        return days;
    }

    /** Type 3 is a full day; 1 and 2 are the first and the second half. */
    private static double days(LocalDate from, LocalDate to, String type) {
        return (to.toEpochDay() - from.toEpochDay() + 1) * ("3".equals(type) ? 1 : 0.5);
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private JsonObject addLeave(Post post) throws Refused {
        Employee employee = employee(post);
        String reason = required(post, "reason");
        String type = post.get("type");
        String code = post.get("leaveType");
        if (!type.matches("[123]") || !LEAVE_NAMES.containsKey(code)) {
            throw new Refused("Choose the leave type and the day type.");
        }
        LocalDate from = date(required(post, "fromDate"), DAY_FIRST);
        LocalDate to = date(required(post, "toDate"), DAY_FIRST);
        if (to.isBefore(from)) {
            throw new Refused("The leave ends before it starts.");
        }
        if (!type.equals("3") && !to.equals(from)) {
            throw new Refused("A half day starts and ends on the same date.");
        }
        double left = employee.allowed.getOrDefault(code, 0.0) - taken(employee, code);
        if (days(from, to, type) > left) {
            throw new Refused("Only " + number(left) + " days of " + LEAVE_NAMES.get(code) + " leave are left.");
        }
        Leave leave = new Leave();
        leave.ld_id = String.valueOf(data.leaves.size() + 1);
        leave.ed_id = employee.ed_id;
        leave.ld_leave_type = code;
        leave.type = type;
        leave.ld_from_date = from.format(DAY_FIRST);
        leave.ld_to_date = to.format(DAY_FIRST);
        leave.ld_reason = reason;
        leave.ld_status = "P";
        data.leaves.add(leave);
        JsonObject resp = new JsonObject();
        resp.addProperty("message", "The leave request has been sent.");
        return resp;
    }

    /** multipart/form-data with the parts "image" (a file) and "ed_id". */
    private void handleUpload(HttpExchange exchange) throws IOException {
        JsonObject resp = new JsonObject();
        boolean success = false;
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        // ISO-8859-1 maps each byte to one char and back, so the file's bytes survive the split.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        Map<String, String> types = new HashMap<>();
        if (boundary.find()) {
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (end < 0 || !name.find() || name.start() > end) {
                    continue;
                }
                Matcher type = Pattern.compile("(?i)content-type: *([^\r\n]+)").matcher(part.substring(0, end));
                types.put(name.group(1), type.find() ? type.group(1) : "application/octet-stream");
                String content = part.substring(end + 4);
                parts.put(name.group(1), content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
            }
        }
        synchronized (this) {
            String edId = parts.getOrDefault("ed_id", "");
            if (data.employees.stream().noneMatch(e -> e.ed_id.equals(edId))) {
                resp.addProperty("message", "No employee has the id " + edId + ".");
            } else if (parts.getOrDefault("image", "").isEmpty()) {
                resp.addProperty("message", "The request holds no image.");
            } else {
                pictures.put(edId, parts.get("image").getBytes(StandardCharsets.ISO_8859_1));
                pictureTypes.put(edId, types.get("image"));
                resp.addProperty("message", "The profile picture has been updated.");
                success = true;
            }
        }
        reply(exchange, "profile_update_1_0", success, resp);
    }

    private void handlePicture(HttpExchange exchange) throws IOException {
        String edId = exchange.getRequestURI().getPath().substring("/pictures/".length());
        byte[] picture;
        String type;
        synchronized (this) {
            picture = pictures.get(edId);
            type = pictureTypes.get(edId);
        }
        if (picture == null) {
            send(exchange, 404, "text/plain", "No picture".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, picture);
        }
    }
}
