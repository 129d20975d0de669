/*
 * Retrofit endpoint declarations for the news API; ServiceGenerator.createService turns them into
 * Call objects. @Query arguments become URL parameters, so getArticles(3) requests
 * /articles?page=3, and @Path arguments fill the braces.
 */
package elmemex.syrinet.retrofit;

import elmemex.syrinet.model.ArticlesModel;
import elmemex.syrinet.model.Data;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ArticlesInterface {
    @GET("/slider")
    Call<ArticlesModel> getArticlesSlider();

    @GET("/articles/category/2")
    Call<ArticlesModel> getEditorials();

    @GET("/articles")
    Call<ArticlesModel> getArticles(@Query("page") int page);

    @GET("/articles/categories")
    Call<ArticlesModel> getLeftMenuData();

    @GET("/articles/category/{id}")
    Call<ArticlesModel> getArticlesByCategory(@Path("id") int id);

    @GET("/articles/category/{id}")
    Call<ArticlesModel> doPagination(@Path("id") int id, @Query("page") int page);

    /**
     * With no leading slash, this path resolves relative to the base URL's path rather than its
     * host root. The call returns a single Data.
     */
    @GET("articles/{id}")
    Call<Data> getArticleById(@Path("id") int id);

    @GET("/search/{keyword}")
    Call<ArticlesModel> getSearchedArticles(@Path("keyword") String keyword);

    /**
     * The absolute URL here overrides the base URL for this one call.
     */
    @DELETE("http://api.newsportal.example/token/")
    Call<Void> enableDisableNotifications(@Query("token") String token,@Query("enabled") int enabled);

    @POST("/token")
    Call<Void> testToken(@Query("token") String token);


}
