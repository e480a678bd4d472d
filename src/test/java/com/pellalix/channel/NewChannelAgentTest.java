/*
 * Reaches the agent through the launched player activity and collects every callback string in a
 * list. callFunc must answer Login with an OnLogin callback carrying the request's fields. It must
 * stay silent for a request that has no answer, has no funcName, or is not JSON. getAnyData
 * returns query results directly as JSON text.
 */
package com.pellalix.channel;

import static org.junit.Assert.assertEquals;

import com.pellalix.unity.NirvanaPlayerActivity;
import com.pellalix.unity.UnityHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewChannelAgentTest {
    private final List<String> callbacks = new ArrayList<>();
    private NewChannelAgent agent;

    @Before
    public void setUp() throws Exception {
        agent = ((NirvanaPlayerActivity) UnityHost.launch()).getChannelAgent();
        // List.add fits the one-string listener because its boolean result is dropped, so every
        // callback is appended in arrival order.
        agent.setEventListener(callbacks::add);
    }

    @Test
    public void loginIsAnsweredAndOtherRequestsAreNot() throws Exception {
        agent.callFunc("{\"funcName\":\"Login\",\"role_userId\":\"7\"}");
        assertEquals(1, callbacks.size());
        JSONObject answer = new JSONObject(callbacks.get(0));
        assertEquals("OnLogin", answer.getString("funcName"));
        assertEquals("7", answer.getString("role_userId"));

        // Recharge, which has no answer here, a request without funcName, and text that is not
        // JSON all add nothing, so the count stays at one.
        agent.callFunc("{\"funcName\":\"Recharge\"}");
        agent.callFunc("{\"role_userId\":\"7\"}");
        agent.callFunc("not json");
        assertEquals(1, callbacks.size());
    }

    @Test
    public void queriesAnswerFromTheChannel() throws Exception {
        JSONObject all = new JSONObject(agent.getAnyData("{\"funcName\":\"AllData\"}"));
        assertEquals("dev", all.getString("agentId"));
        assertEquals("dev", all.getString("commonAgentId"));
        // The verify URL is verify_url followed by a query of spid (dev here), userId from
        // role_userId, username, timestamp, sign and device, each left empty when the request
        // lacks it.
        assertEquals("v?spid=dev&userId=7&username=&timestamp=&sign=&device=", new JSONObject(agent.getAnyData(
                "{\"funcName\":\"GetChannelVerifyUrl\",\"verify_url\":\"v\",\"role_userId\":\"7\"}")).getString("value"));
        // Values are percent-encoded with a space as %20: "a b&c=d" becomes a%20b%26c%3Dd and "my
        // phone" becomes my%20phone, so & and = inside a value cannot split the query.
        assertEquals("v?spid=dev&userId=7&username=a%20b%26c%3Dd&timestamp=&sign=&device=my%20phone", new JSONObject(agent.getAnyData(
                "{\"funcName\":\"GetChannelVerifyUrl\",\"verify_url\":\"v\",\"role_userId\":\"7\",\"role_userName\":\"a b&c=d\",\"verify_unityDevice\":\"my phone\"}")).getString("value"));
        // A query with no answer returns the empty object text "{}", not null.
        assertEquals("{}", agent.getAnyData("{\"funcName\":\"Recharge\"}"));
    }
}
