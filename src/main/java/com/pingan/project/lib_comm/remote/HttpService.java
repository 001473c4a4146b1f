/*
 * Declares the Retrofit calls used for remote access, each taking its URL per call through @Url.
 * There are two form-encoded POSTs, one returning a String and one a streamed raw body, a
 * multipart upload with one file part plus text parts, and a streamed GET for pictures.
 * LinkedHashMap parameters keep their insertion order when encoded.
 */
package com.pingan.project.lib_comm.remote;

import java.util.LinkedHashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * describe:提供关于retrofit的各种网络请求api
 */
interface HttpService {

    /**
     * Form fields come from the map, so an empty map posts an empty form.
     */
    @FormUrlEncoded
    @POST
    Call<String> getRemoteData(
            @Url String url,
            @FieldMap LinkedHashMap<String, String> params
    );

    @FormUrlEncoded
    @POST
    @Streaming
    Call<ResponseBody> downFile(
            @Url String url,
            @FieldMap LinkedHashMap<String, String> params
    );

    /**
     * The file travels as one MultipartBody.Part, and each map entry becomes its own text part.
     */
    @Multipart
    @POST
    Call<String> upLoadFile(
            @Url String url,
            @Part MultipartBody.Part file,
            @PartMap LinkedHashMap<String, String> params
    );

    /**
     * 直接访问网络图片地址，返回图片的二进制流Call<ResponseBody>
     */
    @GET
    @Streaming
    Call<ResponseBody> downPicFromNet(@Url String url);
}
