/*
 * Binds the fragment_sessions_manager layout, whose root is a CoordinatorLayout, to typed fields,
 * including two nested bindings for included sections. inflate builds the tree and calls bind,
 * which finds each view among the root's children by id. For the two included sections, bind finds
 * the section's root view and hands it to that layout's own bind, so this binding exposes
 * ItemUserSessionBinding and BlockErrorBinding objects in place of plain views. The first lookup
 * that returns null stops the process and raises a NullPointerException naming that id; otherwise
 * all references go to the private constructor.
 */
package com.tordero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.tordero.android.R;

public final class FragmentSessionsManagerBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; unlike some bindings, no public field aliases it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView sessionsManagerAutoTerminateSessionsButton;

  @NonNull
  public final MaterialTextView sessionsManagerAutoTerminateSessionsDuration;

  @NonNull
  public final MaterialDivider sessionsManagerCurrentSessionDivider;

  /**
   * A nested binding, not a view: the included section's widgets are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final ItemUserSessionBinding sessionsManagerCurrentSessionInclude;

  /**
   * Also a nested binding, built in bind from the view found under sessions_manager_error_view.
   */
  @NonNull
  public final BlockErrorBinding sessionsManagerErrorView;

  @NonNull
  public final MaterialTextView sessionsManagerOtherSessionsLabel;

  @NonNull
  public final RecyclerView sessionsManagerOtherSessionsList;

  @NonNull
  public final MaterialCardView sessionsManagerOtherSessionsListContainer;

  /**
   * A different indicator from sessionsManagerTerminateAllProgress; both are looked up separately
   * and must both exist.
   */
  @NonNull
  public final CircularProgressIndicator sessionsManagerProgress;

  @NonNull
  public final NestedScrollView sessionsManagerScrollableContent;

  @NonNull
  public final ConstraintLayout sessionsManagerTerminateAllButton;

  @NonNull
  public final ShapeableImageView sessionsManagerTerminateAllIcon;

  @NonNull
  public final CircularProgressIndicator sessionsManagerTerminateAllProgress;

  @NonNull
  public final MaterialTextView sessionsManagerTerminateAllText;

  @NonNull
  public final MaterialToolbar sessionsManagerToolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null,
   * including the views behind the two nested bindings.
   */
  private FragmentSessionsManagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView sessionsManagerAutoTerminateSessionsButton,
      @NonNull MaterialTextView sessionsManagerAutoTerminateSessionsDuration,
      @NonNull MaterialDivider sessionsManagerCurrentSessionDivider,
      @NonNull ItemUserSessionBinding sessionsManagerCurrentSessionInclude,
      @NonNull BlockErrorBinding sessionsManagerErrorView,
      @NonNull MaterialTextView sessionsManagerOtherSessionsLabel,
      @NonNull RecyclerView sessionsManagerOtherSessionsList,
      @NonNull MaterialCardView sessionsManagerOtherSessionsListContainer,
      @NonNull CircularProgressIndicator sessionsManagerProgress,
      @NonNull NestedScrollView sessionsManagerScrollableContent,
      @NonNull ConstraintLayout sessionsManagerTerminateAllButton,
      @NonNull ShapeableImageView sessionsManagerTerminateAllIcon,
      @NonNull CircularProgressIndicator sessionsManagerTerminateAllProgress,
      @NonNull MaterialTextView sessionsManagerTerminateAllText,
      @NonNull MaterialToolbar sessionsManagerToolbar) {
    this.rootView = rootView;
    this.sessionsManagerAutoTerminateSessionsButton = sessionsManagerAutoTerminateSessionsButton;
    this.sessionsManagerAutoTerminateSessionsDuration = sessionsManagerAutoTerminateSessionsDuration;
    this.sessionsManagerCurrentSessionDivider = sessionsManagerCurrentSessionDivider;
    this.sessionsManagerCurrentSessionInclude = sessionsManagerCurrentSessionInclude;
    this.sessionsManagerErrorView = sessionsManagerErrorView;
    this.sessionsManagerOtherSessionsLabel = sessionsManagerOtherSessionsLabel;
    this.sessionsManagerOtherSessionsList = sessionsManagerOtherSessionsList;
    this.sessionsManagerOtherSessionsListContainer = sessionsManagerOtherSessionsListContainer;
    this.sessionsManagerProgress = sessionsManagerProgress;
    this.sessionsManagerScrollableContent = sessionsManagerScrollableContent;
    this.sessionsManagerTerminateAllButton = sessionsManagerTerminateAllButton;
    this.sessionsManagerTerminateAllIcon = sessionsManagerTerminateAllIcon;
    this.sessionsManagerTerminateAllProgress = sessionsManagerTerminateAllProgress;
    this.sessionsManagerTerminateAllText = sessionsManagerTerminateAllText;
    this.sessionsManagerToolbar = sessionsManagerToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionsManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionsManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params for the root; the attach flag
    // stays false so the returned view is the layout root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_sessions_manager, parent, false);
    // Manual attachment; with attachToParent true and a null parent this throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are resolved in the order below and the first missing one ends the method. A root that
   * is not a CoordinatorLayout passes every lookup and then fails with ClassCastException in the
   * return.
   */
  @NonNull
  public static FragmentSessionsManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.sessions_manager_auto_terminate_sessions_button;
      MaterialCardView sessionsManagerAutoTerminateSessionsButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerAutoTerminateSessionsButton == null) {
        break missingId;
      }

      id = R.id.sessions_manager_auto_terminate_sessions_duration;
      MaterialTextView sessionsManagerAutoTerminateSessionsDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerAutoTerminateSessionsDuration == null) {
        break missingId;
      }

      id = R.id.sessions_manager_current_session_divider;
      MaterialDivider sessionsManagerCurrentSessionDivider = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerCurrentSessionDivider == null) {
        break missingId;
      }

      // Looked up as a plain View, because only the included section's root is needed here; its
      // typed children are resolved by ItemUserSessionBinding.bind.
      id = R.id.sessions_manager_current_session_include;
      View sessionsManagerCurrentSessionInclude = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerCurrentSessionInclude == null) {
        break missingId;
      }
      // The nested bind runs before the remaining outer lookups. If that call throws, the
      // exception leaves this method directly and skips the missingId report at the end, and later
      // outer ids are never checked.
      ItemUserSessionBinding binding_sessionsManagerCurrentSessionInclude = ItemUserSessionBinding.bind(sessionsManagerCurrentSessionInclude);

      id = R.id.sessions_manager_error_view;
      // Same pattern as the current-session include: find the section's root as a View, then wrap
      // it in its own binding.
      View sessionsManagerErrorView = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerErrorView == null) {
        break missingId;
      }
      // Like the include above, any exception from this nested bind bypasses the missingId
      // handling below.
      BlockErrorBinding binding_sessionsManagerErrorView = BlockErrorBinding.bind(sessionsManagerErrorView);

      id = R.id.sessions_manager_other_sessions_label;
      MaterialTextView sessionsManagerOtherSessionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerOtherSessionsLabel == null) {
        break missingId;
      }

      id = R.id.sessions_manager_other_sessions_list;
      RecyclerView sessionsManagerOtherSessionsList = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerOtherSessionsList == null) {
        break missingId;
      }

      id = R.id.sessions_manager_other_sessions_list_container;
      MaterialCardView sessionsManagerOtherSessionsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerOtherSessionsListContainer == null) {
        break missingId;
      }

      id = R.id.sessions_manager_progress;
      CircularProgressIndicator sessionsManagerProgress = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerProgress == null) {
        break missingId;
      }

      id = R.id.sessions_manager_scrollable_content;
      NestedScrollView sessionsManagerScrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerScrollableContent == null) {
        break missingId;
      }

      id = R.id.sessions_manager_terminate_all_button;
      ConstraintLayout sessionsManagerTerminateAllButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerTerminateAllButton == null) {
        break missingId;
      }

      id = R.id.sessions_manager_terminate_all_icon;
      ShapeableImageView sessionsManagerTerminateAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerTerminateAllIcon == null) {
        break missingId;
      }

      id = R.id.sessions_manager_terminate_all_progress;
      CircularProgressIndicator sessionsManagerTerminateAllProgress = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerTerminateAllProgress == null) {
        break missingId;
      }

      id = R.id.sessions_manager_terminate_all_text;
      MaterialTextView sessionsManagerTerminateAllText = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerTerminateAllText == null) {
        break missingId;
      }

      id = R.id.sessions_manager_toolbar;
      MaterialToolbar sessionsManagerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (sessionsManagerToolbar == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. Types repeat (three MaterialTextViews, two
      // MaterialCardViews, two CircularProgressIndicators), so the argument order must match the
      // constructor's or a view would be stored in the wrong field without a compile error.
      return new FragmentSessionsManagerBinding((CoordinatorLayout) rootView,
          sessionsManagerAutoTerminateSessionsButton, sessionsManagerAutoTerminateSessionsDuration,
          sessionsManagerCurrentSessionDivider, binding_sessionsManagerCurrentSessionInclude,
          binding_sessionsManagerErrorView, sessionsManagerOtherSessionsLabel,
          sessionsManagerOtherSessionsList, sessionsManagerOtherSessionsListContainer,
          sessionsManagerProgress, sessionsManagerScrollableContent,
          sessionsManagerTerminateAllButton, sessionsManagerTerminateAllIcon,
          sessionsManagerTerminateAllProgress, sessionsManagerTerminateAllText,
          sessionsManagerToolbar);
    }
    // id is the last id assigned before the break. For example, if the toolbar is missing, every
    // earlier lookup succeeded and the name reported is the package:id/sessions_manager_toolbar
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so inflate and bind callers need no try block; the
    // failure surfaces when the binding is created, not later at field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
