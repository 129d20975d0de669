/*
 * Wires three click handlers of a MainActivity to views found in its window, and later removes
 * them. The constructor looks up each view by id, keeps it in a field and gives it a debouncing
 * listener that calls the matching activity method. unbind clears the target, detaches every
 * listener and drops the stored views; it may run only once per binding.
 */
package elmemex.syrinet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131558554;

  private View view2131558553;

  private View view2131558555;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form uses the activity's decor view as the root, so the ids are searched
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id, and the text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.main_search_image_view, "method 'searchClickAction'");
    view2131558554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClickAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_logo_text_view, "method 'mainLogoAction'");
    view2131558553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainLogoAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_logo_imageView, "method 'mainLogoImageAction'");
    view2131558555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainLogoImageAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks a binding that was already unbound, so a second call throws instead of
    // calling setOnClickListener on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131558554.setOnClickListener(null);
    view2131558554 = null;
    view2131558553.setOnClickListener(null);
    view2131558553 = null;
    view2131558555.setOnClickListener(null);
    view2131558555 = null;
  }
}
