// Stand-in for the clinic portal's REST API, for local runs and tests. It serves every endpoint of
// ApiClient.ForceApiInterface over plain HTTP on 127.0.0.1, working on an in-memory copy of
// portal-data.json: sign-in sets a session cookie, reads come from the signed-in patient's data and
// writes change it, so a later read shows them. Keys starting with "_" are the portal's own
// bookkeeping (passwords, compliance, messages, ...) and are left out of every answer.
package portal;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public final class PortalServer {

    public static final String DEFAULT_DATA = "stubs/portal/portal-data.json";

    /** compliance force_temperature value meaning Fahrenheit (R.integer.temp_scale_fahrenheit); others are Celsius. */
    private static final int FAHRENHEIT = 1;
    /** Category of patient messages (R.string.message_category). */
    private static final int MESSAGE_CATEGORY = 1;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern RELATIVE_DATE = Pattern.compile("\\{(today|now)(?:([+-]\\d+)h?)?}");
    private static final Pattern CLASS_ASSIGNMENTS = Pattern.compile("/api/cases/(\\d+)/class-assignments/?");

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject state;
    private final String apiToken;
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, Part> media = new ConcurrentHashMap<>();
    /** Ids for new messages and media; the data file uses ids below 1000. */
    private int nextId = 1000;

    private PortalServer(JsonObject state) throws IOException {
        this.state = state;
        this.apiToken = state.get("api_token").getAsString();
        for (JsonElement p : state.getAsJsonArray("patients")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cases")) refreshTodo(c.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "portal-stand-in");
            t.setDaemon(true); // a test that forgets stop() still ends
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Loads a fresh copy of the data file and serves it on a free port of 127.0.0.1. */
    public static PortalServer start(Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        resolveDates(data);
        return new PortalServer(data);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live state, for tests to look at what was written. */
    public synchronized JsonObject state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        PortalServer server = start(Paths.get(args.length > 0 ? args[0] : DEFAULT_DATA));
        System.out.println(server.url());
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    private record Part(String name, String filename, String type, byte[] data) {}

    private record Reply(int status, JsonElement body, String cookie) {}

    /** Ends a call with an error answer. */
    private static final class Fail extends RuntimeException {
        final int status;
        final String error;

        Fail(int status, String error, String message) { super(message); this.status = status; this.error = error; }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring("/media/".length()));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> p = new HashMap<>(parseForm(ex.getRequestURI().getRawQuery()));
            List<Part> files = new ArrayList<>();
            Reply reply;
            try {
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                } else if (type.startsWith("multipart/form-data")) {
                    for (Part part : multipart(body, type)) {
                        if (part.filename() != null) files.add(part);
                        else p.put(part.name(), partText(part));
                    }
                }
                synchronized (this) {
                    reply = route(ex.getRequestMethod() + " " + path, p, files,
                            ex.getRequestHeaders().getFirst("API-TOKEN"), sessionId(ex.getRequestHeaders().get("Cookie")));
                }
            } catch (Fail f) {
                reply = new Reply(f.status, error(f.error, f.getMessage()), null);
            }
            if (reply.cookie() != null) ex.getResponseHeaders().add("Set-Cookie", reply.cookie());
            send(ex, reply.status(), "application/json; charset=utf-8", reply.body().toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    error("server_error", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private void serveMedia(HttpExchange ex, String id) throws IOException {
        Part file = id.matches("\\d+") ? media.get(Integer.parseInt(id)) : null;
        if (file == null) send(ex, 404, "application/json", error("not_found", "No such file.").toString().getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, file.type(), file.data());
    }

    private static String sessionId(List<String> cookieHeaders) {
        return cookieHeaders == null ? null : find(String.join(";", cookieHeaders), "(?:^|;)\\s*sessionid=([^;]+)");
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    /** Splits a multipart/form-data body into its parts. */
    private static List<Part> multipart(byte[] body, String contentType) {
        String boundary = find(contentType, "boundary=\"?([^\";]+)\"?");
        if (boundary == null) throw new Fail(400, "bad_request", "Multipart body without a boundary.");
        List<Part> parts = new ArrayList<>();
        // ISO-8859-1 maps each byte to one char, so file bytes survive the trip through String.
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split("(\r\n)?--" + Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue; // the preamble and the closing "--"
            String headers = chunk.substring(0, split);
            parts.add(new Part(find(headers, "(?<![a-z])name=\"([^\"]*)\""), find(headers, "filename=\"([^\"]*)\""),
                    find(headers, "(?i)content-type:\\s*([^\\r\\n]+)"), chunk.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** A text part; Retrofit 1 sends non-String values (such as case_id) JSON-encoded. */
    private static String partText(Part part) {
        String text = new String(part.data(), StandardCharsets.UTF_8);
        if (part.type() == null || !part.type().contains("json")) return text;
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonPrimitive() ? e.getAsString() : text;
    }

    // ---- Routing -------------------------------------------------------------------------------

    private Reply route(String call, Map<String, String> p, List<Part> files, String token, String session) {
        if (!apiToken.equals(token)) throw new Fail(401, "invalid_api_token", "Missing or wrong API-TOKEN header.");
        switch (call) {
            case "POST /api/login": return login(p);
            case "POST /api/logout":
                if (session != null) sessions.remove(session);
                return new Reply(200, obj("status", true), "sessionid=; Path=/; Max-Age=0; HttpOnly");
            case "GET /api/get_identity_provider": return ok(identityProvider(p.get("email")));
            default: break;
        }
        JsonObject pt = session == null ? null : sessions.get(session);
        if (pt == null) throw new Fail(401, "not_authenticated", "Please sign in.");
        Matcher classes = CLASS_ASSIGNMENTS.matcher(call.substring(call.indexOf(' ') + 1));
        if (call.startsWith("GET ") && classes.matches()) {
            return ok(filter(array(caze(pt, classes.group(1)), "_class_assignments"), "true".equals(p.get("is_due")) ? "is_due" : null));
        }
        return switch (call) {
            case "GET /api/get_patient", "GET /api/mobile/patient/" -> ok(pt);
            case "GET /api/get_preferences" -> ok(pt.get("_preferences"));
            case "GET /api/mobile/get_feature_flags/" -> ok(new JsonObject());
            case "GET /api/get_case" -> ok(caze(pt, p.get("id")));
            case "GET /api/get_case_compliance_data" -> {
                JsonObject compliance = out(compliance(caze(pt, p.get("id")))).getAsJsonObject();
                for (String key : p.getOrDefault("excludes", "").split(",")) compliance.remove(key.trim());
                yield ok(compliance);
            }
            case "GET /api/list_messages" -> {
                JsonArray all = array(caze(pt, p.get("case_id")), "_messages"), newest = new JsonArray();
                int limit = p.containsKey("limit") ? integer(p, "limit") : all.size();
                for (int i = 0; i < Math.min(limit, all.size()); i++) newest.add(all.get(i)); // kept newest first
                yield ok(obj("messages", newest));
            }
            case "GET /api/list_assignments" -> ok(obj("assignments", filter(array(caze(pt, p.get("case")), "assignments"),
                    "true".equals(p.get("viewable_assignments_only")) ? "is_viewable" : null)));
            case "GET /api/get_timeline_v2" -> ok(timeline(caze(pt, p.get("id"))));
            case "GET /api/get_todo_list" -> ok(caze(pt, p.get("id")).get("todo_list"));
            case "GET /api/list-education-modules-due" -> ok(obj("education_modules", array(caze(pt, p.get("case_id")), "_education_modules")));
            case "POST /api/accept_eula" -> set(object(pt, "_preferences"), "accepted_eula", true);
            case "POST /api/change_password" -> changePassword(pt, p);
            case "POST /api/register_goal" -> set(caze(pt, p.get("id")), "goal_text", text(p, "goal_text"));
            case "POST /api/register_nps" -> set(with(caze(pt, p.get("id")), "nps_score", range(integer(p, "score"), 0, 10, "score")),
                    "_nps_comment", p.getOrDefault("comment", ""));
            case "POST /api/register_pain_level" -> ok(painLevel(caze(pt, p.get("id")), range(integer(p, "pain_level"), 0, 10, "pain_level")));
            case "POST /api/create_pain_trigger", "POST /api/create_pain_trigger_new" -> {
                JsonObject result = painTrigger(caze(pt, p.get("id")), p);
                yield ok(call.endsWith("_new") ? result : new JsonPrimitive(true));
            }
            case "POST /api/create_infection_trigger" -> {
                array(caze(pt, p.get("id")), "_infection_triggers").add(obj("date", today(), "fluid", integer(p, "fluid"),
                        "color", p.containsKey("color") ? integer(p, "color") : 0, "amount", p.containsKey("amount") ? integer(p, "amount") : 0));
                yield ok(true);
            }
            case "POST /api/register_temperature" -> ok(temperature(caze(pt, p.get("id")), number(p, "temperature")));
            case "POST /api/register_rom_knee_flexion" -> ok(rom(caze(pt, p.get("id")), "rom_knee_flexion", number(p, "rom_knee_flexion"), true, 9, "Knee bend"));
            case "POST /api/register_rom_knee_extension" -> ok(rom(caze(pt, p.get("id")), "rom_knee_extension", number(p, "rom_knee_extension"), false, 8, "Knee straightening"));
            case "POST /api/register_rom_shoulder_flexion" -> ok(rom(caze(pt, p.get("id")), "rom_shoulder_flexion", number(p, "rom_shoulder_flexion"), true, 12, "Arm raise"));
            case "POST /api/mark_exercises_done" -> ok(exercisesDone(caze(pt, p.get("id")), p.get("completed"), p.get("incompleted")));
            case "POST /api/mark_notifications_read" -> ok(markRead(pt, caze(pt, p.get("case_id")), p.containsKey("category") ? integer(p, "category") : null));
            case "POST /api/viewed_prescription" -> set(prescription(pt, integer(p, "id")), "viewed_date", now());
            case "POST /api/viewed_resource_assignment" -> ok(viewedAssignment(pt, integer(p, "id")));
            case "POST /api/create_message" -> ok(createMessage(pt, caze(pt, p.get("case_id")), p.getOrDefault("body", ""), files));
            case "POST /api/update_health_data" -> set(pt, "_steps", text(p, "steps"));
            case "POST /api/register_mobile_id" -> set(object(pt, "_mobile_ids"), text(p, "key"), text(p, "value"));
            default -> throw new Fail(404, "not_found", "No such endpoint: " + call);
        };
    }

    private static Reply ok(Object body) {
        return new Reply(200, out(json(body)), null);
    }

    /** Stores one value and answers the JSON literal true. */
    private static Reply set(JsonObject o, String key, Object value) {
        with(o, key, value);
        return ok(true);
    }

    private static JsonObject error(String code, String message) {
        return obj("status", false, "error", code, "error_msg", message);
    }

    // ---- Accounts ------------------------------------------------------------------------------

    private JsonObject account(String email) {
        for (JsonObject acct : objects(state, "patients")) if (email != null && str(acct, "email").equalsIgnoreCase(email.trim())) return acct;
        return null;
    }

    private Reply login(Map<String, String> p) {
        JsonObject acct = account(p.get("username"));
        if (acct != null && isTrue(acct, "_locked")) {
            return ok(error("account_temp_locked", "Too many failed sign-ins. Your account is locked for 30 minutes."));
        }
        if (acct == null || !p.getOrDefault("password", "").equals(str(acct, "_password"))) {
            return ok(error("invalid_credentials", "Wrong email or password."));
        }
        if (acct.has("_role") && !"patient".equals(str(acct, "_role"))) {
            // The app reads error on every unsuccessful sign-in, so it is set here too.
            return ok(obj("status", true, "role", str(acct, "_role"), "error", "wrong_app", "error_msg", "Please use the provider app."));
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, acct);
        return new Reply(200, obj("status", true, "role", "patient"), "sessionid=" + sid + "; Path=/; Max-Age=1209600; HttpOnly");
    }

    private JsonObject identityProvider(String email) {
        JsonObject acct = account(email);
        JsonObject idp = acct != null && acct.has("_identity_provider") ? acct.getAsJsonObject("_identity_provider").deepCopy() : obj("idp_org", 0);
        idp.addProperty("email", acct != null ? str(acct, "email") : email);
        return idp;
    }

    private Reply changePassword(JsonObject pt, Map<String, String> p) {
        if (!p.getOrDefault("old_password", "").equals(str(pt, "_password"))) {
            return ok(error("wrong_password", "The old password is wrong."));
        }
        String fresh = p.getOrDefault("new_password", "");
        if (fresh.isEmpty()) return ok(error("invalid_password", "The new password must not be empty."));
        pt.addProperty("_password", fresh);
        return ok(obj("status", true));
    }

    // ---- Case data -----------------------------------------------------------------------------

    private static JsonObject caze(JsonObject pt, String id) {
        for (JsonObject c : objects(pt, "cases")) if (str(c, "id").equals(id)) return c;
        throw new Fail(404, "case_not_found", "No case " + id + " for this patient.");
    }

    private static JsonObject compliance(JsonObject c) {
        return object(c, "_compliance");
    }

    /** Phases that ended before today are the prior ones (active_phases), later ones future; today's items come from the phase under way. */
    private static JsonObject timeline(JsonObject c) {
        String today = today();
        JsonArray active = new JsonArray(), future = new JsonArray(), todayItems = new JsonArray();
        for (JsonObject phase : objects(c, "phases")) {
            if (str(phase, "start_date").compareTo(today) > 0) {
                future.add(phase);
            } else if (str(phase, "end_date").compareTo(today) < 0) {
                active.add(phase);
            } else {
                for (JsonObject item : objects(phase, "items")) if (str(item, "date").startsWith(today)) todayItems.add(item);
            }
        }
        return obj("active_phases", active, "future_phases", future, "has_prior_phases", !active.isEmpty(), "today_dict", obj("items", todayItems));
    }

    /** Marks the to-do items of the given types done. */
    private static void todoDone(JsonObject c, int... types) {
        for (JsonObject item : objects(object(c, "todo_list"), "list_items")) {
            for (int type : types) if (str(item, "type").equals(String.valueOf(type))) item.addProperty("completed", true);
        }
        refreshTodo(c);
    }

    private static void refreshTodo(JsonObject c) {
        JsonObject todo = object(c, "todo_list");
        List<JsonObject> items = objects(todo, "list_items");
        long done = items.stream().filter(item -> isTrue(item, "completed")).count();
        todo.addProperty("percentage", items.isEmpty() ? 0 : Math.round(100f * done / items.size()));
    }

    /** The fields every register_* answer shares. */
    private static JsonObject record(JsonObject c) {
        JsonObject comp = compliance(c);
        return obj("case", c.get("id"), "date", today(), "pain_level", comp.get("pain_level"),
                "exercises_done", comp.get("exercises_done"), "exercises_total", comp.get("exercises_total"),
                "exercises_completed", csv(array(comp, "exercises_completed")), "exercises_incompleted", csv(array(comp, "exercises_incompleted")));
    }

    private static JsonObject painLevel(JsonObject c, int level) {
        JsonArray levels = array(c, "pain_levels");
        Integer previous = levels.isEmpty() ? null : levels.get(levels.size() - 1).getAsInt();
        levels.add(level);
        c.addProperty("pain_level", level);
        compliance(c).addProperty("pain_level", level);
        todoDone(c, 5);
        return with(record(c), "pain_spike_detected", level >= 7 || (previous != null && level - previous >= 3));
    }

    /** A pain trigger is skipped (the care team is not alerted again) when one was already sent today. */
    private static JsonObject painTrigger(JsonObject c, Map<String, String> p) {
        boolean skipped = objects(c, "_pain_triggers").stream().anyMatch(t -> str(t, "date").equals(today()));
        array(c, "_pain_triggers").add(obj("date", today(), "duration", integer(p, "duration"), "dosage", integer(p, "dosage"),
                "activity", integer(p, "activity"), "remark", p.get("remark"), "skipped", skipped));
        return obj("pain_trigger_skipped", skipped, "trigger_skip_message", skipped
                ? "<p>Thanks for letting us know. Your care team <b>already has today's pain alert</b> and will follow up with you.</p>" : "");
    }

    private static JsonObject temperature(JsonObject c, double degrees) {
        JsonObject comp = compliance(c);
        boolean fahrenheit = comp.has("force_temperature") && comp.get("force_temperature").getAsInt() == FAHRENHEIT;
        comp.addProperty("temperature", degrees);
        todoDone(c, 10);
        return with(record(c), "temperature", degrees, "temperature_spike_detected", fahrenheit ? degrees >= 100.4 : degrees >= 38.0);
    }

    /** Stores a range-of-motion value; the confirmation tile shows when it beats the previous one. */
    private static JsonObject rom(JsonObject c, String key, double value, boolean higherIsBetter, int todoType, String what) {
        JsonArray log = array(object(c, "_rom_log"), key);
        Double previous = log.isEmpty() ? null : log.get(log.size() - 1).getAsDouble();
        boolean shoulder = key.equals("rom_shoulder_flexion");
        JsonPrimitive stored = shoulder ? new JsonPrimitive(value) : new JsonPrimitive((int) Math.round(value));
        log.add(stored);
        compliance(c).add(key, stored);
        todoDone(c, todoType);
        boolean better = previous != null && (higherIsBetter ? value > previous : value < previous);
        boolean worse = previous != null && (higherIsBetter ? value < previous : value > previous);
        String degrees = degrees(value);
        JsonObject r = with(record(c), key, stored, "show_" + key + "_confirmation_tile", better,
                key + "_confirmation_title", better ? "Great progress!" : "Thanks for measuring",
                key + "_confirmation_subtitle", what + ": " + degrees + "° today" + (previous == null ? "." : ", " + degrees(previous) + "° last time."));
        return shoulder ? r : with(r, key + "_confirmation_degrees", degrees, "triggered_" + key + "_alert", worse,
                key + "_confirmation_picture", "https://img.example/rom/" + key + "_" + degrees + ".png");
    }

    /** No ids at all (the exercise tile's "yes") means every active exercise was done. */
    private static JsonObject exercisesDone(JsonObject c, String completed, String incompleted) {
        JsonArray active = new JsonArray(), done = ids(completed), notDone = ids(incompleted);
        for (JsonObject phase : objects(c, "phases")) {
            if (isTrue(phase, "is_active")) for (JsonObject rx : objects(phase, "prescriptions")) active.add(rx.get("id"));
        }
        if (done.isEmpty() && notDone.isEmpty()) done = active;
        with(compliance(c), "exercises_done", done.size(), "exercises_total", active.size(), "exercises_completed", done, "exercises_incompleted", notDone);
        if (notDone.isEmpty()) todoDone(c, 4);
        return record(c);
    }

    private static JsonObject markRead(JsonObject pt, JsonObject c, Integer category) {
        int unread = 0;
        for (JsonObject m : objects(c, "_messages")) {
            if (category == null || !m.has("category") || m.get("category").getAsInt() == category) m.addProperty("_read", true);
            if (!isTrue(m, "_read") && !fromPatient(pt, m)) unread++;
        }
        return with(object(c, "notifications"), "unread_count", unread);
    }

    private static JsonObject prescription(JsonObject pt, int id) {
        for (JsonObject c : objects(pt, "cases")) {
            for (JsonObject phase : objects(c, "phases")) {
                for (JsonObject rx : objects(phase, "prescriptions")) if (str(rx, "id").equals(String.valueOf(id))) return rx;
            }
        }
        throw new Fail(404, "prescription_not_found", "No prescription " + id + " for this patient.");
    }

    private static JsonObject viewedAssignment(JsonObject pt, int id) {
        for (JsonObject c : objects(pt, "cases")) {
            List<JsonObject> all = new ArrayList<>(objects(c, "assignments"));
            all.addAll(objects(c, "_class_assignments"));
            for (JsonObject a : all) {
                if (!str(a, "id").equals(String.valueOf(id))) continue;
                a.addProperty("viewed_date", now());
                for (JsonObject item : objects(object(c, "todo_list"), "list_items")) {
                    if (str(a, "name").equals(str(item, "name"))) item.addProperty("completed", true);
                }
                refreshTodo(c);
                JsonObject resource = pick(a, "id", "name", "description", "purpose", "thumbnail_url", "wistia_id", "brightcove_id",
                        "is_due", "is_public", "send_reminder", "reminder_sent", "sort_order", "days", "expect_date", "viewed_date");
                resource.add("owner", pick(object(c, "owner"), "id", "name", "phone", "email", "emergency", "logo_url", "big_logo_url", "email_logo_url"));
                return resource;
            }
        }
        throw new Fail(404, "assignment_not_found", "No assignment " + id + " for this patient.");
    }

    private JsonObject createMessage(JsonObject pt, JsonObject c, String body, List<Part> files) {
        if (body.isBlank() && files.isEmpty()) throw new Fail(400, "bad_request", "A message needs a body or a file.");
        JsonObject user = obj("id", pt.get("id"), "name", str(pt, "full_name"), "role", "patient",
                "initials", pt.get("initials"), "avatar_url", pt.get("avatar_url"));
        JsonObject message = obj("id", nextId++, "category", MESSAGE_CATEGORY, "body", body, "create_date", now(),
                "image", null, "video", null, "_read", true, "user", user);
        for (Part file : files) {
            int mediaId = nextId++;
            media.put(mediaId, new Part(file.name(), file.filename(), mediaType(file), file.data()));
            message.addProperty("video".equals(file.name()) ? "video" : "image", url() + "/media/" + mediaId);
        }
        JsonArray messages = new JsonArray(); // kept newest first
        messages.add(message);
        messages.addAll(array(c, "_messages"));
        c.add("_messages", messages);
        return obj("message", obj("id", message.get("id"), "category", MESSAGE_CATEGORY, "body", body, "create_date", message.get("create_date"),
                "user", with(pick(user, "id", "name", "initials", "avatar_url"), "is_patient", true)));
    }

    /** Retrofit labels the app's files "multipart/form-data", so the name tells the type then. */
    private static String mediaType(Part file) {
        if (file.type() != null && file.type().matches("(image|video)/.*")) return file.type().trim();
        String guess = file.filename() == null ? null : URLConnection.guessContentTypeFromName(file.filename());
        return guess != null ? guess : "video".equals(file.name()) ? "video/mp4" : "image/jpeg";
    }

    private static boolean fromPatient(JsonObject pt, JsonObject message) {
        return message.getAsJsonObject("user").get("id").getAsInt() == pt.get("id").getAsInt();
    }

    // ---- JSON and parameter helpers ------------------------------------------------------------

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(TIME);
    }

    /** Replaces {today±N} (days) and {now±Nh} (hours) in every string of the tree. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(resolveDates(entry.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) {
                long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
                return new JsonPrimitive(m.group(1).equals("today") ? LocalDate.now().plusDays(n).toString()
                        : LocalDateTime.now(ZoneOffset.UTC).plusHours(n).format(TIME));
            }
        }
        return e;
    }

    /** A deep copy without the portal's own "_" keys. */
    private static JsonElement out(JsonElement e) {
        JsonElement copy = e.deepCopy();
        strip(copy);
        return copy;
    }

    private static void strip(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(PortalServer::strip);
        if (!e.isJsonObject()) return;
        e.getAsJsonObject().keySet().removeIf(key -> key.startsWith("_"));
        e.getAsJsonObject().entrySet().forEach(entry -> strip(entry.getValue()));
    }

    private static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Number n) return new JsonPrimitive(n);
        return new JsonPrimitive(v.toString());
    }

    private static JsonObject obj(Object... keysAndValues) {
        return with(new JsonObject(), keysAndValues);
    }

    /** Adds (or replaces) the given keys and values in o and returns o. */
    private static JsonObject with(JsonObject o, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) if (from.has(key)) o.add(key, from.get(key).deepCopy());
        return o;
    }

    /** The object under key, created empty when missing. */
    private static JsonObject object(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    /** The objects of the array under key. */
    private static List<JsonObject> objects(JsonObject o, String key) {
        return array(o, key).asList().stream().map(JsonElement::getAsJsonObject).toList();
    }

    /** The items of the array whose flag is true; all of them when flag is null. */
    private static JsonArray filter(JsonArray items, String flag) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) if (flag == null || isTrue(item.getAsJsonObject(), flag)) out.add(item);
        return out;
    }

    /** The array under key, created empty when missing. */
    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean isTrue(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static String degrees(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static String csv(JsonArray ids) {
        return String.join(",", ids.asList().stream().map(JsonElement::getAsString).toList());
    }

    private static JsonArray ids(String csv) {
        JsonArray out = new JsonArray();
        if (csv == null) return out;
        for (String id : csv.split(",")) {
            if (id.isBlank()) continue;
            if (!id.trim().matches("\\d+")) throw new Fail(400, "bad_request", "Not an id: " + id);
            out.add(Integer.parseInt(id.trim()));
        }
        return out;
    }

    private static String text(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) throw new Fail(400, "bad_request", "Missing parameter " + name + ".");
        return v.trim();
    }

    private static double number(Map<String, String> p, String name) {
        try {
            return Double.parseDouble(text(p, name));
        } catch (NumberFormatException e) {
            throw new Fail(400, "bad_request", "Parameter " + name + " must be a number.");
        }
    }

    private static int integer(Map<String, String> p, String name) {
        double v = number(p, name);
        if (v != Math.rint(v)) throw new Fail(400, "bad_request", "Parameter " + name + " must be a whole number.");
        return (int) v;
    }

    private static int range(int value, int min, int max, String name) {
        if (value < min || value > max) throw new Fail(400, "bad_request", name + " must be " + min + " to " + max + ".");
        return value;
    }
}
