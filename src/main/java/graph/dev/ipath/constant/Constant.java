/*
 * Holds the app's shared configuration as static members of one class: REST endpoint URLs, Places
 * search URLs, date patterns, preference and JSON key names, geofence timings, request codes and
 * country lists grouped by region. There are no methods; other code reads or assigns these fields
 * directly. At class load, Java runs the static initializers in the order they appear, so the
 * landmark map is filled before CurrentPosition is assigned. Several fields are not final, such as
 * the current-location fields, SelectedPlaceName and the colour names, so they act as process-wide
 * state that any caller can overwrite.
 */
package graph.dev.ipath.constant;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import graph.dev.ipath.model.Country;
import graph.dev.ipath.model.UserBean;

import java.util.HashMap;

/**
 * All members are static, so no instance is needed; the default public constructor is left in
 * place and creating an instance gains nothing.
 */
public class Constant {
    /**
     * The five REST endpoints share one host and path prefix and differ only in the last segment,
     * so moving the backend means editing each of them.
     */
    public static final String USERURL = "https://api.placefinder.example/api/api/web/v1/users";
    public static final String CATEGORIESURL = "https://api.placefinder.example/api/api/web/v1/categories";
    public static final String FAVORITEURL = "https://api.placefinder.example/api/api/web/v1/favorites";
    public static final String PLACESURL = "https://api.placefinder.example/api/api/web/v1/places";
    public static final String RATEURL = "https://api.placefinder.example/api/api/web/v1/rates";
    /**
     * This is a sub-path of USERURL with "/forgotPass" appended, so it must change whenever the
     * users endpoint changes.
     */
    public static final String forgotPasswordURL = "https://api.placefinder.example/api/api/web/v1/users/forgotPass";
    /**
     * This is PLACESURL with a deleted=500 query already attached, so a caller adding more
     * parameters must join them with '&', not '?'.
     */
    public static final String PLACESWITHEN500 = "https://api.placefinder.example/api/api/web/v1/places?deleted=500";
    /**
     * The quoted 'T' and 'Z' are literal characters in a SimpleDateFormat pattern, so Z is not
     * parsed as a zone. A formatter built from this pattern writes local time with a Z suffix
     * unless its time zone is set to UTC.
     */
    public static final String DATEFORMAT="yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * This pattern is space-separated and has no zone marker, so text in this form carries no
     * offset and is read in the formatter's own time zone.
     */
    public static final String DATEFORMATT="yyyy-MM-dd HH:mm:ss";

    /**
     * rankby=distance orders results nearest first and appears without a radius. The place types
     * are joined by '|' and the key is the last parameter, so any extra parameter must be appended
     * with '&'.
     */
    public static final String GOOGLEPLACESURL = "https://maps.googleapis.com/maps/api/place/search/json?rankby=distance&types=church|mosque|synagogue|parking|library&sensor=false&key=YOUR_GOOGLE_PLACES_API_KEY";
    /**
     * This is the same search bounded by radius=10000 (meters) instead of being ranked by
     * distance. That value equals METER below, but the two are not linked, so changing one does
     * not change the other.
     */
    public static final String GOOGLEPLACESURLR = "https://maps.googleapis.com/maps/api/place/search/json?radius=10000&types=church|mosque|synagogue|parking|library&sensor=false&key=YOUR_GOOGLE_PLACES_API_KEY";

    /**
     * These are key names, not values; each string equals its field name, such as "Email" for
     * Email.
     */
    public static final String Email="Email";
    public static final String Password="Password";
    public static final String Username="Username";
    public static final String Default="Default";
    /**
     * Default and MyShared are plain names with no link in code to the keys above them.
     */
    public static final String MyShared="MyShared";

    public static final  String CROWD_NAV_PASSWORD="";
    public static final  String CROWD_NAV_EMAIL="";

    /**
     * One UserBean is built with argument 1 when the class loads and is shared by every reader.
     * The reference is final, but whatever state UserBean allows can still be changed.
     */
    public static final UserBean User=new UserBean(1);

    public static final String SUPPORTEMAIL = "support@placefinder.example";
    /**
     * The app ID separates its two parts with '~' and the reward unit ID uses '/'. The two formats
     * are distinct and cannot be swapped.
     */
    public static final String ADS_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static final String REWARD_VIDEO_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * This prefix is private and only builds the key below. For example, GEOFENCES_ADDED_KEY
     * becomes "graph.dev.ipath.geofenceServices.GEOFENCES_ADDED_KEY".
     */
    private static final String PACKAGE_NAME = "graph.dev.ipath.geofenceServices";
    public static final String GEOFENCES_ADDED_KEY = PACKAGE_NAME + ".GEOFENCES_ADDED_KEY";
    private static final long GEOFENCE_EXPIRATION_IN_HOURS = 12L;
    /**
     * Because 12L is a long, the whole product is computed in long: 12 * 60 * 60 * 1000 =
     * 43,200,000 ms.
     */
    public static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS = GEOFENCE_EXPIRATION_IN_HOURS  * 60 * 60 * 1000;
    /**
     * This radius is a float in meters, so 100 means a circle 100 m across its radius around each
     * fence centre.
     */
    public static final float GEOFENCE_RADIUS_IN_METERS = 100;
    /**
     * The product is computed as int: 2 * 60 * 1000 = 120,000 ms, well within int range. Changing
     * it to many days would overflow int unless a long literal is used.
     */
    public static final int GEOFENCE_LOITERING_IN_MILLISECONDS = 2*60*1000;
    /**
     * This field is not final and starts empty, so any code can overwrite it; readers see the last
     * value written.
     */
    public static String SelectedPlaceName="";

    /**
     * These names are not final, so they can be reassigned at runtime. BLUE, RED, GREEN and ORANGE
     * hold lowercase colour words, and firstRun holds "firstRun".
     */
    public static String firstRun = "firstRun";
    public static String BLUE = "blue";
    public static String RED ="red";
    public static String GREEN ="green";
    public static String ORANGE ="orange";

    // update the points
    public static final String MONTHLY_POINTS_ALREADY_UPDATED = "monthly_points_already_updated";
    /**
     * These are plain key strings. MONTHLY_RANK and SHIPPING_ADDRESS do not share the naming of
     * MONTHLY_POINTS_ALREADY_UPDATED, so they must be matched exactly as written.
     */
    public static final String MONTHLY_RANK = "monthly_rank";
    public static final String SHIPPING_ADDRESS = "shipping_address";



    /**
     * Currentlocation, CurrentInt and CurrentPositionInt start as null and are not final, so a
     * reader must handle null until some code assigns them.
     */
    public static Location Currentlocation;
    public static LatLng CurrentInt;
    public static Location CurrentPositionInt;
    // meters per mile
    public static final float MToMile=1609.344f;
    /**
     * This value matches the radius in GOOGLEPLACESURLR, but nothing ties them together.
     */
    public static final int METER=10000;

    /**
     * The two request codes differ (1 and 2), so a permission result callback can tell a
     * phone-call request from a fine-location request.
     */
    public static final int Permission_CALL_PHONE=1;
    public static final int Permission_ACCESS_FINE_LOCATION=2;


    // Lunch
    public static final String LAST_LUNCH_DATE = "LastLunchDate";



    /**
     * TOP_100 and Featured both equal 100, so they cannot both be case labels in one switch; Java
     * rejects duplicate constant labels.
     */
    public static final int TOP_1=1;
    public static final int TOP_30=30;
    public static final int TOP_50=50;
    public static final int TOP_10=10;
    public static final int TOP_100=100;
    /**
     * Featured shares the value 100 with TOP_100, so comparing a value against it cannot tell the
     * two apart.
     */
    public static final int Featured=100;


    /**
     * "place_id" is the field that identifies a place in Places API JSON results.
     */
    public static final String GOOGLEPLACEID="place_id";

    /**
     * Each tag string equals its field name, so a fragment found by tag must use exactly
     * "FragmentMainMap", "FragmentMainList" or "FragmentMainFavorite".
     */
    public static final String FragmentMainMap="FragmentMainMap";
    public static final String FragmentMainList="FragmentMainList";
    public static final String FragmentMainFavorite="FragmentMainFavorite";

    /**
     * These are lowercase key names; for example, USER_F_NAME is "f_name" and USER_L_LOGIN is
     * "l_login".
     */
    public static final String USER_L_NAME = "l_name";
    public static final String USER_USERNAME="username";

    public static final String USER_F_NAME="f_name";
    public static final String USER_ID ="id";
    /**
     * Unlike its neighbours, this key keeps a "user_" prefix: "user_real_name".
     */
    public static final String USER_REAL_NAME ="user_real_name";
    public static final String USER_EMAIL ="email";
    public static final String USER_C_DATE="c_date";
    public static final String USER_STATUS="status";
    public static final String USER_POINTS =  "points";
    public static final String USER_MONTHLY_POINTS =  "monthly_points";
    public static final String USER_L_LOGIN =   "l_login";
    public static final String USER_DELETED =   "deleted";
    /**
     * "password" differs in case from Password ("Password") above, so the two are distinct keys
     * and cannot be used in place of each other.
     */
    public static final String USER_PASSWORD = "password";


    /**
     * Each Country here takes a two-letter code, a display name and false. The array reference is
     * final, but Java arrays stay writable, so any code can replace an element. Entries keep their
     * declaration order, which is not alphabetical.
     */
    public static final Country[] MIDDLE_EAST_COUNTRIES = new Country[]{
            new Country("DZ", "Algeria", false),
            new Country("BH", "Bahrain", false),
            new Country("EG", "Egypt", false),
            new Country("LY", "Libyan Arab Jamahiriya", false),
            new Country("MA", "Morocco", false),
            new Country("TN", "Tunisia", false),
            new Country("IQ", "Iraq", false),
            new Country("IR", "Iran, Islamic Republic of", false),
            new Country("JO", "Jordan", false),
            new Country("KW", "Kuwait", false),
            new Country("LB", "Lebanon", false),
            new Country("OM", "Oman", false),
            new Country("PS", "Palestinian Territory, Occupied", false),
            new Country("QA", "Qatar", false),
            new Country("SA", "Saudi Arabia", false),
            new Country("SS", "South Sudan", false),
            new Country("SD", "Sudan", false),
            new Country("SY", "Syrian Arab Republic", false),
            new Country("AE", "United Arab Emirates", false),
            new Country("YE", "Yemen", false),
            new Country("EH", "Western Sahara", false),
            new Country("IL", "Israel", false)};


    /**
     * Codes within this array are unique. "GA" here is Gabon, which the USA list keeps apart by
     * using "GA_USA" for Georgia.
     */
    public static final Country[] AFRICA_COUNTRIES = new Country[]{
            new Country("AO", "Angola", false),
            new Country("BI", "Burundi", false),
            new Country("BJ", "Benin", false),
            new Country("BF", "Burkina Faso", false),
            new Country("BW", "Botswana", false),
            new Country("CD", "Congo, The Democratic Republic of the", false),
            new Country("CF", "Central African Republic", false),
            new Country("CG", "Congo", false),
            new Country("CM", "Cameroon", false),
            new Country("DJ", "Djibouti", false),
            new Country("RE", "Réunion", false),
            new Country("RW", "Rwanda", false),
            new Country("SC", "Seychelles", false),
            new Country("SH", "Saint Helena, Ascension and Tristan Da Cunha", false),
            new Country("SL", "Sierra Leone", false),
            new Country("SO", "Somalia", false),
            new Country("ST", "Sao Tome and Principe", false),
            new Country("SZ", "Swaziland", false),
            new Country("ER", "Eritrea", false),
            new Country("ET", "Ethiopia", false),
            new Country("GA", "Gabon", false),
            new Country("GH", "Ghana", false),
            new Country("GM", "Gambia", false),
            new Country("GN", "Guinea", false),
            new Country("KM", "Comoros", false),
            new Country("LS", "Lesotho", false),
            new Country("MR", "Mauritania", false),
            new Country("NE", "Niger", false),
            new Country("GQ", "Equatorial Guinea", false),
            new Country("GW", "Guinea-Bissau", false),
            new Country("KE", "Kenya", false),
            new Country("LR", "Liberia", false),
            new Country("ML", "Mali", false),
            new Country("MU", "Mauritius", false),
            new Country("CI", "Ivory Coast", false),
            new Country("CV", "Cape Verde", false),
            new Country("MW", "Malawi", false),
            new Country("MZ", "Mozambique", false),
            new Country("NA", "Namibia", false),
            new Country("NG", "Nigeria", false),
            new Country("SN", "Senegal", false),
            new Country("TD", "Chad", false),
            new Country("TG", "Togo", false),
            new Country("TZ", "Tanzania, United Republic of", false),
            new Country("UG", "Uganda", false),
            new Country("ZA", "South Africa", false),
            new Country("ZM", "Zambia", false),
            new Country("ZW", "Zimbabwe", false),
            new Country("YT", "Mayotte", false)


    };

    /**
     * "XK" appears here alongside the other two-letter codes, so code that validates entries
     * against a fixed code list may not recognise it.
     */
    public static final Country[] EUROPE_COUNTRIES = new Country[]{
            new Country("AD", "Andorra", false),
            new Country("AL", "Albania", false),
            new Country("BY", "Belarus", false),
            new Country("BA", "Bosnia and Herzegovina", false),
            new Country("IS", "Iceland", false),
            new Country("IT", "Italy", false),
            new Country("GR", "Greece", false),
            new Country("JE", "Jersey", false),
            new Country("XK", "Kosovo", false),
            new Country("LI", "Liechtenstein", false),
            new Country("MK", "Macedonia, The Former Yugoslav Republic of", false),
            new Country("IM", "Isle of Man", false),
            new Country("MD", "Moldova, Republic of", false),
            new Country("MC", "Monaco", false),
            new Country("ME", "Montenegro", false),
            new Country("NO", "Norway", false),
            new Country("RU", "Russia", false),
            new Country("SM", "San Marino", false),
            new Country("RS", "Serbia", false),
            new Country("GI", "Gibraltar", false),
            new Country("SJ", "Svalbard and Jan Mayen", false),
            new Country("CH", "Switzerland", false),
            new Country("TR", "Turkey", false),
            new Country("UA", "Ukraine", false),
            new Country("VA", "Holy See (Vatican City State)", false),
            new Country("AT", "Austria", false),
            new Country("BE", "Belgium", false),
            new Country("BG", "Bulgaria", false),
            new Country("CY", "Cyprus", false),
            new Country("CZ", "Czech Republic", false),
            new Country("DK", "Denmark", false),
            new Country("EE", "Estonia", false),
            new Country("FI", "Finland", false),
            new Country("FR", "France", false),
            new Country("DE", "Germany", false),
            new Country("HU", "Hungary", false),
            new Country("IE", "Ireland", false),
            new Country("LV", "Latvia", false),
            new Country("LT", "Lithuania", false),
            new Country("LU", "Luxembourg", false),
            new Country("MT", "Malta", false),
            new Country("NL", "Netherlands", false),
            new Country("PL", "Poland", false),
            new Country("PT", "Portugal", false),
            new Country("RO", "Romania", false),
            new Country("SK", "Slovakia", false),
            new Country("SI", "Slovenia", false),
            new Country("ES", "Spain", false),
            new Country("SE", "Sweden", false),
            new Country("GB", "United Kingdom", false),
            new Country("HR", "Croatia", false)
    };

    /**
     * Besides Pacific countries, this array holds territories and islands such as AQ, AX and FO.
     * All of those also appear in COUNTRIES below, so combining the two arrays yields duplicate
     * codes.
     */
    public static final Country[] AUSTRALIA_COUNTRIES = new Country[]{
            new Country("AU", "Australia", false),
            new Country("FJ", "Fiji", false),
            new Country("GU", "Guam", false),
            new Country("KI", "Kiribati", false),
            new Country("MH", "Marshall Islands", false),
            new Country("FM", "Micronesia, Federated States of", false),
            new Country("NC", "New Caledonia", false),
            new Country("NZ", "New Zealand", false),
            new Country("PG", "Papua New Guinea", false),
            new Country("WS", "Samoa", false),
            new Country("AS", "AmericanSamoa", false),
            new Country("SB", "Solomon Islands", false),
            new Country("TO", "Tonga", false),
            new Country("VU", "Vanuatu", false),
            new Country("AQ", "Antarctica", false),
            new Country("PF", "French Polynesia", false),
            new Country("AX", "Åland Islands", false),
            new Country("BV", "Bouvet Island", false),
            new Country("CC", "Cocos (Keeling) Islands", false),
            new Country("CK", "Cook Islands", false),
            new Country("CX", "Christmas Island", false),
            new Country("FO", "Faroe Islands", false),
            new Country("GG", "Guernsey", false),
            new Country("GS", "South Georgia and the South Sandwich Islands", false),
            new Country("HM", "Heard Island and McDonald Islands", false),
            new Country("IO", "British Indian Ocean Territory", false),
            new Country("MG", "Madagascar", false),
            new Country("MP", "Northern Mariana Islands", false),
            new Country("MS", "Montserrat", false),
            new Country("NF", "Norfolk Island", false),
            new Country("NR", "Nauru", false),
            new Country("NU", "Niue", false),
            new Country("PN", "Pitcairn", false),
            new Country("PW", "Palau", false),
            new Country("TF", "French Southern Territories", false),
            new Country("TK", "Tokelau", false),
            new Country("TV", "Tuvalu", false),
            new Country("UM", "U.S. Minor Outlying Islands", false),
            new Country("WF", "Wallis and Futuna", false)
    };

    /**
     * "LA" here is also listed in COUNTRIES, and "GE" (Georgia) differs from "GA_USA" (Georgia) in
     * the USA array.
     */
    public static final Country[] ASIA_COUNTRIES = new Country[]{
            new Country("AF", "Afghanistan", false),
            new Country("AM", "Armenia", false),
            new Country("AZ", "Azerbaijan", false),
            new Country("BD", "Bangladesh", false),
            new Country("BT", "Bhutan", false),
            new Country("BN", "Brunei Darussalam", false),
            new Country("KH", "Cambodia", false),
            new Country("CN", "China", false),
            new Country("GE", "Georgia", false),
            new Country("HK", "Hong Kong", false),
            new Country("IN", "India", false),
            new Country("ID", "Indonesia", false),
            new Country("JP", "Japan", false),
            new Country("KZ", "Kazakhstan", false),
            new Country("KP", "North Korea", false),
            new Country("KR", "South Korea", false),
            new Country("KG", "Kyrgyzstan", false),
            new Country("LA", "Lao People's Democratic Republic", false),
            new Country("MO", "Macao", false),
            new Country("MY", "Malaysia", false),
            new Country("MV", "Maldives", false),
            new Country("MN", "Mongolia", false),
            new Country("MM", "Myanmar", false),
            new Country("NP", "Nepal", false),
            new Country("PK", "Pakistan", false),
            new Country("SG", "Singapore", false),
            new Country("LK", "Sri Lanka", false),
            new Country("TW", "Taiwan", false),
            new Country("TJ", "Tajikistan", false),
            new Country("TH", "Thailand", false),
            new Country("TL", "East Timor", false),
            new Country("TM", "Turkmenistan", false),
            new Country("VN", "VietNam", false),
            new Country("PH", "Philippines", false),
            new Country("UZ", "Uzbekistan", false)
    };

    /**
     * This array holds Central American mainland countries first, followed by Caribbean islands.
     */
    public static final Country[] CENTRAL_AMERICA_COUNTRIES = new Country[]{
            new Country("BZ", "Belize", false),
            new Country("CR", "Costa Rica", false),
            new Country("SV", "El Salvador", false),
            new Country("GT", "Guatemala", false),
            new Country("HN", "Honduras", false),
            new Country("MX", "Mexico", false),
            new Country("NI", "Nicaragua", false),
            new Country("PA", "Panama", false),
            new Country("AI", "Anguilla", false),
            new Country("AG", "Antigua and Barbuda", false),
            new Country("AW", "Aruba", false),
            new Country("BS", "Bahamas", false),
            new Country("BB", "Barbados", false),
            new Country("BQ", "Bonaire", false),
            new Country("VG", "Virgin Islands, British", false),
            new Country("KY", "Cayman Islands", false),
            new Country("CU", "Cuba", false),
            new Country("CW", "Curacao", false),
            new Country("DM", "Dominica", false),
            new Country("DO", "Dominican Republic", false),
            new Country("GD", "Grenada", false),
            new Country("GP", "Guadeloupe", false),
            new Country("HT", "Haiti", false),
            new Country("JM", "Jamaica", false),
            new Country("MQ", "Martinique", false),
            new Country("PR", "Puerto Rico", false),
            new Country("BL", "Saint Barthélemy", false),
            new Country("KN", "Saint Kitts and Nevis", false),
            new Country("LC", "Saint Lucia", false),
            new Country("MF", "Saint Martin", false),
            new Country("VC", "Saint Vincent and the Grenadines", false),
            new Country("SX", "Sint Maarten", false),
            new Country("TT", "Trinidad and Tobago", false),
            new Country("TC", "Turks and Caicos Islands", false),
            new Country("VI", "Virgin Islands, U.S.", false)
    };

    /**
     * This array holds only four entries. "CA" here is Canada, while California uses "CA_USA", so
     * the two keys never collide.
     */
    public static final Country[] AMERICA_COUNTRIES = new Country[]{
            new Country("BM", "Bermuda", false),
            new Country("CA", "Canada", false),
            new Country("GL", "Greenland", false),
            new Country("PM", "Saint Pierre and Miquelon", false)
    };

    /**
     * Every code ends in "_USA", which keeps state codes apart from the two-letter country codes;
     * for example, "AL_USA" is Alabama and "AL" is Albania. The "Virginia " name has a trailing
     * space, so exact text comparisons against "Virginia" fail.
     */
    public static final Country[] USA_COUNTRIES = new Country[]{
            new Country("AL_USA", "Alabama", false),
            new Country("AK_USA", "Alaska", false),
            new Country("AZ_USA", "Arizona", false),
            new Country("AR_USA", "Arkansas", false),
            new Country("CA_USA", "California", false),
            new Country("CO_USA", "Colorado", false),
            new Country("CT_USA", "Connecticut", false),
            new Country("DE_USA", "Delaware", false),
            new Country("FL_USA", "Florida", false),
            new Country("GA_USA", "Georgia", false),
            new Country("HI_USA", "Hawaii", false),
            new Country("IA_USA", "Iowa", false),
            new Country("ID_USA", "Idaho", false),
            new Country("IL_USA", "Illinois", false),
            new Country("IN_USA", "Indiana", false),
            new Country("KS_USA", "Kansas", false),
            new Country("KY_USA", "Kentucky", false),
            new Country("LA_USA", "Louisiana", false),
            new Country("ME_USA", "Maine", false),
            new Country("MD_USA", "Maryland", false),
            new Country("MA_USA", "Massachusetts", false),
            new Country("MI_USA", "Michigan", false),
            new Country("MN_USA", "Minnesota", false),
            new Country("MS_USA", "Mississippi", false),
            new Country("MO_USA", "Missouri", false),
            new Country("MT_USA", "Montana", false),
            new Country("NC_USA", "North Carolina", false),
            new Country("ND_USA", "North Dakota", false),
            new Country("NE_USA", "Nebraska", false),
            new Country("NH_USA", "New Hampshire", false),
            new Country("NJ_USA", "New Jersey", false),
            new Country("NM_USA", "New Mexico", false),
            new Country("NV_USA", "Nevada", false),
            new Country("NY_USA", "New York", false),
            new Country("OH_USA", "Ohio", false),
            new Country("OK_USA", "Oklahoma", false),
            new Country("OR_USA", "Oregon", false),
            new Country("PA_USA", "Pennsylvania", false),
            new Country("RI_USA", "Rhode Island", false),
            new Country("SC_USA", "South Carolina", false),
            new Country("SD_USA", "South Dakota", false),
            new Country("TN_USA", "Tennessee", false),
            new Country("TX_USA", "Texas", false),
            new Country("UT_USA", "Utah", false),
            new Country("VA_USA", "Virginia ", false),
            new Country("VT_USA", "Vermont", false),
            new Country("WA_USA", "Washington", false),
            new Country("WI_USA", "Wisconsin", false),
            new Country("WV_USA", "West Virginia", false),
            new Country("WY_USA", "Wyoming", false)
    };

    /**
     * These are South American codes. "AR" is Argentina here, while "AR_USA" is Arkansas.
     */
    public static final Country[] SOUTH_AMERICA_COUNTRIES = new Country[]{
            new Country("AR", "Argentina", false),
            new Country("BO", "Bolivia, Plurinational State of", false),
            new Country("BR", "Brazil", false),
            new Country("CL", "Chile", false),
            new Country("CO", "Colombia", false),
            new Country("EC", "Ecuador", false),
            new Country("FK", "Falkland Islands (Malvinas)", false),
            new Country("GF", "French Guiana", false),
            new Country("GY", "Guyana", false),
            new Country("PY", "Paraguay", false),
            new Country("PE", "Peru", false),
            new Country("SR", "Suriname", false),
            new Country("UY", "Uruguay", false),
            new Country("VE", "Venezuela, Bolivarian Republic of", false)
    };

    /**
     * Despite its name, this array holds only 26 entries. Each of them also appears in a regional
     * array: LA in ASIA_COUNTRIES and the rest in AUSTRALIA_COUNTRIES.
     */
    public static final Country[] COUNTRIES = new Country[]{
            new Country("AQ", "Antarctica", false),
            new Country("AX", "Åland Islands", false),
            new Country("BV", "Bouvet Island", false),
            new Country("CC", "Cocos (Keeling) Islands", false),
            new Country("CK", "Cook Islands", false),
            new Country("CX", "Christmas Island", false),
            new Country("FO", "Faroe Islands", false),
            new Country("GG", "Guernsey", false),
            new Country("GS", "South Georgia and the South Sandwich Islands", false),
            new Country("HM", "Heard Island and McDonald Islands", false),
            new Country("IO", "British Indian Ocean Territory", false),
            new Country("LA", "Lao People's Democratic Republic", false),
            new Country("MG", "Madagascar", false),
            new Country("MP", "Northern Mariana Islands", false),
            new Country("MS", "Montserrat", false),
            new Country("NF", "Norfolk Island", false),
            new Country("NR", "Nauru", false),
            new Country("NU", "Niue", false),
            new Country("PF", "French Polynesia", false),
            new Country("PN", "Pitcairn", false),
            new Country("PW", "Palau", false),
            new Country("TF", "French Southern Territories", false),
            new Country("TK", "Tokelau", false),
            new Country("TV", "Tuvalu", false),
            new Country("UM", "U.S. Minor Outlying Islands", false),
            new Country("WF", "Wallis and Futuna", false)

    };

    /**
     * The map reference is final, but the HashMap stays writable and is not synchronized. It is
     * filled once by the static block below when the class initializes.
     */
    public static final HashMap<String,LatLng> BAY_AREA_LANDMARKS = new HashMap<>();
    static {

        // The key has two trailing spaces, so get("ipath") returns null and only "ipath  "
        // matches. A duplicate key passed to put would replace the earlier point.
        BAY_AREA_LANDMARKS.put("ipath  ", new LatLng(31.2686621, 30.0024602));
        // This point differs from the one above only by 0.00002 degrees of longitude, about 1.9 m
        // at this latitude, because LatLng takes latitude first and longitude second.
        BAY_AREA_LANDMARKS.put("Test", new LatLng(31.2686621, 30.0024802));


    }

    /**
     * Unlike the null location fields above, this starts as a non-null (0.0, 0.0) point, so
     * readers get a real coordinate rather than null before any update. It is not final, and it is
     * assigned after the static block runs.
     */
    public static LatLng CurrentPosition=new LatLng(0.0,0.0);

}
