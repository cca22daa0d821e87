package com.galvafen.sdk.p.view.fragment.mcenter.mine.exercise;

import android.view.View;

/**
 * Clicks on an exercise row or its action button; the clicked view carries the entity as tag -2.
 */
interface OnExerciseItemListener extends View.OnClickListener {
}
