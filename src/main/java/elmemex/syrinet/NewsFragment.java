/*
 * Shows one category's articles in a two-column grid. Page 1 is loaded from the network at start
 * and on pull-to-refresh, and more pages are appended as the user scrolls. The shared list datas
 * backs every adapter: getDataFromAPI clears and refills it and installs a fresh adapter, while
 * doPagination appends to it and notifies the current adapter. categoryId comes from the
 * constructor and is restored from the arguments in onCreate, so both requests ask for the same
 * category.
 */
package elmemex.syrinet;

import elmemex.syrinet.customlists.ArticlesAdapter;
import elmemex.syrinet.customlists.EndlessRecyclerViewScrollListener;
import elmemex.syrinet.customlists.RecyclerViewMargin;
import elmemex.syrinet.model.ArticlesModel;
import elmemex.syrinet.model.Data;
import elmemex.syrinet.retrofit.ArticlesInterface;
import elmemex.syrinet.retrofit.ServiceGenerator;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends Fragment {

  private static final String TAG = NewsFragment.class.getSimpleName();

  @BindView(R.id.news_articles_recycle_view)
  RecyclerView newsArticlesRecyclerView;
  @BindView(R.id.news_swipe_to_refresh_layout)
  SwipeRefreshLayout newsSwipeTorefreshLayout;

  /**
   * Shared with the adapters built below; page 1 replaces what it holds, later pages append to it.
   */
  private List<Data> datas = new ArrayList<>();
  /**
   * The category sent with every request; it stays 0 when the fragment is created without
   * arguments.
   */
  private int categoryId;
  //Instance of ArticlesAdapter
  ArticlesAdapter articlesAdapter;

  public NewsFragment() {
    // Required empty public constructor
  }

  /**
   * categoryId is also kept in the arguments, because the system recreates the fragment with the
   * empty constructor and hands the arguments back.
   */
  @SuppressLint("ValidFragment")
  public NewsFragment(int categoryId) {
    this.categoryId = categoryId;
    Bundle arguments = new Bundle();
    arguments.putInt("categoryId", categoryId);
    setArguments(arguments);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are null after the empty constructor when nobody set them, and then the field
    // keeps its default.
    if (getArguments() != null) {
      categoryId = getArguments().getInt("categoryId");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.news_fragment, container, false);
    ButterKnife.bind(this, view);
    // The first adapter wraps the shared list, which stays empty until the first response fills
    // it.
    articlesAdapter = new ArticlesAdapter(getContext(), datas);
    newsArticlesRecyclerView.setAdapter(articlesAdapter);
    // The scroll listener below casts this manager to GridLayoutManager, so changing its type
    // breaks that cast.
    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
    newsArticlesRecyclerView.setLayoutManager(mLayoutManager);
    newsArticlesRecyclerView.addItemDecoration(new RecyclerViewMargin(10, 800));
    newsSwipeTorefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The adapter is detached while refreshing and reattached when the response or failure
        // arrives.
        newsArticlesRecyclerView.setAdapter(null);
        getDataFromAPI(categoryId);
      }
    });
    newsArticlesRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener((GridLayoutManager) mLayoutManager) {
      @Override
      public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The page number the listener reports is raised by one before the request, so a reported
        // 1 asks the server for page 2.
        doPagination(page + 1);
      }
    });
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // onStart runs each time the fragment becomes visible again, so page 1 is fetched again and
    // replaces the list.
    getDataFromAPI(categoryId);

  }

  /**
   * On success it replaces the list and sets a new adapter over it. On an error response or a
   * failure it puts back the existing adapter, undoing the detach done by onRefresh. In every case
   * it stops the refresh spinner.
   */
  private void getDataFromAPI(int categoryId) {
    ArticlesInterface articlesInterface = ServiceGenerator.createService(ArticlesInterface.class);
    Call<ArticlesModel> call = articlesInterface.getArticlesByCategory(categoryId);
    call.enqueue(new Callback<ArticlesModel>() {
      @Override
      public void onResponse(Call<ArticlesModel> call, Response<ArticlesModel> response) {
        if (response.isSuccessful()) {
          // Page 1 replaces what the list held, so a refresh or restart shows each post once.
          datas.clear();
          datas.addAll(response.body().getData());
          // A new adapter is set rather than notifying the old one, because a refresh has detached
          // the old one from the view.
          articlesAdapter = new ArticlesAdapter(getContext(), datas);
          newsArticlesRecyclerView.setAdapter(articlesAdapter);
          newsSwipeTorefreshLayout.setRefreshing(false);
        } else {
          Log.e(TAG, response.message());
          // Reattaches the adapter that onRefresh detached, which still holds the earlier items.
          newsArticlesRecyclerView.setAdapter(articlesAdapter);
          newsSwipeTorefreshLayout.setRefreshing(false);
        }
      }

      @Override
      public void onFailure(Call<ArticlesModel> call, Throwable t) {
        Log.e(TAG, t.getMessage());
        newsArticlesRecyclerView.setAdapter(articlesAdapter);
        newsSwipeTorefreshLayout.setRefreshing(false);

      }
    });
  }

  /**
   * This method is to do Pagination
   */
  public void doPagination(int page) {
    ArticlesInterface articlesInterface = ServiceGenerator.createService(ArticlesInterface.class);
    // Uses the categoryId field, the same value getDataFromAPI receives from its callers.
    Call<ArticlesModel> call = articlesInterface.doPagination(categoryId, page);
    call.enqueue(new Callback<ArticlesModel>() {
      @Override
      public void onResponse(Call<ArticlesModel> call, Response<ArticlesModel> response) {
        if (response.isSuccessful()) {
          // A page past the end comes back empty, so every successful page is appended.
          datas.addAll(response.body().getData());
          // The current adapter shares datas, so notifying it is enough to show the appended
          // items.
          articlesAdapter.notifyDataSetChanged();
        } else {
          // Errors are only logged, and the list keeps the pages it already has.
          Log.e(TAG, response.message());
        }
      }

      @Override
      public void onFailure(Call<ArticlesModel> call, Throwable t) {
        Log.e(TAG, t.getMessage());
      }
    });
  }

  /**
   * Converts dp to whole pixels using the display density and rounding, so 10 dp at density 2.0
   * gives 20 px; it needs the fragment to be attached for getResources.
   */
  public int dpToPx(int dp) {
    Resources r = getResources();
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
  }
}
