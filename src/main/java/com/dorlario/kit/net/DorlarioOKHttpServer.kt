/*
 * Sends GET requests and JSON POST requests through one shared, lazily built OkHttpClient and
 * reports the results asynchronously through DorlarioHttpCallback. The overloads fill in a default
 * success code, turn a string map into a JSON object and then meet in enqueue. enqueue parses the
 * body into a DorlarioBaseBean and calls onSuccess only when its code equals the expected value;
 * every other outcome ends in onFail.
 */
package com.dorlario.kit.net

import com.google.gson.JsonObject
import com.dorlario.kit.tools.DorlarioGsonTools
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object DorlarioOKHttpServer {

    val FORM_CONTENT_TYPE = MediaType.parse("application/json;charset=utf-8")

    private var client: OkHttpClient? = null

    fun client(): OkHttpClient? {
        return client(null)
    }

    /**
     * oldClient matters only on the first call. Once the client is built, it is returned as it is
     * and later arguments are ignored.
     */
    fun client(oldClient: OkHttpClient?): OkHttpClient? {
        if (client == null) {
            val builder = if (oldClient == null) OkHttpClient.Builder() else oldClient.newBuilder()
            builder.addInterceptor(DorlarioHeaderInterceptor())
            // Connect, read and write timeouts are each 3 seconds, so slow servers end in
            // onFailure.
            builder.connectTimeout(3, TimeUnit.SECONDS)
            builder.readTimeout(3, TimeUnit.SECONDS)
            builder.writeTimeout(3, TimeUnit.SECONDS)
            client = builder.build()
        }
        return client
    }

    fun <T> enqueueGet(url: String, clazz: Class<T>, callback: DorlarioHttpCallback<T>) {
        // GET requests count code 1 as success by default.
        enqueueGet(url, 1, clazz, callback)
    }

    fun <T> enqueueGet(url: String, successCode: Int, clazz: Class<T>, callback: DorlarioHttpCallback<T>) {
        val request = Request.Builder().url(url).get().build()
        val call = client()?.newCall(request)
        enqueue(call, clazz, successCode, callback)
    }

    fun <T> enqueuePost(url: String, params: HashMap<String, String>?, clazz: Class<T>, callback: DorlarioHttpCallback<T>) {
        // POST requests count code 0 as success by default, unlike GET.
        enqueuePost(url, 0, params, clazz, callback)
    }

    fun <T> enqueuePost(url: String, successCode: Int, params: HashMap<String, String>?, clazz: Class<T>, callback: DorlarioHttpCallback<T>) {
        // A null map sends nothing, and the callback is never called.
        params?.let { map ->
            val json = JsonObject()
            // Every value is added as a JSON string, so the map id to 7 becomes {"id":"7"}.
            map.entries.forEach { entry ->
                json.addProperty(entry.key, entry.value)
            }
            enqueuePost(url, successCode, json.toString(), clazz, callback)
        }
    }

    fun <T> enqueuePost(url: String, jsonString: String?, clazz: Class<T>, callback: DorlarioHttpCallback<T>) {
        enqueuePost(url, 0, jsonString, clazz, callback)
    }

    fun <T> enqueuePost(url: String, successCode: Int, jsonString: String?, clazz: Class<T>, callback: DorlarioHttpCallback<T>) {
        // A null body string is skipped in the same way: no request is sent and no callback is
        // made.
        jsonString?.let { json ->
            val body = RequestBody.create(FORM_CONTENT_TYPE, json)
            val request = Request.Builder().url(url).post(body).build()
            val call = client()?.newCall(request)
            enqueue(call, clazz, successCode, callback)
        }
    }

    private fun <T> enqueue(call: Call?, clazz: Class<T>, successCode: Int, callback: DorlarioHttpCallback<T>?) {
        // OkHttp runs these callbacks on its own background thread, not on the caller's thread.
        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback?.onFail(e)
            }
            override fun onResponse(call: Call, response: Response) {
                var responseString = ""
                try {
                    // The body can be read only once, so its text is kept for both the parse and
                    // any failure message. A null body falls through to onFail.
                    response.body()?.let{
                        responseString = it.string()
                        val t = DorlarioGsonTools.toBasebean(responseString, clazz)
                        // A failed parse (null) or a code other than successCode leaves the loop
                        // and ends in onFail with the body text.
                        if (t != null && t.code == successCode) {
                            callback?.onSuccess(responseString, t.data, t)
                            return
                        }
                    }
                } catch (e: Exception) {
                    // After an exception, the failure message carries the exception text instead
                    // of the body.
                    responseString = e.toString()
                }
                callback?.onFail(Exception("接口返回数据异常 data : $responseString"))
            }
        })
    }

}
