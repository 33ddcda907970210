package rv.time.com.timesheet.webservice;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebService {
    /** The web service on this machine; the system property timesheet.api overrides it. */
    public static final String BASE_URL = "http://localhost:8080/";

    public Service getApiService() {
        // Callbacks run on the main thread, as the screens' toasts and views need.
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("timesheet.api", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(Service.class);
    }
}
