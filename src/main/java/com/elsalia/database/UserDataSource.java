/*
 * Keeps a User record in the local SQLite table User, reading it from the first row and writing it
 * after clearing the table. get and getOneSignalID read through the shared cursor field, and
 * setOneSignalID chains get and save to change one field. Each public method opens the database
 * through the shared DatabaseHelper and closes it in finally.
 */
package com.elsalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsalia.entity.user.User;

public class UserDataSource {

    /**
     * Positions in this array serve as column indexes in getFromCursor, save and getOneSignalID
     * (index 12 is one_signal_id), so reordering it changes which field each one reads or writes.
     */
    private final String[] columns = {"id", "account_id", "email", "first_name", "last_name", "phone", "signup_date", "expiration_date", "account_status", "license_type_id", "account_admin", "message_module", "one_signal_id", "default_campaign_id", "lat_municipio", "lon_municipio", "zip_code"};

    private final String tableName = "User";
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    private Cursor cursor;

    public UserDataSource(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    private void openDB() throws InterruptedException {
        database = databaseHelper.openDB();
    }

    private void closeDB() {
        databaseHelper.closeDB();
    }

    /**
     * Returns a freshly constructed User, never null, when the table is empty or the open is
     * interrupted, so callers cannot tell those cases apart from a loaded user by a null check.
     */
    public User get() {

        User user = new User();
        try {
            openDB();

            cursor = database.query(tableName, columns, null, null, null, null, null);

            if (cursor.getCount() > 0) {
                // Only the first row is read; any further rows are ignored.
                cursor.moveToFirst();
                user = getFromCursor();
            }

            Log.i(UserDataSource.class.getSimpleName(), "User loaded from database successfully");
        } catch (InterruptedException e) {
            Log.e(UserDataSource.class.getSimpleName(), "ERROR getting user");
            return user;
        } finally {
            if (cursor != null) cursor.close();
            closeDB();
        }

        return user;
    }

    /**
     * Maps the current cursor row to a User, so the cursor must already be on a row.
     */
    private User getFromCursor() {

        User user = new User();

        user.setId(cursor.getInt(cursor.getColumnIndex(columns[0])));
        user.setAccountId(cursor.getInt(cursor.getColumnIndex(columns[1])));
        user.setEmail(cursor.getString(cursor.getColumnIndex(columns[2])));
        user.setFirstName(cursor.getString(cursor.getColumnIndex(columns[3])));
        user.setLastName(cursor.getString(cursor.getColumnIndex(columns[4])));
        // A stored phone of 0 is mapped to null, so 0 acts as the "no phone" value.
        int phone = cursor.getInt(cursor.getColumnIndex(columns[5]));
        user.setPhone(phone != 0 ? phone : null);
        user.setSignupDate(cursor.getString(cursor.getColumnIndex(columns[6])));
        user.setExpirationDate(cursor.getString(cursor.getColumnIndex(columns[7])));
        user.setAccountStatus(cursor.getInt(cursor.getColumnIndex(columns[8])));
        user.setLicenseTypeId(cursor.getInt(cursor.getColumnIndex(columns[9])));
        user.setAdmin(cursor.getInt(cursor.getColumnIndex(columns[10])) == 1);
        user.setMessageModule(cursor.getInt(cursor.getColumnIndex(columns[11])) == 1);
        user.setOneSignalId(cursor.getString(cursor.getColumnIndex(columns[12])));
        user.setDefaultCampaignId(cursor.getInt(cursor.getColumnIndex(columns[13])));
        user.setLatMunicipio(cursor.getString(cursor.getColumnIndex(columns[14])));
        user.setLonMunicipio(cursor.getString(cursor.getColumnIndex(columns[15])));
        // The zip code follows the same rule: 0 becomes null, while 8001 stays 8001.
        int zipCode = cursor.getInt(cursor.getColumnIndex(columns[16]));
        user.setZipCode(zipCode != 0 ? zipCode : null);

        return user;
    }

    /**
     * Replaces the stored user: the table is emptied and then this user is inserted, so afterwards
     * it holds at most this one row.
     */
    public void save(User user) {

        try {
            openDB();

            // Deleting first makes the first row that get reads the user saved last.
            database.delete(tableName, null, null);

            ContentValues contentValues = new ContentValues();
            contentValues.put(columns[0], user.getId());
            contentValues.put(columns[1], user.getAccountId());
            contentValues.put(columns[2], user.getEmail());
            contentValues.put(columns[3], user.getFirstName());
            contentValues.put(columns[4], user.getLastName());
            contentValues.put(columns[5], user.getPhone());
            contentValues.put(columns[6], user.getSignupDate());
            contentValues.put(columns[7], user.getExpirationDate());
            contentValues.put(columns[8], user.getAccountStatus());
            contentValues.put(columns[9], user.getLicenseTypeId());
            contentValues.put(columns[10], user.isAdmin() ? 1 : 0);
            contentValues.put(columns[11], user.isMessageModule() ? 1 : 0);
            contentValues.put(columns[12], user.getOneSignalId());
            contentValues.put(columns[13], user.getDefaultCampaignId());
            contentValues.put(columns[14], user.getLatMunicipio());
            contentValues.put(columns[15], user.getLonMunicipio());
            contentValues.put(columns[16], user.getZipCode());

            database.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            Log.i(UserDataSource.class.getSimpleName(), "User saved in database successfully");
        } catch (InterruptedException e) {
            Log.e(UserDataSource.class.getSimpleName(), "ERROR saving user");
            return;
        } finally {
            closeDB();
        }
    }

    /**
     * Reads only one_signal_id from the first row, and returns null when the table is empty, the
     * open is interrupted, or the column is NULL.
     */
    public String getOneSignalID() {

        String oneSignalID = null;

        try {
            openDB();

            cursor = database.query(tableName, columns, null, null, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                oneSignalID = cursor.getString(cursor.getColumnIndex(columns[12]));
            }

            Log.i(UserDataSource.class.getSimpleName(), "OneSignalID loaded from database successfully");
        } catch (InterruptedException e) {
            Log.e(UserDataSource.class.getSimpleName(), "ERROR getting OneSignalID");
            return oneSignalID;
        } finally {
            if (cursor != null) cursor.close();
            closeDB();
        }

        return oneSignalID;
    }

    /**
     * Read-modify-write: loads the whole user with get, changes only the one_signal_id value, and
     * writes the user back with save, so the other fields keep their stored values. get and save
     * each open and close the database separately. If no user is stored, a new User holding just
     * this id is saved.
     */
    public void setOneSignalID(String oneSignalID) {

        User user = get();

        user.setOneSignalId(oneSignalID);

        save(user);
    }

}
