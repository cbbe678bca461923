// Stand-in for the app's own backend API server: one method per endpoint the app calls, named as the URL's last segment.
package backend;

import backend.Backend.Form;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

import static backend.Backend.o;

class Api {
	static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** Order form fields that describe lines or the request, not kept on the order row. */
	static final Set<String> LINE_KEYS = Set.of("PHP_AUTH_USER", "PHP_AUTH_PW", "check_order", "type", "item_id", "box_or_alacarte",
			"box_position", "box_id", "quantity", "no_of_quantity", "cost", "offer_item", "offer_quantity", "order_id");
	final Backend b;

	Api(Backend b) {
		this.b = b;
	}

	/** Runs the endpoint method of this name; null (HTTP 404) when there is none. */
	Object call(String name, Form f) throws Exception {
		Method m;
		try {
			m = Api.class.getDeclaredMethod(name, Form.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
		if (m.getReturnType() != Object.class) return null;
		if (!f.g("PHP_AUTH_USER").equals("pelletix") || !f.g("PHP_AUTH_PW").equals("YOUR_AUTH_PASSWORD"))
			return o("status", "403", "data", "Unauthorized");
		return m.invoke(this, f);
	}

	// ---------- helpers ----------

	List<Map<String, String>> t(String n) {
		return b.table(n);
	}

	Map<String, String> user(Form f) {
		return b.row("user", "user_id", f.g("user_id"));
	}

	Map<String, String> rest(Form f) {
		return b.row("restaurant", "id", f.g("resturant_id").isEmpty() ? f.g("restaurant_id") : f.g("resturant_id"));
	}

	static Map<String, String> rec(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	static String s(Map<String, String> r, String k) {
		String v = r.get(k);
		return v == null || v.isEmpty() ? "0" : v;
	}

	static double d(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String num(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
	}

	static String[] split(String v, String sep) {
		return v.isEmpty() ? new String[0] : v.split(sep, -1);
	}

	static String at(String[] a, int i) {
		return i < a.length ? a[i] : "";
	}

	String next(String table, String key) {
		long max = 0;
		for (Map<String, String> r : t(table)) max = Math.max(max, (long) d(r.get(key)));
		return String.valueOf(max + 1);
	}

	LocalDateTime now() {
		return LocalDateTime.now(b.clock);
	}

	String today() {
		return now().toLocalDate().toString();
	}

	String code() {
		return String.valueOf(1000 + new Random().nextInt(9000));
	}

	static int minutes(String hhmma) {
		LocalTime t = LocalTime.parse(hhmma.trim().toUpperCase(), HM);
		return t.getHour() * 60 + t.getMinute();
	}

	int nowMin() {
		return now().getHour() * 60 + now().getMinute();
	}

	boolean open(Map<String, String> r) {
		return r.get("active").equals("1") && nowMin() >= minutes(r.get("opening_time")) && nowMin() <= minutes(r.get("closing_time"));
	}

	/** Hourly slots of today that end 45 minutes or more from now. */
	List<String> slots(Map<String, String> r) {
		List<String> l = new ArrayList<>();
		int close = minutes(r.get("closing_time"));
		for (int a = minutes(r.get("opening_time")); a < close; a += 60) {
			int e = Math.min(a + 60, close);
			if (e >= nowMin() + 45) l.add(LocalTime.of(a / 60, a % 60).format(HM) + " - " + LocalTime.of(e / 60, e % 60).format(HM));
		}
		return l;
	}

	Map<String, Object> hours(Map<String, String> r) {
		return o("opening_time", r.get("opening_time"), "closing_time", r.get("closing_time"));
	}

	double balance(String uid) {
		double sum = 0;
		for (Map<String, String> c : b.rows("credit", "user_id", uid))
			if (c.get("expiry_date").compareTo(today()) >= 0) sum += d(c.get("remaining_amount"));
		return sum;
	}

	void credit(String uid, String activity, double amt) {
		t("credit").add(rec("id", next("credit", "id"), "user_id", uid, "activity", activity, "given_amt", num(amt),
				"remaining_amount", num(amt), "expiry_date", now().toLocalDate().plusDays(90).toString()));
	}

	boolean paid(Map<String, String> od) {
		return Set.of("success", "pending_cod", "wallet").contains(od.get("transcation_status").toLowerCase());
	}

	int paidOrders(String uid) {
		int n = 0;
		for (Map<String, String> od : b.rows("order", "user_id", uid)) if (paid(od)) n++;
		return n;
	}

	/** A menu item as the app reads it. */
	Map<String, Object> item(Map<String, String> it) {
		Map<String, Object> m = new LinkedHashMap<>(it);
		m.remove("sold");
		m.put("item_image", b.url(it.get("item_image")));
		m.put("type", "alacarte");
		m.put("category_type", b.row("category", "category_id", it.get("cat_id")).get("category_name"));
		return m;
	}

	/** Coupons valid today for this restaurant (or for all). */
	List<Map<String, String>> coupons(String restId) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> c : t("coupon"))
			if ((c.get("restaurant_id").isEmpty() || c.get("restaurant_id").equals(restId))
					&& c.get("start_date").compareTo(today()) <= 0 && c.get("end_date").compareTo(today()) >= 0) l.add(c);
		return l;
	}

	List<Object> offers(String restId) {
		List<Object> l = new ArrayList<>();
		for (Map<String, String> c : coupons(restId))
			l.add(o("coupon", c.get("code"), "offer_image", b.url(c.get("offer_image")), "offer_type", c.get("offer_type"),
					"start_date", c.get("start_date"), "end_date", c.get("end_date"), "offer_desc", c.get("offer_desc")));
		return l;
	}

	/** One page of items (6 a page; no "page" = page 0; totalpages counts the pages after the first). */
	Object page(List<Map<String, String>> items, Form f, Map<String, String> r) {
		int pages = Math.max(0, (items.size() + 5) / 6 - 1), p = (int) d(f.g("page"));
		String closed = open(r) ? "open" : "closed";
		if (items.isEmpty() || p > pages) return o("status", "201", "data", "No items", "resturant_closed", closed);
		List<Object> l = new ArrayList<>();
		for (Map<String, String> it : items.subList(p * 6, Math.min(items.size(), p * 6 + 6))) l.add(item(it));
		return o("status", "200", "resturant_closed", closed, "totalpages", String.valueOf(pages), "restaurant", hours(r),
				"offer", offers(r.get("id")), "resultset", l);
	}

	List<Map<String, String>> positions(String boxId) {
		List<Map<String, String>> l = b.rows("position", "box_id", boxId);
		l.sort(Comparator.comparingInt(p -> Integer.parseInt(p.get("position"))));
		return l;
	}

	double stock(String itemId) {
		Map<String, String> it = b.row("item", "item_id", itemId);
		return it == null ? 0 : d(it.get("max_quantity"));
	}

	/** Order lines from the parallel "|" lists of a cart submission, plus the free offer item. */
	List<Map<String, String>> lines(Form f) {
		String[] ids = split(f.g("item_id"), "\\|"), kind = split(f.g("box_or_alacarte"), "\\|"), pos = split(f.g("box_position"), "\\|"),
				box = split(f.g("box_id"), "\\|"), q = split(f.g("quantity"), "\\|"), n = split(f.g("no_of_quantity"), "\\|"),
				cost = split(f.g("cost"), "\\|");
		List<Map<String, String>> l = new ArrayList<>();
		for (int i = 0; i < ids.length; i++)
			l.add(rec("n", String.valueOf(i), "box_or_alacarte", at(kind, i), "item_id", ids[i], "box_position", at(pos, i), "box_id", at(box, i),
					"quantity", at(q, i), "no_of_quantity", at(n, i), "cost", at(cost, i), "offer", ""));
		String free = f.g("offer_item", "offer_item_id");
		if (!free.isEmpty() && d(f.g("offer_quantity", "offer_item_quantity")) > 0)
			l.add(rec("n", String.valueOf(ids.length), "box_or_alacarte", "alacarte", "item_id", free, "box_position", "0", "box_id", "0",
					"quantity", f.g("offer_quantity", "offer_item_quantity"), "no_of_quantity", f.g("offer_quantity", "offer_item_quantity"),
					"cost", "0", "offer", "complimentary"));
		return l;
	}

	/** Units wanted per item id (combo components split on ":"), rounded up. */
	static Map<String, Integer> need(List<Map<String, String>> lines) {
		Map<String, Double> m = new LinkedHashMap<>();
		for (Map<String, String> l : lines) {
			String[] ids = l.get("item_id").split(":"), q = l.get("quantity").split(":");
			for (int i = 0; i < ids.length; i++) m.merge(ids[i], d(at(q, i)), Double::sum);
		}
		Map<String, Integer> r = new LinkedHashMap<>();
		m.forEach((k, v) -> r.put(k, (int) Math.ceil(v)));
		return r;
	}

	/** Item ids whose stock (plus what "held" gives back) is short of the lines. */
	Set<String> shortOf(List<Map<String, String>> lines, Map<String, Integer> held) {
		Set<String> s = new HashSet<>();
		need(lines).forEach((id, q) -> {
			if (q > stock(id) + held.getOrDefault(id, 0)) s.add(id);
		});
		return s;
	}

	/** Takes (sign -1) or gives back (sign +1) the stock of an order's lines. */
	void move(String orderId, int sign) {
		need(b.rows("line", "order_id", orderId)).forEach((id, q) -> {
			Map<String, String> it = b.row("item", "item_id", id);
			if (it == null) return;
			it.put("max_quantity", num(d(it.get("max_quantity")) + sign * q));
			if (sign < 0) it.put("sold", num(d(it.get("sold")) + q));
		});
	}

	/** Creates an order, or (old != null) replaces a repayable order's submission keeping its id. */
	Object place(Form f, Map<String, String> old) {
		Map<String, String> u = user(f), r = rest(f);
		List<Map<String, String>> lines = lines(f);
		if (u == null || r == null || lines.isEmpty()) return o("status", "202", "data", "Invalid order details");
		String uid = u.get("user_id");
		if (old == null && f.g("check_order").equals("Yes"))
			for (Map<String, String> od : b.rows("order", "user_id", uid)) {
				long ago = Duration.between(LocalDateTime.parse(od.get("createddatetime"), STAMP), now()).toMinutes();
				if (ago >= 0 && ago < 5)
					return o("status", "201", "data", "You have placed a similar order " + ago + " minutes ago. Do you want to continue?");
			}
		if (d(f.g("order_wallet")) > balance(uid)) return o("status", "202", "data", "Insufficient credits");
		Map<String, Integer> held = old != null && old.get("reserved").equals("1") ? need(b.rows("line", "order_id", old.get("order_id"))) : Map.of();
		if (!shortOf(lines, held).isEmpty()) return o("status", "202", "data", "Some items are no longer available. Please check the cart.");
		Map<String, String> od = old;
		if (od == null) {
			od = rec("order_id", next("order", "order_id"), "order_prefix", r.get("order_prefix"));
			t("order").add(od);
		} else {
			if (od.get("reserved").equals("1")) move(od.get("order_id"), 1);
			t("line").removeAll(b.rows("line", "order_id", od.get("order_id")));
		}
		String id = od.get("order_id");
		for (Map.Entry<String, String> e : f.map.entrySet()) if (!LINE_KEYS.contains(e.getKey())) od.put(e.getKey(), e.getValue());
		od.put("resturant_id", r.get("id"));
		od.putIfAbsent("createddatetime", now().format(STAMP));
		od.put("deliverytime", today());
		od.put("order_status", "Pending");
		od.put("transcation_status", "Pending");
		od.put("rating", "0");
		od.put("reserved", "1");
		for (Map<String, String> l : lines) {
			l.put("order_id", id);
			String img = at(f.images.toArray(new String[0]), Integer.parseInt(l.get("n")));
			if (!img.isEmpty() && !img.equals("alacarte")) {
				l.put("image", "order" + id + "_" + l.get("n") + ".png");
				b.images.put(l.get("image"), Base64.getMimeDecoder().decode(img));
			}
			t("line").add(l);
		}
		move(id, -1);
		return o("status", "200", "resultset", o("order_id", id, "order_prefix", od.get("order_prefix"),
				"delivery_time", od.getOrDefault("delivertydatetime", ""), "createddatetime", od.get("createddatetime")));
	}

	Map<String, Object> ratedStatus(Map<String, String> od) {
		boolean done = od.get("order_status").equals("completed"), rated = d(od.get("rating")) > 0;
		return o("status", !done ? "2" : rated ? "3" : "1", "rating", od.get("rating"));
	}

	/** An order line as the app reads it back (repay, order details). */
	Map<String, Object> view(Map<String, String> l) {
		String[] ids = l.get("item_id").split(":"), cost = l.get("cost").split(":"), q = l.get("quantity").split(":");
		boolean combo = l.get("box_or_alacarte").equals("combo");
		double count = combo ? d(l.get("no_of_quantity").split(":")[0]) : d(l.get("quantity"));
		List<String> names = new ArrayList<>(), cats = new ArrayList<>(), costs = new ArrayList<>(), portions = new ArrayList<>();
		double max = Double.MAX_VALUE;
		for (int i = 0; i < ids.length; i++) {
			Map<String, String> it = b.row("item", "item_id", ids[i]);
			names.add(it == null ? "" : it.get("item_name"));
			cats.add(it == null ? "" : it.get("cat_id"));
			costs.add(num(d(at(cost, i))));
			portions.add(num(count > 0 ? d(at(q, i)) / count : 1));
			max = Math.min(max, stock(ids[i]));
		}
		Map<String, String> first = b.row("item", "item_id", ids[0]);
		if (!combo)
			return o("box_or_alacarte", "alacarte", "item_id", ids[0], "item_name", names.get(0), "item_description",
					first == null ? "" : first.get("item_description"), "item_image", b.url(first == null ? "" : first.get("item_image")),
					"item_cost", costs.get(0), "quantity", num(count), "max_quantity", num(max), "cat_id", cats.get(0), "offer", l.get("offer"));
		Map<String, String> box = b.row("box", "box_id", l.get("box_id"));
		return o("box_or_alacarte", "combo", "item_id", l.get("item_id"), "item_name", String.join("|", names), "item_description", "Manual combo",
				"item_image", b.url(box.get("box_image")), "item_cost", String.join("|", costs), "quantity", num(count), "max_quantity", num(max),
				"cat_id", String.join(":", cats), "offer", l.get("offer"), "image", box.get("image"), "box_name", box.get("box_name"),
				"box_id", box.get("box_id"), "box_position", l.get("box_position"), "combo_item_ind_quantity", String.join("|", portions),
				"combo_item_image", b.url(l.containsKey("image") ? l.get("image") : box.get("box_image")), "cat_name", "Combo");
	}

	List<Object> views(Map<String, String> od) {
		List<Object> l = new ArrayList<>();
		for (Map<String, String> line : b.rows("line", "order_id", od.get("order_id"))) l.add(view(line));
		return l;
	}

	/** Issues a 4-digit code for a phone (max 3 sends a key after the first, 10 minutes valid); null when the limit is reached. */
	String issue(String key, String phone, boolean fresh) {
		Map<String, String> r = b.row("otp", "key", key);
		if (r == null || fresh) {
			t("otp").remove(r);
			r = rec("key", key, "sends", "-1");
			t("otp").add(r);
		}
		if (d(r.get("sends")) >= 3) return null;
		r.put("sends", num(d(r.get("sends")) + 1));
		r.put("code", code());
		r.put("expires", now().plusMinutes(10).format(STAMP));
		b.sms.put(phone, r.get("code"));
		System.out.println("SMS to " + phone + ": " + r.get("code"));
		return r.get("code");
	}

	/** "200" match, "201" expired, "202" wrong or none. */
	String check(String key, String code) {
		Map<String, String> r = b.row("otp", "key", key);
		if (r == null || !r.get("code").equals(code)) return "202";
		if (LocalDateTime.parse(r.get("expires"), STAMP).isBefore(now())) return "201";
		t("otp").remove(r);
		return "200";
	}

	// ---------- location ----------

	Object getcity(Form f) {
		List<Object> l = new ArrayList<>();
		for (Map<String, String> c : t("city")) l.add(o("id", c.get("id"), "name", c.get("name")));
		return o("status", l.isEmpty() ? "201" : "200", "resultset", l);
	}

	Object getpincode(Form f) {
		List<Object> l = new ArrayList<>();
		Map<String, String> first = null;
		for (Map<String, String> a : t("area")) {
			Map<String, String> r = b.row("restaurant", "id", a.get("restaurant_id"));
			if (!a.get("active").equals("1") || !r.get("active").equals("1") || !f.g("city_id").isEmpty() && !f.g("city_id").equals(a.get("city_id")))
				continue;
			if (first == null) first = r;
			Map<String, String> c = b.row("city", "id", a.get("city_id"));
			l.add(o("pincode", a.get("pincode"), "lattitude", a.get("lattitude"), "longitude", a.get("longitude"), "address", r.get("address"),
					"restaurantname", r.get("name"), "city", c.get("name"), "state", c.get("state"), "area_name", a.get("area_name"),
					"restaurantid", r.get("id"), "country", c.get("country"), "coupon", r.get("coupon"), "max_order_cost", r.get("max_order_cost"),
					"delivery_charge", r.get("delivery_charge"), "max_discount", r.get("max_discount"), "corporate_coupon", r.get("corporate_coupon"),
					"corporate_discount", r.get("corporate_discount"), "corporate_max_discount", r.get("corporate_max_discount"),
					"discount", r.get("discount"), "offer_type", r.get("offer_type"), "type", r.get("type")));
		}
		if (first == null) return o("status", "202", "data", "There is no more delivery locations");
		return o("status", "200", "vat", first.get("vat"), "service_tax", first.get("service_tax"), "resultset", l);
	}

	Object Changefavouritepincode(Form f) {
		if (b.row("area", "pincode", f.g("favourite_pincode")) == null) return o("status", "201", "data", "Invalid pincode");
		Map<String, String> u = user(f);
		if (u != null) u.put("favourite_pincode", f.g("favourite_pincode"));
		return o("status", "200");
	}

	// ---------- accounts ----------

	Object register(Form f) {
		Map<String, Object> dup = o("status", "202");
		if (b.row("user", "phone", f.g("Phone")) != null) dup.put("phone", f.g("Phone"));
		if (b.row("user", "email", f.g("Email")) != null) dup.put("email", f.g("Email"));
		if (dup.size() > 1) return dup;
		String id = next("user", "user_id");
		t("user").add(rec("user_id", id, "firstname", f.g("First_Name"), "lastname", f.g("Last_Name"), "email", f.g("Email"), "email_verified", "No",
				"phone", f.g("Phone"), "password", f.g("Password"), "sms_password", "", "verified", "0", "user_type", "normal",
				"favourite_pincode", f.g("favourite_pincode"), "referral_code", f.g("First_Name").toUpperCase().replaceAll("[^A-Z]", "") + id,
				"referred_by", "", "profile_image", "", "address", "", "city", "", "state", "", "pincode", f.g("favourite_pincode"),
				"country", "", "last_login", today(), "facebook_id", f.g("Facbook_id"), "gplus_id", f.g("Gplus_id")));
		String otp = issue("phone:" + f.g("Phone"), f.g("Phone"), true);
		return o("status", "200", "resultset", o("Phone", f.g("Phone"), "OTP", otp, "user_id", id));
	}

	Object checkotp(Form f) {
		String phone = f.g("Phone"), st = check("phone:" + phone, f.g("OTP"));
		if (!st.equals("200")) return o("status", st, "data", st.equals("201") ? "OTP expired" : "Invalid OTP");
		Map<String, String> u = b.row("user", "pending_phone", phone);
		if (u == null) u = b.row("user", "phone", phone);
		u.put("phone", phone);
		u.put("verified", "1");
		u.remove("pending_phone");
		return o("status", "200", "resultset", o("user_id", u.get("user_id"), "user_type", u.get("user_type"), "phone", phone, "firstname", u.get("firstname")));
	}

	Object resend(Form f) {
		Map<String, String> u = user(f);
		if (u == null || b.row("otp", "key", "phone:" + f.g("Phone")) == null) return o("status", "202", "data", "Invalid");
		String otp = issue("phone:" + f.g("Phone"), f.g("Phone"), false);
		if (otp == null) return o("status", "201", "data", "Maximum count otp reached");
		return o("status", "200", "resultset", o("Phone", f.g("Phone"), "OTP", otp));
	}

	Object socialloginotp(Form f) {
		Map<String, String> u = user(f), other = b.row("user", "phone", f.g("Phone"));
		if (u == null) return o("status", "203", "data", "Invalid user");
		if (other != null && other != u) return o("status", "201", "data", "Phone number already taken");
		String otp = issue("phone:" + f.g("Phone"), f.g("Phone"), false);
		if (otp == null) return o("status", "202", "data", "Maximum count otp reached");
		u.put("pending_phone", f.g("Phone"));
		u.put("favourite_pincode", f.g("favourite_pincode"));
		return o("status", "200", "resultset", o("Phone", f.g("Phone"), "OTP", otp));
	}

	Object login(Form f) {
		Map<String, String> u = b.row("user", "phone", f.g("phone"));
		if (u == null || !u.get("verified").equals("1") || !u.get("password").equals(f.g("Password")))
			return o("status", "201", "response", "Invalid phone number or password");
		Map<String, String> a = b.row("area", "pincode", u.get("favourite_pincode"));
		Map<String, String> r = a == null ? null : b.row("restaurant", "id", a.get("restaurant_id"));
		Map<String, String> last = null;
		for (Map<String, String> od : b.rows("order", "user_id", u.get("user_id"))) if (od.get("order_status").equals("completed")) last = od;
		long days = ChronoUnit.DAYS.between(LocalDate.parse(u.get("last_login")), now().toLocalDate());
		u.put("last_login", today());
		return o("status", "200", "resultset", o("user_id", u.get("user_id"), "user_type", u.get("user_type"), "phone", u.get("phone"),
				"firstname", u.get("firstname"), "last login_days", String.valueOf(days), "favourite_pincode", u.get("favourite_pincode"),
				"address", r == null ? "" : r.get("address"), "area_name", a == null ? "" : a.get("area_name"),
				"last_order_rating", last != null && d(last.get("rating")) == 0 ? "" : "Rated",
				"pincode_active", a != null && a.get("active").equals("1") ? "1" : "0", "restaurant_active", r != null && r.get("active").equals("1") ? "1" : "0",
				"restaurant_id", r == null ? "" : r.get("id"), "order_id", last == null ? "" : last.get("order_id"),
				"order_prefix", last == null ? "" : last.get("order_prefix"), "profile_image", b.url(u.get("profile_image").isEmpty() ? "avatar.png" : u.get("profile_image")),
				"referral_code", u.get("referral_code"), "showwallet", "true"));
	}

	Object forgetpassword(Form f) {
		Map<String, String> u = f.g("email").isEmpty() ? null : b.row("user", "email", f.g("email"));
		if (u == null) return o("status", "201", "data", "Invalid email address");
		u.put("password", code());
		System.out.println("Mail to " + u.get("email") + ": new password " + u.get("password"));
		return o("status", "200", "data", "password sent your email address");
	}

	Object changepassword(Form f) {
		Map<String, String> u = user(f);
		if (u == null || !u.get("password").equals(f.g("current_password"))) return o("status", "201", "data", "Old password is incorrect.");
		u.put("password", f.g("change_password"));
		return o("status", "200", "data", "Password successfully changed.");
	}

	/** SMS login password: a new one, up to 3 sends after the first. */
	Object Userotplogin(Form f) {
		Map<String, String> u = user(f);
		if (u == null) return o("status", "201", "data", "Invalid user");
		if (d(u.getOrDefault("sms_sends", "0")) > 3) return o("status", "202", "data", "Maximum count otp reached");
		u.put("sms_sends", num(d(u.getOrDefault("sms_sends", "0")) + 1));
		u.put("sms_password", code());
		b.sms.put(u.get("phone"), u.get("sms_password"));
		return o("status", "200", "resultset", o("Phone", u.get("phone"), "OTP", u.get("sms_password")));
	}

	Object Checkforgetcode(Form f) {
		Map<String, String> u = user(f);
		if (u == null) return o("status", "201", "data", "Invalid user");
		if (d(u.getOrDefault("sms_sends", "0")) > 3) return o("status", "203", "data", "Already sent");
		u.put("sms_sends", num(d(u.getOrDefault("sms_sends", "0")) + 1));
		if (u.get("sms_password").isEmpty()) u.put("sms_password", code());
		b.sms.put(u.get("phone"), u.get("sms_password"));
		return o("status", "200", "resultset", o("Phone", u.get("phone"), "OTP", u.get("sms_password")));
	}

	Object Checkotpcode(Form f) {
		Map<String, String> u = user(f);
		if (u == null) return o("status", "202", "data", "Invalid user");
		if (u.get("sms_password").isEmpty() || !u.get("sms_password").equals(f.g("OTP")) || !u.get("phone").equals(f.g("Phone")))
			return o("status", "201", "data", "Invalid password");
		String ref = f.g("check_referral").trim();
		if (!ref.isEmpty()) {
			Map<String, String> by = null;
			for (Map<String, String> x : t("user")) if (x.get("referral_code").equalsIgnoreCase(ref)) by = x;
			if (by == null) return o("status", "301", "data", "Invalid referral code");
			if (by == u || !u.get("referred_by").isEmpty()) return o("status", "302", "data", "Referral code cannot be applied to this account");
			u.put("referred_by", by.get("user_id"));
			credit(u.get("user_id"), "Referral bonus", 50);
			credit(by.get("user_id"), "Referral bonus", 50);
		}
		u.put("verified", "1");
		return o("status", "200", "data", "Verified");
	}

	/** Phone-first sign-in: finds the user by phone, or creates one that still needs an SMS password. */
	Object checkphone(Form f) {
		if (!f.g("phone").matches("[0-9]{10}")) return o("status", "201", "data", "Invalid phone number");
		Map<String, String> u = b.row("user", "phone", f.g("phone"));
		if (u == null) {
			String id = next("user", "user_id");
			u = rec("user_id", id, "firstname", "", "lastname", "", "email", "", "email_verified", "No", "phone", f.g("phone"), "password", "",
					"sms_password", "", "verified", "0", "user_type", "normal", "favourite_pincode", f.g("favourite_pincode"), "referral_code", "PX" + id,
					"referred_by", "", "profile_image", "", "address", "", "city", "", "state", "", "pincode", f.g("favourite_pincode"), "country", "",
					"last_login", today(), "facebook_id", "", "gplus_id", "");
			t("user").add(u);
		}
		u.put("gcm_id", f.g("gcm_id"));
		boolean referred = !u.get("referred_by").isEmpty();
		return o("status", "200", "resultset", o("user_id", u.get("user_id"), "phone", u.get("phone"), "firstname", u.get("firstname"),
				"newuser", u.get("sms_password").isEmpty() ? "false" : "true", "referral_code", u.get("referral_code"),
				"referred_by_code", String.valueOf(referred), "showreferal", referred ? "1" : "0", "showwallet", "true"));
	}

	Object logout(Form f) {
		Map<String, String> u = user(f);
		if (u == null) return o("status", "201", "data", "Invalid user");
		u.put("gcm_id", "");
		return o("status", "200", "data", "Logged out successfully");
	}

	// ---------- menu ----------

	Object getmenu(Form f) {
		Map<String, String> r = rest(f);
		if (r == null || !r.get("active").equals("1")) return o("status", "401", "data", "Restaurant inactive");
		List<Object> l = new ArrayList<>();
		for (Map<String, String> c : b.rows("category", "restaurant_id", r.get("id")))
			if (c.get("menucategory_status").equals("1")) {
				Map<String, Object> m = new LinkedHashMap<>(c);
				m.put("category_image", b.url(c.get("category_image")));
				l.add(m);
			}
		return l.isEmpty() ? o("status", "205", "data", "Check back soon") : o("status", "200", "resultset", l);
	}

	Object getmenulist(Form f) {
		Map<String, String> r = rest(f);
		if (r == null) return o("status", "201", "data", "No items");
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> it : b.rows("item", "cat_id", f.g("category_id"))) if (it.get("restaurant_id").equals(r.get("id"))) l.add(it);
		return page(l, f, r);
	}

	Object fastmoving(Form f) {
		Map<String, String> r = rest(f);
		if (r == null) return o("status", "201", "data", "Food Items not available");
		if (!open(r)) return o("status", "208", "resturant_closed", "closed", "restaurant", hours(r));
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> it : b.rows("item", "restaurant_id", r.get("id"))) if (d(it.get("sold")) > 0) l.add(it);
		l.sort((x, y) -> Double.compare(d(y.get("sold")), d(x.get("sold"))));
		return page(l.subList(0, Math.min(12, l.size())), f, r);
	}

	Object getcombomenu1(Form f) {
		Map<String, String> r = rest(f);
		if (r == null) return o("status", "201", "data", "Check back soon");
		if (!open(r)) return o("status", "208", "resturant_closed", "closed", "restaurant", hours(r), "opening_time", r.get("opening_time"),
				"closing_time", r.get("closing_time"));
		List<Object> l = new ArrayList<>();
		for (Map<String, String> x : b.rows("box", "restaurant_id", r.get("id"))) {
			List<Map<String, String>> ps = positions(x.get("box_id"));
			boolean ok = true;
			for (Map<String, String> p : ps) {
				boolean any = false;
				String[] ids = p.get("items").split(","), q = p.get("quantity").split(",");
				for (int i = 0; i < ids.length; i++) any |= stock(ids[i]) >= d(q[i]);
				ok &= any;
			}
			l.add(o("box_id", x.get("box_id"), "box_name", x.get("box_name"), "box_image", b.url(x.get("box_image")), "image", x.get("image"),
					"number_of_items", String.valueOf(ps.size()), "max_quantity", ok ? "available" : "soldout"));
		}
		if (l.isEmpty()) return o("status", "201", "data", "Check back soon");
		return o("status", "200", "resturant_closed", "open", "restaurant", hours(r), "resultset", l);
	}

	Object getcombomenulist1(Form f) {
		List<Object> l = new ArrayList<>();
		for (Map<String, String> p : positions(f.g("box_id"))) {
			String[] ids = p.get("items").split(","), keys = {"item_name", "item_image", "item_type", "item_description", "cat_id"};
			Map<String, List<String>> cols = new LinkedHashMap<>();
			for (String id : ids) {
				Map<String, String> it = b.row("item", "item_id", id);
				for (String k : keys) cols.computeIfAbsent(k, x -> new ArrayList<>()).add(k.equals("item_image") ? b.url(it.get(k)) : it.get(k));
				cols.computeIfAbsent("max_quantity", x -> new ArrayList<>()).add(it.get("max_quantity"));
			}
			l.add(o("position", p.get("position"), "item_id", String.join("|", ids), "item_name", String.join("|", cols.get("item_name")),
					"item_image", String.join("|", cols.get("item_image")), "alcart_image", String.join("|", cols.get("item_image")),
					"cost", p.get("cost").replace(',', '|'), "quantity", p.get("quantity").replace(',', '|'),
					"max_quantity", String.join("|", cols.get("max_quantity")), "item_type", String.join("|", cols.get("item_type")),
					"item_description", String.join("|", cols.get("item_description")), "cat_id", String.join("|", cols.get("cat_id"))));
		}
		return l.isEmpty() ? o("status", "201", "data", "No items") : o("status", "200", "resultset", l);
	}

	// ---------- checkout ----------

	Object gettime(Form f) {
		Map<String, String> r = rest(f);
		if (r == null) return o("status", "201", "data", "Invalid restaurant");
		String uid = f.g("user_id");
		int next = paidOrders(uid) + 1;
		Map<String, Object> reply = o("status", "200", "threshold_type", r.get("threshold_type"), "threshold_amount_value", r.get("threshold_amount_value"),
				"threshold_minimun_amt", r.get("threshold_minimun_amt"), "Time", now().format(DateTimeFormatter.ofPattern("HH:mm:ss")),
				"resturant_closed", open(r) ? "open" : "closed", "vat", r.get("vat"), "service_tax", r.get("service_tax"),
				"wallet", o("wallet_amount", num(balance(uid))), "restaurant", o("opening_time", r.get("opening_time"),
						"closing_time", r.get("closing_time"), "timeslot", slots(r)),
				"resultset", o("setting", r.get("setting"), "wallet_coupon_usage_min_amount", r.get("wallet_coupon_usage_min_amount"),
						"coupon_check", r.get("coupon_check"), "coupon", r.get("coupon"), "discount", r.get("discount"), "max_discount", r.get("max_discount"),
						"corporate_coupon", r.get("corporate_coupon"), "corporate_discount", r.get("corporate_discount"),
						"corporate_max_discount", r.get("corporate_max_discount"), "max_order_cost", r.get("max_order_cost"),
						"delivery_charge", r.get("delivery_charge"), "type", r.get("type")));
		if (!r.get("nth").isEmpty())
			reply.put("nth_offer", o("percentage", r.get("nth_percentage"), "coupon", r.get("nth_coupon"), "nthoffer", r.get("nth") + ordinal(r.get("nth")) + " order",
					"available", next == (int) d(r.get("nth")) ? "yes" : "no"));
		return reply;
	}

	static String ordinal(String n) {
		return n.endsWith("1") && !n.endsWith("11") ? "st" : n.endsWith("2") && !n.endsWith("12") ? "nd" : n.endsWith("3") && !n.endsWith("13") ? "rd" : "th";
	}

	Object GetuserAddress(Form f) {
		Map<String, String> r = rest(f);
		List<Object> l = new ArrayList<>();
		for (Map<String, String> a : b.rows("address", "user_id", f.g("user_id"))) {
			Map<String, String> area = b.row("area", "pincode", a.get("pincode"));
			if (r == null || area != null && area.get("restaurant_id").equals(r.get("id"))) l.add(new LinkedHashMap<>(a));
		}
		return o("resultset", o("Secondary_Address", o("status", l.isEmpty() ? "201" : "200", "customer_address", l)));
	}

	Object secondaryaddress(Form f) {
		String type = f.g("address_type");
		Map<String, String> a = b.row("address", "id", f.g("id"));
		if (type.equals("delete")) {
			if (a == null) return o("status", "201", "data", "Deletion failed");
			t("address").remove(a);
			return o("status", "200");
		}
		if (f.g("name").isEmpty() || f.g("address").isEmpty() || f.g("pincode").isEmpty() || f.g("phone").replaceAll("\\D", "").length() < 10)
			return o("status", "201", "data", "Please fill name, phone, address and pincode");
		if (type.equals("create")) {
			if (user(f) == null) return o("status", "201", "data", "Invalid user");
			a = rec("id", next("address", "id"), "user_id", f.g("user_id"));
			t("address").add(a);
		} else if (!type.equals("edit") || a == null) return o("status", "201", "data", "Address not found");
		for (String k : new String[]{"name", "address", "building_address", "landmark", "city", "state", "country", "pincode", "phone"})
			if (f.map.containsKey(k) || !a.containsKey(k)) a.put(k, f.g(k));
		return o("status", "200");
	}

	Object editprofile(Form f) {
		Map<String, String> u = user(f);
		if (f.g("type").equals("put")) {
			if (u == null) return o("status", "201", "data", "Invalid user");
			Map<String, String> other = f.g("email").isEmpty() ? null : b.row("user", "email", f.g("email"));
			if (other != null && other != u) return o("status", "201", "data", "Email already in use");
			for (String k : new String[]{"firstname", "lastname", "address", "city", "state", "pincode", "country"}) u.put(k, f.g(k));
			if (!f.g("email").equals(u.get("email"))) {
				u.put("email", f.g("email"));
				u.put("email_verified", "No");
			}
			if (!f.g("profile_image").isEmpty()) {
				u.put("profile_image", "u" + u.get("user_id") + ".png");
				b.images.put(u.get("profile_image"), Base64.getMimeDecoder().decode(f.g("profile_image")));
			}
			return o("status", "200", "data", "Profile information updated successfully.");
		}
		if (u == null) return o("resultset", o("status", "201"));
		Map<String, Object> primary = o();
		for (String k : new String[]{"firstname", "lastname", "address", "city", "state", "pincode", "country", "email", "email_verified", "user_type"})
			primary.put(k, u.get(k));
		List<Object> l = new ArrayList<>(b.rows("address", "user_id", u.get("user_id")));
		return o("resultset", o("status", "200", "Primary_Address", primary,
				"Secondary_Address", o("status", l.isEmpty() ? "201" : "200", "customer_address", l)));
	}

	Object searchaddress(Form f) {
		String type = f.g("type"), col = type.equals("city") ? "name" : type, q = f.g("search_param").toLowerCase();
		Set<String> found = new LinkedHashSet<>();
		for (Map<String, String> c : t("city")) if (c.containsKey(col) && c.get(col).toLowerCase().startsWith(q)) found.add(c.get(col));
		return o("status", found.isEmpty() ? "201" : "200", "resultset", o(type, found));
	}

	Object applycouponcode(Form f) {
		Map<String, String> c = null;
		for (Map<String, String> x : t("coupon"))
			if (x.get("code").equalsIgnoreCase(f.g("coupon").trim()) && (x.get("restaurant_id").isEmpty() || x.get("restaurant_id").equals(f.g("resturant_id"))))
				c = x;
		if (c == null) return o("status", "202", "data", "Invalid coupon code");
		if (!coupons(f.g("resturant_id")).contains(c)) return o("status", "203", "data", "Coupon code expired.");
		String uid = f.g("user_id"), code = c.get("code");
		int used = 0;
		for (Map<String, String> x : b.rows("couponuse", "code", code)) if (x.get("user_id").equals(uid)) used++;
		if (used >= d(s(c, "per_user"))) return o("status", "201", "data", "Offer already used.");
		int n = paidOrders(uid);
		if (c.containsKey("nth") && n + 1 != (int) d(c.get("nth")))
			return o("status", "210", "data", "This coupon is valid only on your " + c.get("nth") + ordinal(c.get("nth")) + " order.");
		if (c.containsKey("first_n") && n >= d(c.get("first_n")))
			return o("status", "210", "data", "This coupon is valid only on your first " + c.get("first_n") + " orders.");
		List<Object> free = new ArrayList<>();
		List<String> items = new ArrayList<>(), names = new ArrayList<>(), boxes = new ArrayList<>(), boxNames = new ArrayList<>();
		for (String id : split(c.getOrDefault("free", ""), ",")) free.add(item(b.row("item", "item_id", id)));
		for (String id : split(c.getOrDefault("items", ""), ",")) {
			items.add(id);
			names.add(b.row("item", "item_id", id).get("item_name"));
		}
		for (String id : split(c.getOrDefault("boxes", ""), ",")) {
			boxes.add(id);
			boxNames.add(b.row("box", "box_id", id).get("box_name"));
		}
		return o("status", "200", "offer_type", c.get("offer_type"), "discount", s(c, "discount"), "max_discount", s(c, "max_discount"),
				"item_quantity", s(c, "item_quantity"), "buyquantity", s(c, "buyquantity"), "free_items", s(c, "free_items"),
				"priority_cost", s(c, "priority_cost"), "type", c.getOrDefault("type", ""), "box_id", String.join(",", boxes),
				"box_name", String.join(",", boxNames), "offer_applicable", o("alacarte", items.isEmpty() ? "No" : "Yes", "combo", boxes.isEmpty() ? "No" : "Yes"),
				"alacarte", o("item_id", String.join(",", items), "item_name", String.join(",", names)),
				"combo", o("box_id", String.join(",", boxes), "box_name", String.join(",", boxNames)), "resultset", free);
	}

	Object wallet(Form f) {
		Map<String, String> r = rest(f);
		Map<String, String> u = user(f);
		if (r == null && u != null && b.row("area", "pincode", u.get("favourite_pincode")) != null)
			r = b.row("restaurant", "id", b.row("area", "pincode", u.get("favourite_pincode")).get("restaurant_id"));
		if (r == null) r = t("restaurant").get(0);
		double amt = d(f.g("amt")), bal = balance(f.g("user_id"));
		if (u == null || amt <= 0 || amt > bal) return o("status", "202", "wallet_amount", num(bal), "data", "Insufficient credits");
		return o("status", "200", "threshold_type", r.get("threshold_type"), "threshold_amount_value", r.get("threshold_amount_value"),
				"threshold_minimun_amt", r.get("threshold_minimun_amt"));
	}

	Object Walletlisting(Form f) {
		List<Object> l = new ArrayList<>();
		for (Map<String, String> c : b.rows("credit", "user_id", f.g("user_id")))
			l.add(o("activity", c.get("activity"), "given_amt", c.get("given_amt"), "expiry_date", c.get("expiry_date"), "remaining_amount", c.get("remaining_amount")));
		if (l.isEmpty()) return o("status", "202", "wallet_amount", "");
		return o("status", "200", "wallet_amount", num(balance(f.g("user_id"))), "resultset", l);
	}

	Object maxquantitycheck(Form f) {
		Map<String, String> r = rest(f);
		if (r == null || !open(r)) return o("status", "208", "resultset", o("Message", "Restaurant is closed now"));
		if (!f.g("timeslot").isEmpty() && !slots(r).contains(f.g("timeslot")))
			return o("status", "301", "data", "Selected time slot is no longer available");
		List<Map<String, String>> lines = lines(f);
		Set<String> low = shortOf(lines, Map.of());
		if (low.isEmpty()) return o("status", "200");
		List<Object> alacarte = new ArrayList<>(), combo = new ArrayList<>();
		for (Map<String, String> l : lines) {
			List<String> names = new ArrayList<>();
			for (String id : l.get("item_id").split(":")) if (low.contains(id)) names.add(b.row("item", "item_id", id).get("item_name"));
			if (names.isEmpty()) continue;
			if (l.get("box_or_alacarte").equals("combo")) combo.add(o("combo_id", l.get("item_id"), "item_list", String.join("|", names)));
			else alacarte.add(o("item_id", l.get("item_id"), "max_quantity", num(stock(l.get("item_id")))));
		}
		return o("status", "201", "item_name", o("alacarte", alacarte, "combo", combo));
	}

	Object order(Form f) {
		return place(f, null);
	}

	Object repayorder(Form f) {
		Map<String, String> od = b.row("order", "order_id", f.g("order_id").trim());
		if (od == null || !od.get("user_id").equals(f.g("user_id"))) return o("status", "201", "data", "Order not found");
		if (!f.g("type").equals("put")) return o("status", "200", "user_rated_status", ratedStatus(od), "resultset", views(od));
		if (paid(od)) return o("status", "202", "data", "This order is already paid");
		return place(f, od);
	}

	Object transcation(Form f) {
		Map<String, String> od = b.row("order", "order_id", f.g("order_id").trim());
		if (od == null) return o("status", "201", "data", "Invalid order");
		String st = f.g("status");
		t("txn").add(rec("order_id", od.get("order_id"), "txn_id", f.g("txn_id"), "status", st, "details", f.g("details"), "at", now().format(STAMP)));
		Map<String, String> u = b.row("user", "user_id", od.get("user_id"));
		if (u != null && !f.g("gcm_id").isEmpty()) u.put("gcm_id", f.g("gcm_id"));
		if (Set.of("success", "pending_cod", "wallet").contains(st.toLowerCase())) {
			if (!paid(od)) {
				double left = d(od.getOrDefault("order_wallet", "0"));
				for (Map<String, String> c : b.rows("credit", "user_id", od.get("user_id")))
					if (left > 0 && c.get("expiry_date").compareTo(today()) >= 0) {
						double take = Math.min(left, d(c.get("remaining_amount")));
						c.put("remaining_amount", num(d(c.get("remaining_amount")) - take));
						left -= take;
					}
				if (!od.getOrDefault("coupon", "").isEmpty())
					t("couponuse").add(rec("code", od.get("coupon").toUpperCase(), "user_id", od.get("user_id"), "order_id", od.get("order_id")));
				if (od.get("reserved").equals("0")) move(od.get("order_id"), -1);
				od.put("reserved", "1");
			}
			od.put("transcation_status", st);
			od.put("order_status", "Pending");
		} else if (!paid(od)) {
			od.put("transcation_status", "Failure");
			if (od.get("reserved").equals("1")) move(od.get("order_id"), 1);
			od.put("reserved", "0");
		}
		return o("status", "200");
	}

	Object orderotp(Form f) {
		String otp = issue("cod:" + f.g("phone"), f.g("phone"), f.g("type").equals("Send"));
		if (otp == null) return o("status", "201", "data", "OTP exceed the time limit");
		return o("status", "200", "phone", f.g("phone"), "otp", otp);
	}

	Object matchotp(Form f) {
		String st = check("cod:" + f.g("phone"), f.g("otp"));
		return o("status", st, "data", st.equals("200") ? "Verified" : st.equals("201") ? "Otp time exceed" : "Invalid OTP Please Try Again");
	}

	// ---------- orders after checkout ----------

	Object gatrack(Form f) {
		t("track").add(rec("user_id", f.g("user_id"), "restaurant_id", f.g("resturant_id"), "stage", f.g("track_user"), "at", now().format(STAMP)));
		return o("status", "200", "wallet_amount", num(balance(f.g("user_id"))));
	}

	Object Trackinprgsord(Form f) {
		List<Object> l = new ArrayList<>();
		for (Map<String, String> od : b.rows("order", "user_id", f.g("user_id")))
			if (paid(od) && !od.get("order_status").equals("completed"))
				l.add(o("order_prefix", od.get("order_prefix"), "order_id", od.get("order_id"), "order_date", od.get("createddatetime")));
		return l.isEmpty() ? o("status", "201", "data", "No order found") : o("status", "200", "resultset", l);
	}

	Object Trackorder(Form f) {
		Map<String, String> od = b.row("order", "order_id", f.g("order_id").trim());
		if (od == null || !od.get("user_id").equals(f.g("user_id"))) return o("status", "201", "data", "No order found");
		return o("status", "200", "resultset", List.of(o("order_status", od.get("order_status"), "delivery_app", "delivery".equals(od.get("delivery_mode")) ? "Yes" : "No")));
	}

	/** Where the delivery boy of an order on its way last reported from. */
	Object trackdeliveryboy(Form f) {
		Map<String, String> od = b.row("order", "order_id", f.g("order_id").trim());
		if (od == null || !od.get("user_id").equals(f.g("user_id")) || od.getOrDefault("boy_lat", "").isEmpty()) return o("status", "201", "data", "No delivery boy");
		return o("status", "200", "resultset", o("latitude", od.get("boy_lat"), "longitude", od.get("boy_lng"), "name", od.get("boy_name"), "phone", od.get("boy_phone")));
	}

	Object getorder(Form f) {
		List<Object> l = new ArrayList<>();
		for (Map<String, String> od : b.rows("order", "user_id", f.g("user_id"))) {
			Map<String, String> r = b.row("restaurant", "id", od.get("resturant_id"));
			l.add(o("order_id", od.get("order_id"), "order_prefix", od.get("order_prefix"), "delivertydatetime", od.getOrDefault("delivertydatetime", ""),
					"deliverytime", od.get("deliverytime"), "order_status", od.get("order_status"), "transcation_status", od.get("transcation_status"),
					"restaurant_id", od.get("resturant_id"), "restaurant_name", r == null ? "" : r.get("name")));
		}
		return l.isEmpty() ? o("status", "201", "data", "No order history") : o("status", "200", "resultset", l);
	}

	Object orderlisting(Form f) {
		Map<String, String> od = b.row("order", "order_id", f.g("order_id").trim());
		if (od == null || !od.get("user_id").equals(f.g("user_id"))) return o("status", "201", "data", "No order found");
		return o("status", "200", "order-price", od.get("order_cost"), "Address", od.getOrDefault("address", ""), "order_status", od.get("order_status"),
				"delivertydatetime", od.getOrDefault("delivertydatetime", ""), "deliverytime", od.get("deliverytime"),
				"transcation_status", od.get("transcation_status"), "delivery_type", od.get("delivery_type"), "delivery_mode", od.get("delivery_mode"),
				"resturant_id", od.get("resturant_id"), "user_rated_status", ratedStatus(od), "resultset", views(od));
	}

	Object orderrating(Form f) {
		Map<String, String> od = b.row("order", "order_id", f.g("order_id").trim());
		if (od == null || !od.get("user_id").equals(f.g("user_id")) || !od.get("order_status").equals("completed"))
			return o("status", "202", "data", "This order cannot be rated");
		if (d(od.get("rating")) > 0) return o("status", "201", "data", "Already Rated");
		int stars = (int) d(f.g("rating"));
		if (stars < 1 || stars > 5) return o("status", "202", "data", "Invalid rating");
		od.put("rating", String.valueOf(stars));
		return o("status", "200", "data", "Thank you for rating");
	}

	Object getofferlist(Form f) {
		List<Object> l = offers(f.g("resturant_id"));
		return l.isEmpty() ? o("status", "201", "data", "Currently offers not available") : o("status", "200", "offer", l);
	}

	// ---------- messages ----------

	Object message(Form f) {
		if (user(f) == null) return o("status", "201", "data", "Invalid user");
		if (f.g("type").equals("put")) {
			if (f.g("message").isBlank()) return o("status", "201", "data", "Empty message");
			t("chat").add(rec("user_id", f.g("user_id"), "sender_id", "1", "message", f.g("message"), "at", now().format(STAMP)));
			return o("status", "200");
		}
		List<Object> l = new ArrayList<>();
		for (Map<String, String> m : b.rows("chat", "user_id", f.g("user_id"))) l.add(0, o("sender_id", m.get("sender_id"), "message", m.get("message")));
		return o("status", "200", "data", o("resultset", l));
	}

	Object feedback(Form f) {
		Map<String, String> u = user(f);
		if (f.g("type").equals("put")) {
			if (f.g("comment").isBlank()) return o("status", "201", "data", "Please try again later");
			t("feedback").add(rec("user_id", f.g("user_id"), "fname", f.g("fname"), "email", f.g("email"), "comment", f.g("comment"), "at", now().format(STAMP)));
			return o("status", "200");
		}
		return u == null ? o("status", "201") : o("status", "200", "firstname", u.get("firstname"), "email", u.get("email"));
	}

	Object Contactus(Form f) {
		if (f.g("body").isBlank()) return o("status", "201", "data", "Please try again later");
		t("contact").add(rec("user_id", f.g("user_id"), "name", f.g("name"), "email", f.g("email"), "subject", f.g("subject"), "body", f.g("body"),
				"at", now().format(STAMP)));
		return o("status", "200");
	}
}
