/*
 * Runs a fresh message database manager over the Robolectric application. One test stores a group
 * with its messages and checks that the group listing carries the last message. The other checks
 * that a message with a negative id is kept apart as unsent, and that a group with no unsent
 * messages gives null.
 */
package com.privenex.filemanager.polink.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoLinkMessageDBManagerTest {

    private PoLinkMessageDBManager db;

    @Before
    public void setUp() {
        db = new PoLinkMessageDBManager();
        db.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a default-type message from Ann with the given id, group, time and text; in the
     * second test only the id's sign separates sent from pending.
     */
    private static TMessageInfo message(int id, long groupId, int time, String text) {
        TMessageInfo m = new TMessageInfo();
        m.id = id;
        m.gid = groupId;
        m.t = UIMessageData.TYPE_DEFAULT;
        m.d = text;
        m.eid = "u1";
        m.en = "Ann";
        m.ti = time;
        return m;
    }

    @Test
    public void groupIsListedWithItsLastMessage() {
        TGroupInfo group = new TGroupInfo();
        group.id = 7;
        // The apostrophes in the group name and in the message check that quoted text comes back
        // unchanged.
        group.gn = "Team's room";
        group.ac = 2;
        // mid is 2, the id of the later message, so the listing's lm is expected to be "it's me",
        // not "hello".
        group.mid = 2;
        db.saveGroupInfo(group);
        db.addGroupMessageData(message(1, 7, 100, "hello"));
        db.addGroupMessageData(message(2, 7, 200, "it's me"));

        ArrayList<TGroupInfo> groups = db.getGroupList();
        assertEquals(1, groups.size());
        assertEquals("Team's room", groups.get(0).gn);
        assertEquals("it's me", groups.get(0).lm.d);
        assertEquals(2, db.getGroupMessageList(7).size());
    }

    @Test
    public void unsentMessagesAreTheOnesWithNegativeIds() {
        db.addGroupMessageData(message(5, 3, 100, "sent"));
        TMessageInfo pending = message(-1, 3, 200, "pending");
        pending.status = TMessageInfo.MESSAGE_STATUS.REQUEST;
        db.addGroupMessageData(pending);

        // Only id -1 is negative, so the unsent list holds just the pending message, status
        // REQUEST included.
        ArrayList<TMessageInfo> invalid = db.getGroupMessageInvalidList(3);
        assertEquals(1, invalid.size());
        assertEquals(TMessageInfo.MESSAGE_STATUS.REQUEST, invalid.get(0).status);
        // The listing of group 3 holds only the message with a positive id.
        assertEquals(1, db.getGroupMessageList(3, 10, 0).size());
        // A group with no unsent messages gives null, not an empty list.
        assertNull(db.getGroupMessageInvalidList(4));
    }
}
