/*
 * Declares a remote API's HTTP endpoints as a Retrofit interface, whose implementation is
 * generated from the annotations. Each method returns an unexecuted Call whose response becomes a
 * generic JsonElement for the caller to read. Authorized calls take the Authorization and Accept
 * header values on every call, so nothing here holds a token.
 */
package rv.time.com.timesheet.webservice;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Service {
    @FormUrlEncoded
    @POST("login")
    Call<JsonElement> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("register")
    Call<JsonElement> register(@Field("name") String name, @Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("forgot")
    Call<JsonElement> forgetPassword(@Field("email") String username);

    @GET("get-projects")
    Call<JsonElement> getProject(@Header("Authorization") String auth_token, @Header("Accept") String mAccept);

    /**
     * Each argument becomes one form field, so projectId is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("add-job")
    Call<JsonElement> postProject(@Header("Authorization") String auth_token, @Header("Accept") String mAccept,
                                  @Field("project_id") int projectId, @Field("time_in") String timeIn,
                                  @Field("time_out") String timeOut, @Field("break_in") String breakIn,
                                  @Field("notes") String notes,  @Field("timezone") String timezone,
                                  @Field("date") String date);

    /**
     * Sends no form body, only the two headers.
     */
    @POST("logout")
    Call<JsonElement> logout(@Header("Authorization") String auth_token, @Header("Accept") String mAccept);

    @FormUrlEncoded
    @POST("update-token")
    Call<JsonElement> updateToken(@Header("Authorization") String auth_token, @Header("Accept") String mAccept,
                                  @Field("fcm_token") String fcmToken);
}
