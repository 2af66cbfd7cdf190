/*
 * Round-trips one usage record through PoUsageDBManager under Robolectric: inserts it, reads the
 * list back and checks its fields, then removes it by its primary key.
 */
package com.privenex.usage.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.privenex.usage.data.PoUsageData;
import com.privenex.usage.data.PoUsageEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PoUsageDBManagerTest {

    @Test
    public void storedUsageRecordIsReadBackThenRemoved() {
        PoUsageDBManager manager = new PoUsageDBManager();
        manager.initialize(RuntimeEnvironment.getApplication());

        manager.insertUsageData(new PoUsageData.Builder("editor-1").setFileId("f-9").setExt("docx")
                .setUserAction(PoUsageEnum.UserAction.SAVEAS).setTime(1234L).setUserId("u1").create());

        ArrayList<PoUsageData> rows = manager.getUsageDataList();
        assertEquals(1, rows.size());
        assertEquals("f-9", rows.get(0).getFileId());
        assertEquals(PoUsageEnum.UserAction.SAVEAS, rows.get(0).getActionType());

        // Removal takes a list of primary keys; here that list holds only the key of the single
        // row read back.
        manager.removeUsageDatas(Collections.singletonList(rows.get(0).getPKey()));
        // Once the last record is removed, the manager returns null rather than an empty list.
        assertNull(manager.getUsageDataList());
    }
}
