/*
 * Static helpers that build log text, write it through Logger, and test a response code. Others
 * read a JSON array from a response, add the signed-in user's token to request parameters, apply a
 * SchedulerTransformer to an Observable and set a text colour from a resource. Each helper has one
 * body and its aliases only forward, so a change to a body reaches every alias at once.
 */
package app.support;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import app.init.AppInitHelper;
import app.net.client.SchedulerTransformer;
import app.util.log.Logger;
import cn.pelrino.libnet.data.BaseServiceData;
import io.reactivex.Observable;

/**
 * The code sequences shared by the screens and their listeners: log builders, response checks,
 * request parameters with the token, threading and text colours. The other names of a sequence
 * are one-line delegates, so every call site keeps its own name.
 */
public class LogUtils
{
    /**
     * Returns a new mutable builder. Callers append to it and may hand it to logError or
     * checkResponse, which append further.
     */
    public static StringBuilder newBuilder(String s)
    {
        return new StringBuilder(s);
    }

    /**
     * All forward to newBuilder; concat(String) returns a builder, unlike the two-argument concat
     * overloads, which return a String.
     */
    public static StringBuilder newLogBuilder(String s) { return newBuilder(s); }
    public static StringBuilder newStringBuilder(String s) { return newBuilder(s); }
    public static StringBuilder builder(String s) { return newBuilder(s); }
    public static StringBuilder builderOf(String s) { return newBuilder(s); }
    public static StringBuilder message(String s) { return newBuilder(s); }
    public static StringBuilder newMessage(String s) { return newBuilder(s); }
    public static StringBuilder messageBuilder(String s) { return newBuilder(s); }
    public static StringBuilder buildMessage(String s) { return newBuilder(s); }
    public static StringBuilder createBuilder(String s) { return newBuilder(s); }
    public static StringBuilder format(String s) { return newBuilder(s); }
    public static StringBuilder concat(String s) { return newBuilder(s); }

    /**
     * Joins the five parts in order, e.g. ("a=", 1, ", b=", 2, ".") gives "a=1, b=2."; a null part
     * appears as "null".
     */
    public static StringBuilder buildMessage(String s1, Object v1, String s2, Object v2, String s3)
    {
        return new StringBuilder(s1).append(v1).append(s2).append(v2).append(s3);
    }

    /**
     * Same joining as buildMessage, but append(int) takes the values without boxing.
     */
    public static StringBuilder concat(String s1, int v1, String s2, int v2, String s3)
    {
        return new StringBuilder(s1).append(v1).append(s2).append(v2).append(s3);
    }

    /**
     * A null part is concatenated as "null".
     */
    public static String concat(String s1, String s2)
    {
        return s1 + s2;
    }

    public static String concat(String s, int value)
    {
        return s + value;
    }

    public static String appendInt(String s, int value) { return concat(s, value); }

    /**
     * Appends to the caller's builder, so the builder still holds the message afterwards; a
     * Throwable without a message adds "null".
     */
    public static void logError(Throwable t, StringBuilder sb, String tag)
    {
        Logger.error(tag, sb.append(t.getMessage()).toString());
    }

    public static void error(Throwable t, StringBuilder sb, String tag) { logError(t, sb, tag); }
    public static void logThrowable(Throwable t, StringBuilder sb, String tag) { logError(t, sb, tag); }

    /**
     * Writes at debug level, unlike logError, which writes at error level; a null value is written
     * as "null".
     */
    public static void logValue(String msg, Object value, String tag)
    {
        Logger.d(tag, new StringBuilder(msg).append(value).toString());
    }

    public static void logDebug(String msg, Object value, String tag) { logValue(msg, value, tag); }
    public static void debug(String msg, Object value, String tag) { logValue(msg, value, tag); }
    public static void logObject(String msg, Object value, String tag) { logValue(msg, value, tag); }
    public static void logMessage(String msg, Object value, String tag) { logValue(msg, value, tag); }
    public static void logFailure(String msg, Object value, String tag) { logValue(msg, value, tag); }

    /**
     * Logs the response after the given text and tells whether its code is the success code.
     */
    public static boolean checkResponse(BaseServiceData data, StringBuilder sb, String tag, String okCode)
    {
        // Also appends to the caller's builder, so reusing one builder for two checks puts both
        // responses in the second line.
        Logger.d(tag, sb.append(data).toString());
        // okCode is the receiver, so a null code in the response gives false while a null okCode
        // throws. The match is exact and case-sensitive.
        return okCode.equals(data.getCode());
    }

    public static boolean checkResult(BaseServiceData data, StringBuilder sb, String tag, String okCode) { return checkResponse(data, sb, tag, okCode); }
    public static boolean check(BaseServiceData data, StringBuilder sb, String tag, String okCode) { return checkResponse(data, sb, tag, okCode); }
    public static boolean checkSuccess(BaseServiceData data, StringBuilder sb, String tag, String okCode) { return checkResponse(data, sb, tag, okCode); }
    public static boolean isSuccess(BaseServiceData data, StringBuilder sb, String tag, String okCode) { return checkResponse(data, sb, tag, okCode); }
    public static boolean logAndCheckCode(BaseServiceData data, StringBuilder sb, String tag, String okCode) { return checkResponse(data, sb, tag, okCode); }

    /**
     * A missing key or a JSON null gives null, which the callers check for.
     */
    public static JsonArray getJsonArray(BaseServiceData data, String key)
    {
        // getData() must hold a JSON object: a null throws NullPointerException and any other
        // shape throws IllegalStateException before the key is read.
        JsonElement array = data.getData().getAsJsonObject().get(key);
        // A value that is present but is not an array, such as a string or an object, also gives
        // null.
        return array != null && array.isJsonArray() ? array.getAsJsonArray() : null;
    }

    public static JsonArray getResultArray(BaseServiceData data, String key) { return getJsonArray(data, key); }
    public static JsonArray getResultsArray(BaseServiceData data, String key) { return getJsonArray(data, key); }

    public static <T> Observable<T> applySchedulers(Observable<T> observable)
    {
        // A new SchedulerTransformer is made for every call.
        return observable.compose(new SchedulerTransformer());
    }

    public static <T> Observable<T> schedule(Observable<T> observable) { return applySchedulers(observable); }
    public static <T> Observable<T> wrap(Observable<T> observable) { return applySchedulers(observable); }

    public static void setTextColor(Context context, int colorRes, TextView textView)
    {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextColor(Fragment fragment, int colorRes, TextView textView)
    {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is.
        setTextColor(fragment.requireContext(), colorRes, textView);
    }

    public static void setTextColorRes(Fragment fragment, int colorRes, TextView textView) { setTextColor(fragment, colorRes, textView); }
    public static void applyTextColor(Context context, int colorRes, TextView textView) { setTextColor(context, colorRes, textView); }

    /**
     * A new parameter map for a request body; the owner and the text are not used.
     */
    public static HashMap<String, Object> createParams(Object owner, String unused)
    {
        // A fresh map on each call, so the parameters of one request never leak into another.
        return new HashMap<>();
    }

    public static HashMap<String, Object> buildParams(Object owner, String unused) { return createParams(owner, unused); }
    public static HashMap<String, Object> newParams(Object owner, String unused) { return createParams(owner, unused); }

    /**
     * Puts the value and, under the token key, the token of the signed-in user.
     */
    public static void putParams(Map map, String key, Object value, String tokenKey)
    {
        // Order matters: when key equals tokenKey, the token overwrites the value.
        map.put(key, value);
        // The token is read again on each call. Putting several values writes the token once per
        // call, each time into the same tokenKey entry.
        map.put(tokenKey, AppInitHelper.getToken());
    }

    /**
     * This and the other value-first overloads below only reorder arguments; the map, key and
     * token key keep their meanings.
     */
    public static void putParams(Object value, Map map, String key, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void addParams(Map map, String key, Object value, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putWithToken(Map map, String key, Object value, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putWithToken(Object value, Map map, String key, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putObject(Map map, String key, Object value, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putParamWithToken(Map map, String key, Object value, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putStringParam(Map map, String key, Object value, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putListParams(Map map, String key, Object value, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putParam(Map map, String key, Object value, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putList(Map map, String key, Object value, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putValueWithToken(Object value, Map map, String key, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putIntParam(Object value, Map map, String key, String tokenKey) { putParams(map, key, value, tokenKey); }
    public static void putTimeModeAndToken(Object value, Map map, String key, String tokenKey) { putParams(map, key, value, tokenKey); }
}
