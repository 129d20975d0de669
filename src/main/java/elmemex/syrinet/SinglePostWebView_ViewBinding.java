/*
 * Binds SinglePostWebView's three view fields and two click handlers to views found under a root
 * view, and undoes both on unbind. The constructor fills the fields with type-checked lookups,
 * then attaches debouncing listeners that call the activity's logo methods. unbind nulls the
 * fields, detaches both listeners and drops the stored views. Binding must happen before the
 * fields are used, and unbind may run only once.
 */
package elmemex.syrinet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SinglePostWebView_ViewBinding implements Unbinder {
  private SinglePostWebView target;

  private View view2131558549;

  private View view2131558550;

  @UiThread
  public SinglePostWebView_ViewBinding(SinglePostWebView target) {
    // The decor view is the root, so the lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinglePostWebView_ViewBinding(final SinglePostWebView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view found is of the given class before
    // assigning it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.test_web_view, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.singlePostProgressBar = Utils.findRequiredViewAsType(source, R.id.single_post_progress_bar, "field 'singlePostProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.single_post_logo_text_view, "method 'logoTextClickAction'");
    view2131558549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoTextClickAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.single_post_logo_imageView, "method 'logoImageClickAction'");
    view2131558550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoImageClickAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps the target in a local before clearing the field, so its view fields can still be
    // nulled below.
    SinglePostWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.singlePostProgressBar = null;

    view2131558549.setOnClickListener(null);
    view2131558549 = null;
    view2131558550.setOnClickListener(null);
    view2131558550 = null;
  }
}
