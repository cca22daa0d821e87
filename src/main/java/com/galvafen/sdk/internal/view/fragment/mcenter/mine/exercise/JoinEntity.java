/*
 * One server choice for the join page: its id, its display name and the roles on that server.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import java.util.ArrayList;
import java.util.List;

public class JoinEntity {
    protected String serverId;
    protected String serverName;
    protected List<Role> roleList = new ArrayList<>();

    public static class Role {
        protected String roleId;
        protected String roleName;
    }
}
