/*
 * Base class for a per-channel agent that talks to its caller through JSON strings. Incoming
 * commands arrive in callFunc and queries in getAnyData; both read the "funcName" key and dispatch
 * to an overridable method whose default here is empty or returns a fixed value. Results go the
 * other way through the On* methods, which stamp their own funcName onto a JSONObject and pass its
 * text to the listener set by setEventListener. The Activity lifecycle hooks are empty defaults
 * for subclasses to fill.
 */
package com.pellalix.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.pellalix.android.ActivityListener;
import com.pellalix.android.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NewChannelAgent implements ActivityListener {
    private static String logTag = "channelTAG";

    public NewChannelAgent() {
    }

    /**
     * Returns nothing to the caller; the only outbound path in this class is triggerCallFuncEvent,
     * which the On* methods use.
     */
    public void callFunc(String paramJson) {
        String funcName = "";

        Log.d(logTag, "callFunc()" + paramJson);

        // A null request is logged and dropped before any parsing.
        if (paramJson == null) {
            Log.e(logTag, "callFunc() paramJson == null");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // A missing funcName yields "" from JsonUtil, which matches no case, so the call is
            // silently ignored, as is any unknown name.
            funcName = JsonUtil.GetString(jsonObject, "funcName");

            // Matching is exact and case-sensitive, so "login" does nothing.
            switch (funcName) {
                case "Initialize":
                    this.Initialize();
                    break;
                case "Login":
                    this.Login(jsonObject);
                    break;
                case "Pay":
                    this.Pay(jsonObject);
                    break;
                case "Logout":
                    this.Logout(jsonObject);
                    break;
                case "SwitchAccount":
                    this.SwitchAccount(jsonObject);
                    break;
                case "Exit":
                    this.Exit(jsonObject);
                    break;
                case "ReportEnterZone":
                    this.ReportEnterZone(jsonObject);
                    break;
                case "ReportCreateRole":
                    this.ReportCreateRole(jsonObject);
                    break;
                case "ReportLevelUp":
                    this.ReportLevelUp(jsonObject);
                    break;
                case "ReportLoginRole":
                    this.ReportLoginRole(jsonObject);
                    break;
                case "ReportLogoutRole":
                    this.ReportLogoutRole(jsonObject);
                    break;
                case "FacebookActive":
                    this.FacebookActive(jsonObject);
                    break;
                case "MemberCenterActive":
                    this.MemberCenterActive(jsonObject);
                    break;
            }
        } catch (JSONException e) {
            // Only unparsable paramJson reaches here, since the handlers declare no checked
            // exceptions.
            e.printStackTrace();
        }
    }

    /**
     * Answers a query with a JSON string; a null or unparsable request and any unknown funcName
     * all give "{}".
     */
    public String getAnyData(String paramJson) {
        Log.d(logTag, "getAnyData()" + paramJson);

        if (paramJson == null) {
            Log.e(logTag, "getAnyData() paramJson == null");
            return "{}";
        }

        String funcName = "";
        JSONObject jsonObjectRet = new JSONObject();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(paramJson);

            funcName = JsonUtil.GetString(jsonObject, "funcName");

            switch (funcName) {
                // Bundles most settings under their own keys in one reply; GetChannelVerifyUrl,
                // which needs request data, and GetSplashShowTime are not included.
                case "AllData":
                    jsonObjectRet.put("agentId", GetChannelID());
                    jsonObjectRet.put("initUrl", GetChannelInitUrl());
                    jsonObjectRet.put("language", GetChannelLanguage());
                    jsonObjectRet.put("storeLevel", GetStoreLevel());
                    jsonObjectRet.put("isStartReyun", GetIsStartReyun());
                    jsonObjectRet.put("isFaceBook", GetIsFaceBook());
                    jsonObjectRet.put("isMemberCenter", GetIsMemberCenter());
                    jsonObjectRet.put("isNeedResetUid", GetIsNeedResetUid());
                    jsonObjectRet.put("isNeedSdkExit", GetIsNeedSdkExit());
                    jsonObjectRet.put("commonAgentId", GetCommonAgentId());
                    jsonObjectRet.put("isNeedSdkLogoutResult", GetIsNeedSdkLogoutResult());
                    jsonObjectRet.put("initLoadingImg", GetInitLoadingImg());
                    jsonObjectRet.put("loadingImgs", GetLoadingImgs());
                    jsonObjectRet.put("loginviewImg", GetLoginViewImg());
                    jsonObjectRet.put("logoImg", GetLogoImg());
                    break;
                // Single-value queries all answer as {"value": ...}; with the defaults here
                // GetStoreLevel gives {"value":1}.
                case "GetChannelID":
                    jsonObjectRet.put("value", GetChannelID());
                    break;
                case "GetChannelInitUrl":
                    jsonObjectRet.put("value", GetChannelInitUrl());
                    break;
                case "GetChannelLanguage":
                    jsonObjectRet.put("value", GetChannelLanguage());
                    break;
                case "GetStoreLevel":
                    jsonObjectRet.put("value", GetStoreLevel());
                    break;
                case "GetIsStartReyun":
                    jsonObjectRet.put("value", GetIsStartReyun());
                    break;
                case "GetIsFaceBook":
                    jsonObjectRet.put("value", GetIsFaceBook());
                    break;
                case "GetIsMemberCenter":
                    jsonObjectRet.put("value", GetIsMemberCenter());
                    break;
                case "GetIsNeedResetUid":
                    jsonObjectRet.put("value", GetIsNeedResetUid());
                    break;
                case "GetIsNeedSdkExit":
                    jsonObjectRet.put("value", GetIsNeedSdkExit());
                    break;
                case "GetChannelVerifyUrl":
                    // The only query that passes the request object on, since the URL is built
                    // from its verify_* and role_* keys.
                    jsonObjectRet.put("value", GetChannelVerifyUrl(jsonObject));
                    break;
                case "GetCommonAgentId":
                    jsonObjectRet.put("value", GetCommonAgentId());
                    break;
                case "GetIsNeedSdkLogoutResult":
                    jsonObjectRet.put("value", GetIsNeedSdkLogoutResult());
                    break;
                case "GetInitLoadingImg":
                    jsonObjectRet.put("value", GetInitLoadingImg());
                    break;
                case "GetLoadingImgs":
                    jsonObjectRet.put("value", GetLoadingImgs());
                    break;
                case "GetLoginViewImg":
                    jsonObjectRet.put("value", GetLoginViewImg());
                    break;
                case "GetLogoImg":
                    jsonObjectRet.put("value", GetLogoImg());
                    break;

                default:
                    return "{}";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }

        // Reached only through a matched case; the reply is serialized text, not the JSONObject.
        return jsonObjectRet.toString();
    }
    // callFunc
    public void Initialize() {
    }

    /**
     * Command handlers reached from callFunc; each default does nothing, so a channel overrides
     * only the commands it supports and the rest are accepted without effect.
     */
    public void Login(JSONObject jsonObject) {
    }

    public void Pay(JSONObject jsonObject) {
    }

    public void Logout(JSONObject jsonObject) {
    }

    public void SwitchAccount(JSONObject jsonObject) {
    }

    public void Exit(JSONObject jsonObject) {
    }

    public void ReportEnterZone(JSONObject jsonObject) {
    }

    public void ReportCreateRole(JSONObject jsonObject) {
    }

    public void ReportLevelUp(JSONObject jsonObject) {
    }

    public void ReportLoginRole(JSONObject jsonObject) {
    }

    public void ReportLogoutRole(JSONObject jsonObject) {
    }

    public void FacebookActive(JSONObject jsonObject) {
    }

    public void MemberCenterActive(JSONObject jsonObject) {
    }

    // getAnyData
    public String GetChannelID() {
        // Also feeds GetCommonAgentId and the spid parameter of GetChannelVerifyUrl, so overriding
        // it changes all three.
        return "dev";
    }

    public String GetChannelInitUrl() {
        return "cls.channel.example";
    }

    public int GetChannelLanguage() {
        return 0;
    }

    public int GetStoreLevel() {
        return 1;
    }

    /**
     * The return type is a boxed Boolean, so an override that returns null makes JSONObject.put
     * remove the key, and getAnyData then omits it.
     */
    public Boolean GetIsStartReyun() {
        return false;
    }

    public Boolean GetIsFaceBook() {
        return false;
    }

    public Boolean GetIsMemberCenter() {
        return false;
    }

    public Boolean GetIsNeedResetUid() {
        return false;
    }

    public Boolean GetIsNeedSdkExit() {
        return false;
    }

    /**
     * Missing keys become "" and the request's values are URL-encoded. With verify_url "v" and
     * role_userId "7" only, the result is "v?spid=dev&userId=7&username=&timestamp=&sign=&device=".
     * The sign comes from verify_token.
     */
    public String GetChannelVerifyUrl(JSONObject jsonObject) {
        // verify_url is inserted as given and GetChannelID is inserted without encoding; only the
        // five request values go through Uri.encode, so a space in role_userName becomes %20.
        String url = String.format("%s?spid=%s&userId=%s&username=%s&timestamp=%s&sign=%s&device=%s",
                JsonUtil.GetString(jsonObject, "verify_url"),
                this.GetChannelID(),
                Uri.encode(JsonUtil.GetString(jsonObject, "role_userId")),
                Uri.encode(JsonUtil.GetString(jsonObject, "role_userName")),
                Uri.encode(JsonUtil.GetString(jsonObject, "verify_timestamp")),
                Uri.encode(JsonUtil.GetString(jsonObject, "verify_token")),
                Uri.encode(JsonUtil.GetString(jsonObject, "verify_unityDevice")));

        return url;
    }

    /**
     * Defaults to the channel id, so it differs only when a subclass overrides it.
     */
    public String GetCommonAgentId() {
        return GetChannelID();
    }

    public Boolean GetIsNeedSdkLogoutResult() {
        return false;
    }

    /**
     * Image fields default to "", which getAnyData sends as empty strings rather than leaving out.
     */
    public String GetInitLoadingImg() {
        return "";
    }

    public String GetLoadingImgs() {
        return "";
    }

    public String GetLoginViewImg() {
        return "";
    }

    public String GetLogoImg() {
        return "";
    }

    /**
     * Not reachable through getAnyData; callers must invoke it directly.
     */
    public int GetSplashShowTime() {
        return 3;
    }

    /**
     * Null until setEventListener runs; triggerCallFuncEvent uses it without a check, so the
     * listener must be set before any On* method is called.
     */
    private ChannelListener eventListener;
    public void setEventListener(ChannelListener value) {
        eventListener = value;
    }

    public void triggerCallFuncEvent(String paramJson) {

        // paramJson must be non-null, since toString is called on it before the listener is
        // reached.
        Log.d(logTag, "triggerCallFuncEvent()" + paramJson.toString());

        eventListener.onCallFunc(paramJson);
    }

    /**
     * Each On* method writes its own name into "funcName" on the caller's object, replacing any
     * value there, and sends the text. For example, {"uid":"7"} goes out with keys uid and
     * funcName "OnInitialize", and a null object sends only funcName.
     */
    public void OnInitialize(JSONObject jsonObject) {
        String paramJson = JsonUtil.PutValue(jsonObject, "funcName", "OnInitialize").toString();
        this.triggerCallFuncEvent(paramJson);
    }

    public void OnLogin(JSONObject jsonObject) {
        String paramJson = JsonUtil.PutValue(jsonObject, "funcName", "OnLogin").toString();
        this.triggerCallFuncEvent(paramJson);
    }

    public void OnLogout(JSONObject jsonObject) {
        String paramJson = JsonUtil.PutValue(jsonObject, "funcName", "OnLogout").toString();
        this.triggerCallFuncEvent(paramJson);
    }

    public void OnSwitchAccount(JSONObject jsonObject) {
        String paramJson = JsonUtil.PutValue(jsonObject, "funcName", "OnSwitchAccount").toString();
        this.triggerCallFuncEvent(paramJson);
    }

    public void OnExit(JSONObject jsonObject) {
        String paramJson = JsonUtil.PutValue(jsonObject, "funcName", "OnExit").toString();
        this.triggerCallFuncEvent(paramJson);
    }

    public void OnMemberCenterActive(JSONObject jsonObject) {
        String paramJson = JsonUtil.PutValue(jsonObject, "funcName", "OnMemberCenterActive").toString();
        this.triggerCallFuncEvent(paramJson);
    }
    public void OnFacebookActive(JSONObject jsonObject) {
        String paramJson = JsonUtil.PutValue(jsonObject, "funcName", "OnFacebookActive").toString();
        this.triggerCallFuncEvent(paramJson);
    }

    /**
     * The Activity lifecycle and input hooks below are empty defaults for a subclass to override.
     */
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the key as not handled, per Android's onKeyDown convention.
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
