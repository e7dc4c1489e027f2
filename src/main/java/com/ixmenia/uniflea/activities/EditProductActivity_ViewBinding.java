/*
 * Fills EditProductActivity's eighteen form fields by id from a view tree, from the image lists
 * and text inputs to the toolbar, and unbind nulls all of them. The constructors must run after
 * the content view is set, because the short form searches the window's decor view. The first
 * missing or mistyped view stops binding with an exception, so the fields after it stay unset.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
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

/**
 * Binds each annotated field of EditProductActivity to its view in the layout it shares with
 * CreatePostActivity. unbind sets those fields back to null.
 */
public class EditProductActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind and is null afterwards, which is how unbind spots
   * a repeated call.
   */
  private EditProductActivity target;

  @UiThread
  public EditProductActivity_ViewBinding(EditProductActivity target) {
    // The decor view is the window's root, so every id in the content view can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProductActivity_ViewBinding(EditProductActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. A missing view or a wrong
    // class throws, and the quoted string names the field in that message.
    target.addPostImageListView = Utils.findRequiredViewAsType(source, R.id.addPostImageListView, "field 'addPostImageListView'", RecyclerView.class);
    target.buttonSaveDraft = Utils.findRequiredViewAsType(source, R.id.buttonSaveDraftCreatePost, "field 'buttonSaveDraft'", Button.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.editPriceCreatePost, "field 'editPrice'", TextInputEditText.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmitCreatePost, "field 'buttonSubmit'", Button.class);
    target.optionCategory = Utils.findRequiredViewAsType(source, R.id.optionCategoryCreatePost, "field 'optionCategory'", Spinner.class);
    target.editPostTitle = Utils.findRequiredViewAsType(source, R.id.editPostTitleCreatePost, "field 'editPostTitle'", TextInputEditText.class);
    target.editTag = Utils.findRequiredViewAsType(source, R.id.editTagCreatePost, "field 'editTag'", TextInputEditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.editDescriptionCreatePost, "field 'editDescription'", TextInputEditText.class);
    target.optionPostType = Utils.findRequiredViewAsType(source, R.id.optionPostTypeCreatePost, "field 'optionPostType'", Spinner.class);
    // The new and used conditions come from two separate radio buttons, each bound to its own
    // field.
    target.radioButtonNew = Utils.findRequiredViewAsType(source, R.id.radioButtonNewCreatePost, "field 'radioButtonNew'", RadioButton.class);
    target.radioButtonUsed = Utils.findRequiredViewAsType(source, R.id.radioButtonUsedCreatePost, "field 'radioButtonUsed'", RadioButton.class);
    // Shipping and pickup are independent checkboxes, so both, either or neither can be set.
    target.checkboxShipping = Utils.findRequiredViewAsType(source, R.id.checkboxShippingCreatePost, "field 'checkboxShipping'", AppCompatCheckBox.class);
    target.checkboxPickup = Utils.findRequiredViewAsType(source, R.id.checkboxPickupCreatePost, "field 'checkboxPickup'", AppCompatCheckBox.class);
    target.textSelectLocation = Utils.findRequiredViewAsType(source, R.id.textSelectLocationCreatePost, "field 'textSelectLocation'", TextView.class);
    target.conditionTransactionLayout = Utils.findRequiredViewAsType(source, R.id.conditionTransactionLayoutCreatPost, "field 'conditionTransactionLayout'", LinearLayout.class);
    // The toolbar is bound by the plain id toolbar, unlike the form views, whose ids end in
    // CreatePost.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.postImageListView = Utils.findRequiredViewAsType(source, R.id.postImageListViewCreatePost, "field 'postImageListView'", RecyclerView.class);
    target.olderPhotoListLayout = Utils.findRequiredViewAsType(source, R.id.olderPhotoListLayout, "field 'olderPhotoListLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProductActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder forgets the activity before its fields are cleared, so the check above catches
    // every later call.
    this.target = null;

    // Nulling every field lets the activity drop its references to the views of a destroyed
    // layout.
    target.addPostImageListView = null;
    target.buttonSaveDraft = null;
    target.editPrice = null;
    target.buttonSubmit = null;
    target.optionCategory = null;
    target.editPostTitle = null;
    target.editTag = null;
    target.editDescription = null;
    target.optionPostType = null;
    target.radioButtonNew = null;
    target.radioButtonUsed = null;
    target.checkboxShipping = null;
    target.checkboxPickup = null;
    target.textSelectLocation = null;
    target.conditionTransactionLayout = null;
    target.toolbar = null;
    target.postImageListView = null;
    target.olderPhotoListLayout = null;
  }
}
