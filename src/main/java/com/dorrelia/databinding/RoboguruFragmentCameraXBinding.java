/*
 * Wraps the camera screen's layout so callers get its views as typed fields instead of doing their
 * own lookups. The inflate overloads build the view tree from roboguru_fragment_camera_x and pass
 * it to bind, which finds each required child by id, stops at the first one that is absent, and
 * otherwise hands them all to the private constructor. A binding therefore exists only when every
 * lookup succeeded, so each public field holds a view from that one tree. The object keeps no
 * other state.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruTextView;

public final class RoboguruFragmentCameraXBinding implements ViewBinding {
  /**
   * Top view of the bound tree; bind casts it to ConstraintLayout, so a layout whose top element
   * is another type fails with ClassCastException instead of producing a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonCapture;

  @NonNull
  public final AppCompatImageView buttonFlash;

  @NonNull
  public final AppCompatImageButton buttonScanProblemGallery;

  @NonNull
  public final AppBarLayout forumAppbarCamera;

  @NonNull
  public final AppCompatImageButton forumImagebuttonCameraInstruction;

  @NonNull
  public final AppCompatImageView forumImageviewCameraBack;

  @NonNull
  public final RoboguruTextView forumImageviewCameraFlayerhint;

  @NonNull
  public final PreviewView forumPreviewRoboguruCamera;

  /**
   * Not found by id: bind stores the root itself here, so this field and getRoot return the same
   * ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout forumRelativeCamerasearchContainer;

  @NonNull
  public final View forumViewCameraBackgroundMenu;

  @NonNull
  public final FrameLayout framelayoutSubjectContainer;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final ProgressBar progressCamera;

  @NonNull
  public final AppCompatImageView roboguruImageviewRuangsolusiTagcorner;

  @NonNull
  public final RoboguruTextView roboguruTextviewRuangsolusiDynamisuggestion;

  @NonNull
  public final RoboguruTextView roboguruTextviewToolTip;

  @NonNull
  public final View roboguruViewBorder;

  @NonNull
  public final View viewFlash;

  /**
   * Private so that bind is the only way to create an instance; that is what makes the non-null
   * fields hold, since bind calls this only after all seventeen id lookups have returned a view.
   */
  private RoboguruFragmentCameraXBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonCapture, @NonNull AppCompatImageView buttonFlash,
      @NonNull AppCompatImageButton buttonScanProblemGallery,
      @NonNull AppBarLayout forumAppbarCamera,
      @NonNull AppCompatImageButton forumImagebuttonCameraInstruction,
      @NonNull AppCompatImageView forumImageviewCameraBack,
      @NonNull RoboguruTextView forumImageviewCameraFlayerhint,
      @NonNull PreviewView forumPreviewRoboguruCamera,
      @NonNull ConstraintLayout forumRelativeCamerasearchContainer,
      @NonNull View forumViewCameraBackgroundMenu, @NonNull FrameLayout framelayoutSubjectContainer,
      @NonNull LinearLayoutCompat linearLayout, @NonNull ProgressBar progressCamera,
      @NonNull AppCompatImageView roboguruImageviewRuangsolusiTagcorner,
      @NonNull RoboguruTextView roboguruTextviewRuangsolusiDynamisuggestion,
      @NonNull RoboguruTextView roboguruTextviewToolTip, @NonNull View roboguruViewBorder,
      @NonNull View viewFlash) {
    this.rootView = rootView;
    this.buttonCapture = buttonCapture;
    this.buttonFlash = buttonFlash;
    this.buttonScanProblemGallery = buttonScanProblemGallery;
    this.forumAppbarCamera = forumAppbarCamera;
    this.forumImagebuttonCameraInstruction = forumImagebuttonCameraInstruction;
    this.forumImageviewCameraBack = forumImageviewCameraBack;
    this.forumImageviewCameraFlayerhint = forumImageviewCameraFlayerhint;
    this.forumPreviewRoboguruCamera = forumPreviewRoboguruCamera;
    this.forumRelativeCamerasearchContainer = forumRelativeCamerasearchContainer;
    this.forumViewCameraBackgroundMenu = forumViewCameraBackgroundMenu;
    this.framelayoutSubjectContainer = framelayoutSubjectContainer;
    this.linearLayout = linearLayout;
    this.progressCamera = progressCamera;
    this.roboguruImageviewRuangsolusiTagcorner = roboguruImageviewRuangsolusiTagcorner;
    this.roboguruTextviewRuangsolusiDynamisuggestion = roboguruTextviewRuangsolusiDynamisuggestion;
    this.roboguruTextviewToolTip = roboguruTextviewToolTip;
    this.roboguruViewBorder = roboguruViewBorder;
    this.viewFlash = viewFlash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the view is created detached and gets no layout parameters from a container, so
   * the caller must add it to a parent itself.
   */
  @NonNull
  public static RoboguruFragmentCameraXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruFragmentCameraXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies matching layout parameters
    // and the returned view is the layout's own top view, which bind needs; attaching with true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.roboguru_fragment_camera_x, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly and
    // a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a layout missing a required id still throws even though
    // its view has already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the top of this layout, because it is cast rather
   * than looked up. Ids are checked in a fixed order and the first absent one is reported; any
   * later ones are not checked.
   */
  @NonNull
  public static RoboguruFragmentCameraXBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block gives every failure a single exit: each null check breaks to the error
    // path after it, and success returns from inside, so the code after the block runs only when a
    // lookup returned null.
    missingId: {
      // findViewById searches rootView and all its descendants, so nesting depth does not matter;
      // the order of lookups only decides which id is named when several are missing.
      id = R.id.button_capture;
      AppCompatImageButton buttonCapture = rootView.findViewById(id);
      if (buttonCapture == null) {
        break missingId;
      }

      id = R.id.button_flash;
      AppCompatImageView buttonFlash = rootView.findViewById(id);
      if (buttonFlash == null) {
        break missingId;
      }

      id = R.id.button_scan_problem_gallery;
      AppCompatImageButton buttonScanProblemGallery = rootView.findViewById(id);
      if (buttonScanProblemGallery == null) {
        break missingId;
      }

      id = R.id.forum_appbar_camera;
      AppBarLayout forumAppbarCamera = rootView.findViewById(id);
      if (forumAppbarCamera == null) {
        break missingId;
      }

      id = R.id.forum_imagebutton_camera_instruction;
      AppCompatImageButton forumImagebuttonCameraInstruction = rootView.findViewById(id);
      if (forumImagebuttonCameraInstruction == null) {
        break missingId;
      }

      id = R.id.forum_imageview_camera_back;
      AppCompatImageView forumImageviewCameraBack = rootView.findViewById(id);
      if (forumImageviewCameraBack == null) {
        break missingId;
      }

      id = R.id.forum_imageview_camera_flayerhint;
      RoboguruTextView forumImageviewCameraFlayerhint = rootView.findViewById(id);
      if (forumImageviewCameraFlayerhint == null) {
        break missingId;
      }

      id = R.id.forum_preview_roboguru_camera;
      PreviewView forumPreviewRoboguruCamera = rootView.findViewById(id);
      if (forumPreviewRoboguruCamera == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout; this happens
      // only after the first eight ids were found.
      ConstraintLayout forumRelativeCamerasearchContainer = (ConstraintLayout) rootView;

      id = R.id.forum_view_camera_background_menu;
      View forumViewCameraBackgroundMenu = rootView.findViewById(id);
      if (forumViewCameraBackgroundMenu == null) {
        break missingId;
      }

      id = R.id.framelayout_subject_container;
      FrameLayout framelayoutSubjectContainer = rootView.findViewById(id);
      if (framelayoutSubjectContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progress_camera;
      ProgressBar progressCamera = rootView.findViewById(id);
      if (progressCamera == null) {
        break missingId;
      }

      id = R.id.roboguru_imageview_ruangsolusi_tagcorner;
      AppCompatImageView roboguruImageviewRuangsolusiTagcorner = rootView.findViewById(id);
      if (roboguruImageviewRuangsolusiTagcorner == null) {
        break missingId;
      }

      id = R.id.roboguru_textview_ruangsolusi_dynamisuggestion;
      RoboguruTextView roboguruTextviewRuangsolusiDynamisuggestion = rootView.findViewById(id);
      if (roboguruTextviewRuangsolusiDynamisuggestion == null) {
        break missingId;
      }

      id = R.id.roboguru_textview_tool_tip;
      RoboguruTextView roboguruTextviewToolTip = rootView.findViewById(id);
      if (roboguruTextviewToolTip == null) {
        break missingId;
      }

      id = R.id.roboguru_view_border;
      View roboguruViewBorder = rootView.findViewById(id);
      if (roboguruViewBorder == null) {
        break missingId;
      }

      id = R.id.view_flash;
      View viewFlash = rootView.findViewById(id);
      if (viewFlash == null) {
        break missingId;
      }

      return new RoboguruFragmentCameraXBinding((ConstraintLayout) rootView, buttonCapture,
          buttonFlash, buttonScanProblemGallery, forumAppbarCamera, forumImagebuttonCameraInstruction,
          forumImageviewCameraBack, forumImageviewCameraFlayerhint, forumPreviewRoboguruCamera,
          forumRelativeCamerasearchContainer, forumViewCameraBackgroundMenu,
          framelayoutSubjectContainer, linearLayout, progressCamera,
          roboguruImageviewRuangsolusiTagcorner, roboguruTextviewRuangsolusiDynamisuggestion,
          roboguruTextviewToolTip, roboguruViewBorder, viewFlash);
    }
    // id still holds the value set just before the failed lookup, so the message names that view;
    // if button_flash is absent, for example, it ends with a name of the form
    // package:id/button_flash.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the exception is unchecked, callers of inflate and bind catch nothing; a missing
    // view fails at bind time instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
