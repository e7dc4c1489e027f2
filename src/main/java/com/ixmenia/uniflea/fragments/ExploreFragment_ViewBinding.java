package com.ixmenia.uniflea.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Assigns ExploreFragment's eight bound views. findRequiredViewAsType fails if an id is missing
 * from the layout or the view has another type.
 */
public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  @UiThread
  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    this.target = target;

    target.exploreListView = Utils.findRequiredViewAsType(source, R.id.exploreListView, "field 'exploreListView'", RecyclerView.class);
    target.optionForYou = Utils.findRequiredViewAsType(source, R.id.optionForYou, "field 'optionForYou'", Button.class);
    // The field name optionProductAndServices and the id optionProductAndService differ; each must
    // match its own declaration.
    target.optionProductAndServices = Utils.findRequiredViewAsType(source, R.id.optionProductAndService, "field 'optionProductAndServices'", Button.class);
    target.optionUniversities = Utils.findRequiredViewAsType(source, R.id.optionUniversities, "field 'optionUniversities'", Button.class);
    target.optionEvent = Utils.findRequiredViewAsType(source, R.id.optionEvent, "field 'optionEvent'", Button.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.dashboardViewPager = Utils.findRequiredViewAsType(source, R.id.dashboardViewPager, "field 'dashboardViewPager'", ViewPager.class);
    target.dashboardTabLayout = Utils.findRequiredViewAsType(source, R.id.dashboardTablayout, "field 'dashboardTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // unbind works once. A repeat throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment keeps no reference to views after unbinding.
    target.exploreListView = null;
    target.optionForYou = null;
    target.optionProductAndServices = null;
    target.optionUniversities = null;
    target.optionEvent = null;
    target.pullToRefresh = null;
    target.dashboardViewPager = null;
    target.dashboardTabLayout = null;
  }
}
