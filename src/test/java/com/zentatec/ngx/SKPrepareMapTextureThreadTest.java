/*
 * Checks the asset installer thread and SKMaps.unzipFile. prepare runs one install to completion
 * by starting the thread, joining it, then idling the main looper so that the listener posted
 * there adds its result. The first test shows that an install leaves the style file and a marker
 * and removes the copied archive, and that a second run skips unpacking because of the marker. The
 * second test covers a valid archive, a broken one and a missing one.
 */
package com.zentatec.ngx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SKPrepareMapTextureThreadTest {

    /**
     * One entry per listener call, in call order; each prepare is expected to add exactly one.
     */
    private final List<Boolean> results = new ArrayList<Boolean>();

    private void prepare(String installPath) throws InterruptedException {
        SKPrepareMapTextureThread thread = new SKPrepareMapTextureThread(RuntimeEnvironment.getApplication(), installPath,
                "ngx_resources.zip", new SKPrepareMapTextureListener() {
                    public void onMapTexturesPrepared(boolean prepared) {
                        results.add(prepared);
                    }
                });
        thread.start();
        // Joining first means the thread has finished before the looper is drained, so the
        // listener's post is there to run.
        thread.join();
        TestMaps.idleMainLooper();
    }

    @Test
    public void installsTheAssetArchiveOnceAndReportsOnTheMainThread() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "install");
        prepare(root.getPath());
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        File style = new File(root, "daystyle/daystyle.json");
        assertTrue(style.isFile());
        assertTrue(new File(root, ".installed.txt").exists());
        assertFalse("the copied archive is removed", new File(root, "ngx_resources.zip").exists());

        // a second run finds the marker and does not unpack again
        assertTrue(style.delete());
        prepare(root.getPath());
        assertEquals(2, results.size());
        // The second run still reports true, even though the style file is now missing.
        assertTrue(results.get(1));
        assertFalse(style.exists());
    }

    @Test
    public void unzipExtractsAnArchiveAndRefusesABrokenOne() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File zip = new File(dir, "archive.zip");
        // The archive holds a directory entry and a file inside it, so extraction has to create
        // folder a before writing b.txt.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("a/"));
        out.putNextEntry(new ZipEntry("a/b.txt"));
        out.write("content".getBytes("UTF-8"));
        out.close();
        File destination = new File(dir, "unpacked");
        // Any non-negative result counts as success; the exact value is not checked.
        assertTrue(SKMaps.getInstance().unzipFile(zip.getPath(), destination.getPath()) >= 0);
        assertEquals("content", new String(java.nio.file.Files.readAllBytes(new File(destination, "a/b.txt").toPath()), "UTF-8"));

        File broken = new File(dir, "broken.zip");
        FileOutputStream brokenOut = new FileOutputStream(broken);
        brokenOut.write("not an archive".getBytes("UTF-8"));
        brokenOut.close();
        // A file that is not a zip and a path that does not exist both give a negative result
        // rather than an exception.
        assertTrue(SKMaps.getInstance().unzipFile(broken.getPath(), destination.getPath()) < 0);
        assertTrue(SKMaps.getInstance().unzipFile(new File(dir, "missing.zip").getPath(), destination.getPath()) < 0);
    }
}
