/*
 * Connects HomeFragment's slider and two lists to views found in its inflated layout when it is
 * constructed. On unbind it clears those fields and its own target reference. Construct it only
 * after the layout is inflated. unbind may run once: a second call finds target null and throws.
 */
package elmemex.syrinet.fragments;

import elmemex.syrinet.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

/**
 * Binds HomeFragment's view fields from its inflated layout; unbind() clears them.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the not-yet-unbound flag.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or is not of the given class.
    target.homeSlider = Utils.findRequiredViewAsType(source, R.id.home_slider, "field 'homeSlider'", SliderLayout.class);
    target.editorialsRecyclerView = Utils.findRequiredViewAsType(source, R.id.editorials_recycle_view, "field 'editorialsRecyclerView'", RecyclerView.class);
    target.articlesRecycleView = Utils.findRequiredViewAsType(source, R.id.articles_recycle_view, "field 'articlesRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound before the fields are emptied.
    this.target = null;

    target.homeSlider = null;
    target.editorialsRecyclerView = null;
    target.articlesRecycleView = null;
  }
}
