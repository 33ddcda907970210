/*
 * Holds one project's fields as text, read from the server reply.
 */
package rv.time.com.timesheet.mainDashboard;

public class MainClassModel {

    public String id;
    public String project_name;
    public String project_hours;
    public String admin_id;
    public String status;
}
