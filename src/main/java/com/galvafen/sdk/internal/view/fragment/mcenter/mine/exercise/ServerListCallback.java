/*
 * Turns a flat list of server and role rows into one JoinEntity per server, each holding its
 * roles, and hands them to the join screen. Rows are grouped by server_id through a map that is
 * local to each call. Entities are appended to fragment.servers in the order each server first
 * appears, and then the server spinner is refreshed. A failed request shows the message and pops
 * the join screen off the back stack.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ServerListCallback extends SDKCallback<List<JSONObject>> {

    final JoinExerciseFragment fragment;

    ServerListCallback(JoinExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<JSONObject> result) {
        handleServerList(result);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    //处理服务器列表
    public void handleServerList(List<JSONObject> infoList) {
        // Example: rows (s1,r1), (s2,r2), (s1,r3) give s1 with roles r1 and r3, then s2 with r2.
        // An empty list adds nothing but still refreshes the spinner.
        Map<String, JoinEntity> serverIdMap = new HashMap<>();
        for (JSONObject info : infoList) {
            JoinEntity server = new JoinEntity();
            server.serverId = info.getString("server_id");
            server.serverName = info.getString("server_name");

            JoinEntity.Role role = new JoinEntity.Role();
            role.roleId = info.getString("role_id");
            role.roleName = info.getString("role_name");

            if (serverIdMap.containsKey(server.serverId)) {
                serverIdMap.get(server.serverId).roleList.add(role);
            } else {
                server.roleList.add(role);
                fragment.servers.add(server);
                serverIdMap.put(server.serverId, server);
            }
        }
        fragment.updateServerSpinner();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        GalvaFenToast.showToastShort(fragment.getActivity(), errorMsg);
        fragment.getFragmentManager().popBackStack();
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
