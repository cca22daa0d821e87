/*
 * Default click handler for exercise rows: it reads the entity stored under tag key -2 and opens
 * JoinExerciseFragment for the action button, or InfoFragment for any other view, in the container
 * from adapter.getContainerId().
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import android.view.View;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;

class ItemClickListener implements View.OnClickListener {
    final ExerciseAdapter adapter;

    ItemClickListener(ExerciseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ExerciseEntity entity = (ExerciseEntity) v.getTag(-2);
        // Button clicks arrive only when getView enabled it, that is, for a joinable entry.
        if (v.getId() == ResourceIdResolver.getResourceId(R.dimen.abc_text_size_body_2_material)) {
            FragmentNavigator.getInstance().addFragment(JoinExerciseFragment.newInstance(entity), adapter.getContainerId());
        } else {
            FragmentNavigator.getInstance().addFragment(InfoFragment.newInstance(entity), adapter.getContainerId());
        }
    }
}
