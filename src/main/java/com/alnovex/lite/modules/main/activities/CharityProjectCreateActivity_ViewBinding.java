/*
 * Binds CharityProjectCreateActivity's form views and five click handlers, after the base toolbar
 * binding has run. Each clickable view is also kept in a private field here so unbind can remove
 * its listener. Clicks go through ButterKnife's DebouncingOnClickListener, which ignores a click
 * that arrives before the previous one has been handled on the main thread. The create button is
 * stored as target.button and also forwards to onNextClicked. unbind undoes this in reverse
 * layers: it clears the target fields, detaches the listeners, then calls super.unbind.
 */
package com.alnovex.lite.modules.main.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AutoFormatEditText;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

public class CharityProjectCreateActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private CharityProjectCreateActivity target;

  /**
   * Holds the create_charity_project view so unbind can remove its listener. The next four fields
   * do the same for the delete, project-type, tags and cover-image click targets.
   */
  private View view2131230918;

  private View view2131230942;

  private View view2131231269;

  private View view2131231267;

  private View view2131230913;

  @UiThread
  public CharityProjectCreateActivity_ViewBinding(CharityProjectCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharityProjectCreateActivity_ViewBinding(final CharityProjectCreateActivity target,
      View source) {
    // The superclass binds the toolbar views first, so those views are set before any subclass
    // view is looked up.
    super(target, source);

    this.target = target;

    // This one local is reused as scratch for each click target before its view is copied into the
    // matching field.
    View view;
    // A single lookup serves both the button field and its click handler. The message names both,
    // so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.create_charity_project, "field 'button' and method 'onNextClicked'");
    target.button = view;
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    target.toolbarEdit = Utils.findRequiredView(source, R.id.toolbar_edit, "field 'toolbarEdit'");
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.button_text, "field 'buttonText'", TextView.class);
    target.projectNameInput = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectNameInput'", EditText.class);
    target.goalInput = Utils.findRequiredViewAsType(source, R.id.input_goal, "field 'goalInput'", AutoFormatEditText.class);
    target.descriptionInput = Utils.findRequiredViewAsType(source, R.id.input_description, "field 'descriptionInput'", EditText.class);
    target.spinner = Utils.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.descriptionLetterCounter = Utils.findRequiredViewAsType(source, R.id.description_letter_counter, "field 'descriptionLetterCounter'", TextView.class);
    target.spinnerText = Utils.findRequiredViewAsType(source, R.id.spinner_text, "field 'spinnerText'", TextView.class);
    target.shortDescriptionLetterCounter = Utils.findRequiredViewAsType(source, R.id.short_description_letter_counter, "field 'shortDescriptionLetterCounter'", TextView.class);
    target.shortDescriptionInput = Utils.findRequiredViewAsType(source, R.id.input_short_description, "field 'shortDescriptionInput'", EditText.class);
    target.projectTagsView = Utils.findRequiredViewAsType(source, R.id.project_tags, "field 'projectTagsView'", TextView.class);
    target.tagsProgress = Utils.findRequiredViewAsType(source, R.id.tags_progress, "field 'tagsProgress'", ProgressBar.class);
    target.inputProjectType = Utils.findRequiredViewAsType(source, R.id.project_type, "field 'inputProjectType'", TextView.class);
    target.picsRecycler = Utils.findRequiredViewAsType(source, R.id.pics_recycler, "field 'picsRecycler'", RecyclerView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.updateMessageAlert = Utils.findRequiredViewAsType(source, R.id.update_message_alert, "field 'updateMessageAlert'", TextView.class);
    target.goalHeader = Utils.findRequiredView(source, R.id.goal_header, "field 'goalHeader'");
    target.goalContainer = Utils.findRequiredView(source, R.id.goal_container, "field 'goalContainer'");
    // The delete_project view is never assigned to the activity. Only the field below keeps it,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.delete_project, "method 'onDeleteProjectClicked'");
    view2131230942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteProjectClicked();
      }
    });
    // The click goes on the container, not on the inputProjectType text inside it, so the whole
    // row is tappable.
    view = Utils.findRequiredView(source, R.id.project_type_container, "method 'onProjectClicked'");
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProjectClicked();
      }
    });
    // As with the project type, the tags container takes the click, not projectTagsView or
    // tagsProgress within it.
    view = Utils.findRequiredView(source, R.id.project_tags_container, "method 'onProjectTagsClicked'");
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProjectTagsClicked();
      }
    });
    // Taps anywhere on the cover image container call onCoverImageClicked. The coverImage field
    // itself has no listener.
    view = Utils.findRequiredView(source, R.id.cover_image_container, "method 'onCoverImageClicked'");
    view2131230913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverImageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CharityProjectCreateActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast with IllegalStateException before any
    // view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.toolbarEdit = null;
    target.buttonText = null;
    target.projectNameInput = null;
    target.goalInput = null;
    target.descriptionInput = null;
    target.spinner = null;
    target.descriptionLetterCounter = null;
    target.spinnerText = null;
    target.shortDescriptionLetterCounter = null;
    target.shortDescriptionInput = null;
    target.projectTagsView = null;
    target.tagsProgress = null;
    target.inputProjectType = null;
    target.picsRecycler = null;
    target.coverImage = null;
    target.updateMessageAlert = null;
    target.goalHeader = null;
    target.goalContainer = null;

    // Each anonymous listener captures target. Removing the listeners releases the activity from
    // the views, and the fields are then nulled.
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230942.setOnClickListener(null);
    view2131230942 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;

    // The superclass is unbound last, so its toolbar bindings are cleared only after this class's
    // bindings are gone.
    super.unbind();
  }
}
