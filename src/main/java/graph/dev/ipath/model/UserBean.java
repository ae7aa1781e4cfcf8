/*
 * Gson-shaped user: each field but monthlyRank takes its JSON key's name, and the constructor sets
 * only id, so the rest stay 0 or null until Gson fills them.
 */
package graph.dev.ipath.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user as the server's users endpoint gives it (field names as in Constant.USER_*).
 */
public class UserBean {

    private int id;
    private String username;
    private String f_name;
    private String l_name;
    private String user_real_name;
    private String email;
    private String c_date;
    private int status;
    private int points;
    private int monthly_points;
    private String l_login;
    private int deleted;
    /**
     * The JSON key differs from the field name, so the annotation maps it.
     */
    @SerializedName("monthly_rank")
    private int monthlyRank;

    public UserBean(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public int getMonthlyRank() {
        return monthlyRank;
    }
}
