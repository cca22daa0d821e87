package com.galvafen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.ad.p.FullVideoQueueHolder;
import com.priravex.cwct.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game plays a full-screen video; off the main thread the ad SDK refuses the call. */
@RunWith(RobolectricTestRunner.class)
public class FullVideoAdTest {

    @Test
    public void aFullScreenVideoLoadsAndShows() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        // playAd runs on a plain thread, not the main one. The game must then get no onAdResult at
        // all.
        Thread worker = new Thread(() -> host.game.playAd("gold", "reward_gold"));
        worker.start();
        worker.join();
        host.settle(500, 3000);
        assertTrue(host.toGame.stream().noneMatch(m -> m.startsWith("onAdResult|")));

        host.send("playFullAd|gift|full_gift");
        host.settle(500, 5000);
        // The last message names the slot and the ad id the full video was shown for.
        assertEquals("onFullAdResult|1|gift|945000002", host.toGame.get(host.toGame.size() - 1));

        // with no preloaded video left, a slot that fails to load is reported to the game
        while (FullVideoQueueHolder.get().poll() != null) {
        }
        host.send("playFullAd|gift|nope");
        host.settle(500, 5000);
        // A load that fails reports status 0 with an empty ad id.
        assertTrue(host.toGame.contains("onFullAdResult|0|gift|"));
    }
}
