/*
 * Keeps the app's local SQLite database: the table and column names, the schema, and one shared
 * SQLiteOpenHelper that controls access to the database file. Callers get the single helper from
 * getInstance, call openDB to take a one-permit lock and get a writable handle, and call closeDB
 * to close that handle and free the lock. The first open on a device runs onCreate, which builds
 * all ten tables. An open after DATABASE_VERSION changes runs onUpgrade, which drops every table
 * and builds them again, so all stored rows are lost. initDatabase does one open and close at
 * startup so this work happens early.
 */
package com.elsalia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.Semaphore;

/**
 * Holds one shared helper, kept in a static field, and one shared writable handle. The two static
 * semaphores are static, so their locking covers every caller in the process, not just one object.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Database info
    private static final String DATABASE_NAME = "Elsalia_app.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file. A higher
     * number, for example 10 against a stored 9, makes the next open run onUpgrade, which wipes
     * all local tables. A lower number makes the open fail, because the inherited onDowngrade
     * throws by default.
     */
    private static final int DATABASE_VERSION = 10;
    /**
     * Created lazily by getInstance and never reset, so the process uses one helper for its whole
     * lifetime.
     */
    private static DatabaseHelper instance;
    /**
     * The handle from the last openDB. It lives on the shared instance, so every caller sees the
     * same field, and closeDB closes whatever handle is stored here.
     */
    private SQLiteDatabase database;

    // Mutex
    private static Semaphore mutex = new Semaphore(1, true);
    /**
     * Both semaphores are fair and have a single permit, so waiting threads are served in arrival
     * order. instance_mutex guards only the lazy creation in getInstance. The mutex declared just
     * before it keeps each openDB…closeDB span to one caller at a time.
     */
    private static Semaphore instance_mutex = new Semaphore(1, true);

    // ##################################################################################################################################

    // Tables names
    static final String CAMPAIGN_TABLE_NAME         = "Campaign";
    /**
     * Table names are package-private, so other classes in com.elsalia.database can build queries
     * from them. The DROP statements further down spell these names out as literals, so renaming a
     * table here also means editing the matching DROP string.
     */
    static final String CUSTOMER_TABLE_NAME         = "Customer";
    static final String FARM_TABLE_NAME             = "Farm";
    static final String MACHINERY_TABLE_NAME        = "Machinery";
    static final String CROP_TABLE_NAME             = "Crop";
    static final String PARCEL_TABLE_NAME           = "Parcel";
    static final String SUPPLIER_TABLE_NAME         = "Supplier";
    static final String USER_TABLE_NAME             = "User";
    static final String WORKER_TABLE_NAME           = "Worker";
    static final String PRODUCT_FITO_TABLE_NAME     = "ProductFito";

    // Common Table Columns
    static final String COLUMN_UPDATED_AT           = "updated_at";

    // Tables Columns
    static final String CAMPAIGN_COLUMN_ID          = "id";
    /**
     * Most entity tables use the plain column name "id". A query that joins two of them has to
     * qualify it, as the *_FULL_ID constants do.
     */
    static final String CAMPAIGN_COLUMN_NAME        = "name";

    static final String CUSTOMER_COLUMN_ID          = "id";
    static final String CUSTOMER_COLUMN_FARMGROUP_ID = "farmgroup_id";
    static final String CUSTOMER_COLUMN_NAME         = "name";
    static final String CUSTOMER_COLUMN_NIF          = "nif";
    static final String CUSTOMER_COLUMN_ADDRESS      = "address";
    static final String CUSTOMER_COLUMN_RGSEAA       = "rgseaa";
    static final String CUSTOMER_COLUMN_CITY         = "city";
    static final String CUSTOMER_COLUMN_PROVINCE     = "province";
    static final String CUSTOMER_COLUMN_ZIP          = "zip";
    static final String CUSTOMER_COLUMN_PHONE       = "phone";
    static final String CUSTOMER_COLUMN_DESCRIPTION = "description";
    static final String CUSTOMER_COLUMN_ROPO        = "ropo";
    static final String CUSTOMER_COLUMN_GLOBAL      = "global";

    static final String FARM_COLUMN_ID              = "id";
    static final String FARM_COLUMN_FARMGROUP_ID    = "farmgroup_id";
    static final String FARM_COLUMN_NAME            = "name";
    static final String FARM_COLUMN_NIF             = "nif";
    static final String FARM_COLUMN_PHONE           = "phone";
    static final String FARM_COLUMN_MOBILE_PHONE    = "mobile_phone";
    static final String FARM_COLUMN_ADDRESS         = "address";
    static final String FARM_COLUMN_CITY            = "city";
    static final String FARM_COLUMN_POSTAL_CODE     = "postal_code";
    static final String FARM_COLUMN_PROVINCE        = "province";
    static final String FARM_COLUMN_MAIL            = "mail";
    static final String FARM_COLUMN_REGISTRO_EXPLOTACIONES  = "registro_explotaciones";
    static final String FARM_COLUMN_REGISTRO_EXPLOTACIONES_AUTONOMICO  = "registro_explotaciones_autonomico";
    static final String FARM_COLUMN_USER_ROLE       = "user_role";
    static final String FARM_COLUMN_MESSAGES_COUNT  = "messages_count";

    static final String MACHINERY_COLUMN_ID                         = "id";
    static final String MACHINERY_COLUMN_FARMGROUP_ID               = "farmgroup_id";
    static final String MACHINERY_COLUMN_BRAND                      = "brand";
    static final String MACHINERY_COLUMN_MODEL                      = "model";
    static final String MACHINERY_COLUMN_MACHINERY_TYPE             = "machinery_type";
    static final String MACHINERY_COLUMN_OWNERSHIP                  = "ownership";
    static final String MACHINERY_COLUMN_ADQUISITION_DATE           = "adquisition_date";
    static final String MACHINERY_COLUMN_INSURANCE_RENEWAL_DATE     = "insurance_renewal_date";
    static final String MACHINERY_COLUMN_LAST_INSPECTION_DATE       = "last_inspection_date";
    static final String MACHINERY_COLUMN_GLOBAL                     = "global";
    static final String MACHINERY_COLUMN_FITO                       = "fito";
    static final String MACHINERY_COLUMN_PLATE                      = "plate";
    static final String MACHINERY_COLUMN_SERIAL_NUMBER              = "serial_number";
    static final String MACHINERY_COLUMN_ROMA                       = "roma";

    static final String CROP_COLUMN_ID                              = "id";
    static final String CROP_COLUMN_PARCEL_ID                  = "parcel_id";
    static final String CROP_COLUMN_PARCEL_HUMAN_NAME          = "parcel_human_name";
    static final String CROP_COLUMN_CAMPAIGN_ID                = "campaign_id";
    static final String CROP_COLUMN_SUPERFICIE_CULTIVABLE      = "superficie_cultivable";
    static final String CROP_COLUMN_OGM                        = "ogm";
    static final String CROP_COLUMN_DISTRIBUTION               = "distribution";
    static final String CROP_COLUMN_CROP_SPECIE_ID             = "crop_specie_id";
    static final String CROP_COLUMN_CROP_SPECIE_FULL_NAME      = "crop_specie_name";
    /**
     * Comes out as "Crop.id". Use it in joins, because Crop and Parcel both have an "id" column
     * and a bare "id" would be ambiguous.
     */
    static final String CROP_COLUMN_FULL_ID                    = CROP_TABLE_NAME + "." + CROP_COLUMN_ID;

    static final String PARCEL_COLUMN_ID              = "id";
    static final String PARCEL_COLUMN_HUMAN_NAME      = "human_name";
    static final String PARCEL_COLUMN_SIGPAC_PROVINCE = "sigpac_province";
    static final String PARCEL_COLUMN_SIGPAC_POLYGON  = "sigpac_polygon";
    static final String PARCEL_COLUMN_SIGPAC_PARCEL   = "sigpac_parcel";
    static final String PARCEL_COLUMN_SIGPAC_RECINTO  = "sigpac_recinto";
    static final String PARCEL_COLUMN_SIGPAC_MUNICIPIO= "sigpac_municipio";
    static final String PARCEL_COLUMN_SIGPAC_AGREGADO = "sigpac_agregado";
    static final String PARCEL_COLUMN_SIGPAC_ZONA     = "sigpac_zona";
    static final String PARCEL_COLUMN_API_SUPERFICIE  = "api_superficie";
    static final String PARCEL_COLUMN_PROVINCIA       = "provincia";
    static final String PARCEL_COLUMN_MUNICIPIO       = "municipio";
    static final String PARCEL_COLUMN_USO_SIGPAC      = "uso_sigpac";
    static final String PARCEL_COLUMN_PROPERTY        = "property";
    /**
     * The constant's name differs from the column it maps to, which is "irrigation". Column
     * lookups have to use this string.
     */
    static final String PARCEL_COLUMN_SECANO_REGADIO  = "irrigation";
    static final String PARCEL_COLUMN_AIRE_LIBRE_PROTEGIDO = "aire_libre_protegido";
    static final String PARCEL_COLUMN_POLYGON = "polygon";
    static final String PARCEL_COLUMN_X_COORD = "x_coord";
    static final String PARCEL_COLUMN_Y_COORD = "y_coord";

    /**
     * Comes out as "Parcel.id". It is the qualified form needed when Parcel is joined with Crop.
     */
    static final String PARCEL_COLUMN_FULL_ID = PARCEL_TABLE_NAME+"."+PARCEL_COLUMN_ID;

    static final String PRODUCT_FITO_COLUMN_ID                      = "id";
    /**
     * ProductFito columns use camelCase names, unlike the snake_case used by the other tables.
     * Queries must match this exact case in the names passed to cursors.
     */
    static final String PRODUCT_FITO_COLUMN_REGISTER_NUMBER         = "registerNumber";
    static final String PRODUCT_FITO_COLUMN_COMMERCIAL_NAME         = "commercialName";
    static final String PRODUCT_FITO_COLUMN_ACTIVE_INGREDIENT       = "activeIngredient";
    static final String PRODUCT_FITO_COLUMN_TYPES                   = "types";
    static final String PRODUCT_FITO_COLUMN_MANUFACTURER            = "manufacturer";
    static final String PRODUCT_FITO_COLUMN_GENERAL_CONDITIONING    = "generalConditioning";
    static final String PRODUCT_FITO_COLUMN_EXPIRATION_DATE         = "expirationDate";
    static final String PRODUCT_FITO_COLUMN_ECOLOGICAL              = "ecological";
    static final String PRODUCT_FITO_COLUMN_ENABLED                 = "enabled";
    static final String PRODUCT_FITO_COLUMN_FAVOURITE               = "favourite";

    static final String SUPPLIER_COLUMN_ID          = "id";
    static final String SUPPLIER_COLUMN_FARMGROUP_ID = "farmgroup_id";
    static final String SUPPLIER_COLUMN_NAME         = "name";
    static final String SUPPLIER_COLUMN_COMPANY_ID   = "company_id";
    static final String SUPPLIER_COLUMN_ADDRESS      = "address";
    static final String SUPPLIER_COLUMN_CITY         = "city";
    static final String SUPPLIER_COLUMN_PROVINCE     = "province";
    static final String SUPPLIER_COLUMN_ZIP          = "zip";
    static final String SUPPLIER_COLUMN_PHONE = "phone";
    static final String SUPPLIER_COLUMN_RGSEAA       = "rgseaa";
    static final String SUPPLIER_COLUMN_DESCRIPTION  = "description";
    static final String SUPPLIER_COLUMN_GLOBAL = "global";


    static final String USER_COLUMN_ID                  = "id";
    static final String USER_COLUMN_ACCOUNT_ID          = "account_id";
    static final String USER_COLUMN_EMAIL               = "email";
    static final String USER_COLUMN_FIRST_NAME          = "first_name";
    static final String USER_COLUMN_LAST_NAME           = "last_name";
    static final String USER_COLUMN_PHONE               = "phone";
    static final String USER_COLUMN_SIGNUP_DATE         = "signup_date";
    static final String USER_COLUMN_EXPIRATION_DATE     = "expiration_date";
    static final String USER_COLUMN_ACCOUNT_STATUS      = "account_status";
    static final String USER_COLUMN_LICENSE_TYPE_ID     = "license_type_id";
    static final String USER_COLUMN_ACCOUNT_ADMIN       = "account_admin";
    static final String USER_COLUMN_MESSAGE_MODULE      = "message_module";
    static final String USER_COLUMN_ONE_SIGNAL_ID       = "one_signal_id";
    static final String USER_COLUMN_DEFAULT_CAMPAIGN_ID = "default_campaign_id";
    static final String USER_COLUMN_LAT_MUNICIPIO       = "lat_municipio";
    static final String USER_COLUMN_LON_MUNICIPIO       = "lon_municipio";
    static final String USER_COLUMN_ZIP_CODE            = "zip_code";

    static final String WORKER_COLUMN_ID            = "id";
    static final String WORKER_COLUMN_FARMGROUP_ID  = "farmgroup_id";
    static final String WORKER_COLUMN_NAME          = "name";
    static final String WORKER_COLUMN_NIF           = "nif";
    static final String WORKER_COLUMN_ROPO          = "ropo";
    static final String WORKER_COLUMN_DRIVER_LICENSE_BASIC          = "driver_license_basic";
    static final String WORKER_COLUMN_DRIVER_LICENSE_QUALIFIED      = "driver_license_qualified";
    static final String WORKER_COLUMN_DRIVER_LICENSE_FUMIGATE       = "driver_license_fumigate";
    static final String WORKER_COLUMN_DRIVER_LICENSE_PILOT          = "driver_license_pilot";
    static final String WORKER_COLUMN_CONSULTANT    = "consultant";
    static final String WORKER_COLUMN_GLOBAL        = "global";
    /**
     * This Worker column is camelCase ("licenseNumber"), while the rest of the Worker columns are
     * snake_case.
     */
    static final String WORKER_COLUMN_LICENSE_NUMBER = "licenseNumber";
    static final String WORKER_COLUMN_REGISTRATION_DATE = "registration_date";
    static final String WORKER_COLUMN_DEREGISTRATION_DATE       = "deregistration_date";
    static final String WORKER_COLUMN_ECOLOGICAL    = "ecological";

    // ##################################################################################################################################

    private static final String CREATE_TABLE_CAMPAIGN =
            "CREATE TABLE IF NOT EXISTS " + CAMPAIGN_TABLE_NAME + "(" +
                    CAMPAIGN_COLUMN_ID    + " INTEGER PRIMARY KEY," +
                    " " + CAMPAIGN_COLUMN_NAME  + " TEXT," +
                    " " + COLUMN_UPDATED_AT     + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ")";

    /**
     * The " " prefixes supply the space after each comma. The Campaign statement, for example,
     * comes out as "CREATE TABLE IF NOT EXISTS Campaign(id INTEGER PRIMARY KEY, name TEXT,
     * updated_at DATETIME DEFAULT CURRENT_TIMESTAMP)". IF NOT EXISTS lets onCreate run again after
     * the drops in onUpgrade without failing.
     */
    private static final String CREATE_TABLE_CUSTOMER =
            "CREATE TABLE IF NOT EXISTS " + CUSTOMER_TABLE_NAME + "(" +
                    CUSTOMER_COLUMN_ID         + " INTEGER PRIMARY KEY," +
                    " " + CUSTOMER_COLUMN_FARMGROUP_ID + " INTEGER," +
                    " " + CUSTOMER_COLUMN_NAME       + " TEXT," +
                    " " + CUSTOMER_COLUMN_NIF        + " TEXT," +
                    " " + CUSTOMER_COLUMN_ADDRESS    + " TEXT," +
                    " " + CUSTOMER_COLUMN_RGSEAA     + " TEXT," +
                    " " + CUSTOMER_COLUMN_CITY       + " TEXT," +
                    " " + CUSTOMER_COLUMN_PROVINCE   + " TEXT," +
                    " " + CUSTOMER_COLUMN_ZIP        + " TEXT," +
                    " " + CUSTOMER_COLUMN_PHONE      + " TEXT," +
                    " " + CUSTOMER_COLUMN_DESCRIPTION + " TEXT," +
                    " " + CUSTOMER_COLUMN_ROPO      + " TEXT," +
                    " " + CUSTOMER_COLUMN_GLOBAL     + " INTEGER," +
                    " " + COLUMN_UPDATED_AT          + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ")";

    /**
     * Farm is the only table that uses AUTOINCREMENT. SQLite then never reuses the id of a deleted
     * row and records the highest id in sqlite_sequence. The other tables use a plain INTEGER
     * PRIMARY KEY rowid alias, which picks max(id)+1 when the id is null. Farm has no updated_at
     * column.
     */
    private static final String CREATE_TABLE_FARM =
            "CREATE TABLE IF NOT EXISTS " + FARM_TABLE_NAME + "(" +
                    FARM_COLUMN_ID                + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " " + FARM_COLUMN_FARMGROUP_ID      + " INTEGER," +
                    " " + FARM_COLUMN_NAME              + " TEXT," +
                    " " + FARM_COLUMN_NIF               + " TEXT," +
                    " " + FARM_COLUMN_PHONE             + " TEXT," +
                    " " + FARM_COLUMN_MOBILE_PHONE      + " TEXT," +
                    " " + FARM_COLUMN_ADDRESS           + " TEXT," +
                    " " + FARM_COLUMN_CITY              + " TEXT," +
                    " " + FARM_COLUMN_POSTAL_CODE       + " TEXT," +
                    " " + FARM_COLUMN_PROVINCE          + " TEXT," +
                    " " + FARM_COLUMN_MAIL              + " TEXT," +
                    " " + FARM_COLUMN_REGISTRO_EXPLOTACIONES + " TEXT," +
                    " " + FARM_COLUMN_REGISTRO_EXPLOTACIONES_AUTONOMICO + " TEXT," +
                    " " + FARM_COLUMN_USER_ROLE         + " TEXT," +
                    " " + FARM_COLUMN_MESSAGES_COUNT    + " INTEGER" + ")";

    /**
     * updated_at is filled with SQLite's CURRENT_TIMESTAMP, a UTC "YYYY-MM-DD HH:MM:SS" string,
     * only when an INSERT leaves it out. No trigger is defined, so an UPDATE does not refresh it.
     */
    private static final String CREATE_TABLE_MACHINERY =
            "CREATE TABLE IF NOT EXISTS " + MACHINERY_TABLE_NAME + "(" +
                    MACHINERY_COLUMN_ID                        + " INTEGER PRIMARY KEY," +
                    " " + MACHINERY_COLUMN_FARMGROUP_ID              + " INTEGER," +
                    " " + MACHINERY_COLUMN_BRAND                     + " TEXT," +
                    " " + MACHINERY_COLUMN_MODEL                     + " TEXT," +
                    " " + MACHINERY_COLUMN_MACHINERY_TYPE            + " INTEGER," +
                    " " + MACHINERY_COLUMN_OWNERSHIP                 + " INTEGER," +
                    " " + MACHINERY_COLUMN_ADQUISITION_DATE          + " TEXT," +
                    " " + MACHINERY_COLUMN_INSURANCE_RENEWAL_DATE    + " TEXT," +
                    " " + MACHINERY_COLUMN_LAST_INSPECTION_DATE      + " TEXT," +
                    " " + MACHINERY_COLUMN_GLOBAL                    + " INTEGER," +
                    " " + MACHINERY_COLUMN_FITO                      + " INTEGER," +
                    " " + MACHINERY_COLUMN_PLATE                     + " TEXT," +
                    " " + MACHINERY_COLUMN_SERIAL_NUMBER             + " TEXT," +
                    " " + MACHINERY_COLUMN_ROMA                      + " TEXT," +
                    " " + COLUMN_UPDATED_AT                          + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ")";

    /**
     * The coordinates are stored as TEXT and the area as REAL. The SIGPAC code parts are INTEGER
     * columns. Parcel has no updated_at column.
     */
    private static final String CREATE_TABLE_PARCEL = "CREATE TABLE IF NOT EXISTS " + PARCEL_TABLE_NAME + "(" +
            PARCEL_COLUMN_ID              + " INTEGER PRIMARY KEY," +
            " " + PARCEL_COLUMN_HUMAN_NAME      + " TEXT," +
            " " + PARCEL_COLUMN_X_COORD         + " TEXT," +
            " " + PARCEL_COLUMN_Y_COORD         + " TEXT," +
            " " + PARCEL_COLUMN_API_SUPERFICIE  + " REAL," +
            " " + PARCEL_COLUMN_PROVINCIA       + " TEXT," +
            " " + PARCEL_COLUMN_MUNICIPIO       + " TEXT," +
            " " + PARCEL_COLUMN_USO_SIGPAC      + " TEXT," +
            " " + PARCEL_COLUMN_SIGPAC_PROVINCE + " INTEGER," +
            " " + PARCEL_COLUMN_SIGPAC_MUNICIPIO+ " INTEGER," +
            " " + PARCEL_COLUMN_SIGPAC_AGREGADO + " INTEGER," +
            " " + PARCEL_COLUMN_SIGPAC_ZONA     + " INTEGER," +
            " " + PARCEL_COLUMN_SIGPAC_POLYGON  + " INTEGER," +
            " " + PARCEL_COLUMN_SIGPAC_PARCEL   + " INTEGER," +
            " " + PARCEL_COLUMN_SIGPAC_RECINTO  + " INTEGER," +
            " " + PARCEL_COLUMN_PROPERTY        + " TEXT," +
            " " + PARCEL_COLUMN_SECANO_REGADIO  + " TEXT," +
            " " + PARCEL_COLUMN_AIRE_LIBRE_PROTEGIDO + " TEXT," +
            " " + PARCEL_COLUMN_POLYGON         + " TEXT" + ")";

    private static final String CREATE_TABLE_CROP =
            "CREATE TABLE IF NOT EXISTS " + CROP_TABLE_NAME + "(" +
                    CROP_COLUMN_ID                         + " INTEGER PRIMARY KEY," +
                    " " + CROP_COLUMN_PARCEL_ID                  + " INTEGER," +
                    " " + CROP_COLUMN_PARCEL_HUMAN_NAME          + " TEXT," +
                    " " + CROP_COLUMN_CAMPAIGN_ID                + " INTEGER," +
                    " " + CROP_COLUMN_SUPERFICIE_CULTIVABLE      + " REAL," +
                    " " + CROP_COLUMN_OGM                        + " INTEGER," +
                    " " + CROP_COLUMN_DISTRIBUTION               + " TEXT," +
                    " " + CROP_COLUMN_CROP_SPECIE_ID             + " INTEGER," +
                    " " + CROP_COLUMN_CROP_SPECIE_FULL_NAME      + " TEXT," +
                    " " + COLUMN_UPDATED_AT                      + " DATETIME DEFAULT CURRENT_TIMESTAMP," +
                    " FOREIGN KEY(" + CROP_COLUMN_PARCEL_ID + ") REFERENCES " + PARCEL_TABLE_NAME + "(" + PARCEL_COLUMN_ID + ")" + ")";

    /**
     * The ecological, enabled and favourite flags are stored as INTEGER, because SQLite has no
     * boolean type. The callers decide which numbers they write there.
     */
    private static final String CREATE_TABLE_PRODUCT_FITO =
            "CREATE TABLE IF NOT EXISTS " + PRODUCT_FITO_TABLE_NAME + "(" +
                    PRODUCT_FITO_COLUMN_ID                   + " INTEGER PRIMARY KEY," +
                    " " + PRODUCT_FITO_COLUMN_REGISTER_NUMBER      + " TEXT," +
                    " " + PRODUCT_FITO_COLUMN_COMMERCIAL_NAME      + " TEXT," +
                    " " + PRODUCT_FITO_COLUMN_ACTIVE_INGREDIENT    + " TEXT," +
                    " " + PRODUCT_FITO_COLUMN_TYPES                + " TEXT," +
                    " " + PRODUCT_FITO_COLUMN_MANUFACTURER         + " TEXT," +
                    " " + PRODUCT_FITO_COLUMN_GENERAL_CONDITIONING + " TEXT," +
                    " " + PRODUCT_FITO_COLUMN_EXPIRATION_DATE      + " TEXT," +
                    " " + PRODUCT_FITO_COLUMN_ECOLOGICAL           + " INTEGER," +
                    " " + PRODUCT_FITO_COLUMN_ENABLED              + " INTEGER," +
                    " " + PRODUCT_FITO_COLUMN_FAVOURITE            + " INTEGER," +
                    " " + COLUMN_UPDATED_AT                        + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ")";


    /**
     * Supplier has the same shape as Customer except for company_id and ropo: Supplier has
     * company_id and no ropo, and Customer has ropo and no company_id.
     */
    private static final String CREATE_TABLE_SUPPLIER =
            "CREATE TABLE IF NOT EXISTS " + SUPPLIER_TABLE_NAME + "(" +
                    SUPPLIER_COLUMN_ID           + " INTEGER PRIMARY KEY," +
                    " " + SUPPLIER_COLUMN_FARMGROUP_ID + " INTEGER," +
                    " " + SUPPLIER_COLUMN_NAME         + " TEXT," +
                    " " + SUPPLIER_COLUMN_COMPANY_ID   + " TEXT," +
                    " " + SUPPLIER_COLUMN_ADDRESS      + " TEXT," +
                    " " + SUPPLIER_COLUMN_CITY         + " TEXT," +
                    " " + SUPPLIER_COLUMN_PROVINCE     + " TEXT," +
                    " " + SUPPLIER_COLUMN_ZIP          + " TEXT," +
                    " " + SUPPLIER_COLUMN_PHONE       + " TEXT," +
                    " " + SUPPLIER_COLUMN_RGSEAA       + " TEXT," +
                    " " + SUPPLIER_COLUMN_DESCRIPTION  + " TEXT," +
                    " " + SUPPLIER_COLUMN_GLOBAL       + " INTEGER," +
                    " " + COLUMN_UPDATED_AT            + " DATETIME DEFAULT CURRENT_TIMESTAMP"+ ")";

    /**
     * phone and zip_code have INTEGER affinity. SQLite stores a text value that looks numeric as
     * an integer, so "08001" is read back as 8001. User has no updated_at column.
     */
    private static final String CREATE_TABLE_USER =
            "CREATE TABLE IF NOT EXISTS " + USER_TABLE_NAME + "(" +
                    USER_COLUMN_ID                  + " INTEGER PRIMARY KEY," +
                    " " + USER_COLUMN_ACCOUNT_ID          + " INTEGER," +
                    " " + USER_COLUMN_EMAIL               + " TEXT," +
                    " " + USER_COLUMN_FIRST_NAME          + " TEXT," +
                    " " + USER_COLUMN_LAST_NAME           + " TEXT," +
                    " " + USER_COLUMN_PHONE               + " INTEGER," +
                    " " + USER_COLUMN_SIGNUP_DATE         + " TEXT,"  +
                    " " + USER_COLUMN_EXPIRATION_DATE     + " TEXT,"  +
                    " " + USER_COLUMN_ACCOUNT_STATUS      + " INTEGER," +
                    " " + USER_COLUMN_LICENSE_TYPE_ID     + " INTEGER," +
                    " " + USER_COLUMN_ACCOUNT_ADMIN       + " INTEGER," +
                    " " + USER_COLUMN_MESSAGE_MODULE      + " INTEGER," +
                    " " + USER_COLUMN_ONE_SIGNAL_ID       + " TEXT,"  +
                    " " + USER_COLUMN_DEFAULT_CAMPAIGN_ID + " INTEGER,"  +
                    " " + USER_COLUMN_LAT_MUNICIPIO       + " TEXT,"  +
                    " " + USER_COLUMN_LON_MUNICIPIO       + " TEXT,"  +
                    " " + USER_COLUMN_ZIP_CODE            + " INTEGER" + ")";

    /**
     * The four driver_license flags and consultant, global and ecological are INTEGER columns.
     * Dates are stored as TEXT in whatever format the callers write.
     */
    private static final String CREATE_TABLE_WORKER =
        "CREATE TABLE IF NOT EXISTS " + WORKER_TABLE_NAME + "(" +
                WORKER_COLUMN_ID            + " INTEGER PRIMARY KEY," +
                " " + WORKER_COLUMN_FARMGROUP_ID  + " INTEGER," +
                " " + WORKER_COLUMN_NAME          + " TEXT," +
                " " + WORKER_COLUMN_NIF           + " TEXT," +
                " " + WORKER_COLUMN_ROPO          + " TEXT," +
                " " + WORKER_COLUMN_DRIVER_LICENSE_BASIC       + " INTEGER," +
                " " + WORKER_COLUMN_DRIVER_LICENSE_QUALIFIED   + " INTEGER," +
                " " + WORKER_COLUMN_DRIVER_LICENSE_FUMIGATE    + " INTEGER," +
                " " + WORKER_COLUMN_DRIVER_LICENSE_PILOT       + " INTEGER," +
                " " + WORKER_COLUMN_CONSULTANT    + " INTEGER," +
                " " + WORKER_COLUMN_GLOBAL        + " INTEGER," +
                " " + WORKER_COLUMN_LICENSE_NUMBER + " TEXT," +
                " " + WORKER_COLUMN_REGISTRATION_DATE+ " TEXT,"  +
                " " + WORKER_COLUMN_DEREGISTRATION_DATE    + " TEXT,"  +
                " " + WORKER_COLUMN_ECOLOGICAL    + " INTEGER," +
                " " + COLUMN_UPDATED_AT           + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ")";

    /**
     * onUpgrade runs these before the CREATE statements. IF EXISTS keeps each one from failing
     * when the table is missing.
     */
    private static final String DROP_TABLE_CAMPAIGN     = "DROP TABLE IF EXISTS Campaign";
    private static final String DROP_TABLE_CUSTOMER     = "DROP TABLE IF EXISTS Customer";
    private static final String DROP_TABLE_FARM         = "DROP TABLE IF EXISTS Farm";
    private static final String DROP_TABLE_MACHINERY    = "DROP TABLE IF EXISTS Machinery";
    private static final String DROP_TABLE_CROP         = "DROP TABLE IF EXISTS Crop";
    private static final String DROP_TABLE_PARCEL       = "DROP TABLE IF EXISTS Parcel";
    private static final String DROP_TABLE_PRODUCT_FITO = "DROP TABLE IF EXISTS ProductFito";
    private static final String DROP_TABLE_SUPPLIER     = "DROP TABLE IF EXISTS Supplier";
    private static final String DROP_TABLE_USER         = "DROP TABLE IF EXISTS User";
    private static final String DROP_TABLE_WORKER       = "DROP TABLE IF EXISTS Worker";

    // ##################################################################################################################################

    public DatabaseHelper(Context context) {
        // A null CursorFactory means queries return SQLite's default cursor. The file is only
        // created or opened on the first getWritableDatabase call, not here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Opens and closes the database once, so that onCreate or onUpgrade runs at startup instead of
     * on the first real query.
     */
    public static void initDatabase(Context context){
        boolean opened = true;
        // openDB may block on the shared mutex until another caller runs closeDB.
        try {
            DatabaseHelper.getInstance(context).openDB();
        } catch (InterruptedException e) {
            // Interrupted while waiting means no permit was taken. The flag stays false so the
            // finally block does not run closeDB, which would release a permit this call never
            // held.
            opened = false;
            Log.e(DatabaseHelper.class.getSimpleName(), "ERROR updating database");
        }finally {
            // getInstance returns the same singleton here, so this closes the handle that openDB
            // stored on it.
            if (opened)
                DatabaseHelper.getInstance(context).closeDB();
        }
    }


    /**
     * Builds the helper with the application context, so the helper never keeps a reference to an
     * Activity or any other short-lived context. Every caller after the first gets the same
     * object.
     */
    public static DatabaseHelper getInstance(Context context) {
        try {
            // The acquire and the null check together let only one thread create the instance.
            // Without them, two threads could each build a helper.
            instance_mutex.acquire();
            if (instance == null)
                instance = new DatabaseHelper(context.getApplicationContext());

            // The finally block releases instance_mutex before the value reaches the caller.
            return instance;
        } catch (InterruptedException e) {
            // An interrupt during the wait means the permit was not taken. The catch still has to
            // create or return the instance.
            e.printStackTrace();
            // Waits again, this time ignoring interrupts, so that the release in finally matches a
            // permit this thread really holds.
            instance_mutex.acquireUninterruptibly();
            if (instance == null)
                instance = new DatabaseHelper(context.getApplicationContext());
            // Sets the interrupt flag again, since catching InterruptedException cleared it. Code
            // higher up can then still see that the thread was interrupted.
            Thread.currentThread().interrupt();
        } finally {
            // Runs on both paths. Each path has taken exactly one permit by this point.
            instance_mutex.release();
        }

            // Only the interrupted path reaches this line. The normal path returns inside the try
            // block.
            return instance;
    }

    /**
     * Callers must pair each successful openDB with exactly one closeDB. Until closeDB runs, every
     * other openDB caller blocks. If the thread is interrupted while waiting, the method throws
     * and no permit is held.
     */
    public SQLiteDatabase openDB() throws InterruptedException {
        mutex.acquire();
        // Goes through the shared instance, which is this same object under the singleton. On the
        // first call, or after a version change, this is where onCreate or onUpgrade runs.
        this.database = instance.getWritableDatabase();
        return this.database;
    }

    /**
     * Must follow a successful openDB. Releasing without a matching acquire would push the permit
     * count above one and let two callers open at once.
     */
    public void closeDB() {
        // The handle is closed before the permit is released. The next openDB caller then gets a
        // fresh handle from getWritableDatabase and does not share one that is being closed.
        this.database.close();
        mutex.release();
    }

    // ##################################################################################################################################

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this inside one transaction on the first open of a new database
        // file. If any statement fails, no tables are kept.
        db.execSQL(CREATE_TABLE_CAMPAIGN);
        db.execSQL(CREATE_TABLE_CUSTOMER);
        db.execSQL(CREATE_TABLE_FARM);
        db.execSQL(CREATE_TABLE_MACHINERY);
        // Parcel is built before Crop because Crop's foreign key refers to it.
        db.execSQL(CREATE_TABLE_PARCEL);
        db.execSQL(CREATE_TABLE_CROP);
        db.execSQL(CREATE_TABLE_PRODUCT_FITO);
        db.execSQL(CREATE_TABLE_SUPPLIER);
        db.execSQL(CREATE_TABLE_USER);
        db.execSQL(CREATE_TABLE_WORKER);
    }

    /**
     * Ignores oldVersion and newVersion. Any version change, small or large, drops all ten tables
     * along with their rows and then rebuilds them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drops run in the same transaction as the rebuild. A failure here leaves the old
        // tables and the old stored version in place.
        db.execSQL(DROP_TABLE_CAMPAIGN);
        db.execSQL(DROP_TABLE_CROP);
        db.execSQL(DROP_TABLE_CUSTOMER);
        db.execSQL(DROP_TABLE_FARM);
        db.execSQL(DROP_TABLE_MACHINERY);
        db.execSQL(DROP_TABLE_PARCEL);
        db.execSQL(DROP_TABLE_PRODUCT_FITO);
        db.execSQL(DROP_TABLE_SUPPLIER);
        db.execSQL(DROP_TABLE_USER);
        db.execSQL(DROP_TABLE_WORKER);

        // Reuses the CREATE statements, so after an upgrade the schema always matches the current
        // constants exactly.
        onCreate(db);
    }
}
