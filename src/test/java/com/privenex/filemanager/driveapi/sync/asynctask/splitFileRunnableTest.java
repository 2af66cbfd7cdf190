/*
 * Checks that splitFileRunnable, run directly on the test thread through run(), cuts a file into
 * numbered parts no larger than the split size in a destination folder. The parts are then read
 * back in order; their sizes are compared, and their joined bytes are compared with the source.
 */
package com.privenex.filemanager.driveapi.sync.asynctask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class splitFileRunnableTest {

    @Test
    public void partsHaveTheSplitSizeAndJoinBackToTheFile() throws Exception {
        // Splitting 20000 bytes at 8192 gives 8192 + 8192 = 16384, which leaves 20000 - 16384 =
        // 3616 bytes for the third part.
        byte[] content = new byte[20000];
        // With a fixed seed the content is the same on every run.
        new Random(7).nextBytes(content);
        File source = File.createTempFile("upload", ".bin");
        Files.write(source.toPath(), content);
        File dest = Files.createTempDirectory("parts").toFile();

        new splitFileRunnable("part", 8192, source.getAbsolutePath(), dest.getAbsolutePath()).run();

        long[] sizes = new long[3];
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 1; i <= 3; i++) {
            File part = new File(dest, "part" + i);
            sizes[i - 1] = part.length();
            joined.write(Files.readAllBytes(part.toPath()));
        }
        assertArrayEquals(new long[] {8192, 8192, 3616}, sizes);
        assertEquals(3, dest.list().length);
        assertArrayEquals(content, joined.toByteArray());
    }
}
