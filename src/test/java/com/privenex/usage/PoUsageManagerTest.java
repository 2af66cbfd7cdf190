package com.privenex.usage;

import static org.junit.Assert.assertEquals;

import com.privenex.CommonContext;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.httpmodule.StandIn;
import com.privenex.service.messaging.SignedIn;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.usage.data.PoUsageEnum;
import com.privenex.usage.data.PoUsageInputParam;
import com.privenex.usage.database.PoUsageDBManager;
import com.privenex.usage.generator.PoUsageDataGenerator;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;
import cloudservice.UsageRoutes;

/** A document opened from the file list becomes a usage record: stored, then sent to the cloud service when its editor closes. */
@RunWith(RobolectricTestRunner.class)
public class PoUsageManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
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
    public void aDocumentOpenedFromTheFileListIsStoredAndSentWhenItsEditorCloses() throws Exception {
        mServer = SignedIn.as("ann@example.com");
        // the free user's ads are not this test's: the editor closes at once without them
        StandIn.waitFor(POAdvertisementGroupUtil::existAdGroubInfoList);
        POAdvertisementGroupUtil.resetAdGroupInfoList();
        // One manager per process: drop the one that an earlier test's Application made, and make it as the Application does.
        Field instance = IPoUsageManager.class.getDeclaredField("mPoUserManager");
        instance.setAccessible(true);
        instance.set(null, null);
        IPoUsageManager.initialize(RuntimeEnvironment.getApplication());
        File file = OpenFromFileList.zip(tmp.newFile("plan.docx"), "word/document.xml", "<w:document><w:body><w:p/></w:body></w:document>");

        UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
        OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
        editor.onBackPressed();

        List<JSONObject> sent = UsageRoutes.of(mServer).actions;
        StandIn.waitFor(() -> !sent.isEmpty());
        assertEquals("OPEN", sent.get(0).getString("actionType"));
        assertEquals("plan", sent.get(0).getString("fileName"));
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
