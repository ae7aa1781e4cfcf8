/*
 * Plain data record linking a user id to a place id, with a creation time, two int flags (new_f
 * and delete) and a country string. It holds no logic: values go in through one of three
 * constructors or the setters and come back out through the getters.
 */
package graph.dev.ipath.model;

public class DBFavorite {

    /**
     * No constructor sets this, so it stays 0 until setId is called.
     */
    private int id;
    private int user_id;
    private int place_id;
    private long c_date;
    private int new_f;
    private int delete;

    private String country;


    /**
     * Sets every field except id, which stays 0.
     */
    public DBFavorite(int user_id, int place_id, long c_date, int new_f, int delete, String country) {
        this.user_id = user_id;
        this.place_id = place_id;
        this.c_date = c_date;
        this.new_f = new_f;
        this.delete = delete;
        this.country = country;
    }

    public int getNew_f() {
        return new_f;
    }

    public void setNew_f(int new_f) {
        this.new_f = new_f;
    }

    /**
     * Sets only the two ids; c_date, new_f and delete stay 0 and country stays null.
     */
    public DBFavorite(int user_id, int place_id) {
        this.user_id = user_id;
        this.place_id = place_id;
    }
    public DBFavorite() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getPlace_id() {
        return place_id;
    }

    public void setPlace_id(int place_id) {
        this.place_id = place_id;
    }

    public long getC_date() {
        return c_date;
    }

    public void setC_date(long c_date) {
        this.c_date = c_date;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
