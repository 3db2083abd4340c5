package app.network;

import app.location.model.LocationResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface MapsApi {

    /**
     * The apps list at the given path, as the raw body.
     */
    @GET
    Call<ResponseBody> getOurApps(@Url String url);

    /**
     * The update check, at the base URL itself.
     */
    @GET(".")
    Call<LocationResponse> getLatestVersion();
}
