/*
 * Feeds a mixed list of reserved sync events to PoLinkSyncEventPriority and checks how it sorts
 * them. The smallest plain upload whose local file still exists becomes the next upload, and the
 * non-upload events stay behind in their original order. The events are written to the event table
 * before sorting, so the test can see that sorting removes the stored upload whose file is gone.
 */
package com.privenex.filemanager.driveapi.sync.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.sync.FreshDrive;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoLinkSyncEventPriorityTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FreshDrive.reset();
    }

    @Test
    public void smallerUploadsGoFirstDirectUploadsLastOtherEventsKeepTheirOrder() throws Exception {
        // The events below all have parentId 7 and a path under docs, so this stored folder is the
        // drive folder they all refer to.
        FmFileItem folder = new FmFileItem();
        folder.m_bIsFolder = true;
        folder.m_strFileId = "7";
        folder.m_strName = "docs";
        folder.m_strPath = "PATH://drive/";
        PoLinkDBManager.getInstance(mContext).insertPoDriveFile(folder);

        PoLinkReservedSyncItem big = upload("big.docx", 300, false);
        PoLinkReservedSyncItem small = upload("small.docx", 100, false);
        PoLinkReservedSyncItem direct = upload("direct.docx", 50, true);
        PoLinkReservedSyncItem rename = event(PoHttpEnum.FileEventType.RENAME, "renamed.docx");
        PoLinkReservedSyncItem move = event(PoHttpEnum.FileEventType.FILEMOVE, "moved.docx");
        // At 10 bytes this would be the smallest upload, but its file is deleted at once, so it
        // must not be picked.
        PoLinkReservedSyncItem lost = upload("lost.docx", 10, false);
        new File(lost.eventTargetFile.getAbsolutePath()).delete();

        // The uploads are mixed in among the rename and the move, so the result shows that only
        // upload events leave the list and the others keep their order.
        ArrayList<PoLinkReservedSyncItem> items = new ArrayList<PoLinkReservedSyncItem>();
        items.add(big);
        items.add(rename);
        items.add(direct);
        items.add(lost);
        items.add(small);
        items.add(move);
        PoLinkSyncEventDBManger.getInstance(mContext).insertSyncEvents(items);

        PoLinkSyncEventPriority priority = new PoLinkSyncEventPriority(mContext);
        priority.sortPriority(items);

        // Of the plain uploads whose file is still on disk, small (100) beats big (300). direct is
        // smaller at 50 but is a direct upload and goes last, and lost (10) has no file.
        assertSame(small, priority.getNextUploadEvent());
        assertEquals(100, priority.getNextUploadSize());
        // Only the two non-upload events are left here, rename before move, as they were inserted.
        ArrayList<PoLinkReservedSyncItem> others = priority.getSyncEventList();
        assertEquals(2, others.size());
        assertSame(rename, others.get(0));
        assertSame(move, others.get(1));
        // an upload whose file is gone is dropped from the stored events
        assertEquals(5, PoLinkSyncEventDBManger.getInstance(mContext).getLatestSyncEvents(20).size());
    }

    /**
     * Writes a zero-filled file of the given size to the cache folder and wraps it in a FILEADD
     * event for docs. The id "-" plus the size gives each upload its own id, because every size in
     * this test is different.
     */
    private PoLinkReservedSyncItem upload(String name, int size, boolean direct) throws Exception {
        File file = new File(mContext.getCacheDir(), name);
        Files.write(file.toPath(), new byte[size]);
        FmFileItem target = new FmFileItem(file);
        PoDriveSyncEvent event = new PoDriveSyncEvent();
        event.eventType = PoHttpEnum.FileEventType.FILEADD;
        event.fileType = PoHttpEnum.FileType.FILE;
        event.parentId = "7";
        event.path = "PATH://drive/docs/";
        event.name = name;
        event.size = size;
        event.fileId = "-" + size;
        event.isDirectUpload = direct;
        return new PoLinkReservedSyncItem(event, target);
    }

    /**
     * Builds a non-upload event with no file on disk behind it. The id is the name's length, 12
     * for renamed.docx and 10 for moved.docx, so the two ids differ.
     */
    private PoLinkReservedSyncItem event(PoHttpEnum.FileEventType type, String name) {
        PoDriveSyncEvent event = new PoDriveSyncEvent();
        event.eventType = type;
        event.fileType = PoHttpEnum.FileType.FILE;
        event.parentId = "7";
        event.path = "PATH://drive/docs/";
        event.name = name;
        event.fileId = String.valueOf(name.length());
        FmFileItem target = new FmFileItem();
        target.setName(name);
        target.m_strPath = "PATH://drive/docs/";
        return new PoLinkReservedSyncItem(event, target);
    }
}
