/*
 * Delivers the server list to CoreInnerSDK.onServerResult. It uses a cached copy for up to 300
 * seconds and otherwise fetches the list over HTTP. The constructor loads the last saved JSON from
 * shared preferences, and requestServers decides between cache and remote. A remote result goes
 * through filterAndResponse. There, unless isWhiteIP reports true, servers with type 0 are
 * dropped; then each category's list is split into pages, with server ids sorted in descending
 * order inside each page and the last page first. The result is reported, stamped with a local
 * time in seconds, kept in memory and written back to preferences.
 */
package com.galvafen.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.utils.http.HttpUtils;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

/**
 * The server life and death management
 *
 */
public class GalvaFenServerManager {

    private static GalvaFenServerManager mGalvaFenServerManager = null;
    /**
     * Cache lifetime in seconds, compared against now(), which is also in seconds.
     */
    private final long LOCAL_CACHE_OFFSET_TIME = 300L;
    /**
     * Preference key used for reading, clearing and writing the cached JSON.
     */
    private final String KEY_SERVER = "key：server：servers";
    /**
     * In-memory copy of the last processed response, including local_update_time. It is null until
     * a cache loads or a fetch succeeds.
     */
    private JSONObject localCacheServerObj;

    final class ServerIdDescending implements Comparator<JSONObject> {

        @Override
        public int compare(JSONObject o1, JSONObject o2) {
            // Sorts in descending order: for ids 3 and 7 it returns 7 - 3 = 4, which puts 7 first.
            // A missing serverid reads as 0.
            return o2.getIntValue("serverid") - o1.getIntValue("serverid");
        }

    }

    /**
     * Walks a JSON tree depth first and asks isFiltering about every object it reaches. An object
     * inside an array for which isFiltering returns true is removed from that array.
     */
    abstract class JSONObjFilterController {
        private boolean isInterrupt = false;

        /**
         * @return true if filtered
         */
        public <T extends JSON> boolean filter(T json) {
            // Once interrupted, no further node is visited or removed.
            if (isInterrupt) {
                return false;
            }
            if (json instanceof JSONObject) {
                final JSONObject jsonObject = (JSONObject) json;
                // A matching object is reported to its parent and its children are not visited. A
                // matching root is never removed, because only an enclosing array can remove an
                // object.
                if (isFiltering(jsonObject)) {
                    return true;
                }
                final Iterator<Map.Entry<String, Object>> objectIterator = jsonObject.entrySet().iterator();
                while (objectIterator.hasNext()) {
                    final Object value = objectIterator.next().getValue();
                    if (value instanceof JSON) {
                        // The result for an object-valued field is ignored, so such a value is
                        // never removed, although its own subtree is still filtered.
                        filter((JSON) value);
                    }
                }
            } else if (json instanceof JSONArray) {
                final JSONArray jsonArray = (JSONArray) json;

                final Iterator<Object> objectIterator = jsonArray.iterator();
                while (objectIterator.hasNext()) {
                    final Object value = objectIterator.next();
                    if (value instanceof JSON) {
                        if (filter((JSON) value)) {
                            // Removing through the iterator lets the array change while it is
                            // being walked.
                            objectIterator.remove();
                        }
                    }
                }
            }
            // Objects that do not match, and all arrays, report false to their parent.
            return false;
        }

        /**
         * Interrupt filtering if required
         */
        public void interrupt() {
            // Makes every later filter call, including recursive calls still pending, return
            // without visiting anything.
            isInterrupt = true;
        }

        /**
         * Whether to filter
         *
         * @return True if filtering is required
         */
        public abstract boolean isFiltering(JSONObject jsonObject);

    }

    public GalvaFenServerManager() {
        // Loading the cache reads CoreInnerSDK's context.
        loadLocalCache();
    }

    public static GalvaFenServerManager getInstance() {
        if (null == mGalvaFenServerManager)
            mGalvaFenServerManager = new GalvaFenServerManager();
        return mGalvaFenServerManager;
    }

    /**
     * Load server configuration files from phones
     */
    private void loadLocalCache() {
        final String localServerConfig = GalvaFenSharedPUtils.getString(CoreInnerSDK.getInstance()
                .getContext(), KEY_SERVER, "");
        if (StringUtils.isEmpty(localServerConfig)) {
            LogUtils.i("No cached list of servers!");
        } else {
            try {
                localCacheServerObj = JSON.parseObject(localServerConfig);
            } catch (Exception e) {
                e.printStackTrace();
                // An unparseable cache is cleared so the next start does not hit the same error.
                // localCacheServerObj stays null, so the next request goes remote.
                GalvaFenSharedPUtils.putString(CoreInnerSDK.getInstance().getContext(), KEY_SERVER, "");
            }
        }
    }

    /**
     * Get the server list
     */
    public void requestServers() {
        // If the list of cached servers does not exceed 5minutes, the cached list is used
        if (null == localCacheServerObj
                || localCacheServerObj.size() <= 0
                || localCacheServerObj.getLongValue("local_update_time") + LOCAL_CACHE_OFFSET_TIME <= now()) {
            // Taken when there is no cache, when the cache is empty, or when update time + 300 <=
            // now. For example, a copy stored at 1000 expires at 1300.
            requestRemote();
        } else {
            // Working on a copy lets callers get the response without local_update_time while the
            // cached object keeps it.
            JSONObject clone = (JSONObject) localCacheServerObj.clone();
            clone.remove("local_update_time");
            CoreInnerSDK.getInstance().onServerResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, "success",
                    clone.toString());
        }
    }

    /**
     * Get the server list from the remote end and cache the list to disk
     */
    private void requestRemote() {
        // The server list is requested per app id and current package flag.
        BLRequestParam<String, Object> params = new BLRequestParam<String, Object>();
        params.put("app_id", CoreInnerSDK.getInstance().getAppId());
        params.put("package_id", CoreInnerSDK.getInstance().getCurrFlag());

        HttpUtils.getInstance()
                .httpGet(Constant.SDK.URL.SEVERS_ENTRY,
                        params, new SDKCallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsobj) {
                                filterAndResponse(jsobj);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                // Failure code 104 skips the toast. Every failure still reports
                                // STATUS_FAIL with a null payload.
                                if (code != 104) {
                                    GalvaFenToast.showToastLong(CoreInnerSDK.getInstance().getContext(), msg);
                                }
                                CoreInnerSDK.getInstance().onServerResult(IGalvaFenSDKCallBack.STATUS_FAIL, msg, null);
                            }
                        });
    }

    /**
     * Filter to write to a disk
     */
    final void filterAndResponse(JSONObject jsonObject) {
        try {
            // On the white-IP path, type-0 servers are kept. Otherwise, any object that has
            // serverid, servername and a type of 0 is dropped from the array holding it.
            if (!CoreInnerSDK.getInstance().isWhiteIP()) {
                new JSONObjFilterController() {
                    @Override
                    public boolean isFiltering(JSONObject jsonObject) {
                        return jsonObject.containsKey("serverid") &&
                                jsonObject.containsKey("servername") &&
                                jsonObject.containsKey("type") &&
                                jsonObject.getIntValue("type") == 0;
                    }
                }.filter(jsonObject);
            }
            // Any object with a categoryname is rebuilt into paged groups.
            new JSONObjFilterController() {
                @Override
                public boolean isFiltering(JSONObject jsonObject) {
                    if (jsonObject.containsKey("categoryname")) {
                        // The page size defaults to 10 when pagesize is absent.
                        final int pageSize = jsonObject.containsKey("pagesize") ? jsonObject.getIntValue("pagesize") : 10;
                        JSONArray jarray = jsonObject.getJSONArray("list");
                        // A missing list, or a pagesize of 0, throws here or below, which ends in
                        // the outer catch and a STATUS_FAIL report.
                        JSONObject[] array = jarray.toArray(new JSONObject[jarray.size()]);
                        final int length = array.length;
                        final JSONArray newArray = new JSONArray();
                        // Full pages come first: 23 servers with a page size of 10 give pageCount
                        // 2, covering indexes 0-9 and 10-19.
                        int pageCount = length / pageSize;
                        for (int i = 0; i < pageCount; i++) {
                            JSONObject newJSONObj = new JSONObject();
                            JSONObject[] newObjs = new JSONObject[pageSize];
                            // Each page copies a contiguous slice in the original order and is
                            // then sorted on its own, so ids are never moved across pages.
                            System.arraycopy(array, i * pageSize, newObjs, 0, pageSize);
                            Arrays.sort(newObjs, new ServerIdDescending());//sort by server id desc
                            newJSONObj.put("list", newObjs);
                            // Names use 1-based positions; for example, page 2 with a page size of
                            // 10 is named "11-20服".
                            String groupName = String.format("%d-%d服", i * pageSize + 1, (i + 1) * pageSize);
                            newJSONObj.put("name", groupName);
                            newJSONObj.put("page", i + 1);
                            newArray.add(newJSONObj);
                        }
                        // Leftover servers form one final page. With 23 servers, 23 % 10 = 3, so
                        // indexes 20-22 become page 3, named "21-23服". With 21 servers the single
                        // leftover is named just "21服".
                        if (length % pageSize != 0) {
                            final int section = length % pageSize;
                            JSONObject newJSONObj = new JSONObject();
                            JSONObject[] newObjs = new JSONObject[section];
                            System.arraycopy(array, length - section, newObjs, 0, section);
                            Arrays.sort(newObjs, new ServerIdDescending());
                            newJSONObj.put("list", newObjs);
                            String groupName = String.format("%d-%d服", length - section + 1, length);
                            if (section == 1) {
                                groupName = String.format("%d服", length);
                            }
                            newJSONObj.put("name", groupName);
                            newJSONObj.put("page", length / pageSize + 1);
                            newArray.add(newJSONObj);
                        }
                        // Reversing puts the last page first, so pages 1, 2, 3 are listed as 3, 2,
                        // 1 while each keeps its original page number.
                        Collections.reverse(newArray);//inverted server list
                        // The category now holds groups in place of list.
                        jsonObject.remove("list");
                        jsonObject.put("groups", newArray);
                        // An empty list produces no groups, so the category counts as filtered and
                        // is removed if it sits inside an array.
                        return newArray.size() == 0;
                    } else {
                        return false;
                    }
                }
            }.filter(jsonObject);
            // Callers receive the result before local_update_time is added, so the timestamp
            // appears only in the cached copy.
            CoreInnerSDK.getInstance().onServerResult(IGalvaFenSDKCallBack.STATUS_SUCCESS, "success", jsonObject.toString());
            jsonObject.put("local_update_time", now());
            this.localCacheServerObj = jsonObject;
            // The whole processed object, timestamp included, is persisted under KEY_SERVER for
            // the next start.
            GalvaFenSharedPUtils.putString(CoreInnerSDK.getInstance().getContext(), KEY_SERVER, jsonObject.toJSONString());
        } catch (Exception e) {
            LogUtils.e(e);
            // Any exception during filtering, paging or caching reports STATUS_FAIL with a null
            // payload.
            CoreInnerSDK.getInstance().onServerResult(IGalvaFenSDKCallBack.STATUS_FAIL, "Abnormal filtration of district clothes!", null);
        }
    }

    private long now() {
        // Whole seconds since the epoch, in the same unit as LOCAL_CACHE_OFFSET_TIME.
        return System.currentTimeMillis() / 1000;
    }
}
