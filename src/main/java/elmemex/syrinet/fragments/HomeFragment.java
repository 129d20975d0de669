/*
 * Home screen that fills three views from the articles API: an auto-cycling slider, a horizontal
 * editorials row, and a two-column article grid that loads more pages as the user scrolls.
 * onCreateView inflates and binds the layout, attaches the grid's adapter to the shared datas
 * list, and then starts the three requests. Each callback updates its own view only when the
 * response is successful, and only logs the message on failure. Page 1 replaces the grid's
 * contents, while later pages from doPagination are appended to the same datas list. The slider
 * cycles only between onStart and onStop.
 */
package elmemex.syrinet.fragments;

import elmemex.syrinet.R;
import elmemex.syrinet.SinglePostWebView;
import elmemex.syrinet.TextSliderView;
import elmemex.syrinet.customlists.ArticlesAdapter;
import elmemex.syrinet.customlists.EndlessRecyclerViewScrollListener;
import elmemex.syrinet.customlists.RecyclerViewMargin;
import elmemex.syrinet.customlists.SpacesItemDecoration;
import elmemex.syrinet.model.ArticlesModel;
import elmemex.syrinet.model.Data;
import elmemex.syrinet.retrofit.ArticlesInterface;
import elmemex.syrinet.retrofit.ServiceGenerator;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    @BindView(R.id.home_slider)
    SliderLayout homeSlider;

    @BindView(R.id.editorials_recycle_view)
    RecyclerView editorialsRecyclerView;

    @BindView(R.id.articles_recycle_view)
    RecyclerView articlesRecycleView;

    /**
     * getDataFromAPI replaces this adapter once page 1 arrives; doPagination notifies whichever
     * adapter is current at that moment.
     */
    ArticlesAdapter articlesAdapter;
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * This list lives as long as the fragment instance. Page 1 replaces what it holds and later
     * pages are appended to it. A recreated view gets an adapter over the items already loaded.
     */
    private List<Data> datas = new ArrayList<>();



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Binding must come before any annotated view is touched; until then the bound view fields
        // are null.
        ButterKnife.bind(this, view);
        // Built over datas, so a recreated view shows items loaded earlier before any new response
        // arrives.
        articlesAdapter = new ArticlesAdapter(getContext(), datas);
        articlesRecycleView.setAdapter(articlesAdapter);
        // The same manager is cast to GridLayoutManager for the scroll listener below, so changing
        // its type means changing both places.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        articlesRecycleView.setLayoutManager(mLayoutManager);
        articlesRecycleView.addItemDecoration(new RecyclerViewMargin(10, 800));
        articlesRecycleView.setItemAnimator(new DefaultItemAnimator());


        // Only the layout is set here; this row gets its adapter when the editorials response
        // arrives.
        editorialsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        editorialsRecyclerView.addItemDecoration(new SpacesItemDecoration(5));

        // The three calls are enqueued independently, and their callbacks may run in any order.
        updateSliderFromApi();
        updateEditorialsFromAPI();
        getDataFromAPI();


        articlesRecycleView.addOnScrollListener(new EndlessRecyclerViewScrollListener(
                (GridLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The request asks for the page after the one the listener reports. For example, a
                // reported page of 1 fetches page 2.
                doPagination(page + 1);
            }

        });

        return view;
    }

    /**
     * Fetches one page and appends it to datas, then notifyDataSetChanged rebinds the whole grid.
     * An unsuccessful response leaves the list unchanged.
     */
    void doPagination(int page) {
        final ArticlesInterface articlesInterface = ServiceGenerator.createService(ArticlesInterface.class);
        Call<ArticlesModel> call = articlesInterface.getArticles(page);
        call.enqueue(new Callback<ArticlesModel>() {
            @Override
            public void onResponse(Call<ArticlesModel> call, Response<ArticlesModel> response) {
                if (response.isSuccessful()) {
                    // A successful response is assumed to carry a body with a data list.
                    datas.addAll(response.body().getData());
                    articlesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ArticlesModel> call, Throwable t) {
                Log.e(TAG, t.getMessage());
            }
        });
    }

    void getDataFromAPI() {
        final ArticlesInterface articlesInterface = ServiceGenerator.createService(ArticlesInterface.class);
        Call<ArticlesModel> call = articlesInterface.getArticles(1);
        call.enqueue(new Callback<ArticlesModel>() {
            @Override
            public void onResponse(Call<ArticlesModel> call, Response<ArticlesModel> response) {
                if (response.isSuccessful()) {
                    // Clearing first makes page 1 replace rather than extend the list. For
                    // example, if a recreated view still holds pages 1 to 3, the list drops back
                    // to page 1 alone.
                    datas.clear();
                    datas.addAll(response.body().getData());
                    // A new adapter is created over the same datas list and swapped into the grid.
                    articlesAdapter = new ArticlesAdapter(getContext(), datas);
                    articlesRecycleView.setAdapter(articlesAdapter);
                    articlesAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<ArticlesModel> call, Throwable t) {
                Log.e(TAG, t.getMessage());
            }
        });

    }

    public void updateEditorialsFromAPI() {
        final ArticlesInterface articlesInterface = ServiceGenerator.createService(ArticlesInterface.class);
        Call<ArticlesModel> call = articlesInterface.getEditorials();
        call.enqueue(new Callback<ArticlesModel>() {

            @Override
            public void onResponse(Call<ArticlesModel> call, Response<ArticlesModel> response) {
                if (response.isSuccessful()) {
                    // This is a local adapter over the response's own list, separate from the
                    // field and from datas.
                    ArticlesAdapter articlesAdapter = new ArticlesAdapter(getContext(), response.body().getData());
                    editorialsRecyclerView.setAdapter(articlesAdapter);

                }
            }

            @Override
            public void onFailure(Call<ArticlesModel> call, Throwable t) {
                Log.e(TAG, t.getMessage());
            }
        });
    }

    public void updateSliderFromApi() {
        final ArticlesInterface articlesInterface = ServiceGenerator.createService(ArticlesInterface.class);
        Call<ArticlesModel> call = articlesInterface.getArticlesSlider();
        call.enqueue(new Callback<ArticlesModel>() {
            @Override
            public void onResponse(Call<ArticlesModel> call, Response<ArticlesModel> response) {

                if (response.isSuccessful()) {
                    // These three lists are filled in step, so index i refers to the same post in
                    // each of them.
                    List<String> titles = new ArrayList<>();
                    List<String> images = new ArrayList<>();
                    final List<Integer> postIds = new ArrayList<>();



                    for (Data data : response.body().getData()) {

                        titles.add(data.getTitleAl());
                        // Only the first picture of each post is used, so its pictures array must
                        // have at least one element.
                        images.add(data.getPictures()[0]);
                        postIds.add(data.getId());

                    }

                    for (int i = 0; i < titles.size(); i++) {
                        TextSliderView textSliderView = new TextSliderView(getContext());
                        textSliderView
                                .description(titles.get(i))
                                .image(images.get(i))
                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        Intent intent = new Intent(getContext(),SinglePostWebView.class);
                                        // The post id is chosen by the slider's current position
                                        // rather than the loop index i, and it is passed as a
                                        // String here.
                                        intent.putExtra("postId",postIds.get(homeSlider.getCurrentPosition()).toString());
                                        startActivity(intent);

                                    }
                                });

                        //add your extra information
                        textSliderView.bundle(new Bundle());
                        // Each slide carries its title in its bundle under the "extra" key.
                        textSliderView.getBundle()
                                .putString("extra", titles.get(i));

                        homeSlider.addSlider(textSliderView);
                    }

                    // Transformer, indicator, description animation and the 4000 ms interval are
                    // applied once, after all slides have been added.
                    homeSlider.setPresetTransformer(SliderLayout.Transformer.Fade);
                    homeSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                    homeSlider.setCustomAnimation(new DescriptionAnimation());
                    homeSlider.setDuration(4000);


                }

            }

            @Override
            public void onFailure(Call<ArticlesModel> call, Throwable t) {
                Log.e(TAG, t.getMessage());
            }
        });
    }

    /**
     * Converts dp to pixels using the display density and rounds the result to the nearest
     * integer. For example, at a density of 2.0, 10 dp becomes 20 px.
     */
    public int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with stopAutoCycle in onStop, so cycling resumes each time the fragment becomes
        // visible again.
        homeSlider.startAutoCycle();
    }

    @Override
    public void onStop() {
        // Auto-cycling stops while the fragment is not visible, and starts again in onStart.
        homeSlider.stopAutoCycle();
        super.onStop();
    }
}
