/*
 * Wraps the multi-photo camera screen, a ConstraintLayout holding a camera PreviewView, several
 * image buttons and image views, an app bar, text views, a progress bar and two plain views. bind
 * resolves thirteen children by id in a fixed order and passes them with the root into the private
 * constructor, so every public field is set and non-null once a binding exists. One field, the
 * container, is not looked up at all: it is the root itself, so it and getRoot return the same
 * object.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruTextView;
import com.telvivia.RgTextView;

public final class RoboguruFragmentCameraMultiPhotoBinding implements ViewBinding {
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
   * Holds the same object as rootView, not a separate child, because bind assigns the cast root to
   * it.
   */
  @NonNull
  public final ConstraintLayout forumRelativeCamerasearchContainer;

  @NonNull
  public final View forumViewCameraBackgroundMenu;

  @NonNull
  public final ProgressBar progressCamera;

  @NonNull
  public final RgTextView roboguruTextviewPhotoPosition;

  @NonNull
  public final RoboguruTextView roboguruTextviewToolTip;

  @NonNull
  public final View viewFlash;

  /**
   * The argument list in bind must follow this parameter order exactly. Several parameters share a
   * type (three AppCompatImageButton, two AppCompatImageView, two RoboguruTextView, two plain
   * View), so swapping two of those would still compile but put the wrong views in the fields.
   */
  private RoboguruFragmentCameraMultiPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonCapture, @NonNull AppCompatImageView buttonFlash,
      @NonNull AppCompatImageButton buttonScanProblemGallery,
      @NonNull AppBarLayout forumAppbarCamera,
      @NonNull AppCompatImageButton forumImagebuttonCameraInstruction,
      @NonNull AppCompatImageView forumImageviewCameraBack,
      @NonNull RoboguruTextView forumImageviewCameraFlayerhint,
      @NonNull PreviewView forumPreviewRoboguruCamera,
      @NonNull ConstraintLayout forumRelativeCamerasearchContainer,
      @NonNull View forumViewCameraBackgroundMenu, @NonNull ProgressBar progressCamera,
      @NonNull RgTextView roboguruTextviewPhotoPosition,
      @NonNull RoboguruTextView roboguruTextviewToolTip, @NonNull View viewFlash) {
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
    this.progressCamera = progressCamera;
    this.roboguruTextviewPhotoPosition = roboguruTextviewPhotoPosition;
    this.roboguruTextviewToolTip = roboguruTextviewToolTip;
    this.viewFlash = viewFlash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruFragmentCameraMultiPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached, with no container-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruFragmentCameraMultiPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the ConstraintLayout root instead of the parent;
    // parent only shapes layout params. addView below attaches by hand and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.roboguru_fragment_camera_multi_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout; findViewById searches it and its descendants, so a
   * view from another layout fails at the first id it lacks.
   */
  @NonNull
  public static RoboguruFragmentCameraMultiPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // For example, if progress_camera is absent, id still holds R.id.progress_camera when the
    // break runs, so the message names that id and the three lookups after it never happen.
    missingId: {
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

      // Taken from the root by a cast rather than findViewById, so there is no missing-id check
      // for it. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout forumRelativeCamerasearchContainer = (ConstraintLayout) rootView;

      id = R.id.forum_view_camera_background_menu;
      View forumViewCameraBackgroundMenu = rootView.findViewById(id);
      if (forumViewCameraBackgroundMenu == null) {
        break missingId;
      }

      id = R.id.progress_camera;
      ProgressBar progressCamera = rootView.findViewById(id);
      if (progressCamera == null) {
        break missingId;
      }

      id = R.id.roboguru_textview_photo_position;
      RgTextView roboguruTextviewPhotoPosition = rootView.findViewById(id);
      if (roboguruTextviewPhotoPosition == null) {
        break missingId;
      }

      id = R.id.roboguru_textview_tool_tip;
      RoboguruTextView roboguruTextviewToolTip = rootView.findViewById(id);
      if (roboguruTextviewToolTip == null) {
        break missingId;
      }

      id = R.id.view_flash;
      View viewFlash = rootView.findViewById(id);
      if (viewFlash == null) {
        break missingId;
      }

      // All thirteen lookups passed; rootView goes to the constructor twice, once as the root and
      // once as the container.
      return new RoboguruFragmentCameraMultiPhotoBinding((ConstraintLayout) rootView, buttonCapture,
          buttonFlash, buttonScanProblemGallery, forumAppbarCamera, forumImagebuttonCameraInstruction,
          forumImageviewCameraBack, forumImageviewCameraFlayerhint, forumPreviewRoboguruCamera,
          forumRelativeCamerasearchContainer, forumViewCameraBackgroundMenu, progressCamera,
          roboguruTextviewPhotoPosition, roboguruTextviewToolTip, viewFlash);
    }
    // Reached only through a break, with id still set to the failed lookup. getResourceName turns
    // that id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
