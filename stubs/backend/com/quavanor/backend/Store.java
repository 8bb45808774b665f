// Part of the stand-in for the app's REST backend (not the real server); see BackendServer.
package com.quavanor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import static com.quavanor.backend.Json.obj;

/**
 * In-memory state and rules of the backend stand-in: users, one-time codes, swipes, matches,
 * blocks, shake queue, payments and uploaded pictures. Every public-facing method is synchronized
 * and answers the JSON the app expects for its endpoint.
 */
final class Store {
    static final long CLAIM_INTERVAL_MS = 24L * 60 * 60 * 1000;
    static final long SHAKE_WINDOW_MS = 60_000;
    static final int MAX_PICTURES = 6;
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final class User {
        long id;
        String email, fullName, passwordHash, salt, mobile, gender, interested, referralCode, referralCodeUsed,
                authToken, about, company, jobTitle;
        Integer age;
        int profession;
        boolean mobileVerified, distanceVisibility = true, showAge = true;
        long coins;
        Long lastClaim;
        final List<String> pictures = new ArrayList<>();
    }

    record Image(byte[] data, String contentType) {
    }

    /** Uploaded file part handed over by the HTTP layer. */
    record Upload(String filename, byte[] data) {
    }

    /** The latest one-time code of a mobile number; userId 0 = forgot-password flow. */
    private record Otp(String code, long userId) {
    }

    private static final class Payment {
        long id, userId, time;
        String orderId, status;
        int amount, coin;
    }

    private final List<String> professions = new ArrayList<>();
    private final JsonArray coinPacks = new JsonArray();
    private final long startingCoins, swipeCost, dailyCoins, referralBonus;
    private final Consumer<String> log;
    private final Supplier<String> baseUrl;
    private final SecureRandom random = new SecureRandom();

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> byEmail = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>(); // mobile -> latest code
    private final Map<Long, Map<Long, Deque<Integer>>> swipes = new HashMap<>(); // from -> to -> statuses
    private final Set<String> matches = new LinkedHashSet<>(); // "low:high"
    private final Set<String> shakeMatches = new HashSet<>();
    private final Set<String> blocks = new HashSet<>(); // "from:to"
    private final Map<Long, Long> shakeWaiting = new LinkedHashMap<>(); // user -> time, oldest first
    private final List<Payment> payments = new ArrayList<>();
    private final Map<String, Image> images = new HashMap<>();
    private long nextUserId = 1, nextPaymentId = 1, nextImageId = 1;

    Store(JsonObject master, Consumer<String> log, Supplier<String> baseUrl) {
        this.log = log;
        this.baseUrl = baseUrl;
        try {
            for (JsonElement e : master.getAsJsonArray("professions")) professions.add(e.getAsString());
            for (JsonElement e : master.getAsJsonArray("coinPacks")) {
                JsonObject p = e.getAsJsonObject();
                coinPacks.add(obj("TotalCoins", p.get("TotalCoins").getAsInt(), "Price", p.get("Price").getAsInt()));
            }
            JsonObject s = master.getAsJsonObject("coinSettings");
            startingCoins = s.get("startingCoins").getAsLong();
            swipeCost = s.get("swipeCost").getAsLong();
            dailyCoins = s.get("dailyClaimCoins").getAsLong();
            referralBonus = s.get("referralBonus").getAsLong();
        } catch (RuntimeException e) {
            throw new IllegalStateException("master-data.json is incomplete: " + e, e);
        }
    }

    // ---------------------------------------------------------------- accounts

    synchronized JsonObject login(String email, String password) {
        User u = email == null ? null : byEmail.get(norm(email));
        if (u == null) return obj("UserID", -1, "Status", false, "Message", "Wrong credentials");
        if (password == null || u.passwordHash == null || !u.passwordHash.equals(hash(u.salt, password))) {
            return obj("UserID", 0, "Status", false, "Message", "User id or password is incorrect");
        }
        return loginJson(u, "Login successful");
    }

    synchronized JsonObject socialLogin(JsonObject b) {
        String email = trim(Json.str(b, "emailid"));
        if (email == null || email.isEmpty()) {
            return obj("UserID", -1, "Status", false, "Message", "E-mail is required");
        }
        User u = byEmail.get(norm(email));
        if (u != null) return loginJson(u, "Login successful");
        u = newUser(email, trim(Json.str(b, "fullname")));
        String image = trim(Json.str(b, "image"));
        if (image != null && !image.isEmpty()) u.pictures.add(image);
        log.accept("New user " + u.id + " <" + email + "> (social login)");
        return loginJson(u, "Account created");
    }

    synchronized JsonObject register(JsonObject b) {
        String email = trim(Json.str(b, "EmailID"));
        if (email == null || email.isEmpty()) return signUpFail("E-mail is required");
        if (byEmail.containsKey(norm(email))) return signUpFail("E-mail is already registered");
        String password = Json.str(b, "Password");
        if (password == null || password.length() < 8) return signUpFail("Password must have 8 characters or more.");
        Integer age = null;
        String ageText = trim(Json.str(b, "Age"));
        if (ageText != null && !ageText.isEmpty()) {
            try {
                age = Integer.parseInt(ageText);
            } catch (NumberFormatException e) {
                return signUpFail("Age must be a number");
            }
        }
        long profession = Json.lng(b, "Profession", 0);
        User u = newUser(email, trim(Json.str(b, "FullName")));
        u.mobile = trim(Json.str(b, "Mobile"));
        u.gender = trim(Json.str(b, "Gender"));
        u.interested = trim(Json.str(b, "Intrested"));
        u.age = age == null || age <= 0 ? null : age;
        u.profession = profession >= 1 && profession <= professions.size() ? (int) profession : 0;
        setPassword(u, password);
        User referrer = byReferralCode(Json.str(b, "ReferralCodeUsed"));
        if (referrer != null) {
            u.referralCodeUsed = referrer.referralCode;
            u.coins += referralBonus;
            referrer.coins += referralBonus;
            log.accept("Referral bonus " + referralBonus + " to users " + referrer.id + " and " + u.id);
        }
        log.accept("New user " + u.id + " <" + email + ">");
        return obj("Message", "Registration successful", "Status", "true", "AuthToken", u.authToken,
                "UserId", String.valueOf(u.id));
    }

    synchronized JsonObject validateReferral(String code) {
        return obj("Flag", byReferralCode(code) != null ? "yes" : "no");
    }

    synchronized JsonArray professions() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < professions.size(); i++) a.add(obj("Id", i + 1, "Profession", professions.get(i)));
        return a;
    }

    synchronized JsonArray coinPacks() {
        return coinPacks.deepCopy();
    }

    // ---------------------------------------------------------------- one-time codes

    synchronized JsonObject requestOtp(JsonObject b) {
        String mobile = trim(Json.str(b, "Mobile"));
        long userId = Json.lng(b, "UserId", 0);
        if (mobile == null || !mobile.matches("\\d{10}")) return otpFail("Mobile number must be 10 digits");
        User owner = verifiedOwner(mobile);
        if (userId > 0) {
            User u = users.get(userId);
            if (u == null) return otpFail("Unknown user");
            if (owner != null && owner != u) return otpFail("Mobile number is already registered with another account");
            issueOtp(mobile, u.id);
            return obj("Status", true, "Message", "OTP sent",
                    "IsVerifiedMobileNumber", u.mobileVerified && mobile.equals(u.mobile),
                    "AuthToken", u.authToken, "UserId", String.valueOf(u.id));
        }
        if (owner == null) return otpFail("Mobile number is not registered");
        issueOtp(mobile, 0);
        return obj("Status", true, "Message", "OTP sent", "IsVerifiedMobileNumber", true);
    }

    synchronized JsonObject verifyOtp(JsonObject b) {
        String mobile = trim(Json.str(b, "Mobile"));
        String code = trim(Json.str(b, "OTP"));
        long userId = Json.lng(b, "UserId", 0);
        Otp otp = mobile == null ? null : otps.get(mobile);
        JsonObject invalid = obj("UserID", 0, "IsVerifiedMobileNumber", false, "Status", false, "Message", "Invalid OTP");
        if (otp == null || !otp.code().equals(code)) return invalid;
        User u = otp.userId() > 0 ? users.get(otp.userId()) : verifiedOwner(mobile);
        if (u == null || (userId > 0 && userId != u.id)) return invalid;
        User owner = verifiedOwner(mobile);
        if (owner != null && owner != u) return invalid;
        otps.remove(mobile);
        u.mobile = mobile;
        u.mobileVerified = true;
        log.accept("Mobile " + mobile + " verified for user " + u.id);
        return loginJson(u, "Mobile number verified");
    }

    synchronized JsonObject createPassword(JsonObject b) {
        String mobile = trim(Json.str(b, "Mobile"));
        String code = trim(Json.str(b, "OTP"));
        String password = Json.str(b, "Password");
        if (password == null || password.length() < 8) {
            return obj("Status", false, "Message", "Password must have 8 characters or more.");
        }
        Otp otp = mobile == null ? null : otps.get(mobile);
        User u = otp == null || !otp.code().equals(code) ? null
                : otp.userId() > 0 ? users.get(otp.userId()) : verifiedOwner(mobile);
        if (u == null || !mobile.equals(u.mobile)) return obj("Status", false, "Message", "Invalid OTP");
        otps.remove(mobile);
        setPassword(u, password);
        log.accept("Password changed for user " + u.id);
        return obj("Status", true, "Message", "Password changed", "IsVerifiedMobileNumber", u.mobileVerified,
                "AuthToken", u.authToken, "UserId", String.valueOf(u.id));
    }

    // ---------------------------------------------------------------- swiping and matching

    synchronized JsonArray swipeCandidates(long userId, String interested) {
        JsonArray a = new JsonArray();
        User me = users.get(userId);
        if (me == null) return a;
        Map<Long, Deque<Integer>> mine = swipes.getOrDefault(userId, Map.of());
        for (User u : users.values()) {
            if (u == me || mine.containsKey(u.id) || blocked(me.id, u.id) || !genderFits(u.gender, interested)) continue;
            a.add(cardJson(u));
        }
        return a;
    }

    synchronized JsonObject swipe(long from, long to, int status) {
        User a = users.get(from), b = users.get(to);
        if (a == null || b == null || a == b || status < 1 || status > 4 || blocked(from, to)) {
            return swipeJson(a == null ? 0 : a.coins, false, "FALSE");
        }
        Map<Long, Deque<Integer>> mine = swipes.computeIfAbsent(from, k -> new HashMap<>());
        if (status == 4) { // undo: forget the last swipe of this pair, free of charge
            Deque<Integer> d = mine.get(to);
            if (d != null) {
                d.pollLast();
                if (d.isEmpty()) mine.remove(to);
                String key = pairKey(from, to);
                if (!likes(from, to) && matches.contains(key) && !shakeMatches.contains(key)) {
                    matches.remove(key);
                    log.accept("Match " + from + " <-> " + to + " undone");
                }
            }
            return swipeJson(a.coins, false, "TRUE");
        }
        if (a.coins < swipeCost) return obj("can_swipe", "NO", "is_matched", "NO", "remaining_coins", a.coins, "success", "TRUE");
        mine.computeIfAbsent(to, k -> new ArrayDeque<>()).addLast(status);
        a.coins -= swipeCost;
        boolean matched = false;
        if ((status == 1 || status == 2) && likes(to, from)) {
            matched = true;
            if (matches.add(pairKey(from, to))) log.accept("Match " + from + " <-> " + to);
        }
        return swipeJson(a.coins, matched, "TRUE");
    }

    synchronized JsonArray matchList(long userId) {
        JsonArray a = new JsonArray();
        for (String key : matches) {
            String[] p = key.split(":");
            long x = Long.parseLong(p[0]), y = Long.parseLong(p[1]);
            long other = x == userId ? y : y == userId ? x : 0;
            User u = users.get(other);
            if (u != null && !blocked(userId, other)) a.add(cardJson(u));
        }
        return a;
    }

    synchronized JsonObject shake(JsonObject b) {
        long userId = Json.lng(b, "userId", 0);
        User me = users.get(userId);
        if (me == null) return obj("Status", false, "Message", "Unknown user");
        long now = System.currentTimeMillis();
        shakeWaiting.values().removeIf(t -> now - t > SHAKE_WINDOW_MS);
        for (Iterator<Long> it = shakeWaiting.keySet().iterator(); it.hasNext(); ) {
            User other = users.get(it.next());
            if (other == null || other == me || blocked(me.id, other.id)) continue;
            it.remove();
            shakeWaiting.remove(me.id);
            String key = pairKey(me.id, other.id);
            matches.add(key);
            shakeMatches.add(key);
            log.accept("Shake match " + me.id + " <-> " + other.id);
            return obj("Age", other.age, "FullName", other.fullName, "Gender", other.gender, "ImageUrl", other.pictures,
                    "Intrested", other.interested, "Status", true, "UserID", other.id, "Message", "Match found",
                    "ReferralCode", other.referralCode, "EmailID", other.email);
        }
        shakeWaiting.remove(me.id);
        shakeWaiting.put(me.id, now);
        return obj("Status", false, "Message", "No match found");
    }

    synchronized JsonObject block(long from, long to) {
        if (from == to || !users.containsKey(from) || !users.containsKey(to)) return obj("Flag", false);
        blocks.add(from + ":" + to);
        String key = pairKey(from, to);
        if (matches.remove(key)) log.accept("Match " + from + " <-> " + to + " removed by block");
        shakeMatches.remove(key);
        log.accept("User " + from + " blocked user " + to);
        return obj("Flag", true, "UserId", to);
    }

    // ---------------------------------------------------------------- coins and payments

    synchronized JsonObject claimCoin(long userId) {
        User u = users.get(userId);
        if (u == null) return obj("Status", false, "Message", "Unknown user", "IsEnable", false);
        long now = System.currentTimeMillis();
        if (u.lastClaim != null && now - u.lastClaim < CLAIM_INTERVAL_MS) {
            return obj("Coin", u.coins, "Status", false, "Message", "Daily coins already claimed", "UserId", u.id, "IsEnable", false);
        }
        u.lastClaim = now;
        u.coins += dailyCoins;
        return obj("Coin", u.coins, "Status", true, "Message", "You have received " + dailyCoins + " coins",
                "UserId", u.id, "IsEnable", false);
    }

    synchronized JsonArray paymentHistory(long userId) {
        JsonArray a = new JsonArray();
        for (int i = payments.size() - 1; i >= 0; i--) {
            Payment p = payments.get(i);
            if (p.userId != userId) continue;
            a.add(obj("Id", p.id, "OrderId", p.orderId, "UserId", p.userId, "OrderStatus", p.status,
                    "OrderDateTime", ORDER_TIME.format(Instant.ofEpochMilli(p.time).atZone(ZoneId.systemDefault())),
                    "CoinType", "purchase", "Amount", p.amount, "Coin", p.coin));
        }
        return a;
    }

    synchronized JsonObject insertPayment(JsonObject b) {
        User u = users.get(Json.lng(b, "UserId", 0));
        if (u == null) return obj("Status", "false", "Message", "Unknown user");
        String orderId = trim(Json.str(b, "OrderId"));
        if (orderId == null || orderId.isEmpty()) return obj("Status", "false", "Message", "OrderId is required");
        for (Payment p : payments) {
            if (p.orderId.equals(orderId)) return obj("Status", "false", "Message", "Duplicate order");
        }
        Payment p = new Payment();
        p.id = nextPaymentId++;
        p.userId = u.id;
        p.orderId = orderId;
        p.amount = (int) Json.lng(b, "Amount", 0);
        p.coin = (int) Json.lng(b, "Coin", 0);
        p.status = Json.str(b, "OrderStatus");
        p.time = System.currentTimeMillis();
        payments.add(p);
        if ("success".equalsIgnoreCase(p.status)) u.coins += p.coin;
        log.accept("Payment " + orderId + " (" + p.status + ") for user " + u.id + ": " + p.coin + " coins");
        return obj("Status", "true", "Message", "Payment recorded");
    }

    // ---------------------------------------------------------------- profile and pictures

    synchronized JsonObject profile(long userId) {
        User u = users.get(userId);
        if (u == null) return obj("UserID", 0);
        return obj("UserID", u.id, "FullName", u.fullName, "About", u.about, "Company", u.company, "JobTitle", u.jobTitle,
                "Age", u.age, "ReferralCode", u.referralCode, "DistanceVisibility", u.distanceVisibility,
                "ShowAge", u.showAge, "Intrested", u.interested, "Gender", u.gender, "Coins", u.coins);
    }

    synchronized JsonArray pictures(long userId) {
        User u = users.get(userId);
        return (JsonArray) Json.toJson(u == null ? List.of() : u.pictures);
    }

    synchronized JsonObject updateProfile(JsonObject b) {
        User u = users.get(Json.lng(b, "UserID", 0));
        if (u == null) return obj("Status", false, "Message", "Unknown user");
        String s;
        if ((s = Json.str(b, "About")) != null) u.about = s;
        if ((s = Json.str(b, "Company")) != null) u.company = s;
        if ((s = Json.str(b, "JobTitle")) != null) u.jobTitle = s;
        if ((s = Json.str(b, "FullName")) != null) u.fullName = s;
        if ((s = Json.str(b, "Intrested")) != null) u.interested = s;
        if ((s = Json.str(b, "Gender")) != null) u.gender = s;
        Long age = Json.lng(b, "Age");
        if (age != null) u.age = age > 0 ? age.intValue() : null;
        Boolean f;
        if ((f = Json.bool(b, "DistanceVisibility")) != null) u.distanceVisibility = f;
        if ((f = Json.bool(b, "ShowAge")) != null) u.showAge = f;
        return obj("Status", true, "Message", "Profile updated", "UserId", String.valueOf(u.id), "AuthToken", u.authToken);
    }

    /** Keeps the listed pictures the user already has, then adds the uploads, at most six in all. */
    synchronized JsonObject uploadPictures(long userId, String keepJson, List<Upload> uploads) {
        User u = users.get(userId);
        if (u == null) throw new Json.BadRequest("Unknown user");
        List<String> next = new ArrayList<>();
        if (keepJson != null && !keepJson.isBlank()) {
            JsonElement keep;
            try {
                keep = JsonParser.parseString(keepJson);
            } catch (JsonParseException e) {
                throw new Json.BadRequest("values must be a JSON array of picture URLs");
            }
            if (!keep.isJsonArray()) throw new Json.BadRequest("values must be a JSON array of picture URLs");
            for (JsonElement e : keep.getAsJsonArray()) {
                if (!e.isJsonPrimitive()) continue;
                String url = e.getAsString();
                if (u.pictures.contains(url) && !next.contains(url) && next.size() < MAX_PICTURES) next.add(url);
            }
        }
        for (Upload up : uploads) {
            if (next.size() >= MAX_PICTURES) break;
            if (up.data().length == 0) continue;
            String ext = extension(up.filename());
            String name = "u" + u.id + "-" + (nextImageId++) + "." + ext;
            images.put(name, new Image(up.data(), contentType(ext)));
            next.add(baseUrl.get() + "images/" + name);
        }
        String prefix = baseUrl.get() + "images/";
        for (String old : u.pictures) {
            if (!next.contains(old) && old.startsWith(prefix)) images.remove(old.substring(prefix.length()));
        }
        u.pictures.clear();
        u.pictures.addAll(next);
        log.accept("User " + u.id + " now has " + next.size() + " picture(s)");
        return obj("Status", true, "Message", "Images uploaded", "Images", next);
    }

    synchronized Image image(String name) {
        return images.get(name);
    }

    // ---------------------------------------------------------------- helpers

    private User newUser(String email, String fullName) {
        User u = new User();
        u.id = nextUserId++;
        u.email = email;
        u.fullName = fullName;
        u.coins = startingCoins;
        u.authToken = randomToken();
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            code = sb.toString();
        } while (byReferralCode(code) != null);
        u.referralCode = code;
        users.put(u.id, u);
        byEmail.put(norm(email), u);
        return u;
    }

    private JsonObject loginJson(User u, String message) {
        return obj("AuthToken", u.authToken, "EmailID", u.email, "FullName", u.fullName, "Gender", u.gender,
                "Intrested", u.interested, "Mobile", u.mobile,
                "Profession", u.profession > 0 ? String.valueOf(u.profession) : null,
                "ProfessionName", u.profession > 0 ? professions.get(u.profession - 1) : null,
                "ReferralCode", u.referralCode, "ReferralCodeUsed", u.referralCodeUsed, "UserID", u.id,
                "IsVerifiedMobileNumber", u.mobileVerified, "Coins", u.coins, "Status", true, "Message", message);
    }

    private JsonObject cardJson(User u) {
        JsonObject o = obj("Coins", u.coins, "FullName", u.fullName, "Age", u.age);
        for (int i = 0; i < u.pictures.size() && i < MAX_PICTURES; i++) o.addProperty("UserImage" + (i + 1), u.pictures.get(i));
        o.addProperty("UserId", u.id);
        return o;
    }

    private JsonObject swipeJson(long coins, boolean matched, String success) {
        return obj("can_swipe", coins >= swipeCost ? "YES" : "NO", "is_matched", matched ? "YES" : "NO",
                "remaining_coins", coins, "success", success);
    }

    private static JsonObject signUpFail(String message) {
        return obj("Message", message, "Status", "false");
    }

    private static JsonObject otpFail(String message) {
        return obj("Status", false, "Message", message, "IsVerifiedMobileNumber", false);
    }

    private void issueOtp(String mobile, long userId) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        otps.put(mobile, new Otp(code, userId));
        log.accept("OTP for " + mobile + ": " + code);
    }

    private User verifiedOwner(String mobile) {
        for (User u : users.values()) if (u.mobileVerified && mobile.equals(u.mobile)) return u;
        return null;
    }

    private User byReferralCode(String code) {
        if (code == null || code.isBlank()) return null;
        for (User u : users.values()) if (u.referralCode.equalsIgnoreCase(code.trim())) return u;
        return null;
    }

    /** True when from's latest standing swipe on to is a like or a super like. */
    private boolean likes(long from, long to) {
        Deque<Integer> d = swipes.getOrDefault(from, Map.of()).get(to);
        return d != null && !d.isEmpty() && (d.peekLast() == 1 || d.peekLast() == 2);
    }

    private boolean blocked(long a, long b) {
        return blocks.contains(a + ":" + b) || blocks.contains(b + ":" + a);
    }

    private static boolean genderFits(String gender, String interested) {
        String want = interested == null ? "" : interested.trim().toLowerCase(Locale.ROOT);
        String g = gender == null ? "" : gender.trim().toLowerCase(Locale.ROOT);
        boolean male = g.equals("male") || g.equals("man") || g.equals("men");
        boolean female = g.equals("female") || g.equals("woman") || g.equals("women");
        switch (want) {
            case "": return true;
            case "male": case "man": case "men": return male;
            case "women": case "woman": case "female": return female;
            default: return !male && !female; // "Other"
        }
    }

    private static String pairKey(long a, long b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    private void setPassword(User u, String password) {
        byte[] salt = new byte[12];
        random.nextBytes(salt);
        u.salt = Base64.getEncoder().encodeToString(salt);
        u.passwordHash = hash(u.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(md.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot + 1).toLowerCase(Locale.ROOT);
        return ext.matches("[a-z0-9]{1,5}") ? ext : "jpg";
    }

    static String contentType(String ext) {
        switch (ext) {
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            default: return "image/jpeg";
        }
    }

    private static String norm(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
