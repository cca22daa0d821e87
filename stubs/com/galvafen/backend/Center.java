/*
 * Part of the SDK backend stand-in (see SdkBackend): the account centre's gifts, exercises,
 * wallet and VIP service. The gifts, exercises, roles and a new user's wallet come from
 * backend-data.json; what the requests change (a received gift, a joined exercise, a
 * withdrawal) is kept per user.
 */
package com.galvafen.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Center {

    /** One user's state in the centre. */
    static class Wallet {
        float balance;
        final List<JSONObject> records = new ArrayList<>();
        final List<JSONObject> withdrawals = new ArrayList<>();
        final Map<String, String> giftCodes = new ConcurrentHashMap<>();
        final Map<String, JSONObject> joined = new ConcurrentHashMap<>();
        JSONObject vip;
    }

    private final SdkBackend backend;
    private final Map<Integer, Wallet> wallets = new ConcurrentHashMap<>();

    Center(SdkBackend backend) {
        this.backend = backend;
    }

    Wallet wallet(Accounts.User user) {
        return wallets.computeIfAbsent(user.uid, uid -> {
            JSONObject seed = backend.data.getJSONObject("wallet");
            Wallet wallet = new Wallet();
            wallet.balance = seed.getFloatValue("balance");
            long now = System.currentTimeMillis() / 1000;
            for (JSONObject record : seed.getJSONArray("records").toJavaList(JSONObject.class)) {
                record.put("create_time", now - record.getLongValue("days_ago") * 86400);
                wallet.records.add(0, record);
            }
            for (JSONObject record : seed.getJSONArray("withdrawals").toJavaList(JSONObject.class)) {
                record.put("create_time", now - record.getLongValue("days_ago") * 86400);
                wallet.withdrawals.add(0, record);
            }
            return wallet;
        });
    }

    void install(Map<String, SdkBackend.Api> apis) {
        Accounts accounts = backend.accounts;
        apis.put("api/sdk-web/sdk/gift/list", p -> {
            Wallet wallet = wallet(accounts.byUid(p));
            JSONArray list = new JSONArray();
            for (JSONObject gift : backend.data.getJSONArray("gifts").toJavaList(JSONObject.class)) {
                String code = wallet.giftCodes.get(gift.getString("gift_id"));
                gift.put("status", code == null ? 0 : 1);
                gift.put("gift_code", code);
                list.add(gift);
            }
            return listData("list", list);
        });
        apis.put("api/sdk-web/sdk/gift/get", p -> {
            Wallet wallet = wallet(accounts.byUid(p));
            String giftId = p.getOrDefault("gift_id", "");
            if (backend.data.getJSONArray("gifts").stream().noneMatch(g -> giftId.equals(((JSONObject) g).getString("gift_id")))) {
                throw new SdkBackend.ApiError(3001, "礼包不存在");
            }
            if (wallet.giftCodes.containsKey(giftId)) {
                throw new SdkBackend.ApiError(3002, "礼包已领取");
            }
            String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
            wallet.giftCodes.put(giftId, code);
            JSONObject data = new JSONObject();
            data.put("code", code);
            return data;
        });
        apis.put("api/sdk-web/sdk/award/list", p -> {
            Wallet wallet = wallet(accounts.byUid(p));
            JSONArray list = new JSONArray();
            long now = System.currentTimeMillis() / 1000;
            for (JSONObject exercise : backend.data.getJSONArray("exercises").toJavaList(JSONObject.class)) {
                JSONObject joined = wallet.joined.get(exercise.getString("config_id"));
                exercise.put("icon_path", "file:///android_asset/xy_img/xy_discount_float_nor.png");
                exercise.put("expire_at", now + exercise.getLongValue("expires_in"));
                exercise.put("enable", joined == null ? 1 : 0);
                exercise.put("state", joined == null ? 0 : 1);
                exercise.put("server_name", joined == null ? "" : joined.getString("server_name"));
                exercise.put("role_name", joined == null ? "" : joined.getString("role_name"));
                list.add(exercise);
            }
            return listData("list", list);
        });
        apis.put("api/sdk-web/sdk/award/remind", p -> {
            JSONObject data = new JSONObject();
            data.put("remind", exercise(p.get("config_id")).getString("remind"));
            return data;
        });
        apis.put("api/sdk-web/sdk/award/roles", p -> {
            accounts.byUid(p);
            exercise(p.get("config_id"));
            return listData("roles", backend.data.getJSONArray("roles"));
        });
        apis.put("api/sdk-web/sdk/award/join", p -> {
            Wallet wallet = wallet(accounts.byUid(p));
            exercise(p.get("config_id"));
            JSONObject role = backend.data.getJSONArray("roles").toJavaList(JSONObject.class).stream()
                    .filter(r -> r.getString("role_id").equals(p.get("role_id")) && r.getString("server_id").equals(p.get("server_id")))
                    .findFirst().orElseThrow(() -> new SdkBackend.ApiError(3004, "角色不存在"));
            wallet.joined.put(p.get("config_id"), role);
            return new JSONObject();
        });
        apis.put("api/sdk-web/sdk/account/withdraw", p -> {
            Accounts.User user = accounts.byUid(p);
            Wallet wallet = wallet(user);
            float amount = Float.parseFloat(p.getOrDefault("amount", "0"));
            if (user.withdrawAccounts.stream().noneMatch(a -> a.getString("id").equals(p.get("withdraw_account_id")))) {
                throw new SdkBackend.ApiError(3005, "提现账户不存在");
            }
            if (amount <= 1 || amount > wallet.balance) {
                throw new SdkBackend.ApiError(3006, "提现金额有误");
            }
            wallet.balance -= amount;
            long now = System.currentTimeMillis() / 1000;
            String text = String.format("%.2f", amount);
            JSONObject withdrawal = new JSONObject();
            withdrawal.put("withdraw_describe", "提现到支付宝");
            withdrawal.put("amount", text);
            withdrawal.put("state", 0);
            withdrawal.put("create_time", now);
            wallet.withdrawals.add(0, withdrawal);
            JSONObject record = new JSONObject();
            record.put("change_desc", "提现");
            record.put("change_type", 1);
            record.put("balance", text);
            record.put("create_time", now);
            wallet.records.add(0, record);
            return new JSONObject();
        });
        apis.put("api/sdk-web/sdk/account/record", p -> page(wallet(accounts.byUid(p)).records, p));
        apis.put("api/sdk-web/account/draw_record", p -> page(wallet(accounts.byUid(p)).withdrawals, p));
        apis.put("api/sdk-web/sdk/customer/vip/query", p -> {
            JSONObject vip = wallet(accounts.byUid(p)).vip;
            JSONObject data = new JSONObject();
            data.put("status", vip == null ? 0 : 1);
            data.put("tip", vip == null ? "" : vip.getString("tip"));
            return data;
        });
        apis.put("api/sdk-web/sdk/customer/vip/add", p -> {
            Wallet wallet = wallet(accounts.byUid(p));
            wallet.vip = new JSONObject();
            wallet.vip.put("mobile", p.get("mobile"));
            wallet.vip.put("qq", p.get("qq"));
            wallet.vip.put("tip", "您的专属客服将通过QQ " + p.get("qq") + " 与您联系");
            JSONObject data = new JSONObject();
            data.put("status", 1);
            data.put("tip", wallet.vip.getString("tip"));
            return data;
        });
    }

    private JSONObject exercise(String configId) throws SdkBackend.ApiError {
        for (JSONObject exercise : backend.data.getJSONArray("exercises").toJavaList(JSONObject.class)) {
            if (exercise.getString("config_id").equals(configId)) {
                return exercise;
            }
        }
        throw new SdkBackend.ApiError(3003, "活动不存在");
    }

    private static JSONObject listData(String key, List<?> list) {
        JSONObject data = new JSONObject();
        data.put(key, list);
        return data;
    }

    /** Ten records a page, page 1 first. */
    private static JSONObject page(List<JSONObject> records, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int from = Math.min(records.size(), (page - 1) * 10);
        return listData("records", new ArrayList<>(records.subList(from, Math.min(records.size(), from + 10))));
    }
}
