/*
 * Join page for one exercise entry. loadData reads the entity from the arguments and posts a
 * signed request for servers and roles, answered through ServerListCallback; updateServerSpinner
 * and updateRoleSpinner turn the servers list and a role list into spinner contents, with
 * ServerSelectListener attached to the server spinner. submitJoin maps the two spinner positions
 * back to a server and one of its roles and posts a signed join request handled by
 * JoinSubmitCallback. The back arrow and back key pop the back stack.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JoinExerciseFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_ENTITY_KEY = "EXERCISE_ENTITY_KEY";
    @InjectView(viewId = R.dimen.abc_dialog_padding_top_material)
    private TextView titleView;
    @InjectView(viewId = R.dimen.notification_media_narrow_margin)
    private Spinner serverSpinner;
    @InjectView(viewId = R.dimen.notification_large_icon_height)
    private Spinner roleSpinner;
    @InjectView(viewId = R.id.imageViewLeft, clickable = true)
    private View backButton;
    @InjectView(viewId = R.dimen.abc_button_inset_horizontal_material, clickable = true)
    private View joinButton;
    private ArrayAdapter<String> serverAdapter;
    private ArrayAdapter<String> roleAdapter;
    /**
     * Spinner positions index this list directly, so it has to match what updateServerSpinner last
     * built.
     */
    ArrayList<JoinEntity> servers;
    /**
     * Set in loadData and read again by submitJoin for config_id and type_id.
     */
    ExerciseEntity entity;

    @Override
    public int getLayoutId() {
        return 2131099662;
    }

    public static Fragment newInstance(ExerciseEntity entity) {
        final Bundle args = new Bundle();
        args.putSerializable(ARG_ENTITY_KEY, entity);
        Fragment fragment = new JoinExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // Recreated on each load, before the role request is sent.
        servers = new ArrayList<>();
        Intent intent = getActivity().getIntent();
        Bundle args = getArguments();
        entity = (ExerciseEntity) args.getSerializable(ARG_ENTITY_KEY);
        requestRoleInfo(entity);
        titleView.setText(entity.getGameName());
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == ResourceIdResolver.getResourceId(R.id.imageViewLeft)) {
            getFragmentManager().popBackStack();
        } else if (resId == ResourceIdResolver.getResourceId(R.dimen.abc_button_inset_horizontal_material)) {
            submitJoin();
        }
    }

    public void updateServerSpinner() {
        // Position i in the spinner is servers.get(i); for servers named A and B, the labels are
        // ["A", "B"] and picking position 1 selects B.
        String[] SERVERS = new String[servers.size()];
        for (int i = 0; i < servers.size(); i++) {
            JoinEntity server = servers.get(i);
            SERVERS[i] = server.serverName;
        }
        // A new adapter each call replaces the previous choices; ServerSelectListener is given
        // this fragment.
        serverAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, SERVERS);
        serverSpinner.setAdapter(serverAdapter);
        serverSpinner.setOnItemSelectedListener(new ServerSelectListener(this));
    }

    public void updateRoleSpinner(List<JoinEntity.Role> roles) {
        String[] ROLES = new String[roles.size()];
        for (int i = 0; i < roles.size(); i++) {
            JoinEntity.Role role = roles.get(i);
            ROLES[i] = role.roleName;
        }
        // Replaced wholesale, so the earlier role choice does not carry over.
        roleAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, ROLES);
        roleSpinner.setAdapter(roleAdapter);
    }

    private void requestRoleInfo(ExerciseEntity entity) {
        Map<String, Object> params = new TreeMap<>();
        params.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
        params.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());
        params.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        // Unlike the list and detail requests, this one sends no package_id.
        params.put("config_id", entity.getConfigId());
        params.put("time", System.currentTimeMillis() / 1000);
        SignUtils.sign(params);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.EXERCISE_ROLE_INFO, params, new ServerListCallback(this));
    }

    /**
     * Assumes the spinners are in sync with servers and the chosen server's roleList; with no
     * server or role to choose, nothing is sent.
     */
    public void submitJoin() {
        // getSelectedItemPosition gives -1 when nothing is selected, for example when the
        // spinner's adapter is empty.
        int p1 = serverSpinner.getSelectedItemPosition();
        int p2 = roleSpinner.getSelectedItemPosition();
        if (p1 < 0 || p2 < 0) {
            GalvaFenToast.showToastShort(getActivity(), "请选择区服和角色");
            return;
        }
        JoinEntity server = servers.get(p1);
        JoinEntity.Role role = server.roleList.get(p2);
        Map<String, Object> params = new TreeMap<>();
        params.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
        params.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());
        params.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        params.put("config_id", entity.getConfigId());
        params.put("server_id", server.serverId);
        params.put("role_id", role.roleId);
        // type_id is the entry's own id, while config_id is its config id.
        params.put("type_id", entity.getId());
        params.put("time", System.currentTimeMillis() / 1000);
        SignUtils.sign(params);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.EXERCISE_JOIN, params, new JoinSubmitCallback(this));
    }

    @Override
    public boolean onBackPressed() {
        // Back only pops; landscape is not treated differently here.
        getFragmentManager().popBackStack();
        return true;
    }
}
