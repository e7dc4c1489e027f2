/*
 * Fills twenty view fields of PostFragment from the given layout root, covering text inputs,
 * spinners, radio buttons, layouts, buttons and text labels, each found by id and cast to its
 * expected class. The constructor needs every one of those ids present with a matching type; the
 * first missing or mismatched view throws and stops binding, leaving the later fields unset.
 * unbind reverses this by nulling the stored target and every field, and may run only once per
 * binding.
 */
package com.ixmenia.uniflea.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class PostFragment_ViewBinding implements Unbinder {
  private PostFragment target;

  @UiThread
  public PostFragment_ViewBinding(PostFragment target, View source) {
    this.target = target;

    // Title and tag text inputs.
    target.editPostTitle = Utils.findRequiredViewAsType(source, R.id.editPostTitle, "field 'editPostTitle'", TextInputEditText.class);
    target.editTag = Utils.findRequiredViewAsType(source, R.id.editTag, "field 'editTag'", TextInputEditText.class);
    // Category and post type selectors.
    target.optionCategory = Utils.findRequiredViewAsType(source, R.id.optionCategory, "field 'optionCategory'", Spinner.class);
    target.optionPostType = Utils.findRequiredViewAsType(source, R.id.optionPostType, "field 'optionPostType'", Spinner.class);
    // Price and description text inputs.
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.editPrice, "field 'editPrice'", TextInputEditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.editDescription, "field 'editDescription'", TextInputEditText.class);
    // List that holds the post's images.
    target.postImageListView = Utils.findRequiredViewAsType(source, R.id.postImageListView, "field 'postImageListView'", RecyclerView.class);
    // Condition choice between new and used.
    target.radioButtonNew = Utils.findRequiredViewAsType(source, R.id.radioButtonNew, "field 'radioButtonNew'", RadioButton.class);
    target.radioButtonUsed = Utils.findRequiredViewAsType(source, R.id.radioButtonUsed, "field 'radioButtonUsed'", RadioButton.class);
    // Despite their checkbox names, these ids are fetched as RadioButton, so the fields must
    // accept a RadioButton and the layout must declare these views as one.
    target.checkboxShipping = Utils.findRequiredViewAsType(source, R.id.checkboxShipping, "field 'checkboxShipping'", RadioButton.class);
    target.checkboxPickup = Utils.findRequiredViewAsType(source, R.id.checkboxPickup, "field 'checkboxPickup'", RadioButton.class);
    // Container and location views: the condition and transaction group, the location label and
    // the layout around it.
    target.conditionTransactionLayout = Utils.findRequiredViewAsType(source, R.id.conditionTransactionLayout, "field 'conditionTransactionLayout'", LinearLayout.class);
    target.textSelectLocation = Utils.findRequiredViewAsType(source, R.id.textSelectLocation, "field 'textSelectLocation'", TextView.class);
    target.selectLocationLayout = Utils.findRequiredViewAsType(source, R.id.selectLocationLayout, "field 'selectLocationLayout'", RelativeLayout.class);
    // Record, submit and save-draft buttons, followed by the label prompting to tap the mic.
    target.buttonRecord = Utils.findRequiredViewAsType(source, R.id.buttonRecord, "field 'buttonRecord'", ImageButton.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmit, "field 'buttonSubmit'", Button.class);
    target.buttonSaveDraft = Utils.findRequiredViewAsType(source, R.id.buttonSaveDraft, "field 'buttonSaveDraft'", Button.class);
    target.tapOnMicToRecord = Utils.findRequiredViewAsType(source, R.id.tapOnMicToRecord, "field 'tapOnMicToRecord'", TextView.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layoutButton, "field 'layoutButton'", LinearLayout.class);
    // Frequency is a third Spinner, alongside category and post type.
    target.frequency = Utils.findRequiredViewAsType(source, R.id.frequency, "field 'frequency'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostFragment target = this.target;
    // Because target is cleared first, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null so the fragment keeps no references to these views after
    // unbinding.
    target.editPostTitle = null;
    target.editTag = null;
    target.optionCategory = null;
    target.optionPostType = null;
    target.editPrice = null;
    target.editDescription = null;
    target.postImageListView = null;
    target.radioButtonNew = null;
    target.radioButtonUsed = null;
    target.checkboxShipping = null;
    target.checkboxPickup = null;
    target.conditionTransactionLayout = null;
    target.textSelectLocation = null;
    target.selectLocationLayout = null;
    target.buttonRecord = null;
    target.buttonSubmit = null;
    target.buttonSaveDraft = null;
    target.tapOnMicToRecord = null;
    target.layoutButton = null;
    target.frequency = null;
  }
}
