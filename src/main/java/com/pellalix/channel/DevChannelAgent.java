/*
 * Answers each channel request on the spot, with no SDK behind it. Every override hands its
 * request JSONObject, unchanged, to the matching On* method of NewChannelAgent.
 * NewChannelAgentTest shows that a Login request carrying role_userId comes back as an OnLogin
 * callback carrying the same role_userId.
 */
package com.pellalix.channel;

import org.json.JSONObject;

/**
 * The channel that NewChannelAgent's defaults describe ("dev"), with no channel SDK behind it.
 * Each request that has a result is answered at once with the request itself. Pay and the Report*
 * hooks have no result and stay as they are; with no store here, nothing is ever paid.
 */
public class DevChannelAgent extends NewChannelAgent {
    @Override
    public void Initialize() {
        // Initialize has no request object, so its result method gets null in place of one.
        this.OnInitialize(null);
    }

    @Override
    public void Login(JSONObject jsonObject) {
        this.OnLogin(jsonObject);
    }

    @Override
    public void Logout(JSONObject jsonObject) {
        this.OnLogout(jsonObject);
    }

    @Override
    public void SwitchAccount(JSONObject jsonObject) {
        this.OnSwitchAccount(jsonObject);
    }

    @Override
    public void Exit(JSONObject jsonObject) {
        this.OnExit(jsonObject);
    }

    @Override
    public void FacebookActive(JSONObject jsonObject) {
        this.OnFacebookActive(jsonObject);
    }

    @Override
    public void MemberCenterActive(JSONObject jsonObject) {
        this.OnMemberCenterActive(jsonObject);
    }
}
