package com.galvafen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvafen.ad.common.GalvaFenAdShowCase;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The game plays a reward video: each ad callback reaches it and is reported; an unknown ad id fails to load. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

    @Test
    public void aWatchedRewardVideoReachesTheGameAndIsReported() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        host.send("playAd|gold|reward_gold");
        host.settle(500, 5000);
        List<String> results = host.toGame.stream().filter(m -> m.startsWith("onAdResult|")).collect(Collectors.toList());
        // For one watched video, the statuses arrive in exactly this order: 1, 6, 2, 3, 4.
        assertEquals(Arrays.asList("onAdResult|1|gold|945000001", "onAdResult|6|gold|945000001", "onAdResult|2|gold|945000001",
                "onAdResult|3|gold|945000001", "onAdResult|4|gold|945000001"), results);

        // the same show case played again keeps its ad id and reports each event once
        GalvaFenAdShowCase again = MainActivity.adShowCase;
        // Read before the replay so the report counts of the two shows can be compared.
        String firstShow = again.getShowId();
        GalvaFenAdSDK.getInstance().showRewardVideoAdA(again);
        host.settle(500, 5000);
        // The replay ends on the same last status with the same ad id.
        assertEquals("onAdResult|4|gold|945000001", host.toGame.get(host.toGame.size() - 1));
        assertTrue(GameHost.waitFor(() -> reportsOf(host, again.getShowId()) >= 3, 10000));
        // This extra wait lets any late duplicate report arrive before counting.
        host.settle(1000, 3000);
        // Equal counts mean the replay neither drops nor doubles a report.
        assertEquals(reportsOf(host, firstShow), reportsOf(host, again.getShowId()));

        host.send("playAd|gold|nope");
        host.settle(500, 5000);
        // An unknown ad id ends on status 0 with an empty ad id.
        assertEquals("onAdResult|0|gold|", host.toGame.get(host.toGame.size() - 1));

        // expose, show and close of the watched video are reported as ad events
        assertTrue(GameHost.waitFor(() -> host.backend.reports.stream()
                .filter(r -> "mo.json".equals(r.get("path")) && r.get("params").toString().contains("945000001")).count() >= 3, 10000));
    }

    private static long reportsOf(GameHost host, String showId) {
        // Counts every report whose params mention the show id, whatever its path.
        return host.backend.reports.stream().filter(r -> r.get("params").toString().contains(showId)).count();
    }
}
