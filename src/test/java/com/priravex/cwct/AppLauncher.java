package com.priravex.cwct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the demo game under Robolectric (its Android host) and plays the game's script: each
 * line of the file named by -Dmessages is sent to the app's sendToNative interface, and every
 * sendToJS message the app sends back is printed. Run with
 * {@code mvn -q test -Dtest=AppLauncher -Dmessages=<file>}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        GameHost host = new GameHost();
        int printed = 0;
        host.start();
        // No assertion: after 30 s without any message the script is played anyway.
        GameHost.waitFor(() -> !host.toGame.isEmpty(), 30000);
        String file = System.getProperty("messages");
        // Without -Dmessages nothing is sent, and only the startup messages are printed.
        for (String message : file == null ? new String[0] : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8).toArray(new String[0])) {
            printed = print(host, printed);
            if (!message.trim().isEmpty()) {
                System.out.println("> " + message);
                host.send(message);
                // Each message gets until 1.5 s pass with no reply, at most 30 s, before the next
                // is sent.
                host.settle(1500, 30000);
            }
        }
        host.settle(1500, 30000);
        print(host, printed);
        host.backend.stop();
    }

    /**
     * Prints from index printed up to the list's end and returns the new count, so no message is
     * printed twice.
     */
    private static int print(GameHost host, int printed) {
        for (; printed < host.toGame.size(); printed++) {
            System.out.println(host.toGame.get(printed));
        }
        return printed;
    }
}
