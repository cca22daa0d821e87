/*
 * Part of the SDK backend stand-in (see SdkBackend): accounts and logins. Users are kept in
 * memory; a login or guest login gives a one-time ticket, which oauth/token exchanges for the
 * user's token.
 */
package com.galvafen.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.encryption.Base64;
import com.galvafen.sdk.common.utils.GalvaFenNativeUtils;
import com.galvafen.sdk.common.utils.IdCardUtils;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps users, login tickets, tokens and SMS codes only in maps in memory, so each is lost when
 * the process ends; the login, register and guest routes hand out a one-time ticket through
 * loginData, which oauth/token removes and exchanges for a token that check_token and the other
 * token lookups then accept.
 */
class Accounts {

    static class User {
        final int uid;
        final String openid;
        String username;
        String password;
        String guestSsid;
        String mobile;
        final List<JSONObject> withdrawAccounts = new ArrayList<>();
        String realName;
        String idCard;
        int ageScope;
        boolean banned;
        final long registerTime = System.currentTimeMillis() / 1000;

        User(int uid) {
            this.uid = uid;
            this.openid = "o" + Integer.toHexString(uid * 7919 + 0x1000000);
        }
    }

    private final SdkBackend backend;
    private final AtomicInteger nextUid = new AtomicInteger(10001);
    private final Random random = new Random();
    /** SMS codes sent, by mobile number; a code is used once. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Users whose reset code was verified and who may set a new password. */
    private final Map<String, User> resetAllowed = new ConcurrentHashMap<>();

    Accounts(SdkBackend backend) {
        this.backend = backend;
    }
    final Map<String, User> byName = new ConcurrentHashMap<>();
    private final Map<String, User> tickets = new ConcurrentHashMap<>();
    final Map<String, User> tokens = new ConcurrentHashMap<>();

    void install(Map<String, SdkBackend.Api> apis) {
        apis.put("api/game-server/login", p -> {
            User user = byName.get(p.getOrDefault("username", ""));
            if (user == null || user.password == null || !user.password.equals(p.get("password"))) {
                throw new SdkBackend.ApiError(1001, "账号或密码错误");
            }
            return loginData(user);
        });
        apis.put("api/game-server/register", p -> {
            String username = p.getOrDefault("username", "");
            if (byName.containsKey(username)) {
                throw new SdkBackend.ApiError(1005, "账号已存在");
            }
            User user = create(username);
            user.password = p.get("password");
            return loginData(user);
        });
        apis.put("api/game-server/send_register_code", p -> {
            String mobile = p.getOrDefault("mobile", "");
            if (byMobile(mobile) != null) {
                throw new SdkBackend.ApiError(1006, "手机号已注册");
            }
            sendCode(mobile);
            return mobile;
        });
        apis.put("api/game-server/mobile_register", p -> {
            String mobile = p.getOrDefault("mobile", "");
            checkCode(mobile, p.get("code"));
            if (byMobile(mobile) != null) {
                throw new SdkBackend.ApiError(1006, "手机号已注册");
            }
            User user = create(mobile);
            user.mobile = mobile;
            user.password = p.get("password");
            return loginData(user);
        });
        apis.put("api/game-server/get_bind_mobile", p -> {
            JSONObject data = new JSONObject();
            data.put("mobile", userExtend(named(p)).getString("auth_phone"));
            return data;
        });
        apis.put("api/game-server/send_password_reset_code", p -> {
            User user = named(p);
            if (user.mobile == null) {
                throw new SdkBackend.ApiError(1007, "账号未绑定手机");
            }
            sendCode(user.mobile);
            return "验证码已发送";
        });
        apis.put("api/game-server/verify_reset_code", p -> {
            User user = named(p);
            checkCode(user.mobile, p.get("code"));
            resetAllowed.put(user.username, user);
            return user.username;
        });
        apis.put("api/game-server/mobile_password_reset", p -> {
            User user = resetAllowed.get(p.getOrDefault("username", ""));
            if (user == null) {
                throw new SdkBackend.ApiError(1008, "请先验证手机");
            }
            if (p.get("password") == null || !p.get("password").equals(p.get("rePassword"))) {
                throw new SdkBackend.ApiError(1009, "两次输入的密码不一致");
            }
            resetAllowed.remove(user.username);
            user.password = p.get("password");
            return new JSONObject();
        });
        apis.put("api/game-server/auto_register", p -> {
            String ssid = p.get("ssid");
            User user = byName.values().stream().filter(u -> ssid != null && ssid.equals(u.guestSsid)).findFirst().orElse(null);
            if (user == null) {
                user = create("g" + nextUid.get());
                user.guestSsid = ssid;
            }
            return loginData(user);
        });
        apis.put("oauth/token", p -> {
            String sid = p.getOrDefault("sid", "");
            String certificate = Base64.encode(GalvaFenNativeUtils.encodeByAES(sid.getBytes(StandardCharsets.UTF_8)));
            if (!certificate.equals(p.get("certificate"))) {
                throw new SdkBackend.ApiError(1003, "证书错误");
            }
            String ticket = JSON.parseObject(new String(java.util.Base64.getDecoder().decode(sid), StandardCharsets.UTF_8)).getString("ticket");
            User user = ticket == null ? null : tickets.remove(ticket);
            if (user == null) {
                throw new SdkBackend.ApiError(1002, "登录已失效，请重新登录");
            }
            if (user.banned) {
                throw new SdkBackend.ApiError(1400100032, "您的账号因违规已被封禁，如有疑问请联系客服");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, user);
            backend.pushBq("login", account(user));
            JSONObject data = new JSONObject();
            data.put("openid", user.openid);
            data.put("token", token);
            data.put("sdkUserID", String.valueOf(user.uid));
            data.put("registerTime", user.registerTime);
            data.put("isWhiteIP", false);
            data.put("isFcmWhiteList", 0);
            data.put("userExt", "");
            data.put("userExtend", userExtend(user));
            return data;
        });
        apis.put("api/game-server/check_token", p -> userExtend(byToken(p)));
        apis.put("api/game-server/bind", p -> {
            User user = byUid(p);
            String username = p.getOrDefault("username", "");
            if (user.password != null) {
                throw new SdkBackend.ApiError(1012, "账号已绑定");
            }
            if (byName.containsKey(username)) {
                throw new SdkBackend.ApiError(1005, "账号已存在");
            }
            byName.remove(user.username);
            user.username = username;
            user.password = p.get("password");
            byName.put(username, user);
            JSONObject data = new JSONObject();
            data.put("username", username);
            return data;
        });
        apis.put("api/game-server/send_old_mobile_rebind_code", p -> {
            User user = byUid(p);
            if (user.mobile == null) {
                throw new SdkBackend.ApiError(1007, "账号未绑定手机");
            }
            sendCode(user.mobile);
            return "验证码已发送";
        });
        apis.put("api/game-server/verify_old_mobile_rebind_code", p -> {
            User user = byUid(p);
            checkCode(user.mobile, p.get("code"));
            user.mobile = null;
            return new JSONObject();
        });
        apis.put("api/sdk-web/sdk/account/send_code", p -> {
            User user = byUid(p);
            if (user.mobile == null) {
                throw new SdkBackend.ApiError(1007, "请先绑定手机号");
            }
            sendCode(user.mobile);
            return "验证码已发送";
        });
        apis.put("api/sdk-web/sdk/account/bind_alipay", p -> {
            User user = byUid(p);
            checkCode(user.mobile, p.get("code"));
            JSONObject account = new JSONObject();
            account.put("id", String.valueOf(user.withdrawAccounts.size() + 1));
            account.put("account", p.get("alipay_account"));
            account.put("true_name", p.get("real_name"));
            String idCard = p.getOrDefault("id_card", "");
            account.put("id_card", idCard.length() == 18 ? idCard.substring(0, 4) + "**********" + idCard.substring(14) : idCard);
            user.withdrawAccounts.add(account);
            return account;
        });
        apis.put("api/game-server/is_open_fcm", p -> {
            JSONObject data = new JSONObject();
            data.put("age_scope", byUid(p).ageScope);
            return data;
        });
        apis.put("api/game-server/update_addiction", p -> {
            User user = byUid(p);
            String idCard = p.getOrDefault("idcard", "");
            if (!IdCardUtils.validateCard(idCard) || idCard.length() != 18) {
                throw new SdkBackend.ApiError(1011, "身份证号码有误");
            }
            user.realName = p.get("real_name");
            user.idCard = idCard;
            int age = Period.between(LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
            user.ageScope = age < 8 ? 1 : age < 16 ? 2 : age < 18 ? 3 : 4;
            JSONObject data = userExtend(user);
            data.put("age_scope", user.ageScope);
            return data;
        });
        apis.put("api/game-server/get_bind_info", p -> {
            User user = byUid(p);
            JSONObject extend = userExtend(user);
            String info = "2".equals(p.get("type")) ? extend.getString("id_card") : extend.getString("auth_phone");
            JSONObject data = new JSONObject();
            data.put("is_bind", info.isEmpty() ? 0 : 1);
            data.put("auth_info", info);
            return data;
        });
        apis.put("api/game-server/send", p -> {
            byUid(p);
            sendCode(p.getOrDefault("phone", ""));
            return "验证码已发送";
        });
        apis.put("api/game-server/save", p -> {
            User user = byUid(p);
            String phone = p.getOrDefault("phone", "");
            checkCode(phone, p.get("code"));
            user.mobile = phone;
            return new JSONObject();
        });
    }

    User create(String username) {
        User user = new User(nextUid.getAndIncrement());
        user.username = username;
        byName.put(username, user);
        backend.pushBq("register", account(user));
        return user;
    }

    private static JSONObject account(User user) {
        JSONObject account = new JSONObject();
        account.put("accountId", String.valueOf(user.uid));
        return account;
    }

    User named(Map<String, String> p) throws SdkBackend.ApiError {
        User user = byName.get(p.getOrDefault("username", ""));
        if (user == null) {
            throw new SdkBackend.ApiError(1004, "账号不存在");
        }
        return user;
    }

    User byMobile(String mobile) {
        return byName.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    /**
     * No message is sent anywhere: the zero-padded four-digit code is stored for checkCode and
     * only written through backend.log, so a tester reads it from that log.
     */
    void sendCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        backend.log("SMS to " + mobile + ": code " + code);
    }

    void checkCode(String mobile, String code) throws SdkBackend.ApiError {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            throw new SdkBackend.ApiError(1010, "验证码错误");
        }
        codes.remove(mobile);
    }

    User byToken(Map<String, String> p) throws SdkBackend.ApiError {
        User user = tokens.get(p.getOrDefault("token", ""));
        if (user == null) {
            throw new SdkBackend.ApiError(1002, "登录已失效，请重新登录");
        }
        return user;
    }

    User byUid(Map<String, String> p) throws SdkBackend.ApiError {
        String uid = p.getOrDefault("uid", p.getOrDefault("user_id", p.get("channel_user_id")));
        for (User user : byName.values()) {
            if (String.valueOf(user.uid).equals(uid)) {
                return user;
            }
        }
        throw new SdkBackend.ApiError(1004, "用户不存在");
    }

    JSONObject loginData(User user) {
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, user);
        JSONObject data = new JSONObject();
        data.put("username", user.username);
        data.put("uid", user.uid);
        data.put("ticket", ticket);
        return data;
    }

    JSONObject userExtend(User user) {
        JSONObject extend = new JSONObject();
        extend.put("user_name", user.username);
        extend.put("avatar", "");
        extend.put("balance", backend.center.wallet(user).balance);
        extend.put("is_bind", user.password == null ? 0 : 1);
        extend.put("user_type", user.guestSsid == null ? 0 : 1);
        extend.put("withdraw_account_list", user.withdrawAccounts);
        extend.put("auth_phone", user.mobile == null ? "" : user.mobile.substring(0, 3) + "****" + user.mobile.substring(7));
        extend.put("id_card", user.idCard == null ? "" : user.idCard.substring(0, 4) + "**********" + user.idCard.substring(14));
        extend.put("fcm", user.idCard == null ? 0 : 1);
        return extend;
    }
}
