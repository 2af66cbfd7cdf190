/*
 * Converts Bundles like those a push carries into PoLinkHttpPushData through PoLinkPushUtil. It
 * checks which fields each key fills for a message push, a comment push and a push with no type.
 */
package com.privenex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoLinkPushUtilTest {

    @Test
    public void messagePushCarriesGroupMessageAndCounts() {
        Bundle b = new Bundle();
        b.putString("pushType", "MESSAGE");
        // 4294967297 is larger than Integer.MAX_VALUE, so the group id only comes out unchanged if
        // it is parsed as a long.
        b.putString("id", "4294967297");
        b.putString("mid", "12");
        // The string 1 under sync is read as true.
        b.putString("sync", "1");
        b.putString("nmc", "3");
        PoLinkHttpPushData data = PoLinkPushUtil.convertPushDataToPoPushData(b);

        assertEquals(4294967297L, data.groupid);
        assertEquals(12, data.msgid);
        assertTrue(data.sync);
        assertEquals(3, data.newMsgCount);
        assertEquals("", data.peId);
    }

    @Test
    public void commentPushReadsIdAsCommentAndUntypedPushOnlyCommonFields() {
        Bundle b = new Bundle();
        b.putString("pushType", "COWORK_ADD_COMMENT");
        // The same id key that gives a message push its group id gives a comment push its comment
        // id.
        b.putString("id", "c1");
        b.putString("idFile", "f1");
        b.putString("unreadNotice", "2");
        PoLinkHttpPushData data = PoLinkPushUtil.convertPushDataToPoPushData(b);
        assertEquals("c1", data.commentId);
        assertEquals("f1", data.fileId);
        assertNull(data.workId);
        assertEquals(2, data.unreadNoticeCount);

        Bundle plain = new Bundle();
        plain.putString("msg", "hi");
        // It is the key pdId, not peId, that fills the peId field.
        plain.putString("pdId", "9");
        PoLinkHttpPushData common = PoLinkPushUtil.convertPushDataToPoPushData(plain);
        assertNull(common.pushType);
        assertEquals("hi", common.msg);
        assertEquals("9", common.peId);
    }
}
