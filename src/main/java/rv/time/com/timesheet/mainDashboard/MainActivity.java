/*
 * Dashboard screen where a user logs one timesheet entry: it fills a project spinner from the
 * server, lets the user pick a time in, a time out and a break, and hands submission to
 * MainActivityPresenter, which reads the values back through the view getters. Picked times go
 * through isTimeBetweenTwoTime, which stores them as HH:mm in timein_value and timeout_value only
 * when they fall inside the allowed window. startTiming carries the accepted time-in over to the
 * time-out check. After a successful submit the presenter calls reload, which restarts the
 * activity with an empty form. The screen also keeps the push token in sync on resume and offers
 * logout through a confirmation dialog.
 */
package rv.time.com.timesheet.mainDashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonElement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rv.time.com.timesheet.R;
import rv.time.com.timesheet.common.CustomEditext;
import rv.time.com.timesheet.common.CustomTextView;
import rv.time.com.timesheet.common.MySharedPreference;
import rv.time.com.timesheet.common.Utils;
import rv.time.com.timesheet.login.LoginActivity;
import rv.time.com.timesheet.webservice.WebService;

public class MainActivity extends Activity implements MainActitivityInterface.View {
    Spinner spn_project, spn_break;
    /**
     * Kept parallel to project_name: index 0 holds an empty placeholder model, so a spinner
     * position indexes straight into this list.
     */
    ArrayList<MainClassModel> mainClassModels = new ArrayList<>();
    /**
     * Display names for the project spinner, with "Project" at index 0; copied into projects_list
     * before the adapter is built.
     */
    ArrayList<String> project_name = new ArrayList<>();
    TextView txt_name;
    CustomTextView txt_date, txt_timein, txt_timeout;
    public String startTiming = "";
    /**
     * Both are rewritten on every pick: endTiming is the current minute and midTiming the picked
     * time, both as HH:mm:ss with seconds 00.
     */
    public String endTiming = "";
    public String midTiming = "";

    SimpleDateFormat dateFormat;
    Date currentTime;
    int minuteOfHour;
    int hourr = 0;



    CustomEditext edt_notes;
    ImageView imgBack,imgLogout;
    /**
     * Index 0 is a placeholder that submitProject rejects; any other entry is sent as the break
     * text, so "00:00" is a valid choice.
     */
    String[] break_list = {"Break", "00:00", "00:30", "00:45", "01:00"};
    String[] projects_list;
    MainActivityPresenter mainActivityPresenter;

    /**
     * timein_value and timeout_value hold HH:mm and are non-empty only after the range check
     * accepts a pick; project_id uses "-0" as the no-project marker that submitProject refuses.
     */
    String timein_value = "", timeout_value = "", project_id = "";



    /**
     * Text of the selected break entry; empty until the spinner reports a selection.
     */
    String break_time = "";
    RelativeLayout rl_timein, rl_timeout, rl_submit;
    String firebase_access_token;
    SingleDateAndTimePickerDialog.Builder singleBuilder;

    /**
     * Pattern "hh:mm aa" in the default locale; the convert methods parse with the same pattern,
     * so every picked time passes through this 12-hour text before it becomes 24-hour.
     */
    SimpleDateFormat simpleTimeFormat;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        mainActivityPresenter = new MainActivityPresenter(this);
        // init must run before click and before the project reply arrives, because both use the
        // views it looks up.
        init();
        click();
        // Asynchronous; its reply reaches setJsonData, which builds both spinner adapters.
        mainActivityPresenter.getAllProjects();

    }

    /**
     * Runs only after setJsonData has filled projects_list, since the project adapter is built
     * from that array.
     */
    private void setAdapter() {

        ArrayAdapter aa_project = new ArrayAdapter(this, R.layout.spinner_text, projects_list);
        aa_project.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Setting the ArrayAdapter data on the Spinner
        spn_project.setAdapter(aa_project);

        ArrayAdapter aa_break = new ArrayAdapter(this, R.layout.spinner_text, break_list);
        aa_break.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Setting the ArrayAdapter data on the Spinner
        spn_break.setAdapter(aa_break);

    }

    /**
     * Attaches every listener; the spinner listeners write project_id and break_time, which the
     * presenter reads on submit.
     */
    private void click() {
        imgLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
            }
        });


        rl_timein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                simpleTimeInClicked(txt_timein);
            }
        });

        rl_timeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleTimeOutClicked(txt_timeout);
            }
        });


        spn_project.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The "Project" placeholder is matched by its text; any other position reads the
                // id from the parallel model list, so the two lists must stay in the same order.
                if (spn_project.getSelectedItem().toString().equals("Project")) {
                    project_id = "-0";
                } else {
                    project_id = mainClassModels.get(position).id;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spn_break.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                break_time = spn_break.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        rl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the network call happen in the presenter, which reads the current
                // values back through the getters below.
                mainActivityPresenter.submitProject();
            }
        });

    }




    /**
     * Checks selectedTime against the window from start up to end. For type "out" the picked time
     * goes to timeout_value, otherwise to timein_value. On failure the value and text are cleared
     * and a toast is shown. Returns whether the time was in range.
     */
    public boolean isTimeBetweenTwoTime(String start, String end, String selectedTime, TextView textView, Date date, String type) throws ParseException {
        boolean valid = false;
        Calendar start_calendar = null;
        Calendar selected_calendar = null;
        Calendar end_calendar = null;
        // Calendars are built only when all three strings match 24-hour HH:mm:ss, as
        // convert12to24hourWithSeconds produces. Otherwise, as before any time in is accepted, the
        // calendars stay null and the time is refused.
        if ((start.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$")) && (end.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$")) && (selectedTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$"))) {
            Date start_date = new SimpleDateFormat("HH:mm:ss").parse(start);
            start_calendar = Calendar.getInstance();
            start_calendar.setTime(start_date);

            Date selected_date = new SimpleDateFormat("HH:mm:ss").parse(selectedTime);
            selected_calendar = Calendar.getInstance();
            selected_calendar.setTime(selected_date);

            Date end_date = new SimpleDateFormat("HH:mm:ss").parse(end);
            end_calendar = Calendar.getInstance();
            end_calendar.setTime(end_date);

            // The strings are zero-padded HH:mm:ss, so comparing them as text orders them the same
            // way as times; when end is earlier than start, end and selected both move forward one
            // day.
            if (end.compareTo(start) < 0) {
                end_calendar.add(Calendar.DATE, 1);
                selected_calendar.add(Calendar.DATE, 1);
            }
        }
        Date selected = selected_calendar == null ? null : selected_calendar.getTime();
        // Start is inclusive and end exclusive. Example: with start "00:01:01" and end "14:30:00"
        // (now, with seconds 00), a pick of "14:30:00" is refused and "14:29:00" passes; a
        // time-out equal to the stored time-in passes here.
        if (selected != null && (selected.after(start_calendar.getTime()) || selected.compareTo(start_calendar.getTime()) == 0) && selected.before(end_calendar.getTime())) {
            valid = true;
           if(type.equals("out")){
               // The stored value is HH:mm: a pick shown as "09:15 PM" stores "21:15", while the
               // text view keeps the 12-hour form.
               timeout_value = convert12to24hour(simpleTimeFormat.format(date));
               textView.setText(simpleTimeFormat.format(date));
           }else{
               timein_value = convert12to24hour(simpleTimeFormat.format(date));
               textView.setText(simpleTimeFormat.format(date));
           }
        } else {
            valid = false;
            if(type.equals("out")){
                timeout_value = "";
                textView.setText("");
                Toast.makeText(getApplicationContext(),"Time out time cannot be greater then current time",Toast.LENGTH_LONG).show();
            }else {
                timein_value = "";
                // Only a refused time-in clears startTiming; a refused time-out leaves the stored
                // time-in in place.
                startTiming = "";
                textView.setText("");
                Toast.makeText(getApplicationContext(),"Time in time cannot be greater then current time",Toast.LENGTH_LONG).show();
            }
        }
        return valid;
    }


    private int mHour;
    private int mMinute;
    /**
     * Opens a bottom-sheet picker with hours and minutes only; a pick records its date, stores the
     * time in startTiming and checks it against the window from 00:01:01 up to the current minute.
     */
    public void simpleTimeInClicked(TextView textView) {
        Calendar default_calendar = Calendar.getInstance();
         default_calendar.set(Calendar.HOUR_OF_DAY,21);
         default_calendar.set(Calendar.MINUTE,50);
        Date default_date = default_calendar.getTime();

        singleBuilder = new SingleDateAndTimePickerDialog.Builder(MainActivity.this).
                bottomSheet().
                curved().
                defaultDate(default_date).
                displayMinutes(true).
                displayHours(true).
                displayDays(false).
                displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                    @Override
                    public void onDisplayed(SingleDateAndTimePicker picker) {
                    }
                })

                .title("")

                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {
                        System.out.println("date:"+date);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // dateString holds the yyyy-MM-dd date of the latest pick from either
                        // picker, and getCurrentDate sends it with the entry.
                        dateString = sdf.format(date);
                        // Keeps the picked time-in as HH:mm:ss. The time-out check uses it as its
                        // lower bound, and a refused time-in clears it again.
                        startTiming = convert12to24hourWithSeconds(simpleTimeFormat.format(date));

                        currentTime = Calendar.getInstance().getTime();
                        // Now is cut to the minute and then given seconds 00, so the current
                        // minute itself falls outside the window.
                        endTiming = convert12to24hourWithSeconds(simpleTimeFormat.format(currentTime));
                        midTiming = convert12to24hourWithSeconds(simpleTimeFormat.format(date));
                        try {


                            // With the lower bound 00:01:01, a time-in of 00:00 or 00:01 (both
                            // with seconds 00) is refused.
                            isTimeBetweenTwoTime("00:01:01", endTiming, midTiming, textView, date, "in");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
        singleBuilder.display();
    }
    /**
     * Time-out must fall from the stored time-in up to the current minute. Until a time-in is
     * accepted, startTiming is empty and the range check refuses every time-out.
     */
    public void simpleTimeOutClicked(TextView textView) {
        Calendar default_calendar = Calendar.getInstance();
        default_calendar.set(Calendar.HOUR_OF_DAY,21);
        default_calendar.set(Calendar.MINUTE,50);
        Date default_date = default_calendar.getTime();

        singleBuilder = new SingleDateAndTimePickerDialog.Builder(MainActivity.this).
                bottomSheet().
                curved().
                defaultDate(default_date).
                displayMinutes(true).
                displayHours(true).
                displayDays(false).
                displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                    @Override
                    public void onDisplayed(SingleDateAndTimePicker picker) {
                    }
                })

                .title("")

                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        dateString = sdf.format(date);

                        currentTime = Calendar.getInstance().getTime();
                        endTiming = convert12to24hourWithSeconds(simpleTimeFormat.format(currentTime));
                        midTiming = convert12to24hourWithSeconds(simpleTimeFormat.format(date));
                        try {


                            // Here a time-out only has to be at or after the time-in;
                            // submitProject then requires the time-in to be strictly before the
                            // time-out.
                            isTimeBetweenTwoTime(startTiming, endTiming,  midTiming,textView,date,"out");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
        singleBuilder.display();
    }

    /**
     * Parses 12-hour "hh:mm aa" text and writes it as 24-hour HH:mm, so "09:15 PM" becomes
     * "21:15"; text that does not parse prints a stack trace and returns null.
     */
    public String convert12to24hour(String time){
        String inputPattern = "hh:mm aa";
        String outputPattern = "HH:mm";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
            System.out.println(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Same as convert12to24hour but with seconds; the input has none, so they are always 00, and
     * "09:15 PM" becomes "21:15:00".
     */
    public String convert12to24hourWithSeconds(String time){
        String inputPattern = "hh:mm aa";
        String outputPattern = "HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
            System.out.println(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    private String dateString = "";
    /**
     * Looks up every view that click and the callbacks use, so it must run before them.
     */
    private void init() {
        spn_project = findViewById(R.id.spn_project);
        spn_break = findViewById(R.id.spn_break);
        txt_date = findViewById(R.id.txt_date);
        txt_timein = findViewById(R.id.txt_timein);
        txt_name = findViewById(R.id.txt_name);
        txt_timeout = findViewById(R.id.txt_timeout);
        rl_timein = findViewById(R.id.rl_timein);
        rl_timeout = findViewById(R.id.rl_timeout);
        rl_submit = findViewById(R.id.rl_submit);
        edt_notes = findViewById(R.id.edt_notes);
        imgBack = findViewById(R.id.imgBack);
        imgLogout = findViewById(R.id.imgLogout);

        firebase_access_token = FirebaseInstanceId.getInstance().getToken();
        // Starts with the no-project marker, so a submit before any selection is refused.
        project_id = "-0";


        simpleTimeFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        String full_date = DateFormat.getDateInstance(DateFormat.FULL).format(c.getTime());
        // Shows today's date in the full style of the default locale, with its commas removed.
        txt_date.setText("" + full_date.replace(",", ""));
        txt_name.setText( new MySharedPreference(this).getString("subadmin"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        firebase_access_token = FirebaseInstanceId.getInstance().getToken();
        // Sends the push token only when it differs from the one saved after the last successful
        // update; updateToken saves it only on success, so a failed update is tried again on the
        // next resume.
        if (firebase_access_token != null && !firebase_access_token.equals(new MySharedPreference(this).getString("sp_fcm") + "")) {
            updateToken();
        }
    }

    @Override
    public void showLoader() {
        Utils.showLoader(this);
    }

    @Override
    public String getAccessToken() {
        // Read from preferences on each call; the presenter calls it once, when it is constructed.
        return new MySharedPreference(this).getString("token");
    }

    @Override
    public void setJsonData(String json) {
        try {
            JSONObject jsondata = new JSONObject(json);
            // The presenter already checked success; this parses the same text again to read the
            // projects.
            if (jsondata.optBoolean("success")) {
                JSONArray projects=jsondata.optJSONArray("project");
                // The placeholder at index 0 keeps the model list and the name list aligned with
                // spinner positions; its empty id is never submitted, because selecting it sets
                // the "-0" marker.
                MainClassModel mainClassModel = new MainClassModel();
                mainClassModel.id = "";
                mainClassModel.project_name = "";
                mainClassModel.project_hours = "";
                mainClassModel.admin_id = "";
                mainClassModel.status = "";
                mainClassModels.add(mainClassModel);
                project_name.add("Project");
                for (int i = 0; i < projects.length(); i++) {
                    JSONObject project_json = projects.getJSONObject(i);
                    MainClassModel mainClassModel_real = new MainClassModel();
                    // optString yields an empty string for a missing field, so every model field
                    // is non-null.
                    mainClassModel_real.id = project_json.optString("id");
                    mainClassModel_real.project_name = project_json.optString("project_name");
                    mainClassModel_real.project_hours = project_json.optString("project_hours");
                    mainClassModel_real.admin_id = project_json.optString("admin_id");
                    mainClassModel_real.status = project_json.optString("status");
                    mainClassModels.add(mainClassModel_real);
                    project_name.add(mainClassModel_real.project_name);
                   }
                    // Copied into an array because setAdapter builds the adapter from
                    // projects_list.
                    projects_list = new String[project_name.size()];
                for (int i = 0; i < project_name.size(); i++) {
                    projects_list[i] = project_name.get(i);
                }
                setAdapter();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noDataFound(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCommonError(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getProjectid() {
        return project_id;
    }

    @Override
    public String getTimeInValue() {
        return timein_value;
    }

    @Override
    public String getTimeOutValue() {
        return timeout_value;
    }

    @Override
    public String getBreakoutValue() {
        return break_time;
    }

    @Override
    public String getNoteValue() {
        // Read live from the field at submit time, so it is never stored.
        return edt_notes.getText().toString();
    }

    @Override
    public void showError(int message) {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSuccessFul(int message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        // Restarting the screen clears the form and, through onCreate, fetches the projects again.
        mainActivityPresenter.reloadActivity();
    }

    @Override
    public void reload() {
        // Relaunches with the same intent; the zero transitions after finish and after
        // startActivity suppress both the closing and the opening animation.
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);

        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public String getCurrentDate() {
        // Empty until a time has been picked; once submitProject's time checks pass, it holds the
        // date of the latest pick.
        return dateString;
    }


    /**
     * Posts firebase_access_token with the saved login token; a reply with success true saves it
     * under sp_fcm, the key onResume compares against.
     */
    void updateToken() {
        String access_token = "Bearer " + new MySharedPreference(this).getString("token");
        Call<JsonElement> call = new WebService().getApiService().updateToken(
                access_token,
                "application/json", firebase_access_token
        );
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.optBoolean("success")) {
                            new MySharedPreference(MainActivity.this).putString("sp_fcm", firebase_access_token);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                System.out.println("error:: ");
            }
        });
    }

    /**
     * Asks the server to end the session; on success true it clears all saved preferences, opens
     * LoginActivity and finishes this screen. A reply with success false, an error status or a
     * failed call shows an "Unable to logout" toast instead.
     */
    void logout() {
        Utils.showLoader(this);
        String access_token = "Bearer " + new MySharedPreference(this).getString("token");
        Call<JsonElement> call = new WebService().getApiService().logout(
                access_token,
                "application/json"
        );
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Hidden first so the loader closes on every reply path.
                Utils.hideLoader();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.optBoolean("success")) {
                            new MySharedPreference(MainActivity.this).removeAll();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            MainActivity.this.startActivity(intent);
                            MainActivity.this.finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Unable to logout", Toast.LENGTH_LONG).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Unable to logout", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Utils.hideLoader();
                System.out.println("error:: ");
                Toast.makeText(getApplicationContext(), "Unable to logout", Toast.LENGTH_LONG).show();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    void showdialog() {
        final Dialog logout_dialog = new Dialog(this);


        ViewGroup vg = findViewById(R.id.ll_main);

        // Passing ll_main as the parent with attach false resolves the layout's root params
        // without adding the view to the screen.
        View dialog_view = getLayoutInflater().inflate(R.layout.dialog_logout, vg, false);
        TextView txt_no = dialog_view.findViewById(R.id.tv_no);
        TextView txt_message_details = dialog_view.findViewById(R.id.tv_message_details);

        txt_no.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     logout_dialog.dismiss();

                 }


             });
       TextView txt_yes = dialog_view.findViewById(R.id.tv_yes);

        txt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                 public void onClick(View v) {
                    logout_dialog.dismiss();
                     logout();
                }


            });

        // A transparent window background means only the inflated layout's own background shows;
        // the width matches the screen and the height wraps the content.
        logout_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        logout_dialog.setContentView(dialog_view);
        logout_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        logout_dialog.setCancelable(false);
        logout_dialog.show();



    }


}
