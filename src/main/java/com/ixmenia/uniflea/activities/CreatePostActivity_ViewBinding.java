/*
 * Connects CreatePostActivity's @BindView fields to views by id and later clears them. The
 * constructors find each id under a source view, which by default is the activity's decor view,
 * and cast the result to the field's type. unbind nulls every field and can succeed only once.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class CreatePostActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings were already cleared.
   */
  private CreatePostActivity target;

  @UiThread
  public CreatePostActivity_ViewBinding(CreatePostActivity target) {
    // Searches from the window's decor view so the whole content layout is covered, which means
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePostActivity_ViewBinding(CreatePostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that exception.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editPostTitle = Utils.findRequiredViewAsType(source, R.id.editPostTitleCreatePost, "field 'editPostTitle'", TextInputEditText.class);
    target.editTag = Utils.findRequiredViewAsType(source, R.id.editTagCreatePost, "field 'editTag'", TextInputEditText.class);
    target.optionCategory = Utils.findRequiredViewAsType(source, R.id.optionCategoryCreatePost, "field 'optionCategory'", Spinner.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.editPriceCreatePost, "field 'editPrice'", TextInputEditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.editDescriptionCreatePost, "field 'editDescription'", TextInputEditText.class);
    target.postImageListView = Utils.findRequiredViewAsType(source, R.id.postImageListViewCreatePost, "field 'postImageListView'", RecyclerView.class);
    target.optionPostType = Utils.findRequiredViewAsType(source, R.id.optionPostTypeCreatePost, "field 'optionPostType'", Spinner.class);
    target.radioButtonNew = Utils.findRequiredViewAsType(source, R.id.radioButtonNewCreatePost, "field 'radioButtonNew'", RadioButton.class);
    target.radioButtonUsed = Utils.findRequiredViewAsType(source, R.id.radioButtonUsedCreatePost, "field 'radioButtonUsed'", RadioButton.class);
    target.checkboxShipping = Utils.findRequiredViewAsType(source, R.id.checkboxShippingCreatePost, "field 'checkboxShipping'", AppCompatCheckBox.class);
    target.checkboxPickup = Utils.findRequiredViewAsType(source, R.id.checkboxPickupCreatePost, "field 'checkboxPickup'", AppCompatCheckBox.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmitCreatePost, "field 'buttonSubmit'", Button.class);
    target.conditionTransactionLayout = Utils.findRequiredViewAsType(source, R.id.conditionTransactionLayoutCreatPost, "field 'conditionTransactionLayout'", LinearLayout.class);
    target.textSelectLocation = Utils.findRequiredViewAsType(source, R.id.textSelectLocationCreatePost, "field 'textSelectLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePostActivity target = this.target;
    // A second call lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the check above catch repeated calls.
    this.target = null;

    // Nulling the views drops the activity's references to its layout.
    target.toolbar = null;
    target.editPostTitle = null;
    target.editTag = null;
    target.optionCategory = null;
    target.editPrice = null;
    target.editDescription = null;
    target.postImageListView = null;
    target.optionPostType = null;
    target.radioButtonNew = null;
    target.radioButtonUsed = null;
    target.checkboxShipping = null;
    target.checkboxPickup = null;
    target.buttonSubmit = null;
    target.conditionTransactionLayout = null;
    target.textSelectLocation = null;
  }
}
