/*
 * Binds the instructions page layout, whose RelativeLayout root contains an app bar, a back image,
 * a tab row, a TabLayout and a ViewPager2. inflate builds the layout and passes its root to bind,
 * which checks five children by id in order and throws a NullPointerException naming the first one
 * missing. The container field is not looked up: bind takes it from the root itself, so it and
 * getRoot refer to the same object.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorrelia.R;

public final class RoboguruFragmentInstructionsPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout forumAppbarCameratips;

  @NonNull
  public final AppCompatImageView forumImageviewInstructionBack;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final RelativeLayout forumRelativeCameratipsContainer;

  @NonNull
  public final LinearLayoutCompat roboguruLinearTabs;

  @NonNull
  public final TabLayout roboguruTabLayoutInstruction;

  @NonNull
  public final ViewPager2 roboguruViewpagerInstruction;

  private RoboguruFragmentInstructionsPageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout forumAppbarCameratips,
      @NonNull AppCompatImageView forumImageviewInstructionBack,
      @NonNull RelativeLayout forumRelativeCameratipsContainer,
      @NonNull LinearLayoutCompat roboguruLinearTabs, @NonNull TabLayout roboguruTabLayoutInstruction,
      @NonNull ViewPager2 roboguruViewpagerInstruction) {
    this.rootView = rootView;
    this.forumAppbarCameratips = forumAppbarCameratips;
    this.forumImageviewInstructionBack = forumImageviewInstructionBack;
    this.forumRelativeCameratipsContainer = forumRelativeCameratipsContainer;
    this.roboguruLinearTabs = roboguruLinearTabs;
    this.roboguruTabLayoutInstruction = roboguruTabLayoutInstruction;
    this.roboguruViewpagerInstruction = roboguruViewpagerInstruction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruFragmentInstructionsPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so its result is the layout root; a true attachToParent needs a
   * non-null parent for the addView call.
   */
  @NonNull
  public static RoboguruFragmentInstructionsPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roboguru_fragment_instructions_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruFragmentInstructionsPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // After a break id holds the id whose lookup returned null, and the code after the block
    // reports it by resource name.
    missingId: {
      id = R.id.forum_appbar_cameratips;
      AppBarLayout forumAppbarCameratips = rootView.findViewById(id);
      if (forumAppbarCameratips == null) {
        break missingId;
      }

      id = R.id.forum_imageview_instruction_back;
      AppCompatImageView forumImageviewInstructionBack = rootView.findViewById(id);
      if (forumImageviewInstructionBack == null) {
        break missingId;
      }

      // The root is the container itself, so it is cast instead of searched for and has no id
      // check; a root that is not a RelativeLayout fails here with a ClassCastException before the
      // remaining three lookups run.
      RelativeLayout forumRelativeCameratipsContainer = (RelativeLayout) rootView;

      id = R.id.roboguru_linear_tabs;
      LinearLayoutCompat roboguruLinearTabs = rootView.findViewById(id);
      if (roboguruLinearTabs == null) {
        break missingId;
      }

      id = R.id.roboguru_tabLayout_instruction;
      TabLayout roboguruTabLayoutInstruction = rootView.findViewById(id);
      if (roboguruTabLayoutInstruction == null) {
        break missingId;
      }

      id = R.id.roboguru_viewpager_instruction;
      ViewPager2 roboguruViewpagerInstruction = rootView.findViewById(id);
      if (roboguruViewpagerInstruction == null) {
        break missingId;
      }

      // Reached only with all five looked-up views non-null.
      return new RoboguruFragmentInstructionsPageBinding((RelativeLayout) rootView,
          forumAppbarCameratips, forumImageviewInstructionBack, forumRelativeCameratipsContainer,
          roboguruLinearTabs, roboguruTabLayoutInstruction, roboguruViewpagerInstruction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
