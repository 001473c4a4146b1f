/*
 * Wraps one Retrofit instance, built once in the private constructor with OkHttp timeouts, a
 * header interceptor and optional body logging, behind a lazily created singleton. getRemoteData
 * and upLoadFile pass their parameter map through CommUtil.MapToToken, send the request
 * asynchronously, and unpack a JSON envelope of status, message and data into NetCallBack calls:
 * onBefore before sending, then onUnify, then onSuccess for status 200 or onFailure otherwise.
 * downFile and downPicFromUrl skip the envelope and hand the raw ResponseBody to a
 * DownloadCallBack.
 */
package com.pingan.project.lib_comm.remote;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pingan.project.lib_comm.CommUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Http请求工具类
 */
public class HttpUtil {

    /**
     * Passed as the second argument of every CommUtil.MapToToken call in this class, so all three
     * parameterized requests use the same value.
     */
    private static final String KEY_TYPE = "2";

    /**
     * Assigned once in the constructor and never reassigned; every request method builds its
     * service proxy from it.
     */
    private Retrofit retrofit;

    /**
     * Returns the instance held by Singleton; the holder, and so the constructor, is initialized
     * on the first call only.
     */
    public static HttpUtil getInstance() {
        return Singleton.instance;
    }

    private HttpService getHttpService() {
        return getService();
    }

    /**
     * Creates a fresh HttpService proxy on each call rather than caching one; T is inferred from
     * the caller's expected type, which is HttpService in getHttpService.
     */
    private <T> T getService() {
        return (T) (retrofit.create(HttpService.class));
    }

    /**
     * onBefore runs synchronously on the caller's thread before the request is queued; every later
     * callback arrives through the enqueued Callback.
     */
    public void getRemoteData(String url, LinkedHashMap<String, String> param, final NetCallBack callBack) {
        if (callBack != null) {
            callBack.onBefore();
        }

        Call<String> call = getHttpService().getRemoteData(url, CommUtil.MapToToken(param, KEY_TYPE));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // onUnify comes before any success or failure call in both completion paths, so
                // with a non-null callback each finished request sees it once.
                if (callBack != null) {
                    callBack.onUnify();
                }
                String data = response.body();
                // Only a 2xx response is parsed, and then the server's status field decides the
                // outcome, so an HTTP 200 can still end in onFailure.
                if (response.isSuccessful()) {
                    try {
                        JSONObject mJsonObject = new JSONObject(data);
                        // optInt gives 0 for a missing or non-numeric status, which goes to
                        // onFailure with code 0. Example:
                        // {"status":200,"message":"ok","data":{"id":1}} yields onSuccess("ok",
                        // "{\"id\":1}"), since optString returns an object's JSON text and an
                        // empty string when the key is missing.
                        int result = mJsonObject.optInt("status");
                        String message = mJsonObject.optString("message");
                        String dataStr = mJsonObject.optString("data");
                        if (result == 200) {
                            if (callBack != null) {
                                callBack.onSuccess(message, dataStr);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailure(result, message, dataStr);
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not a JSON object ends here with code 101 and null data,
                        // the same code used for HTTP and transport errors.
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onFailure(101, "数据解析异常", null);
                        }
                    }
                } else {
                    if (callBack != null) {
                        // Non-2xx responses report the fixed code 101 and a fixed message; the
                        // real HTTP code is not passed on.
                        callBack.onFailure(101, "网络异常", null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Transport and conversion errors also get onUnify before onFailure, keeping the
                // same callback order as onResponse.
                if (callBack != null) {
                    callBack.onUnify();
                    callBack.onFailure(101, "网络异常", null);
                }
            }
        });
    }

    /**
     * 上传文件
     */
    public void upLoadFile(String url, String paramsName, File file, LinkedHashMap<String, String> param, final NetCallBack callBack) {
        // Sends a single multipart part named paramsName plus the converted map; with a null file
        // the part has an empty body and an empty filename.
        if (callBack != null) {
            callBack.onBefore();
        }
        RequestBody filePart = null;
        String name = "";
        if (file == null) {
            filePart = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        } else {
            filePart = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            name = file.getName();
            // Example: photo.png becomes photo.jpg, a.b.c becomes a.b.jpg, and scan with no dot
            // becomes scan.jpg; only the sent filename changes, the file bytes go unchanged.
            if (!TextUtils.isEmpty(name)) {
                // replace the extension with .jpg
                int i = name.lastIndexOf(".");
                if (i >= 0) {
                    name = name.substring(0, i);
                }
                name = name + ".jpg";
            }
        }
        // The part's content type is the multipart/form-data type given to RequestBody.create, not
        // an image type, whatever the rewritten filename says.
        MultipartBody.Part part = MultipartBody.Part.createFormData(paramsName, name, filePart);
        Call<String> call = getHttpService().upLoadFile(url, part, CommUtil.MapToToken(param, KEY_TYPE));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (callBack != null) {
                    callBack.onUnify();
                }
                String data = response.body();
                if (response.isSuccessful()) {
                    try {
                        JSONObject mJsonObject = new JSONObject(data);
                        int result = mJsonObject.optInt("status");
                        String message = mJsonObject.optString("message");
                        String dataStr = mJsonObject.optString("data");
                        if (result == 200) {
                            if (callBack != null) {
                                callBack.onSuccess(message, dataStr);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailure(result, message, dataStr);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onFailure(101, "数据解析异常", null);
                        }
                    }
                } else {
                    if (callBack != null) {
                        // Unlike getRemoteData, a non-2xx upload reports the HTTP reason phrase
                        // from response.message(), still under code 101.
                        callBack.onFailure(101, response.message(), null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (callBack != null) {
                    callBack.onUnify();
                    // The throwable's message is both logged and passed on as the failure message,
                    // so onFailure may receive null here.
                    Log.e("HttpUtil", "message=" + t.getMessage());
                    callBack.onFailure(101, t.getMessage(), null);
                }
            }
        });
    }

    /**
     * 下载文件
     */
    public void downFile(String url, LinkedHashMap<String, String> map, final DownloadCallBack callBack) {
        // No onBefore/onUnify here and callBack is not checked for null. onSuccess runs for 2xx
        // responses; non-2xx goes to onFailure with the HTTP code. Transport failure uses code 0, not 101.
        getHttpService().downFile(url, CommUtil.MapToToken(map, KEY_TYPE)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The ResponseBody is passed on unread, so reading and closing it falls to the
                    // callback.
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onFailure(response.code(), "error", null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callBack.onFailure(0,"error", null);
            }
        });
    }

    /**
     * Fetches imgUrl with no parameter map and no envelope parsing, reporting as downFile does:
     * the body on 2xx, the HTTP code otherwise, 0 on transport failure; callBack must be non-null.
     */
    public void downPicFromUrl(String imgUrl, final DownloadCallBack callBack) {
        Call<ResponseBody> call = getHttpService().downPicFromNet(imgUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onFailure(response.code(), "error", null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callBack.onFailure(0,"error", null);
            }
        });
    }

    private HttpUtil() {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Application interceptors run in the order added, so the logger sees the headers
        // HeaderInterceptor sets. Body logging is on only when the "HttpUtil" tag is loggable at DEBUG.
        builder.addInterceptor(new HeaderInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(Log.isLoggable("HttpUtil", Log.DEBUG)
                        ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
        // ScalarsConverterFactory comes before Gson because Retrofit uses the first factory that
        // accepts a type and Gson accepts any type; reversed, the Call<String> bodies would be
        // parsed as JSON instead of returned raw. A base URL set through the app.api.base system
        // property must end in a slash or Retrofit's builder throws.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("app.api.base", "https://api.example/app_api_v4/index.php/V4/"))
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Holder idiom: the static field is created when getInstance first touches this class, and
     * class initialization runs once even across threads.
     */
    private static class Singleton {
        private static HttpUtil instance = new HttpUtil();
    }
}
