/*
 * Hosts one screen at a time in main_container and fills the left menu and the search results from
 * the news API through Retrofit. onCreate shows HomeFragment, then starts the category request.
 * getLeftMenu and search each build an ArticlesInterface from ServiceGenerator and enqueue a call.
 * Its callback runs later on the main thread, which is where the views are touched. A category tap
 * swaps in a NewsFragment for that category's id, and the logo actions swap HomeFragment back.
 * Search takes two steps: searchClickAction collects a keyword in a dialog, and search sends it
 * and shows the results in a second dialog.
 */
package elmemex.syrinet;

import elmemex.syrinet.customlists.ArticlesAdapter;
import elmemex.syrinet.fragments.HomeFragment;
import elmemex.syrinet.model.ArticlesModel;
import elmemex.syrinet.model.Data;
import elmemex.syrinet.retrofit.ArticlesInterface;
import elmemex.syrinet.retrofit.ServiceGenerator;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: a toolbar with the logo and search, the home screen or a category's news below
 * it, and the categories in a left menu.
 */
public class MainActivity extends AppCompatActivity {

  /**
   * Tag for the log lines written when a request fails.
   */
  private static final String TAG = MainActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // ButterKnife binds views of the inflated layout, so it must follow setContentView.
    ButterKnife.bind(this);
    // The home screen is shown before the menu request goes out, so the screen is never empty
    // while the categories load.
    showFragment(new HomeFragment());
    getLeftMenu();
  }

  void showFragment(Fragment fragment) {
    // replace drops whatever fragment the container held, so only one screen lives there. commit
    // is asynchronous, so the new fragment is attached on a later pass of the main loop and not on
    // return.
    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
  }

  void mainLogoAction() {
    // Builds a fresh HomeFragment each time rather than reusing the one shown at start.
    showFragment(new HomeFragment());
  }

  void mainLogoImageAction() {
    showFragment(new HomeFragment());
  }

  /**
   * Lists the categories by title; choosing one shows its news.
   */
  void getLeftMenu() {
    ArticlesInterface articlesInterface = ServiceGenerator.createService(ArticlesInterface.class);
    articlesInterface.getLeftMenuData().enqueue(new Callback<ArticlesModel>() {
      @Override
      public void onResponse(Call<ArticlesModel> call, Response<ArticlesModel> response) {
        if (response.isSuccessful()) {
          // Kept final because the click listener below looks categories up by position. titles is
          // built in the same order, so menu row p belongs to categories.get(p).
          final List<Data> categories = response.body().getData();
          List<String> titles = new ArrayList<>();
          for (Data category : categories) {
            titles.add(category.getTitleAl());
          }
          ListView leftMenu = findViewById(R.id.main_left_menu);
          // The stock single-line row layout shows each title as plain text.
          leftMenu.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, titles));
          leftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The tapped position selects the category. For example, the third row, at position
              // 2, opens NewsFragment for categories.get(2).getId().
              showFragment(new NewsFragment(categories.get(position).getId()));
              ((DrawerLayout) findViewById(R.id.main_drawer)).closeDrawers();
            }
          });
        }
      }

      @Override
      public void onFailure(Call<ArticlesModel> call, Throwable t) {
        // On failure the menu stays without items; nothing is retried.
        Log.e(TAG, t.getMessage());
      }
    });
  }

  void searchClickAction() {
    // The field is built in code and set as the dialog's view. It is final so the button listener
    // can read its text later.
    final EditText keyword = new EditText(this);
    new AlertDialog.Builder(this)
        .setTitle(R.string.search)
        .setView(keyword)
        .setPositiveButton(R.string.search, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The text is read when the button is pressed, not when the dialog is built.
            search(keyword.getText().toString());
          }
        })
        .show();
  }

  /**
   * Shows the posts found as cards; an empty keyword sends nothing.
   */
  void search(final String keyword) {
    // Only the zero-length string is refused. A keyword of spaces is not empty, so it is sent as
    // it is.
    if (keyword.isEmpty()) {
      Toast.makeText(this, R.string.empty_keyword, Toast.LENGTH_SHORT).show();
      return;
    }
    ArticlesInterface articlesInterface = ServiceGenerator.createService(ArticlesInterface.class);
    articlesInterface.getSearchedArticles(keyword).enqueue(new Callback<ArticlesModel>() {
      @Override
      public void onResponse(Call<ArticlesModel> call, Response<ArticlesModel> response) {
        if (response.isSuccessful()) {
          // Each search builds a new list and a new dialog titled with the keyword. A response
          // that is not successful shows nothing.
          RecyclerView results = new RecyclerView(MainActivity.this);
          results.setLayoutManager(new LinearLayoutManager(MainActivity.this));
          results.setAdapter(new ArticlesAdapter(MainActivity.this, response.body().getData()));
          new AlertDialog.Builder(MainActivity.this).setTitle(keyword).setView(results).show();
        }
      }

      @Override
      public void onFailure(Call<ArticlesModel> call, Throwable t) {
        Log.e(TAG, t.getMessage());
      }
    });
  }
}
