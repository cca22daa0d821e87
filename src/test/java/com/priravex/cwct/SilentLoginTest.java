package com.priravex.cwct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's silenceLogin logs in as a guest with no screen; getSdkLoginResult repeats the result. */
@RunWith(RobolectricTestRunner.class)
public class SilentLoginTest {

    @Test
    public void silenceLoginLogsInAsGuestAndTheResultCanBeAskedAgain() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        // Asked before any login; the count of two below shows this early ask does not yield the
        // later result.
        host.send("getSdkLoginResult");
        host.send("silenceLogin");
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|")), 10000));
        String result = host.toGame.stream().filter(m -> m.startsWith("onSdkLoginResult|")).findFirst().get();
        String[] parts = result.split("\\|");
        assertEquals("1", parts[1]);
        // The fourth field must be known to the backend as a guest, whose user names start with g.
        assertTrue(host.backend.userOf(parts[3]).startsWith("g"));

        host.send("getSdkLoginResult");
        host.settle(300, 3000);
        assertEquals(2, host.toGame.stream().filter(result::equals).count());
    }
}
