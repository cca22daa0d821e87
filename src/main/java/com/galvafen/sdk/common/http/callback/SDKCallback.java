/*
 * Turns OkHttp's Callback into a typed result callback: network failures and response bodies end
 * either in onSuccess with a value of type T or in the onFail overloads with a code and message.
 * onResponse reads the body as text and parses the outer status/message/data envelope. On status
 * 200 it converts the data text according to the subclass's generic argument: a List of elements,
 * the raw String, or a fastjson-mapped object. Every outcome goes through resultSuccess or
 * resultFail, which hand the hook calls to AndroidUiExecutorUtils.execute and run onFinish after
 * the result hooks. The List case reads the generic argument from the immediate generic superclass
 * of getClass(), so the subclass must fix T directly in its extends clause.
 */
package com.galvafen.sdk.common.http.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 *  SDK 回调
 *
 *
 *   1、status为200，回调成功;否则走失败回调
 *   2、如果data为jsonString,则解析成对应的obj在回调；否则回调响应的str

 */

public abstract class SDKCallback<T> implements Callback {

    /**
     * Unresolvable hosts report code 0 with a message asking the user to check the phone's network
     * settings. Every other I/O failure reports code 104 with the exception's own message. In both
     * cases data is empty text.
     */
    @Override
    public void onFailure(final Call call, IOException e) {
        if (e instanceof UnknownHostException) {
            resultFail(0, "请检查手机网络设置", "");
            return;
        }
        resultFail(104, e.getMessage(), "");
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // A response body can be read only once, so the text is kept in result and reused for both
        // logging and parsing.
        final String result = response.body().string();
        LogUtils.d("http result:"+result);
        // A null or empty body gives code -10001 without any attempt to parse it.
        if (TextUtils.isEmpty(result)) {
            resultFail(-10001, "无响应", "");
        } else {
            try {
                // The envelope keeps data as text, so the payload is parsed a second time below
                // against the type the subclass asks for.
                SDKResponse sdkResponse = JSON.parseObject(result, SDKResponse.class);
                int code = sdkResponse.getStatus();
                if (code == 200) {
                    // For a subclass declared as SDKCallback<List<Item>>, arrayClass is Item and
                    // data must be a JSON object that wraps the list. For example, data
                    // {"total":2,"items":[{..},{..}]} yields a two-element List<Item> built from
                    // the items array.
                    Class arrayClass = genericParadigmArrayType(getClass());
                    if (arrayClass != null) {
                        JSONObject jsonObject = JSON.parseObject(sdkResponse.getData());
                        Iterator iter = jsonObject.entrySet().iterator();
                        boolean foundArray = false;
                        // Only the first JSONArray value met while iterating the entries is
                        // delivered, and the other entries are ignored. If no entry holds an
                        // array, control falls through to the single-object path below.
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            Object val = entry.getValue();
                            if (val instanceof JSONArray) {
                                foundArray = true;
                                List<T> list = (List<T>) JSON.parseArray(val.toString(), arrayClass);
                                resultSuccess((T) list);
                                break;
                            }
                        }
                        if (foundArray) return;
                    }

                    Class<T> data = (Class<T>) ReflexUtils.getSuperClassGenericType(this.getClass(), 0);
                    // isAssignableFrom(String.class) is true for String and also for its
                    // supertypes, such as Object or CharSequence, so those types receive the raw
                    // data text unparsed.
                    if (data.isAssignableFrom(String.class)) {
                        resultSuccess((T) sdkResponse.getData());
                    } else {
                        resultSuccess((T) JSON.parseObject(sdkResponse.getData(), data));
                    }
                } else {
                    // Any status other than 200 passes the server's own status, message and raw
                    // data text to the failure hooks.
                    resultFail(sdkResponse.getStatus(), sdkResponse.getMessage(), sdkResponse.getData());
                }
            } catch (JSONException e) {
                resultFail(104, "数据解析异常", "");
                LogUtils.e(e);
            } catch (Exception e) {
                resultFail(104, "数据解析异常", "");
                LogUtils.e(e);
            }
        }
    }

    /**
     * Runs onSuccess and then onFinish inside one Runnable given to
     * AndroidUiExecutorUtils.execute, so onFinish always follows the success hook of the same
     * call.
     */
    public final void resultSuccess(final T result) {
        AndroidUiExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
                onFinish();
            }
        });
    }

    /**
     * Both onFail overloads run, the two-argument one first, so a subclass may override either
     * one. onFinish runs last.
     */
    public final void resultFail(final int code, final String message, final String data) {
        AndroidUiExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                onFail(code, message);
                onFail(code, message, data);
                onFinish();
            }
        });
    }

    public abstract void onSuccess(T data);

    public void onFail(int code, String message) {

    }

    public void onFail(int code, String message, String data) {

    }

    public void onPrepare() {
    }

    public void onFinish() {
    }

    /**
     * Mirror of the response envelope, filled by fastjson through its no-argument constructor and
     * setters.
     */
    private static class SDKResponse {
        private int status;
        private String message;
        private String data;

        public SDKResponse() {
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }


    //=============================获取泛型类型对应的真正本质类型begin=============================
    //获取泛型类型对应的真正本质类型
    private Class genericParadigmArrayType(Class clazz) {
        // Returns X when the immediate generic superclass of clazz is SDKCallback<List<X>> or
        // SDKCallback<ArrayList<X>>, and returns null otherwise. If the superclass is not
        // parameterized directly, the cast fails, the exception is printed and null comes back, so
        // the List path is skipped.
        try {
            Type type = clazz.getGenericSuperclass();
            ParameterizedType pType = (ParameterizedType) type;//确定是参数化类型
            Type[] types = pType.getActualTypeArguments();//2.1.获取参数化的类型
            // The test compares the type's text form, such as java.util.List<com.x.Item>, with the
            // List and ArrayList class names. A nested generic element such as List<List<Y>> fails
            // the Class cast below and also ends in null.
            if (types[0].toString().startsWith(List.class.getName()) || types[0].toString().startsWith(ArrayList.class.getName())) {
                pType = (ParameterizedType) types[0];//确定是参数化类型
                types = pType.getActualTypeArguments();//2.1.获取参数化的类型
                return (Class) types[0];//2.2.返回参数化类型对应的class类型,则表示是一个参数化类型
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
// ===========================获取泛型类型对应的真正本质类型end=============================
}
