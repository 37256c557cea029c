package com.zentatec.ngx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SKMapsTest {

    @Test
    public void settingsAreKeptByTheEngine() {
        TestMaps.initialise();
        SKMaps maps = SKMaps.getInstance();
        // the init settings' mode (online by default) reaches the engine
        assertEquals(SKMaps.CONNECTIVITY_MODE_ONLINE, maps.getConnectivityMode());
        maps.setConnectivityMode(SKMaps.CONNECTIVITY_MODE_OFFLINE);
        assertEquals(SKMaps.CONNECTIVITY_MODE_OFFLINE, maps.getConnectivityMode());
        maps.setConnectivityMode(SKMaps.CONNECTIVITY_MODE_ONLINE);
        assertEquals(SKMaps.CONNECTIVITY_MODE_ONLINE, maps.getConnectivityMode());

        SKProxySettings proxy = new SKProxySettings();
        proxy.setIp("localhost");
        proxy.setPort(3128);
        assertTrue(maps.setProxy(proxy));
        maps.enableProxy(false);
        maps.setOnlineConnectionNotificationDelay(5000);
        assertEquals("2.5.1", maps.getSDKVersion());
        assertEquals(0, maps.getLatestNGXRevisionNumer());

        assertTrue(maps.finalizeLibrary());
        maps.destroySKMaps();
        assertFalse(maps.isSKMapsInitialized());
    }

    @Test
    public void engineDownloadNoticesReachTheListenerOnTheMainThread() throws Exception {
        TestMaps.initialise();
        final StringBuilder notices = new StringBuilder();
        SKMaps.getInstance().setDownloadListener(new SKMapsDownloadListener() {
            public void onDownloading() {
                notices.append("downloading ");
            }

            public void onDownloadFailed() {
                notices.append("failed ");
            }

            public void onDownloadFinished() {
                notices.append("finished ");
            }
        });
        // the engine calls back by name, from its own thread
        java.lang.reflect.Method callback = SKMaps.class.getDeclaredMethod("downloadcallback", boolean.class, boolean.class);
        callback.setAccessible(true);
        callback.invoke(SKMaps.getInstance(), true, true);
        callback.invoke(SKMaps.getInstance(), true, false);
        callback.invoke(SKMaps.getInstance(), false, false);
        assertEquals("", notices.toString());
        TestMaps.idleMainLooper();
        assertEquals("downloading failed finished ", notices.toString());
    }
}
