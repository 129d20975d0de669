/*
 * Shows a single post. It reads the post id from a string extra, fetches the post from the server
 * and loads its URL into a WebView with JavaScript enabled, hiding the progress bar once a
 * successful response arrives. Back, the up arrow and both logo views all start MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. ButterKnife binds the views in onCreate before the request starts,
 * because the callback uses them.
 */
package elmemex.syrinet;

import elmemex.syrinet.model.Data;
import elmemex.syrinet.retrofit.ArticlesInterface;
import elmemex.syrinet.retrofit.ServiceGenerator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Silences the lint warning for the setJavaScriptEnabled(true) call made once the post loads.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SinglePostWebView extends AppCompatActivity {

  private static final String TAG = SinglePostWebView.class.getSimpleName();

  @BindView(R.id.test_web_view)
  WebView webView;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.single_post_progress_bar)
  ProgressBar singlePostProgressBar;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_single_post_web_view);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    // getSupportActionBar can return null, so the up arrow and hidden title are set only when a
    // bar exists.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    getPostById();
  }


  @OnClick(R.id.single_post_logo_text_view)
  void logoTextClickAction() {
    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    // With CLEAR_TOP, if MainActivity is already in the task, the activities above it, this one
    // included, are finished and it comes to the front.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  @OnClick(R.id.single_post_logo_imageView)
  void logoImageClickAction() {
    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  @Override
  public boolean onSupportNavigateUp() {
    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    return true;
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  void getPostById() {
    Intent intent = getIntent();
    Log.e(TAG, "idjaaaa" + intent.getStringExtra("postId"));
    ArticlesInterface articlesInterface = ServiceGenerator.createService(ArticlesInterface.class);
    // The postId extra must hold a decimal integer string; parseInt throws NumberFormatException
    // on null or on any other text.
    Call<Data> call = articlesInterface.getArticleById(Integer.parseInt(intent.getStringExtra("postId")));
    call.enqueue(new retrofit2.Callback<Data>() {
      @Override
      public void onResponse(Call<Data> call, Response<Data> response) {
        // On an unsuccessful response nothing changes, so the progress bar stays visible and the
        // WebView stays hidden.
        if (response.isSuccessful()) {
          singlePostProgressBar.setVisibility(View.GONE);
          webView.setVisibility(View.VISIBLE);
          webView.loadUrl(response.body().getUrl());
          webView.getSettings().setJavaScriptEnabled(true);
          // A plain WebViewClient keeps link navigation inside this WebView instead of handing it
          // to a browser.
          webView.setWebViewClient(new WebViewClient());
        }
      }

      @Override
      public void onFailure(Call<Data> call, Throwable t) {
        Log.e("TAG", t.getMessage());
      }
    });
  }
}
