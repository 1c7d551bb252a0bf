/*
 * Holds typed references to the views of the connection-error layout, a LinearLayout root with a
 * refresh button and a text view. Both inflate overloads end in bind, and bind can also take an
 * existing root directly. bind finds each required child by ID and throws with the missing ID's
 * resource name, so a binding object is returned only when every field is non-null.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruButton;
import com.dorrelia.presentation.view.RoboguruTextView;

@SuppressWarnings("unused")
public final class RoboguruViewClassdialogConnectionerrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoboguruButton buttonRefresh;

  @NonNull
  public final RoboguruTextView tv;

  private RoboguruViewClassdialogConnectionerrorBinding(@NonNull LinearLayout rootView,
      @NonNull RoboguruButton buttonRefresh, @NonNull RoboguruTextView tv) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruViewClassdialogConnectionerrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruViewClassdialogConnectionerrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is kept detached and passing parent only lets the inflater build layout params for
    // that container type; attaching happens separately, so bind receives the inflated view, not
    // the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.roboguru_view_classdialog_connectionerror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruViewClassdialogConnectionerrorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path, with id still holding
    // the ID that was being searched.
    missingId: {
      id = R.id.button_refresh;
      RoboguruButton buttonRefresh = rootView.findViewById(id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.tv;
      RoboguruTextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new RoboguruViewClassdialogConnectionerrorBinding((LinearLayout) rootView,
          buttonRefresh, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
