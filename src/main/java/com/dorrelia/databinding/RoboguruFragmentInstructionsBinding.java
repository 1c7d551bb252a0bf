/*
 * Binds the camera tips screen's scrolling layout, giving typed access to its six tip images and
 * three text views. inflate builds the tree from roboguru_fragment_instructions and hands it to
 * bind. bind checks nine ids in a fixed order and returns a binding only when all are present,
 * then casts the root to ScrollView. No other state is kept.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruTextView;

public final class RoboguruFragmentInstructionsBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot; it must be a ScrollView, as bind casts it when building
   * the binding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsFalsesuggestionthree;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsFalsesuggestiontwo;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsOne;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsThree;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsTruesuggestionthree;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsTruesuggestiontwo;

  @NonNull
  public final RoboguruTextView forumTextviewCameratipsThree;

  @NonNull
  public final RoboguruTextView forumTextviewCameratipsTwo;

  @NonNull
  public final RoboguruTextView roboguruTextviewTutorial;

  /**
   * Private, so bind is the only caller, and it calls this only after all nine views were found,
   * which keeps every field non-null.
   */
  private RoboguruFragmentInstructionsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView forumImageviewCameratipsFalsesuggestionthree,
      @NonNull AppCompatImageView forumImageviewCameratipsFalsesuggestiontwo,
      @NonNull AppCompatImageView forumImageviewCameratipsOne,
      @NonNull AppCompatImageView forumImageviewCameratipsThree,
      @NonNull AppCompatImageView forumImageviewCameratipsTruesuggestionthree,
      @NonNull AppCompatImageView forumImageviewCameratipsTruesuggestiontwo,
      @NonNull RoboguruTextView forumTextviewCameratipsThree,
      @NonNull RoboguruTextView forumTextviewCameratipsTwo,
      @NonNull RoboguruTextView roboguruTextviewTutorial) {
    this.rootView = rootView;
    this.forumImageviewCameratipsFalsesuggestionthree = forumImageviewCameratipsFalsesuggestionthree;
    this.forumImageviewCameratipsFalsesuggestiontwo = forumImageviewCameratipsFalsesuggestiontwo;
    this.forumImageviewCameratipsOne = forumImageviewCameratipsOne;
    this.forumImageviewCameratipsThree = forumImageviewCameratipsThree;
    this.forumImageviewCameratipsTruesuggestionthree = forumImageviewCameratipsTruesuggestionthree;
    this.forumImageviewCameratipsTruesuggestiontwo = forumImageviewCameratipsTruesuggestiontwo;
    this.forumTextviewCameratipsThree = forumTextviewCameratipsThree;
    this.forumTextviewCameratipsTwo = forumTextviewCameratipsTwo;
    this.roboguruTextviewTutorial = roboguruTextviewTutorial;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the caller gets a detached view without layout parameters
   * from a container.
   */
  @NonNull
  public static RoboguruFragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruFragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's own ScrollView, not the parent that
    // inflating with true would return; the parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.roboguru_fragment_instructions, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all nine ids resolve under rootView; the first absent id in the
   * listed order is reported and any later ones are not checked.
   */
  @NonNull
  public static RoboguruFragmentInstructionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaking out of this label is the only way to reach the throw below; success always returns
    // from inside.
    missingId: {
      // findViewById also matches rootView itself and searches all its descendants, so where a
      // view is nested does not affect the result.
      id = R.id.forum_imageview_cameratips_falsesuggestionthree;
      AppCompatImageView forumImageviewCameratipsFalsesuggestionthree = rootView.findViewById(id);
      if (forumImageviewCameratipsFalsesuggestionthree == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_falsesuggestiontwo;
      AppCompatImageView forumImageviewCameratipsFalsesuggestiontwo = rootView.findViewById(id);
      if (forumImageviewCameratipsFalsesuggestiontwo == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_one;
      AppCompatImageView forumImageviewCameratipsOne = rootView.findViewById(id);
      if (forumImageviewCameratipsOne == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_three;
      AppCompatImageView forumImageviewCameratipsThree = rootView.findViewById(id);
      if (forumImageviewCameratipsThree == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_truesuggestionthree;
      AppCompatImageView forumImageviewCameratipsTruesuggestionthree = rootView.findViewById(id);
      if (forumImageviewCameratipsTruesuggestionthree == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_truesuggestiontwo;
      AppCompatImageView forumImageviewCameratipsTruesuggestiontwo = rootView.findViewById(id);
      if (forumImageviewCameratipsTruesuggestiontwo == null) {
        break missingId;
      }

      id = R.id.forum_textview_cameratips_three;
      RoboguruTextView forumTextviewCameratipsThree = rootView.findViewById(id);
      if (forumTextviewCameratipsThree == null) {
        break missingId;
      }

      id = R.id.forum_textview_cameratips_two;
      RoboguruTextView forumTextviewCameratipsTwo = rootView.findViewById(id);
      if (forumTextviewCameratipsTwo == null) {
        break missingId;
      }

      id = R.id.roboguru_textview_tutorial;
      RoboguruTextView roboguruTextviewTutorial = rootView.findViewById(id);
      if (roboguruTextviewTutorial == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a non-ScrollView root that still
      // contains all nine ids fails with ClassCastException at this point.
      return new RoboguruFragmentInstructionsBinding((ScrollView) rootView,
          forumImageviewCameratipsFalsesuggestionthree, forumImageviewCameratipsFalsesuggestiontwo,
          forumImageviewCameratipsOne, forumImageviewCameratipsThree,
          forumImageviewCameratipsTruesuggestionthree, forumImageviewCameratipsTruesuggestiontwo,
          forumTextviewCameratipsThree, forumTextviewCameratipsTwo, roboguruTextviewTutorial);
    }
    // id holds the value from the failed lookup, so the name is that view's; if
    // roboguru_textview_tutorial is absent, the message ends with id/roboguru_textview_tutorial.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate declare nothing and a layout lacking
    // a view fails here instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
