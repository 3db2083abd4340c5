package app.network;

import retrofit2.Retrofit;

/**
 * Holds the Retrofit instance of the apps list, built once by MainActivity.fetchOurApps.
 */
public class RetrofitClient {
    public static Retrofit retrofit;
}
