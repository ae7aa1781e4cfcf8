/*
 * Holds one rate with every field set by the constructor; only place_id can change afterwards,
 * through setPlace_id.
 */
package graph.dev.ipath.model;

/**
 * Row model for a rate: a user's value and words for a place, with a creation time.
 */
public class DBRate {

    private int user_id;
    /**
     * BackGroundTasks fills this with the local place row id, not the server's place id.
     */
    private int place_id;
    /**
     * Epoch milliseconds as Util.convertToMilliseconds gives them, 0 when the date could not be
     * read.
     */
    private long c_date;
    private float value;
    private String description;

    public DBRate(int user_id, int place_id, long c_date, float value, String description) {
        this.user_id = user_id;
        this.place_id = place_id;
        this.c_date = c_date;
        this.value = value;
        this.description = description;
    }

    public int getUser_id() {
        return user_id;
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

    public float getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
