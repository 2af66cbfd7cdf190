/*
 * Turns incoming intents into UIOuterAppData through PoURIParser. It covers a group-message link
 * in the app's scheme and intents that carry no request.
 */
package com.privenex.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.privenex.common.polink.UIOuterAppData;
import com.privenex.util.PoLinkServiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoURIParserTest {

    @Test
    public void aMessagePushLinkOpensTheGroupMessageAndKeepsThePushId() {
        Application app = RuntimeEnvironment.getApplication();
        // GroupID 4294967297 is beyond the int range, so the parsed group id shows that it is kept
        // as a long.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(PoLinkServiceUtil.getApplicationScheme(app) + "://GroupID=4294967297&MessageID=12"));
        Bundle push = new Bundle();
        // The push id comes from the peId entry of the pushextra Bundle, not from the URI.
        push.putString("peId", "42");
        intent.putExtra("pushextra", push);

        UIOuterAppData data = new PoURIParser(app).makeOuterAppData(intent);

        assertEquals(UIOuterAppData.ACTION_MESSAGE_VIEW, data.getAction());
        assertEquals(4294967297L, data.getGroupId());
        assertEquals(12, data.getMessageId());
        assertEquals("42", data.getPeId());
    }

    @Test
    public void aPlainStartOrAnotherAppsLinkIsNoRequest() {
        Application app = RuntimeEnvironment.getApplication();
        PoURIParser parser = new PoURIParser(app);
        assertEquals(UIOuterAppData.ACTION_NONE, parser.makeOuterAppData(new Intent(Intent.ACTION_MAIN)).getAction());
        // This https link is refused even though it carries land=3, so the parameter alone does
        // not make a request without the app's scheme.
        assertEquals(UIOuterAppData.ACTION_NONE, parser.makeOuterAppData(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/land=3"))).getAction());
    }
}
