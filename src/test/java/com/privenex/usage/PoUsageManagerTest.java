package com.privenex.usage;

import static org.junit.Assert.assertEquals;

import com.privenex.CommonContext;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.messaging.SignedIn;
import com.privenex.usage.data.PoUsageEnum;
import com.privenex.usage.data.PoUsageInputParam;
import com.privenex.usage.database.PoUsageDBManager;
import com.privenex.usage.generator.PoUsageDataGenerator;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;
import cloudservice.UsageRoutes;

/** A document opened and closed becomes two usage records: stored, then sent to the cloud service. */
@RunWith(RobolectricTestRunner.class)
public class PoUsageManagerTest {

    private CloudServer mServer;

    @After
    public void tearDown() {
        if (mServer != null)
            mServer.stop();
    }

    /** The stored records (the list is null when there are none). */
    private static int stored(PoUsageDBManager db) {
        List<?> rows = db.getUsageDataList();
        return rows == null ? 0 : rows.size();
    }

    @Test
    public void openedAndClosedDocumentIsStoredAndSent() throws Exception {
        mServer = SignedIn.as("ann@example.com");
        // One manager per process: drop the one that an earlier test's Application made.
        Field instance = IPoUsageManager.class.getDeclaredField("mPoUserManager");
        instance.setAccessible(true);
        instance.set(null, null);
        IPoUsageManager usage = IPoUsageManager.initialize(RuntimeEnvironment.getApplication());
        PoUsageInputParam doc = new PoUsageInputParam(PoUsageEnum.DocumentPosition.LOCALSTORAGE, "", "docx", 2048,
                "plan.docx", PoServiceStorageType.LocalStorage, 90, false, "ann");

        usage.sendDocOpened(usage.generateEditorId(this), doc);
        usage.sendDocClosed(doc);
        PoUsageDBManager db = new PoUsageDBManager();
        db.initialize(RuntimeEnvironment.getApplication());
        assertEquals(2, stored(db));

        usage.requestUploadUsageData();
        List<JSONObject> sent = UsageRoutes.of(mServer).actions;
        StandIn.waitFor(() -> sent.size() == 2 && stored(db) == 0);
        assertEquals("OPEN", sent.get(0).getString("actionType"));
        assertEquals("CLOSE", sent.get(1).getString("actionType"));
        assertEquals("plan.docx", sent.get(1).getString("fileName"));
    }

    @Test
    public void uploadRefusedByTheServiceDropsTheStoredRecords() throws Exception {
        CommonContext.initialize(RuntimeEnvironment.getApplication());
        // Nobody signed in: the service refuses the usage records.
        mServer = StandIn.start();
        PoUsageDBManager db = new PoUsageDBManager();
        db.initialize(RuntimeEnvironment.getApplication());
        PoUsageDataGenerator generator = new PoUsageDataGenerator();
        generator.setEditorId("1700000000000123");
        db.insertUsageData(generator.generateUsageData(PoUsageEnum.UserAction.OPEN, new PoUsageInputParam(
                PoUsageEnum.DocumentPosition.LOCALSTORAGE, "", "xlsx", 512, "sums.xlsx", PoServiceStorageType.LocalStorage, 5, false, "")));
        assertEquals(1, stored(db));

        new PoUsageUploadTask(RuntimeEnvironment.getApplication(), db).uploadUsage(db.getUsageDataList());

        StandIn.waitFor(() -> stored(db) == 0);
        assertEquals(0, UsageRoutes.of(mServer).actions.size());
    }
}
