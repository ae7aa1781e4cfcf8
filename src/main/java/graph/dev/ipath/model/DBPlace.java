/*
 * Models a place with a name, coordinates held as text, contact details, dates, owner and category
 * ids, and several int flags. It is filled from a JSONObject, by Gson through the SerializedName
 * keys, or by the positional constructors. Dates are kept as strings: the long setters and
 * constructors store decimal text, and the getters pass that text to Util.convertToMilliseconds.
 * getRate looks up the average rating for this id through DBRatingTable, and getMile and getMileF
 * measure the distance from Constant.Currentlocation to the stored coordinates.
 */
package graph.dev.ipath.model;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.database.DBRatingTable;
import graph.dev.ipath.util.Util;

import java.io.Serializable;

import org.json.JSONObject;

public class DBPlace implements Serializable {

    /**
     * For Gson, the key in each SerializedName decides which field is filled: "latitude" fills
     * place_latitude and "user_id" fills place_user. A blank line between an annotation and its
     * field does not detach the annotation.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("place_name")

    private String place_name;
    /**
     * Unannotated fields such as extra, deleted, wifi, gym and public_id are matched under their
     * own field names by Gson's default naming.
     */
    private String extra;
    @SerializedName("latitude")

    private String place_latitude;
    @SerializedName("longitude")

    private String place_longitude;
    @SerializedName("phone")

    private String phone;
    @SerializedName("address")

    private String address;
    @SerializedName("email")

    private String email;
    @SerializedName("c_date")

    private String place_create_date;
    @SerializedName("u_date")

    private String place_update_date;
    @SerializedName("user_id")

    private int place_user;
    @SerializedName("category_id")

    private int category_id;
    @SerializedName("web")

    private String web;
    private int deleted;
    private int wifi;
    private int gym;
    /**
     * The JSON key contains a hyphen, which no Java field name can hold, so this annotation is
     * what lets Gson fill v_machine from it.
     */
    @SerializedName("v-machine")

    private int v_machine;


    /**
     * No constructor sets this; only setPublic_id assigns it.
     */
    private int public_id;

    @SerializedName("country")
    private String country;


    @SerializedName("status")
    private int status;

    /**
     * optString gives an empty string and optInt gives 0 for a missing key, so absent keys never
     * leave a null here. id, gym, extra and public_id are not read and keep their defaults, so
     * getRate queries with id 0 unless setId is called.
     */
    public DBPlace(JSONObject json) {
        this.place_name = json.optString("place_name");
        this.place_latitude = json.optString("latitude");
        this.place_longitude = json.optString("longitude");
        this.address = json.optString("address");
        this.email = json.optString("email");
        this.phone = json.optString("phone");
        this.place_create_date = json.optString("c_date");
        this.place_update_date = json.optString("u_date");
        this.place_user = json.optInt("user_id");
        this.wifi = json.optInt("wifi");
        this.web = json.optString("web");
        this.category_id = json.optInt("category_id");
        this.deleted = json.optInt("deleted");
        this.v_machine = json.optInt("v-machine");

        // country and status are set only here or through their setters; no other constructor
        // assigns them.
        this.country = json.optString("country");
        this.status = json.optInt("status");
    }


    /**
     * Dates arrive as longs and are stored as their decimal text, so 1500 becomes "1500"; the
     * delete argument fills the deleted field.
     */
    public DBPlace(int id, String place_name, String latitude, String longitude, String phone, String address,
                   String email, long place_create_date, long place_update_date, int place_user, int category_id,
                   String web, int delete, int wifi, int gym, int v_machine) {
        this.id = id;
        this.place_name = place_name;
        this.place_latitude = latitude;
        this.place_longitude = longitude;
        this.phone = phone;
        this.address = address;
        this.email = email;
        this.place_create_date = place_create_date + "";
        this.place_update_date = place_update_date + "";
        this.place_user = place_user;
        this.category_id = category_id;
        this.web = web;
        this.deleted = delete;
        this.wifi = wifi;
        this.gym = gym;
        this.v_machine = v_machine;
    }


    /**
     * Same as the previous constructor but without an id, which stays 0.
     */
    public DBPlace(String place_name, String latitude, String longitude, String phone, String address,
                   String email, long place_create_date, long place_update_date, int place_user, int category_id,
                   String web, int delete, int wifi, int gym, int v_machine) {

        this.place_name = place_name;
        this.place_latitude = latitude;
        this.place_longitude = longitude;
        this.address = address;
        this.email = email;
        this.phone = phone;
        this.web = web;
        this.place_create_date = place_create_date + "";
        this.place_update_date = place_update_date + "";
        this.place_user = place_user;
        this.category_id = category_id;
        this.deleted = delete;
        this.wifi = wifi;
        this.gym = gym;
        this.v_machine = v_machine;
    }


    /**
     * Sets no flags and no update date: deleted, wifi, gym and v_machine stay 0, and
     * place_update_date stays null.
     */
    public DBPlace(String place_name, String latitude, String longitude, String address, long place_create_date,
                   int place_user, int category_id, String email, String phone, String web) {
        this.place_name = place_name;
        this.place_latitude = latitude;
        this.place_longitude = longitude;
        this.address = address;
        this.place_create_date = place_create_date + "";
        this.place_user = place_user;
        this.category_id = category_id;
        this.email = email;
        this.phone = phone;
        this.web = web;
    }

    /**
     * Sets only the name, coordinates, address, create date, user and category; email, phone and
     * web keep their null defaults.
     */
    public DBPlace(String place_name, String latitude, String longitude, String address, long place_create_date,
                   int place_user, int category_id) {
        this.place_name = place_name;
        this.place_latitude = latitude;
        this.place_longitude = longitude;
        this.address = address;
        this.place_create_date = place_create_date + "";
        this.place_user = place_user;
        this.category_id = category_id;
        this.email = email;
        this.phone = phone;
        this.web = web;
    }

    public DBPlace() {
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getPlace_latitude() {
        return place_latitude;
    }

    public void setPlace_latitude(String place_latitude) {
        this.place_latitude = place_latitude;
    }

    public String getPlace_longitude() {
        return place_longitude;
    }

    public void setPlace_longitude(String place_longitude) {
        this.place_longitude = place_longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns whatever Util.convertToMilliseconds makes of the stored date text, which may be JSON
     * text or a number written by a long setter.
     */
    public long getPlace_create_date() {

        return Util.convertToMilliseconds(place_create_date);
    }

    public void setPlace_create_date(long place_create_date) {
        // Stores the long as its decimal text, the same form the long constructors use.
        this.place_create_date = place_create_date + "";
    }

    public long getPlace_update_date() {
        return Util.convertToMilliseconds(place_update_date);
    }

    public void setPlace_update_date(long place_update_date) {
        this.place_update_date = place_update_date + "";
    }

    public int getPlace_user() {
        return place_user;
    }

    public void setPlace_user(int place_user) {
        this.place_user = place_user;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public int getGym() {
        return gym;
    }

    public void setGym(int gym) {
        this.gym = gym;
    }

    public int getV_machine() {
        return v_machine;
    }

    public void setV_machine(int v_machine) {
        this.v_machine = v_machine;
    }


    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    /**
     * A place displays as its name alone, which is null if no name was set.
     */
    @Override
    public String toString() {
        return place_name;
    }

    /**
     * Opens a new DBRatingTable on each call and averages the ratings stored for getId().
     */
    public float getRate(Context context) {
        return (new DBRatingTable(context)).getAVGRatesByPlaceId(getId());
    }

    public int getPublic_id() {
        return public_id;
    }

    public void setPublic_id(int public_id) {
        this.public_id = public_id;
    }

    // distance in meters is converted to miles
    public String getMile() {
        // meter[0] starts at 0, so with no current location or a null coordinate the result is
        // "0.0 mi". Non-null coordinates must be numeric text; unlike in getMileF, an empty
        // coordinate makes parseDouble throw NumberFormatException.
        float[] meter = new float[1];
        if (Constant.Currentlocation != null)
            if (!(getPlace_latitude() == null || getPlace_longitude() == null))
                Location.distanceBetween(Constant.Currentlocation.getLatitude(), Constant.Currentlocation.getLongitude(),
                        Double.parseDouble(getPlace_latitude()), Double.parseDouble(getPlace_longitude()), meter);
        // %.1f rounds to one decimal using the default locale, so the separator may be a comma; a
        // quotient of 2.345 prints "2.3 mi".
        return String.format("%.1f", meter[0] / Constant.MToMile) + " mi";
    }

    /**
     * Numeric twin of getMile for comparisons. Returns 0 with no current location or with a null
     * or empty coordinate; other coordinates must be numeric text.
     */
    public float getMileF() {
        float[] meter = new float[1];
        if (Constant.Currentlocation != null)
            if (!(TextUtils.isEmpty(getPlace_latitude()) || TextUtils.isEmpty(getPlace_longitude())))
                Location.distanceBetween(Constant.Currentlocation.getLatitude(), Constant.Currentlocation.getLongitude(),
                        Double.parseDouble(getPlace_latitude()), Double.parseDouble(getPlace_longitude()), meter);
        return meter[0] / Constant.MToMile;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
