/*
 * Binds the grade and subject selector layout: a LinearLayoutCompat root holding a subject
 * container and two RgSpinner views for grade and subject. The inflate overloads build the tree
 * from the layout resource, and both finish in bind, which resolves the three children by ID in a
 * fixed order. The first lookup that returns null stops the search, so when several IDs are
 * missing only the first one in lookup order appears in the exception.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;
import com.telvivia.RgSpinner;

@SuppressWarnings("unused")
public final class RoboguruViewGradesubjectselectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat linearSubject;

  @NonNull
  public final RgSpinner spinnerGrade;

  @NonNull
  public final RgSpinner spinnerSubject;

  private RoboguruViewGradesubjectselectorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat linearSubject, @NonNull RgSpinner spinnerGrade,
      @NonNull RgSpinner spinnerSubject) {
    this.rootView = rootView;
    this.linearSubject = linearSubject;
    this.spinnerGrade = spinnerGrade;
    this.spinnerSubject = spinnerSubject;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruViewGradesubjectselectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruViewGradesubjectselectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roboguru_view_gradesubjectselector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruViewGradesubjectselectorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it holds the ID that failed; e.g.
    // if spinner_grade is absent the message names spinner_grade, and spinner_subject is not
    // searched.
    missingId: {
      id = R.id.linear_subject;
      LinearLayoutCompat linearSubject = rootView.findViewById(id);
      if (linearSubject == null) {
        break missingId;
      }

      id = R.id.spinner_grade;
      RgSpinner spinnerGrade = rootView.findViewById(id);
      if (spinnerGrade == null) {
        break missingId;
      }

      id = R.id.spinner_subject;
      RgSpinner spinnerSubject = rootView.findViewById(id);
      if (spinnerSubject == null) {
        break missingId;
      }

      return new RoboguruViewGradesubjectselectorBinding((LinearLayoutCompat) rootView,
          linearSubject, spinnerGrade, spinnerSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
