/*
 * Reads and replaces rows of the Campaign table through the shared DatabaseHelper, opening the
 * database before each operation and closing it in finally. Each query stores its cursor in a
 * field, and getFromCursor maps the row that cursor is positioned on. The current campaign id is
 * kept in shared preferences rather than in the table.
 */
package com.elsalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsalia.R;
import com.elsalia.entity.generic_data.Campaign;
import com.elsalia.util.SharedPreferencesUtils;

import java.util.ArrayList;

public class CampaignDataSource {

    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    /**
     * Shared between the query methods and getFromCursor, which reads whatever row this points at.
     */
    private Cursor cursor;
    private final String tableName = "Campaign";
    private static final String[] columns = { "id", "name", "updated_at" };

    public CampaignDataSource(Context mContext) {
        databaseHelper = DatabaseHelper.getInstance(mContext);
    }

    private void openDB() throws InterruptedException {
        database = databaseHelper.openDB();
    }

    private void closeDB() {
        databaseHelper.closeDB();
    }

    /**
     * Returns every campaign, or an empty list when the table is empty or opening is interrupted.
     */
    public ArrayList<Campaign> get() {
        ArrayList<Campaign> campaigns = new ArrayList<>();
        try {
            openDB();
            cursor = database.query(tableName, columns, null, null, null, null, null);
            if (cursor.getCount() > 0 ) {
                while (cursor.moveToNext()) {
                    campaigns.add(getFromCursor());
                }
            }
            Log.i(CampaignDataSource.class.getSimpleName(), "Campaigns loaded from database successfully");
        } catch (InterruptedException e) {
            Log.e(CampaignDataSource.class.getSimpleName(), "ERROR getting campaigns");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return campaigns;
    }

    /**
     * Never returns null; when no row matches, the caller gets a blank Campaign.
     */
    public Campaign get(int id) {
        Campaign campaign = new Campaign();
        try {
            openDB();
            // The selection is built from the id, e.g. id 5 gives "id = 5".
            cursor = database.query(tableName, columns, columns[0] + " = " + id, null, null, null, null);
            if (cursor.getCount() > 0 ) {
                // A fresh cursor sits before the first row, so it must be moved before
                // getFromCursor reads it.
                cursor.moveToFirst();
                campaign = getFromCursor();
            }
            Log.i(CampaignDataSource.class.getSimpleName(), "Campaign with id " + id + " loaded from database successfully");
        } catch (InterruptedException e) {
            Log.e(CampaignDataSource.class.getSimpleName(), "ERROR getting campaign with id " + id);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return campaign;
    }

    private Campaign getFromCursor() {
        Campaign campaign = new Campaign();
        campaign.setId(cursor.getInt(cursor.getColumnIndex(columns[0])));
        campaign.setName(cursor.getString(cursor.getColumnIndex(columns[1])));
        return campaign;
    }

    /**
     * Replaces all stored campaigns with the given list. The delete runs in the same transaction
     * as the inserts.
     */
    public void save(ArrayList<Campaign> campaigns) {
        // Stays false if openDB is interrupted, so endTransaction is never called without a
        // matching beginTransaction.
        boolean transactionStarted = false;
        try {
            openDB();
            database.beginTransaction();
            transactionStarted = true;
            database.delete(tableName, null , null); // first delete all previous data
            for (Campaign campaign : campaigns) {
                ContentValues values = new ContentValues();
                values.put(columns[0], campaign.getId());
                values.put(columns[1], campaign.getName());
                // With duplicate ids in the list, the later campaign replaces the earlier row.
                database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this call, endTransaction rolls back, and the delete is undone along with
            // the inserts.
            database.setTransactionSuccessful();
            Log.i(CampaignDataSource.class.getSimpleName(), "Campaigns saved in database successfully");
        } catch (InterruptedException e) {
            Log.e(CampaignDataSource.class.getSimpleName(), "ERROR saving campaigns");
        } finally {
            if (transactionStarted) {
                database.endTransaction();
            }
            closeDB();
        }
    }

    public int getCurrentCampaignID() {
        // Returns -1 when no campaign has been saved yet.
        return SharedPreferencesUtils.getInteger(R.string.user_prefs, R.string.key_current_campaign, -1);
    }

    public void saveCurrentCampaignID(int id) {
        SharedPreferencesUtils.saveInteger(R.string.user_prefs, R.string.key_current_campaign, id);
    }
}
