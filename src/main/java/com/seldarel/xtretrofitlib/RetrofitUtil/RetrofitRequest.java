/*
 * Each public call gets the shared Api proxy, turns the RequestParams maps into a query-string or
 * form call, and enqueues it on OkHttp. The shared enqueue sends every answer to onSuccess with
 * the raw body or to onError with a DLApiException. The object variants wrap the caller's
 * ObjectCallback in a StringCallback that parses the body with org.json and fills a new instance
 * by reflection. The proxy is rebuilt whenever the base-URL property changes, so a test can point
 * the app at a local server between runs.
 */
package com.seldarel.xtretrofitlib.RetrofitUtil;

import android.os.Handler;
import android.os.Looper;

import com.seldarel.xtretrofitlib.RetrofitUtil.Exception.DLApiException;
import com.seldarel.xtretrofitlib.RetrofitUtil.callback.ObjectCallback;
import com.seldarel.xtretrofitlib.RetrofitUtil.callback.StringCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Requests to the app's backend. A url is a path resolved against the base URL, which is the system property
 * {@value #BASE_URL_PROPERTY} (default {@value #DEFAULT_BASE_URL}; it must end with "/"). GET and DELETE send the
 * params as the query string, POST and PUT as form fields. Callbacks run on the main thread. A 2xx answer other
 * than 204 is a success; anything else reaches onError with the status and the error body.
 */
public class RetrofitRequest {
    public static final String BASE_URL_PROPERTY = "xt.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    interface Api {
        @GET
        Call<String> get(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @HTTP(method = "DELETE")
        Call<String> delete(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Call<String> post(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @PUT
        Call<String> put(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);
    }

    /**
     * One OkHttpClient is reused by every rebuilt proxy, so its connection pool survives a base
     * URL change.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static String apiBaseUrl;
    private static Api api;

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * Synchronized so that concurrent callers see apiBaseUrl and api change together. For example,
     * after the property is set to a new URL, the next call finds the mismatch and builds a new
     * proxy.
     */
    private static synchronized Api api() {
        if (api == null || !baseUrl().equals(apiBaseUrl)) {
            apiBaseUrl = baseUrl();
            api = new Retrofit.Builder().baseUrl(apiBaseUrl).client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r)).build().create(Api.class);
        }
        return api;
    }

    public static void getString(String url, RequestParams params, StringCallback callback) {
        enqueue(api().get(url, params.headerMap, params.paramMap), callback);
    }

    public static void postString(String url, RequestParams params, StringCallback callback) {
        enqueue(api().post(url, params.headerMap, params.paramMap), callback);
    }

    public static void putString(String url, RequestParams params, StringCallback callback) {
        enqueue(api().put(url, params.headerMap, params.paramMap), callback);
    }

    public static void deleteString(String url, RequestParams params, StringCallback callback) {
        enqueue(api().delete(url, params.headerMap, params.paramMap), callback);
    }

    public static <T> void getObject(String url, RequestParams params, Class<T> c, ObjectCallback<T> callback) {
        enqueue(api().get(url, params.headerMap, params.paramMap), toObject(c, callback));
    }

    /**
     * Unlike getObject, the post, put and delete variants take the class before the params.
     */
    public static <T> void postObject(String url, Class<T> c, RequestParams params, ObjectCallback<T> callback) {
        enqueue(api().post(url, params.headerMap, params.paramMap), toObject(c, callback));
    }

    public static <T> void putObject(String url, Class<T> c, RequestParams params, ObjectCallback<T> callback) {
        enqueue(api().put(url, params.headerMap, params.paramMap), toObject(c, callback));
    }

    public static <T> void deleteObject(String url, Class<T> c, RequestParams params, ObjectCallback<T> callback) {
        enqueue(api().delete(url, params.headerMap, params.paramMap), toObject(c, callback));
    }

    private static void enqueue(Call<String> call, final StringCallback callback) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 204 counts as an error even though it is 2xx. onError gets code 204 with the
                // error body, which Retrofit leaves null for successful codes, so the message is
                // null.
                if (response.isSuccessful() && response.code() != 204) {
                    callback.onSuccess(response.body());
                    return;
                }
                String errorBody = null;
                try {
                    // An IOException while reading the error body leaves the message null rather
                    // than skipping the callback.
                    errorBody = response.errorBody() == null ? null : response.errorBody().string();
                } catch (java.io.IOException ignored) {
                }
                callback.onError(new DLApiException(response.code(), errorBody));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures such as no connection, a timeout or a cancelled call carry
                // 1000 and the throwable's message, which may be null.
                callback.onError(new DLApiException(1000, t.getMessage()));
            }
        });
    }

    private static <T> StringCallback toObject(final Class<T> c, final ObjectCallback<T> callback) {
        return new StringCallback() {
            @Override
            public void onSuccess(String body) {
                T bean;
                try {
                    // nextValue yields a JSONObject, JSONArray, String, Number, Boolean or
                    // JSONObject.NULL. For example, body {"id":7} with a class holding an int id
                    // gives an instance with id 7.
                    bean = c.cast(fromJson(new JSONTokener(body).nextValue(), c));
                } catch (Exception e) {
                    // Every parse failure reaches the caller as code 1000 with the exception's
                    // toString. This includes a missing no-argument constructor and a JSON shape
                    // that does not fit the class.
                    callback.onError(new DLApiException(1000, e.toString()));
                    return;
                }
                // Kept outside the try so that an exception thrown by the caller's onSuccess is
                // not turned into an onError call.
                callback.onSuccess(bean);
            }

            @Override
            public void onError(DLApiException e) {
                callback.onError(e);
            }
        };
    }

    /** Builds a value of the given type from JSON, filling objects field by field (JSON key = field name). */
    private static Object fromJson(Object json, Type type) throws Exception {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        // A parameterized type such as List<Item> is reduced to its raw class. Any type that is
        // still not a Class throws ClassCastException, which toObject reports as 1000.
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (raw == String.class) {
            return json.toString();
        } else if (raw == boolean.class || raw == Boolean.class) {
            // Boolean.valueOf accepts only "true", in any case, so the JSON number 1 gives false.
            return Boolean.valueOf(json.toString());
        } else if (Number.class.isAssignableFrom(raw) || raw.isPrimitive()) {
            // Numbers go through a BigDecimal of their text. 12.7 into an int gives 12 because
            // intValue drops the fraction, and a non-numeric string throws NumberFormatException.
            BigDecimal n = new BigDecimal(json.toString());
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            return n;
        } else if (List.class.isAssignableFrom(raw)) {
            // Without a type argument, as in a raw List, the items stay as the JSON values
            // themselves, including JSONObject.NULL.
            Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(item == Object.class ? array.get(i) : fromJson(array.get(i), item));
            }
            return list;
        } else if (raw == Object.class) {
            return json;
        }
        // Anything else must be a JSON object. The class needs a no-argument constructor, which
        // may be private because it is made accessible.
        JSONObject object = (JSONObject) json;
        Constructor<?> constructor = raw.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object result = constructor.newInstance();
        // Walks up to but not including Object, so inherited fields are filled too. A subclass
        // field and a superclass field with the same name both take that key's value.
        for (Class<?> k = raw; k != Object.class; k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static and transient fields are skipped, and fields whose key is absent keep
                // what the constructor set.
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && object.has(field.getName())) {
                    field.setAccessible(true);
                    Object value = fromJson(object.get(field.getName()), field.getGenericType());
                    // A JSON null aimed at a primitive field is skipped, because Field.set with
                    // null on a primitive throws. The field keeps its default.
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(result, value);
                    }
                }
            }
        }
        return result;
    }
}
