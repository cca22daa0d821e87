/*
 * When a row's countdown ends, sets its entity's enable to 0 and redraws, so getView hides the
 * countdown and labels the entry ended.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import com.galvafen.sdk.p.widget.CountdownListener;

class ExpiredItemListener implements CountdownListener<ExerciseEntity> {
    final ExerciseAdapter adapter;
    ExpiredItemListener(ExerciseAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onExpired(ExerciseEntity entity) {
        entity.setEnable(0);
        adapter.notifyDataSetChanged();
    }
}
