/*
 * Feeds SDKCallback hand-built OkHttp responses and failures and records what reaches onSuccess,
 * onFail and onFinish in one list. Each call leaves two entries, a result and then finish, so
 * assertions read fixed indices. With status 200, data is converted by the subclass's type
 * argument. The success cases therefore use anonymous subclasses ({}), which keep the generic type
 * at run time.
 */
package com.galvafen.sdk.common.http.callback;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** SDKCallback turns a {status, message, data} answer into onSuccess by its type argument, or onFail. */
@RunWith(RobolectricTestRunner.class)
public class SDKCallbackTest {

    /**
     * Public, with a public field, so the JSON parser can fill it when a list of Item is
     * requested.
     */
    public static class Item {
        public String name;
    }

    private final List<Object> results = new ArrayList<>();

    /**
     * Calls onResponse at once, with no Call, on an HTTP 200 response wrapping body; the status
     * field inside the body decides between onSuccess and onFail.
     */
    private <T> SDKCallback<T> answer(SDKCallback<T> callback, String body) throws IOException {
        callback.onResponse(null, new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build());
        return callback;
    }

    /**
     * An inner class, so every recorder appends to this test's results.
     */
    private class Recorder<T> extends SDKCallback<T> {
        @Override
        public void onSuccess(T data) {
            results.add(data);
        }

        @Override
        public void onFail(int code, String message) {
            results.add(code + ":" + message);
        }

        @Override
        public void onFinish() {
            results.add("finish");
        }
    }

    @Test
    public void status200DeliversDataByTypeArgument() throws IOException {
        answer(new Recorder<JSONObject>() {
        }, "{\"status\":200,\"message\":\"ok\",\"data\":{\"age_scope\":3}}");
        // Index 0 holds the converted data and index 1 holds finish.
        assertEquals(3, ((JSONObject) results.get(0)).getIntValue("age_scope"));
        assertEquals("finish", results.get(1));

        // For a List type the items under data.list are delivered as Item objects.
        answer(new Recorder<List<Item>>() {
        }, "{\"status\":200,\"data\":{\"total\":2,\"list\":[{\"name\":\"a\"},{\"name\":\"b\"}]}}");
        List<?> items = (List<?>) results.get(2);
        assertEquals("b", ((Item) items.get(1)).name);

        // A String type receives the data object as JSON text; it sits at index 4 because the list
        // call took 2 and 3.
        answer(new Recorder<String>() {
        }, "{\"status\":200,\"data\":{\"code\":\"X1\"}}");
        assertEquals("{\"code\":\"X1\"}", results.get(4));
    }

    @Test
    public void otherStatusesAndBrokenAnswersGoToOnFail() throws IOException {
        // Results sit at even indices. A non-200 status passes its own code and message, an empty
        // body gives -10001, text that is not JSON gives 104, an unknown host gives 0 with a fixed
        // message, and other IO errors give 104 with the exception's message.
        answer(new Recorder<JSONObject>(), "{\"status\":4002,\"message\":\"签名错误\"}");
        answer(new Recorder<JSONObject>(), "");
        answer(new Recorder<JSONObject>(), "not json");
        new Recorder<JSONObject>().onFailure(null, new UnknownHostException());
        new Recorder<JSONObject>().onFailure(null, new IOException("reset"));
        assertEquals("4002:签名错误", results.get(0));
        assertEquals("-10001:无响应", results.get(2));
        assertEquals("104:数据解析异常", results.get(4));
        assertEquals("0:请检查手机网络设置", results.get(6));
        assertEquals("104:reset", results.get(8));
    }
}
