/*
 * Keeps the role spinner in step with the server spinner, so that choosing a server shows that
 * server's roles.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ServerSelectListener implements AdapterView.OnItemSelectedListener {

    final JoinExerciseFragment fragment;

    ServerSelectListener(JoinExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into fragment.servers, so the server spinner must list
        // servers in that order.
        JoinEntity entity = fragment.servers.get(position);
        List<JoinEntity.Role> roles = fragment.servers.get(position).roleList;
        fragment.updateRoleSpinner(roles);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
