package com.galvafen.sdk.p.view.fragment.mcenter.mine.exercise;

import android.view.View;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise.ExerciseEntity;
import com.galvafen.sdk.support.ResourceIdResolver;

/**
 * The action button joins the exercise directly from the list; a click elsewhere on the row does
 * nothing.
 */
class ExerciseItemClickListener implements OnExerciseItemListener {
    final ExerciseListFragment fragment;

    ExerciseItemClickListener(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The entity is stored under tag key -2 when the row is bound.
        ExerciseEntity entity = (ExerciseEntity) v.getTag(-2);
        if (v.getId() == ResourceIdResolver.getResourceId(R.dimen.abc_text_size_body_2_material)) {
            // Integer.parseInt throws NumberFormatException if the id is not numeric.
            fragment.joinExercise(Integer.parseInt(entity.getId()), 1);
        }
    }
}
