/*
 * Submits role data and two game logs for a logged-in user. The test then waits for each report to
 * reach the test backend, matched by path and content, and for the expected socket messages.
 * Finally the collect table must lose its rows of data types 1000, 1010, 1020 and 6010.
 */
package com.galvafen.gamedata;

import static org.junit.Assert.assertTrue;

import com.galvafen.gamedata.database.CollectDataHolder;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.priravex.cwct.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Reports: tags, the login op, role data, the install and game logs reach the backend, and their rows leave the table. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    /**
     * Matches a report by exact path and by a substring of its params' text, so a value such as 骑士
     * anywhere in the params counts.
     */
    private static boolean reported(GameHost host, String path, String text) {
        return host.backend.reports.stream().anyMatch(r -> path.equals(r.get("path")) && r.get("params").toString().contains(text));
    }

    @Test
    public void reportsReachTheBackendAndLeaveTheTable() throws Exception {
        GameHost host = new GameHost();
        host.startLoggedIn();

        UserExtraData role = new UserExtraData();
        role.setDataType(2);
        role.setServerID("5");
        role.setServerName("五区");
        role.setRoleID("r5");
        role.setRoleName("骑士");
        role.setRoleLevel("10");
        GalvaFenGameSDK.getInstance().submitExtraData(role);
        Map<String, Object> log = new HashMap<>();
        log.put("role_id", "r5");
        // Both logs carry the same data; upgrade must be reported under mg.json, while fly must
        // appear in no report at all.
        GalvaFenGameData.getInstance().uploadGameInfo("role", "upgrade", log);
        GalvaFenGameData.getInstance().uploadGameInfo("role", "fly", log);

        assertTrue(GameHost.waitFor(() -> reported(host, "report/extraData", "骑士"), 10000));
        assertTrue(GameHost.waitFor(() -> reported(host, "mg.json", "upgrade"), 10000));
        // Checked without waiting, but after the upgrade report arrived, so fly had the same
        // chance to be sent.
        assertTrue(host.backend.reports.stream().noneMatch(r -> r.get("params").toString().contains("fly")));
        // Socket messages are matched as raw JSON text: a type 200 message containing 10200, then
        // a type 201 message.
        assertTrue(GameHost.waitFor(() -> host.backend.socketMessages.stream().anyMatch(m -> m.contains("\"type\":200") && m.contains("10200")), 10000));
        assertTrue(GameHost.waitFor(() -> host.backend.socketMessages.stream().anyMatch(m -> m.contains("\"type\":201")), 10000));
        assertTrue(GameHost.waitFor(() -> reported(host, "mo.json", "Install"), 15000));
        assertTrue(GameHost.waitFor(() -> host.backend.socketMessages.contains("{\"type\":0}"), 15000));

        // decorateHolder binds the holder to the shared database; rows of these types are expected
        // to leave once their reports reach the backend.
        CollectDataHolder rows = SQLiteDatabaseHolder.getInstance().decorateHolder(new CollectDataHolder());
        assertTrue(GameHost.waitFor(() -> rows.queryByDataTypes("1000", "1010", "1020", "6010").isEmpty(), 5000));
    }
}
