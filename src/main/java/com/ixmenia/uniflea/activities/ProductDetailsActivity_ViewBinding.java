/*
 * Connects a ProductDetailsActivity to its layout by setting each of its view fields to the view
 * with the matching id, and undoes this in unbind. The constructor fills every field at once, and
 * unbind sets them all back to null. unbind may be called only once per binding.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;
import com.synnapps.carouselview.CarouselView;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which marks the binding as cleared.
   */
  private ProductDetailsActivity target;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Searches the window's decor view, which is the root of the whole window, so any view the
    // activity's layout holds can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's findRequiredViewAsType throws if the id is missing
    // from the layout or the view is not of the given class, and the quoted field name goes into
    // that error. Adding a field to the activity means adding both a line here and a matching line
    // in unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.sliderLayout, "field 'sliderLayout'", CarouselView.class);
    target.selectedProductName = Utils.findRequiredViewAsType(source, R.id.selectedProductName, "field 'selectedProductName'", TextView.class);
    target.selectedProductPrice = Utils.findRequiredViewAsType(source, R.id.selectedProductPrice, "field 'selectedProductPrice'", TextView.class);
    target.selectedProductDescription = Utils.findRequiredViewAsType(source, R.id.selectedProductDescription, "field 'selectedProductDescription'", TextView.class);
    target.selectedProductConditions = Utils.findRequiredViewAsType(source, R.id.selectedProductConditions, "field 'selectedProductConditions'", TextView.class);
    target.selectedProductTransition = Utils.findRequiredViewAsType(source, R.id.selectedProductTransition, "field 'selectedProductTransition'", TextView.class);
    target.conditionLayout = Utils.findRequiredViewAsType(source, R.id.conditionLayout, "field 'conditionLayout'", CardView.class);
    target.transactionLayout = Utils.findRequiredViewAsType(source, R.id.transactionLayout, "field 'transactionLayout'", CardView.class);
    target.textCategoryValue = Utils.findRequiredViewAsType(source, R.id.textCategoryValue, "field 'textCategoryValue'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", CardView.class);
    target.selectedLocationValue = Utils.findRequiredViewAsType(source, R.id.selectedLocationValue, "field 'selectedLocationValue'", TextView.class);
    target.textTagValue = Utils.findRequiredViewAsType(source, R.id.textTagValue, "field 'textTagValue'", TextView.class);
    target.buttonLikeUnlike = Utils.findRequiredViewAsType(source, R.id.buttonLikeUnlike, "field 'buttonLikeUnlike'", ImageButton.class);
    target.postedByValue = Utils.findRequiredViewAsType(source, R.id.postedByValue, "field 'postedByValue'", TextView.class);
    target.postedByLayout = Utils.findRequiredViewAsType(source, R.id.postedByLayout, "field 'postedByLayout'", CardView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", CardView.class);
    target.speaker = Utils.findRequiredViewAsType(source, R.id.speaker, "field 'speaker'", ImageView.class);
    target.speakerCardView = Utils.findRequiredViewAsType(source, R.id.speakerCardView, "field 'speakerCardView'", CardView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so the field can be cleared before the views are
    // released.
    ProductDetailsActivity target = this.target;
    // A second unbind fails at once, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that if anything below throws, the binding still
    // counts as released.
    this.target = null;

    // Every field bound in the constructor is set to null, so the activity holds no view
    // references after unbind.
    target.toolbar = null;
    target.sliderLayout = null;
    target.selectedProductName = null;
    target.selectedProductPrice = null;
    target.selectedProductDescription = null;
    target.selectedProductConditions = null;
    target.selectedProductTransition = null;
    target.conditionLayout = null;
    target.transactionLayout = null;
    target.textCategoryValue = null;
    target.locationLayout = null;
    target.selectedLocationValue = null;
    target.textTagValue = null;
    target.buttonLikeUnlike = null;
    target.postedByValue = null;
    target.postedByLayout = null;
    target.tagLayout = null;
    target.speaker = null;
    target.speakerCardView = null;
    target.chat = null;
  }
}
