/*
 * Checks that SKLogging writes to its file only while logs are enabled, and that engine log
 * options and a log path can be set on SKMaps without initialising it.
 */
package com.zentatec.ngx.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zentatec.ngx.SKMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SKLoggingTest {

    @Test
    public void logsGoToTheFileOnlyWhileEnabled() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sdk.log");
        // The destination is set before logging is enabled.
        SKLogging.writeLogsToFile(file.getPath());
        SKLogging.enableLogs(true);
        SKLogging.writeLog("Test", "first line", SKLogging.LOG_WARNING);
        SKLogging.enableLogs(false);
        // Once logging is disabled, even an error-level message is not written.
        SKLogging.writeLog("Test", "second line", SKLogging.LOG_ERROR);
        String written = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(written.contains("Test: first line"));
        assertFalse(written.contains("second line"));
    }

    @Test
    public void engineLogOptionsAndPathAreTakenBeforeInitialisation() {
        SKMaps.getInstance().enableLogComponent(SKMaps.NGXComponent.CORE, true);
        SKMaps.getInstance().setLogOption(SKMaps.NGXLoggingOption.LOGGING_OPTION_FILE, true);
        SKMaps.getInstance().setNGXLogPath(RuntimeEnvironment.getApplication().getFilesDir().getPath());
        // Setting options and the path must not initialise the maps.
        assertFalse(SKMaps.getInstance().isSKMapsInitialized());
    }
}
