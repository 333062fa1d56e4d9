/*
 * StandInServer: a stand-in of the app's ticket backend, for local runs and tests (not the real service).
 *   java stubs/backend/StandInServer.java PORT [VERSION [FORCED]]
 * The app reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT); it answers each absolute
 * URL by its path and service/action parameters, whatever the host, computing the reply from the request over the
 * files in data/ (read on every request). Orders are kept in memory; payment takes no money, orders stay unpaid.
 * VERSION and FORCED (0/1) override the app version and forced-update flag of data/settings.txt.
 */
import com.sun.net.httpserver.*;

import javax.crypto.Cipher;
import javax.crypto.spec.*;
import java.io.ByteArrayOutputStream;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    static Path data = Path.of(Files.isDirectory(Path.of("stubs/backend/data")) ? "stubs/backend/data" : "data");
    static String[] args;
    /** Orders by kind ("hotel", "train", "flight") and id, as the find calls give them back. */
    static final Map<String, Map<String, Map<String, Object>>> orders = Map.of("hotel", new HashMap<>(), "train", new HashMap<>(), "flight", new HashMap<>());
    /** Tickets and seats taken, by train or flight|date|class. */
    static final Map<String, Integer> sold = new HashMap<>();
    static int nextId = 1000;

    public static void main(String[] a) throws Exception {
        args = a;
        if (Files.exists(data.resolve("orders.txt")))        // orders placed before the start: kind|id|status|src|dst|dep_datetime|amount|contact_phone
            for (String[] r : rows("orders.txt", null))
                orders.get(r[0]).put(r[1], m("id", r[1], "orderId", r[0].equals("flight") ? r[1] : null, "status", r[2], "src", r[3], "dst", r[4],
                        "dep_datetime", r[5], "amount", r[6], "contact_phone", r[7], "passengers", List.of()));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(a[0])), 0);
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stand-in backend on 127.0.0.1:" + a[0] + ", data in " + data.toAbsolutePath());
    }

    // ---------------------------------------------------------------- HTTP and routing
    record Reply(int status, String type, byte[] body) {}

    /** Query parameters; a missing one reads as "", and so does the text "null" the app sends for no value. */
    static class Q extends LinkedHashMap<String, String> {
        @Override public String get(Object k) { return getOrDefault(k, ""); }
    }

    static void handle(HttpExchange x) {
        Reply r;
        try {
            Q q = new Q();
            String body = new String(x.getRequestBody().readAllBytes(), UTF_8);      // a form body, if any, adds to the query
            for (String p : (x.getRequestURI().getRawQuery() + "&" + body).split("&")) {
                String[] kv = p.split("=", 2);
                if (kv.length == 2 && !dec(kv[1]).equals("null")) q.putIfAbsent(dec(kv[0]), dec(kv[1]));
            }
            synchronized (StandInServer.class) { r = route(String.valueOf(x.getRequestURI().getPath()), q); }
        } catch (Exception e) {
            e.printStackTrace();
            r = json(500, m("ok", false, "error", String.valueOf(e)));
        }
        System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " -> " + r.status);
        try (x) {
            x.getResponseHeaders().set("Content-Type", r.type);
            x.sendResponseHeaders(r.status, r.body.length);
            x.getResponseBody().write(r.body);
        } catch (Exception e) {
            System.out.println("  reply not sent: " + e);
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (Exception e) { return s; }
    }

    static Reply route(String path, Q q) throws Exception {
        String p = path.toLowerCase(), action = q.get("action"), service = q.get("service");
        if (p.matches(".*\\.(png|jpe?g|gif|webp|bmp)$")) return new Reply(200, "image/png", png(48, colour(path)));
        if (p.endsWith(".apk")) return new Reply(200, "application/vnd.android.package-archive", apk(path));
        if (p.contains("trainalipay") || p.contains("doservlet")) return html(orderPage(q, !action.equals("orderSrch")));
        if (p.contains("orderindex")) return html(orderList());
        var hotelOrder = orders.get("hotel").get(q.get("orderId"));
        switch (action) {
            case "getLongSystemTime": return ok(System.currentTimeMillis());
            case "findSettingSimple": return ok(prefixed("train."));
            case "findSetting": return ok(prefixed("flight."));
            case "findVersionAndroid": return ok(List.of(setting("android_qiangpiao_update_url"), setting("android_qiangpiao_version"), setting("android_qiangpiao_forced_update")));
            case "findSettingByName": return settings().containsKey(q.get("name")) ? ok(setting(q.get("name"))) : fail("no setting " + q.get("name"));
            case "findAll": return banner();
            case "findByParams": return service.contains("platform") ? platform(q.get("code")) : cities(q.get("platformCode"));
            case "support_replacement_ticket_rule2_url": return ok(settings().get(action));
            case "hotel_list": return hotelList(q);
            case "hotel_detail_format": return hotelDetail(q);
            case "validate_creditcard": return ok(cardCheck(q.get("creditCardNo")));
            case "create_order": return hotelOrder(q);
            case "find_order": return hotelOrder == null ? fail("no such order") : json(200, m("ok", true, "state", "0", "result", hotelOrder));
            case "cancel_order": {
                if (hotelOrder == null) return fail("no such order");
                boolean can = "ANV".contains((String) hotelOrder.get("Status"));
                if (can) hotelOrder.putAll(m("Status", "C", "IsCancelable", false));
                return ok(m("Successs", can));
            }
            case "findTrainInfo": return trainInfo(q);
            case "insertOrder": return trainOrder(q);
            case "findSpecialFlight": return flights(q);
            case "saveOrder": return flightOrder(q);
            case "findOrder": {
                boolean flight = service.contains("flight") || !service.contains("train") && q.containsKey("orderId");
                var o = orders.get(flight ? "flight" : "train").get(q.get(flight ? "orderId" : "id"));
                return o == null ? fail("no such order") : ok(o);
            }
        }
        if (!action.isEmpty() && !p.contains("servlet")) return json(404, m("ok", false, "error", "unknown service/action " + service + "/" + action));
        return html(plainPage(path));
    }

    // ---------------------------------------------------------------- JSON
    static Reply ok(Object result) { return json(200, m("ok", true, "result", result)); }
    static Reply fail(String error) { return json(200, m("ok", false, "error", error)); }
    static Reply json(int status, Object o) { return new Reply(status, "application/json; charset=utf-8", toJson(o, new StringBuilder()).toString().getBytes(UTF_8)); }
    static Reply html(String body) { return new Reply(200, "text/html; charset=utf-8", body.getBytes(UTF_8)); }

    /** An ordered map of the given keys and values; a null value leaves its key out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static StringBuilder toJson(Object o, StringBuilder b) {
        if (o == null || o instanceof Number || o instanceof Boolean) return b.append(o);
        if (o instanceof Raw r) return b.append(r.json);
        if (o instanceof Map<?, ?> map) {
            b.append('{');
            map.forEach((k, v) -> toJson(v, toJson(k, b.length() > 0 && b.charAt(b.length() - 1) != '{' ? b.append(',') : b).append(':')));
            return b.append('}');
        }
        if (o instanceof Collection<?> c) {
            b.append('[');
            c.forEach(v -> toJson(v, b.charAt(b.length() - 1) != '[' ? b.append(',') : b));
            return b.append(']');
        }
        b.append('"');
        for (char c : o.toString().toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"');
    }

    /** A text field of the JSON the app sends in an order (contact_info, flight_info; the first one found), or "". */
    static String field(String json, String key) {
        var found = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return found.find() ? found.group(1).trim() : "";
    }

    /** JSON text passed on as it came (the passengers of an order). */
    record Raw(String json) {}

    /** The passengers of an order: the JSON list the app sends, kept as it is, else names split at ';' or '^'. */
    static Object passengers(String info) {
        List<Object> names = new ArrayList<>();
        for (String s : info.split("[;^]")) if (!s.isBlank()) names.add(m("name", s.split(",")[0]));
        return info.trim().startsWith("[") ? new Raw(info.trim()) : names;
    }

    /** How many passengers: the objects in the JSON list, or -1 when it is not well formed. */
    static int count(Object people) {
        if (people instanceof List<?> l) return l.size();
        String s = ((Raw) people).json;
        int n = 0, depth = 0;
        boolean text = false;
        for (int i = 0; i < s.length() && depth >= 0; i++) {
            char c = s.charAt(i);
            if (text) { if (c == '\\') i++; else text = c != '"'; }
            else if (c == '"') text = true;
            else if (c == '{' || c == '[') n += depth++ == 1 && c == '{' ? 1 : 0;
            else if (c == '}' || c == ']') depth--;
        }
        return depth == 0 && !text ? n : -1;
    }

    // ---------------------------------------------------------------- data files, settings, cities, banner
    /** The lines of a data file split at '|', comments left out; with a kind, only its lines, the kind dropped. */
    static List<String[]> rows(String file, String kind) throws Exception {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file))) {
            String[] f = line.split("\\|", -1);
            if (!line.isBlank() && !line.startsWith("#") && (kind == null || f[0].equals(kind))) out.add(kind == null ? f : Arrays.copyOfRange(f, 1, f.length));
        }
        return out;
    }

    static Map<String, String> settings() throws Exception {
        Map<String, String> s = new LinkedHashMap<>();
        for (String[] r : rows("settings.txt", null)) s.put(r[0].split("=", 2)[0].trim(), r[0].split("=", 2)[1].trim());
        if (args.length > 1) s.put("android_qiangpiao_version", args[1]);
        if (args.length > 2) s.put("android_qiangpiao_forced_update", args[2]);
        s.replaceAll((k, v) -> v.replace("{version}", s.get("android_qiangpiao_version")));
        return s;
    }

    static Map<String, Object> setting(String name) throws Exception { return m("name", name, "value", settings().get(name)); }

    /** The settings under a prefix, whole numbers as numbers. */
    static Map<String, Object> prefixed(String prefix) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        settings().forEach((k, v) -> { if (k.startsWith(prefix)) out.put(k.substring(prefix.length()), v.matches("-?\\d+") ? (Object) Long.parseLong(v) : v); });
        return out;
    }

    static Reply platform(String code) throws Exception {
        String v = settings().get("platform." + code + ".version");
        return v == null ? fail("no platform " + code) : ok(List.of(m("code", code, "name", settings().get("platform." + code + ".name"), "version", v, "status", 1)));
    }

    static Reply cities(String platform) throws Exception {
        List<Object> list = new ArrayList<>();
        for (String[] r : rows("cities.txt", platform))
            list.add(m("name", r[0], "code", r[1], "pinyin", r[2], "cityLetter", r[2].substring(0, 1).toUpperCase(), "hot", r[3].equals("1")));
        return list.isEmpty() ? fail("no platform " + platform) : ok(list);
    }

    static Reply banner() throws Exception {
        List<Object> list = new ArrayList<>();
        for (String[] r : rows("banner.txt", null)) list.add(m("id", list.size() + 1, "name", r[0], "image_url", r[1], "visit_url", r[2]));
        return ok(list);
    }

    // ---------------------------------------------------------------- helpers
    static LocalDate date(String s) {
        try { return LocalDate.parse(s.trim().substring(0, 10)); } catch (Exception e) { return null; }
    }

    static LocalDateTime time(String s, LocalDateTime fallback) {
        try { return LocalDateTime.parse(s.trim().substring(0, 19).replace(' ', 'T')); } catch (Exception e) { return fallback; }
    }

    static long ms(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }
    static int hash(String s) { return Math.abs(s.hashCode() % 1000003); }
    static String money(double v) { return String.valueOf(Math.round(v * 2) / 2.0); }
    static String now() { return LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
    static boolean phone(String s) { return s.matches("1\\d{10}"); }
    static String newId(String kind) { return String.valueOf(List.of("hotel", "train", "flight").indexOf(kind) * 1000000 + 1000000 + ++nextId); }
    static List<String> list(String csv) { return Arrays.asList(csv.split(",")); }

    /** The number in a text such as "¥ 1376" or "553.5", or NaN. */
    static double num(String s) {
        try { return Double.parseDouble(s.replaceAll("[^0-9.\\-]", "")); } catch (Exception e) { return Double.NaN; }
    }

    static long num(String s, long fallback) { return Double.isNaN(num(s)) ? fallback : Math.round(num(s)); }

    // ---------------------------------------------------------------- hotels
    /** A hotel (an H line of hotels.txt) with its rooms and rate plans priced night by night for the stay. */
    static Map<String, Object> hotel(String[] h, LocalDate in, LocalDate out, boolean full) throws Exception {
        String id = h[0], img = "http://static.travel.example/hotel/" + id + "/";
        int star = h[3].equals("A") ? 0 : Integer.parseInt(h[3]), ri = 0;
        List<Object> rooms = new ArrayList<>(), images = new ArrayList<>();
        List<String[]> plans = rows("hotels.txt", "PLAN");
        long low = Long.MAX_VALUE;
        for (String[] r : rows("hotels.txt", "ROOM")) {
            if (star < Integer.parseInt(r[6])) continue;
            List<Object> rates = new ArrayList<>();
            long roomLow = Long.MAX_VALUE;
            ri++;
            for (String[] p : plans) {
                List<Object> nightly = new ArrayList<>();
                long sum = 0;
                for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {      // Friday and Saturday nights cost 15% more
                    long cost = Math.round(Integer.parseInt(h[4]) * Double.parseDouble(r[4]) * (List.of(5, 6).contains(d.getDayOfWeek().getValue()) ? 1.15 : 1)) + Integer.parseInt(p[4]);
                    sum += cost;
                    nightly.add(m("AddBed", r[0].equals("001") ? 80L : -1L, "Cost", cost, "Date", ms(d.atStartOfDay()), "Status", true));
                }
                long avg = Math.round((double) sum / nightly.size());
                roomLow = Math.min(roomLow, avg);
                String[] g = p[3].split(",");    // guarantee: none, or kind (time/always),from,to,type,change rule,description
                rates.add(m("RatePlanId", Long.parseLong(id) * 100 + ri * 10 + Integer.parseInt(p[0]), "RatePlanName", p[1], "RoomTypeId", r[0],
                        "HotelCode", id, "CustomerType", "All", "PaymentType", p[2], "CurrencyCode", "RMB", "AverageRate", avg, "TotalRate", sum,
                        "Status", Integer.parseInt(r[5]) > 0, "CurrentAlloment", Integer.parseInt(r[5]), "NightlyRates", nightly,
                        "guaranteeRules", g.length < 6 ? null : List.of(m("ChangeRule", g[4], "GuaranteeType", g[3], "DateType", "CheckInDay",
                                "WeekSet", "1,2,3,4,5,6,7", "StartDate", ms(in.minusDays(30).atStartOfDay()), "EndDate", ms(in.plusDays(365).atStartOfDay()),
                                "StartTime", g[1], "EndTime", g[2], "IsAmountGuarantee", false, "Amount", 0, "IsTimeGuarantee", g[0].equals("time"), "Description", g[5])),
                        "gifts", p[5].isEmpty() ? null : List.of(m("GiftId", 1, "GiftContent", p[5], "Description", p[5], "GiftTypes", "1")),
                        "valueAdds", p[5].isEmpty() ? null : List.of(m("TypeCode", "01", "Description", p[5], "IsInclude", true))));
            }
            low = Math.min(low, roomLow);
            rooms.add(m("RoomId", r[0], "Name", r[1], "BedType", r[2], "Broadnet", r[3], "Description", r[7], "ImageUrl", img + "room" + r[0] + ".jpg",
                    "LowRate", roomLow, "RatePlans", rates));
            images.add(image(8, r[0] + "," + r[0], img + "room" + r[0] + ".jpg"));     // a room picture names its rooms as "001,001"
        }
        for (int type : new int[]{5, 6, 1, 10}) images.add(image(type, null, img + "t" + type + ".jpg"));
        var detail = m("HotelName", h[2], "Address", h[6], "Phone", h[7], "StarRate", star, "Category", h[3].equals("A") ? 2 : 1, "ThumbNailUrl", img + "thumb.jpg",
                "Features", h[10], "GeneralAmenities", h[10], "Traffic", "位于" + h[5] + "商圈", "BusinessZone", h[5], "City", h[1],
                "Review", m("count", "" + (100 + hash(id) % 900), "good", Math.round(Double.parseDouble(h[9]) * 20) + "%", "poor", "2%", "score", h[9]));
        return m("HotelId", id, "LowRate", low, "CurrencyCode", "RMB", "Distance", hash(id) % 5000, "Facilities", h[8], "Detail", detail,
                "Images", full && h.length < 12 ? images : null, "Rooms", full ? rooms : null);
    }

    /** A picture: its first location has no watermark, so the app takes that one. */
    static Map<String, Object> image(int type, String roomId, String url) {
        return m("type", type, "roomId", roomId, "Locations", List.of(m("SizeType", 1, "Url", url, "WaterMark", "0")));
    }

    /** Check-in and check-out from the request, at least one night. */
    static LocalDate[] stay(Q q) {
        LocalDate in = Objects.requireNonNullElse(date(q.get("arrivalDate")), LocalDate.now()), out = date(q.get("departureDate"));
        return new LocalDate[]{in, out != null && out.isAfter(in) ? out : in.plusDays(1)};
    }

    static Reply hotelList(Q q) throws Exception {
        LocalDate[] stay = stay(q);
        List<String> stars = list(q.get("starRate"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (String[] h : rows("hotels.txt", "H")) {
            if (!h[1].equals(q.get("cityId")) || !stars.contains("") && !stars.contains(h[3]) || !(h[2] + h[5] + h[6] + h[10]).contains(q.get("queryText").trim())) continue;
            var hotel = hotel(h, stay[0], stay[1], false);
            long low = (Long) hotel.get("LowRate");
            if (low >= num(q.get("lowRate"), 0) && low <= num(q.get("highRate"), 999999)) found.add(hotel);
        }
        int size = (int) num(q.get("pageSize"), 20), from = Math.min(found.size(), (int) (num(q.get("pageIndex"), 1) - 1) * size);
        return ok(m("Count", found.size(), "Hotels", found.subList(Math.max(0, from), Math.min(found.size(), Math.max(0, from) + size))));
    }

    static Reply hotelDetail(Q q) throws Exception {
        LocalDate[] stay = stay(q);
        List<Object> found = new ArrayList<>();
        for (String[] h : rows("hotels.txt", "H")) if (list(q.get("hotelIds")).contains(h[0])) found.add(hotel(h, stay[0], stay[1], true));
        if (found.isEmpty()) return fail("no such hotel");
        return json(200, m("ok", true, "state", "0", "result", m("Count", found.size(), "Hotels", found)));
    }

    /** validate_creditcard: the number comes DES/CBC encrypted (key and iv as the app has them) in Base64; its Luhn digit decides. */
    static Map<String, Object> cardCheck(String base64) {
        String no = "";
        try {
            byte[] key = "YOUR_KEY".getBytes(UTF_8);
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
            no = new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), UTF_8);
        } catch (Exception ignored) {
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = (no.charAt(no.length() - 1 - i) - '0') * (i % 2 + 1);
            sum += d > 9 ? d - 9 : d;
        }
        boolean valid = no.matches("\\d{12,19}") && sum % 10 == 0;
        return m("IsValid", valid, "IsNeedVerifyCode", valid && no.matches("[45].*"));   // Visa and MasterCard ask the CVV
    }

    @SuppressWarnings("unchecked")
    static Reply hotelOrder(Q q) throws Exception {
        LocalDate in = date(q.get("arrivalDate")), out = date(q.get("departureDate"));
        if (in == null || out == null || !out.isAfter(in) || in.isBefore(LocalDate.now())) return fail("bad arrival or departure date");
        Map<String, Object> hotel = null, room = null, plan = null;
        for (String[] h : rows("hotels.txt", "H")) if (h[0].equals(q.get("hotelId"))) hotel = hotel(h, in, out, true);
        for (var r : hotel == null ? List.<Map<String, Object>>of() : (List<Map<String, Object>>) hotel.get("Rooms"))
            for (var p : (List<Map<String, Object>>) r.get("RatePlans"))
                if (("" + p.get("RatePlanId")).equals(q.get("ratePlanId")) && p.get("RoomTypeId").equals(q.get("roomTypeId"))) { room = r; plan = p; }
        if (plan == null) return fail("no such hotel, room or rate plan");
        int rooms = (int) num(q.get("numberOfRooms"), 0);
        String[] names = q.get("customerInfo").split("\\^");
        if (rooms < 1 || rooms > (Integer) plan.get("CurrentAlloment")) return fail("bad room count, or too few rooms left");
        if (names.length < rooms || names[0].isBlank()) return fail("a guest name for each room is needed");
        if (!phone(q.get("phone"))) return fail("bad phone number");
        long nights = out.toEpochDay() - in.toEpochDay(), total = (Long) plan.get("AverageRate") * rooms * nights;
        if (num(q.get("totalPrice"), -1) != total) return fail("totalPrice should be " + total);
        var rules = (List<Map<String, Object>>) plan.get("guaranteeRules");
        var rule = rules == null ? null : rules.get(0);
        LocalDateTime early = time(q.get("earliestArrivalTime"), in.atTime(14, 0)), late = time(q.get("latestArrivalTime"), in.atTime(18, 0));
        boolean needCard = rule != null && (!(Boolean) rule.get("IsTimeGuarantee") || late.toLocalDate().isAfter(in)
                || !late.toLocalTime().isBefore(LocalTime.parse((String) rule.get("StartTime"))));
        if (needCard && !(Boolean) cardCheck(q.get("creditCardInfo").split(",")[0]).get("IsValid")) return fail("this order needs a valid credit card guarantee");
        String id = newId("hotel");
        boolean noChange = rule != null && rule.get("ChangeRule").equals("NoChange");
        long cancel = noChange ? System.currentTimeMillis() : ms(in.minusDays(1).atTime(23, 59));
        orders.get("hotel").put(id, m("OrderId", Integer.parseInt(id), "HotelId", hotel.get("HotelId"), "HotelName", ((Map<?, ?>) hotel.get("Detail")).get("HotelName"),
                "RoomTypeName", room.get("Name"), "RatePlanId", ((Long) plan.get("RatePlanId")).intValue(), "RatePlanName", plan.get("RatePlanName"),
                "ArrivalDate", ms(in.atStartOfDay()), "DepartureDate", ms(out.atStartOfDay()), "EarliestArrivalTime", ms(early), "LatestArrivalTime", ms(late),
                "CancelTime", cancel, "NumberOfRooms", rooms, "NumberOfCustomers", rooms, "TotalPrice", (int) total, "Status", needCard ? "A" : "N",
                "IsCancelable", !noChange, "Contact", m("Name", names[0], "Mobile", q.get("phone")), "GuaranteeRule", rule,
                "ValueAdds", plan.containsKey("gifts") ? List.of(((List<Map<?, ?>>) plan.get("gifts")).get(0).get("GiftContent")) : List.of()));
        return json(200, m("ok", true, "state", "0", "result", m("OrderId", Long.parseLong(id), "CurrencyCode", "RMB", "CancelTime", cancel,
                "GuaranteeAmount", !needCard ? 0 : rule.get("GuaranteeType").equals("FirstNightCost") ? total / nights : total, "IsInstantConfirm", true)));
    }

    // ---------------------------------------------------------------- trains
    /** Seat classes by the seat codes of the app's SeatConversion. */
    static final List<String> SEATS = list("wz,yz,rz,yw,yw,rw,rw,rw,gw,gw,,td,rz1,rz2,sw");

    static String seatClass(String code) { return code.matches("\\d+") && Integer.parseInt(code) < SEATS.size() ? SEATS.get(Integer.parseInt(code)) : ""; }

    /** One train (a line of trains.txt) between two of its stops on a date, as {info, fare, ticket}; null when it doesn't run so. */
    static Map<String, Object> train(String[] t, String from, String to, LocalDate day) throws Exception {
        Map<String, String> cities = new HashMap<>();     // a station is asked by its name, its city or the city's code
        for (String[] c : rows("cities.txt", "TRAIN")) cities.put(c[1], c[0]);
        String[] stops = t[3].split(";"), s1 = null, s2 = null;
        int days = 0, depDays = 0, arrDays = 0;
        String prev = "";
        for (String stop : stops) {
            String[] s = stop.split(",");
            days += s[2].compareTo(prev) < 0 ? 1 : 0;     // a time earlier than the one before is the next day
            prev = s[2];
            String asked = s1 == null ? from : to;
            if (!s[0].equals(asked) && !s[1].equals(asked) && !s[1].equals(cities.get(asked))) continue;
            if (s1 == null) { s1 = s; depDays = days; }
            else if (s2 == null) { s2 = s; arrDays = days; }
        }
        if (s2 == null) return null;
        LocalDate arr = day.plusDays(arrDays - depDays);
        long minutes = Duration.between(day.atTime(LocalTime.parse(s1[2])), arr.atTime(LocalTime.parse(s2[2]))).toMinutes();
        double km = Integer.parseInt(s2[3]) - Integer.parseInt(s1[3]), cheapest = 1e9;
        Map<String, Object> fare = new LinkedHashMap<>(), ticket = new LinkedHashMap<>();
        for (String c : list(t[1])) {
            ticket.put(c + "yp", "" + left(t, day, c));
            double f = c.equals("wz") ? cheapest : km * Double.parseDouble(rows("trains.txt", "RATE").stream().filter(r -> r[0].equals(c)).findFirst().get()[1]);
            cheapest = Math.min(cheapest, f);
            if (c.matches("yw|rw|gw")) {                  // berths: upper (s), middle (z, hard sleeper only), lower (x)
                fare.put(c + "spj", money(f * 0.92));
                if (c.equals("yw")) fare.put("ywzpj", money(f * 0.96));
                fare.put(c + "xpj", money(f));
            } else if (!c.equals("wz")) fare.put(c + "pj", money(f));
        }
        if (ticket.containsKey("wzyp") && !fare.containsKey("yzpj") && !fare.containsKey("rz2pj")) fare.put("yzpj", money(cheapest));   // 无座 costs the cheapest seat
        return m("info", m("trainCode", t[0], "from", s1[0], "to", s2[0], "startTime", s1[2], "endTime", s2[2], "costTime", String.format("%02d:%02d", minutes / 60, minutes % 60),
                "arriveDays", "" + (arrDays - depDays), "depDate", "" + day, "arrDate", "" + arr), "fare", fare, "ticket", ticket);
    }

    /** Tickets left: the train's fixed number, or one worked out from train, date and class; less those sold. */
    static int left(String[] t, LocalDate day, String cls) {
        int n = t[2].equals("auto") ? hash(t[0] + day + cls) % 100 : Integer.parseInt(t[2]);
        return Math.max(0, (t[2].equals("auto") && n < 10 ? 0 : n) - sold.getOrDefault(t[0] + "|" + day + "|" + cls, 0));
    }

    static boolean onSale(LocalDate day) throws Exception {
        return day != null && !day.isBefore(LocalDate.now()) && !day.isAfter(LocalDate.now().plusDays(num(settings().get("train.advance_sale_days"), 30)));
    }

    static Reply trainInfo(Q q) throws Exception {
        LocalDate day = date(q.get("depDate"));
        String type = q.get("trainType"), seat = seatClass(q.get("seatType"));
        List<Object> list = new ArrayList<>();
        boolean sale = onSale(day);
        for (String[] t : rows("trains.txt", null)) {
            boolean fast = t[0].matches("[GDC].*");        // trainType 2: G/D/C trains, 1: the others
            if (t[0].equals("RATE") || !sale || !q.get("trainCode").isEmpty() && !q.get("trainCode").equals(t[0])
                    || type.equals("2") && !fast || type.equals("1") && fast || !seat.isEmpty() && !list(t[1]).contains(seat)) continue;
            var row = train(t, q.get("from"), q.get("to"), day);
            if (row != null) list.add(row);
        }
        return day == null ? fail("bad depDate") : ok(list);
    }

    static Reply trainOrder(Q q) throws Exception {
        String[] t = rows("trains.txt", null).stream().filter(r -> r[0].equals(q.get("train_id"))).findFirst().orElse(null);
        LocalDate day = date(q.get("dep_datetime"));
        var row = t == null || !onSale(day) ? null : train(t, q.get("src"), q.get("dst"), day);
        if (row == null) return fail("no such train between these stations on a date on sale");
        String cls = seatClass(q.get("ticket_type")), key = cls.equals("wz") ? (((Map<?, ?>) row.get("fare")).containsKey("yzpj") ? "yz" : "rz2") : cls;
        if (!list(t[1]).contains(cls)) return fail("no such seat class on this train");
        Object people = passengers(q.get("passenger_info"));
        int given = count(people), n = (int) num(q.get("quantity"), given);
        if (n < 1 || n > num(settings().get("train.max_passenger"), 5) || given != n) return fail("bad passenger count");
        double price = num(q.get("ticket_price"));
        if (((Map<?, ?>) row.get("fare")).entrySet().stream().noneMatch(e -> ("" + e.getKey()).matches(key + "[sxz]?pj") && Math.abs(num("" + e.getValue()) - price) < 0.01))
            return fail("ticket_price is not the fare");
        if (num(q.get("amount")) < price * n) return fail("amount below the fares");
        if (left(t, day, cls) < n) return fail("too few tickets left");
        if (q.get("contact_name").isBlank() || !phone(q.get("contact_phone"))) return fail("bad contact name or phone");
        sold.merge(t[0] + "|" + day + "|" + cls, n, Integer::sum);
        var info = (Map<?, ?>) row.get("info");
        String id = newId("train");
        Map<String, Object> order = new LinkedHashMap<>();
        q.forEach((k, v) -> { if (!list("service,action,username,requestTime,passenger_info").contains(k)) order.put(k, v); });
        order.putAll(m("id", id, "status", "0", "src", info.get("from"), "dst", info.get("to"), "dep_datetime", day + " " + info.get("startTime"),
                "arr_datetime", info.get("arrDate") + " " + info.get("endTime"), "create_date", now(), "passengers", people));
        orders.get("train").put(id, order);
        return ok(order);
    }

    // ---------------------------------------------------------------- flights
    /** One flight (an F line of flights.txt) on a date with the cabins that have seats left, cheapest first; null if none. */
    static Map<String, Object> flight(String[] f, LocalDate day) throws Exception {
        Map<String, String> airports = new HashMap<>();
        for (String[] a : rows("flights.txt", "A")) airports.put(a[0], a[3] + a[2]);
        List<Map<String, Object>> cabins = new ArrayList<>();
        for (String c : list(f[14])) {
            String[] cf = c.split(":");
            int seats = hash(f[0] + day + cf[0]) % 16 - 3 - sold.getOrDefault(f[0] + "|" + day + "|" + cf[0], 0);
            if (seats > 0) cabins.add(m("cabin", cf[0], "fare", "" + Math.round(Integer.parseInt(f[8]) * Double.parseDouble(cf[1]) / 10.0) * 10.0,
                    "discount", "" + Math.round(Double.parseDouble(cf[1]) * 100) / 10.0, "left_seat", "" + seats,
                    "child_fare", "" + Math.round(Integer.parseInt(f[8]) / 20.0) * 10.0));   // children: half the full fare
        }
        cabins.sort(Comparator.comparingDouble(c -> num((String) c.get("fare"))));
        return cabins.isEmpty() ? null : m("cabinList", cabins, "segmentList", List.of(m("flight_no", f[0], "company", f[1], "dep_code", f[2],
                "dep_airport", airports.get(f[2]), "arr_code", f[3], "arr_airport", airports.get(f[3]), "dep_date", "" + day, "dep_time", f[4],
                "arr_date", "" + (f[5].compareTo(f[4]) < 0 ? day.plusDays(1) : day), "arr_time", f[5], "plane_no", f[6], "mile", f[7], "origin_price", f[8] + ".0",
                "airport_fee", f[9], "fuel_fee", f[10], "child_fuel_fee", "" + Integer.parseInt(f[10]) / 2, "meal", f[11], "share_flight_no", f[12], "stop", f[13])));
    }

    static Reply flights(Q q) throws Exception {
        LocalDate day = date(q.get("date"));
        if (day == null) return fail("bad date");
        List<Object> list = new ArrayList<>();
        if (day.isBefore(LocalDate.now())) return ok(list);   // no flights on a past day
        Map<String, List<String>> names = new HashMap<>();     // an airport is asked by its code, its city's code or its city's name
        for (String[] a : rows("flights.txt", "A")) names.put(a[0], List.of(a[0], a[1], a[3]));
        for (String[] f : rows("flights.txt", "F")) {
            if (!names.get(f[2]).contains(q.get("src")) || !names.get(f[3]).contains(q.get("dst"))) continue;
            var row = flight(f, day);
            if (row != null) list.add(row);
        }
        return ok(list);
    }

    @SuppressWarnings("unchecked")
    static Reply flightOrder(Q q) throws Exception {
        String seg = q.get("flight_info"), cabin = field(seg, "cabin"), contact = q.get("contact_info");   // JSON as the app sends them
        LocalDate day = date(field(seg, "dep_datetime") + field(seg, "dep_date"));
        String[] f = rows("flights.txt", "F").stream().filter(r -> r[0].equals(field(seg, "flight_no"))).findFirst().orElse(null);
        var flight = f == null || day == null || day.isBefore(LocalDate.now()) ? null : flight(f, day);
        var chosen = flight == null ? null : ((List<Map<String, Object>>) flight.get("cabinList")).stream()
                .filter(c -> cabin.isEmpty() || c.get("cabin").equals(cabin)).findFirst().orElse(null);
        if (chosen == null) return fail("no such flight on that date, or its cabin is sold out");
        Object people = passengers(q.get("passenger_info"));
        int n = count(people);
        if (n < 1 || Integer.parseInt((String) chosen.get("left_seat")) < n) return fail("no passengers, or too few seats left");
        String name = field(contact, "name") + field(contact, "contact_name"), mobile = field(contact, "mobile") + field(contact, "phone") + field(contact, "contact_phone");
        if ((contact.startsWith("{") ? name : contact).isBlank()) return fail("no contact name");
        long amount = num(q.get("total_amount"), 0);
        if (amount < num((String) chosen.get("fare")) * n / 2) return fail("total_amount below the fares");    // children fly at half fare
        sold.merge(f[0] + "|" + day + "|" + chosen.get("cabin"), n, Integer::sum);
        var s = ((List<Map<String, Object>>) flight.get("segmentList")).get(0);
        String id = newId("flight");
        orders.get("flight").put(id, m("id", id, "orderId", id, "status", "1", "flight_no", f[0], "cabin", chosen.get("cabin"), "src", s.get("dep_airport"),
                "dst", s.get("arr_airport"), "dep_datetime", day + " " + f[4], "arr_datetime", s.get("arr_date") + " " + f[5], "amount", "" + amount,
                "ticket_price", chosen.get("fare"), "quantity", "" + n, "contact_name", contact.startsWith("{") ? name : contact, "contact_phone", mobile,
                "trip_type", q.get("trip_type"), "insert_from", q.get("insert_from"), "create_date", now(), "passengers", people));
        return ok(m("id", id, "orderId", id, "amount", "" + amount, "status", "1", "mobile", mobile, "flight_no", f[0], "dep_datetime", day + " " + f[4]));
    }

    // ---------------------------------------------------------------- pages, pictures, the APK
    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    static String esc(Object o) { return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;"); }

    static String line(Map<String, Object> o) {
        return esc(o.getOrDefault("id", o.get("OrderId"))) + " " + esc(o.getOrDefault("src", o.get("HotelName"))) + " → " + esc(o.getOrDefault("dst", o.get("RoomTypeName")))
                + "，金额 " + esc(o.getOrDefault("amount", o.get("TotalPrice"))) + " 元，状态 " + status(o);
    }

    static String status(Map<String, Object> o) {
        Object s = o.getOrDefault("status", o.get("Status"));
        return "0".equals(s) && orders.get("train").containsValue(o) || "1".equals(s) && orders.get("flight").containsValue(o) ? "未付款" : esc(s);
    }

    /** A pay page (it takes no money: the order stays unpaid) or the order-query page, for the order the query names. */
    static String orderPage(Q q, boolean pay) {
        Map<String, Object> o = null;
        for (String k : list("id,orderId,orderCode"))
            for (var kind : orders.values()) o = o != null || q.get(k).isEmpty() ? o : kind.get(q.get(k));
        return page(pay ? "订单支付" : "订单查询", o == null ? "<p>找不到订单</p>" : "<p>订单 " + line(o) + "</p>" + (pay ? "<p>本地替身不收款，订单仍未付款。</p>" : ""));
    }

    static String orderList() {
        StringBuilder b = new StringBuilder("<ul>");
        orders.forEach((kind, byId) -> byId.values().forEach(o -> b.append("<li>").append(kind).append(' ').append(line(o)).append("</li>")));
        return page("我的订单", b + "</ul>");
    }

    /** Any other page: title and text from pages.txt by the end of its path, else the path. */
    static String plainPage(String path) throws Exception {
        for (String[] r : rows("pages.txt", null)) if (path.endsWith("/" + r[0])) return page(r[1], "<p>" + r[2] + "</p>");
        return page(esc(path), "<p>本地替身页面</p>");
    }

    static int colour(String path) { return new int[]{0x4A90D9, 0xE67E22, 0x27AE60, 0x8E44AD, 0xC0392B, 0x16A085, 0x7F8C8D, 0xD4AC0D}[hash(path) % 8]; }

    /** A square solid-colour PNG (8-bit RGB). */
    static byte[] png(int size, int rgb) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (var z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);                                  // row filter: none
                for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(body);
        out.write(int4(body.length));
        out.write(type.getBytes(UTF_8));
        out.write(body);
        out.write(int4(crc.getValue()));
    }

    static byte[] int4(long v) { return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }

    /** The update package: a small zip (not an app) padded with 16 KB, so that a download shows progress. */
    static byte[] apk(String path) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] pad = new byte[16384];
        new Random(path.hashCode()).nextBytes(pad);
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in-" + path.substring(path.lastIndexOf('/') + 1) + ".bin"));
            zip.write(pad);
        }
        return out.toByteArray();
    }
}
