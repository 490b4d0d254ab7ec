/*
 * Keeps one current farm in the local SQLite table Farm, and keeps the current farm group id and
 * farm name in shared preferences. Each database method opens the connection through
 * DatabaseHelper, works through the shared database and cursor fields, and closes the connection
 * in finally, so calls on one instance must not overlap. save clears the table before it inserts,
 * so get and getMessagesCount read the single row that the last save left. setMessagesCount chains
 * get and save to rewrite the message count.
 */
package com.elsalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsalia.R;
import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.util.SharedPreferencesUtils;

public class FarmDataSource {

    private final String tableName = "Farm";
    /**
     * Order matters here: getFromCursor reads by position and save writes by index into this
     * array, so index 14 is messages_count in both. Adding or reordering a name must be matched in
     * both places.
     */
    private static final String[] columns = {"id", "farmgroup_id", "name", "nif", "phone", "mobile_phone",
            "address", "city", "postal_code", "province", "mail", "registro_explotaciones", "registro_explotaciones_autonomico",
            "user_role", "messages_count"};

    private DatabaseHelper databaseHelper;
    /**
     * Shared by get and getMessagesCount; each assigns it before use and closes it in its finally
     * block.
     */
    private Cursor cursor;
    private SQLiteDatabase database;

    public FarmDataSource(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Assigns the shared database field. It must run before any query, and closeDB must follow it
     * even when the work fails.
     */
    private void openDB() throws InterruptedException {
        database = databaseHelper.openDB();
    }

    private void closeDB() {
        databaseHelper.closeDB();
    }

    /**
     * Returns the first row of the table as a Farm, or a new empty Farm when the table has no rows
     * or openDB is interrupted. Only InterruptedException is caught; any other exception reaches
     * the caller after finally has closed the cursor and the connection.
     */
    public Farm get() {

        Farm farm = new Farm();

        try {

            openDB();

            cursor = database.query(tableName, columns, null, null, null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                farm = getFromCursor();
            }

            Log.i(FarmDataSource.class.getSimpleName(), "Farm loaded from database successfully");

        } catch (InterruptedException e) {

            Log.e(FarmDataSource.class.getSimpleName(), "Error getting farm");

        } finally {

            if (cursor != null) cursor.close();
            closeDB();
        }

        return farm;
    }

    /**
     * Reads the row under the shared cursor by position, so the cursor must already sit on a row
     * whose columns follow the columns array. The farm group is rebuilt from its id alone.
     */
    private Farm getFromCursor() {

        Farm farm = new Farm();

        farm.setId(cursor.getInt(0));
        farm.setFarmGroup(new Farmgroup(cursor.getInt(1)));
        farm.setName(cursor.getString(2));
        farm.setNif(cursor.getString(3));
        farm.setPhone(cursor.getString(4));
        farm.setMobilePhone(cursor.getString(5));
        farm.setAddress(cursor.getString(6));
        farm.setCity(cursor.getString(7));
        farm.setPostalCode(cursor.getString(8));
        farm.setProvince(cursor.getString(9));
        farm.setMail(cursor.getString(10));
        farm.setRegistroExplotaciones(cursor.getString(11));
        farm.setRegistroExplotacionesAutonomico(cursor.getString(12));
        farm.setUserRole(cursor.getString(13));
        farm.setMessagesCount(cursor.getInt(14));

        return farm;
    }

    public void save(Farm farm) {

        try {

            openDB();

            //We must delete the last current farm saved to ensure we always have the last current farm.

            database.delete(tableName, null, null);

            ContentValues values = new ContentValues();

            values.put(columns[0], farm.getId());
            // A null farm group stores SQL NULL in farmgroup_id instead of throwing.
            values.put(columns[1], farm.getFarmGroup() != null ? farm.getFarmGroup().getId() : null);
            values.put(columns[2], farm.getName());
            values.put(columns[3], farm.getNif());
            values.put(columns[4], farm.getPhone());
            values.put(columns[5], farm.getMobilePhone());
            values.put(columns[6], farm.getAddress());
            values.put(columns[7], farm.getCity());
            values.put(columns[8], farm.getPostalCode());
            values.put(columns[9], farm.getProvince());
            values.put(columns[10], farm.getMail());
            values.put(columns[11], farm.getRegistroExplotaciones());
            values.put(columns[12], farm.getRegistroExplotacionesAutonomico());
            values.put(columns[13], farm.getUserRole());
            values.put(columns[14], farm.getMessagesCount());

            // The table was just emptied, so after this insert it holds this farm's row alone.
            database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            Log.i(FarmDataSource.class.getSimpleName(), "Farm saved in database successfully");

        } catch (InterruptedException e) {

            Log.e(FarmDataSource.class.getSimpleName(), "Error saving farm");

        } finally {

            closeDB();
        }
    }

    public int getCurrentFarmgroupID() {

        // Returns -1 when no farm group id has been stored in the user preferences.
        return SharedPreferencesUtils.getInteger(R.string.user_prefs, R.string.key_current_farmgroup_id, -1);
    }

    public void saveCurrentFarmgroupID(int farmid) {

        SharedPreferencesUtils.saveInteger(R.string.user_prefs, R.string.key_current_farmgroup_id, farmid);
    }

    public String getCurrentFarmName() {

        // Null when no farm name has been stored.
        return SharedPreferencesUtils.getString(R.string.user_prefs, R.string.key_current_farm_name, null);
    }

    public void saveCurrentFarmName(String farmName) {

        SharedPreferencesUtils.saveString(R.string.user_prefs, R.string.key_current_farm_name, farmName);
    }

    /**
     * Reads index 14 of the first row. Returns -1 when the table is empty or openDB is
     * interrupted, so -1 means no stored value rather than a count.
     */
    public int getMessagesCount() {

        int messagesCount = -1;

        try {

            openDB();

            cursor = database.query(tableName, columns, null, null, null, null, null);

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                messagesCount = cursor.getInt(14);
            }

            Log.i(FarmDataSource.class.getSimpleName(), "Messages count loaded from database successfully");

        } catch (InterruptedException e) {

            Log.e(FarmDataSource.class.getSimpleName(), "Error getting messages count");

        } finally {

            if (cursor != null) cursor.close();
            closeDB();
        }

        return messagesCount;
    }

    /**
     * Read-modify-write across two separate openings of the database. On an empty table get
     * returns a fresh Farm, so save then writes a row built from that Farm with only this count
     * set.
     */
    public void setMessagesCount(int messagesCount) {

        Farm farm = get();
        farm.setMessagesCount(messagesCount);

        //This will save the new messages count to the database
        save(farm);
    }
}
