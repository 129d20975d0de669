/*
 * Looks up two views by id under the given root and stores them, typed, on the fragment; unbind()
 * nulls both fields and this binding's own reference, so it can run only once.
 */
package elmemex.syrinet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds NewsFragment's view fields from its inflated layout; unbind() clears them.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id has no view or its view
    // is of another type.
    target.newsArticlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_articles_recycle_view, "field 'newsArticlesRecyclerView'", RecyclerView.class);
    target.newsSwipeTorefreshLayout = Utils.findRequiredViewAsType(source, R.id.news_swipe_to_refresh_layout, "field 'newsSwipeTorefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind() finds null and throws.
    this.target = null;

    target.newsArticlesRecyclerView = null;
    target.newsSwipeTorefreshLayout = null;
  }
}
