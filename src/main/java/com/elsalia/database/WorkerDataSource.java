/*
 * Reads and writes Worker rows in the "Worker" SQLite table through a shared DatabaseHelper
 * instance. Each public method opens the database, does its work and closes it in a finally block,
 * so each call stands alone and needs no set-up beyond construction. The query, the cursor mapping
 * and both save methods reach columns by their index in one static array, so reordering that array
 * affects all of them. An interrupted open is logged and swallowed, which leaves callers with an
 * empty list, no write, or a count of -1.
 */
package com.elsalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.entity.generic_data.Worker;

import java.util.ArrayList;

/**
 * Works with Worker entities in a database using DatabaseHelper
 **/
public class WorkerDataSource {

    private DatabaseHelper databaseHelper;
    /**
     * Set by openDB and used only between that call and closeDB within the same public method.
     */
    private SQLiteDatabase database;
    private final String tableName = "Worker";
    /**
     * Index positions matter: index 1 is the farm group filter in get, and index 15 (updated_at)
     * is read by getFromCursor but not put by either save method.
     */
    private static final String[] columns = {
            "id",
            "farmgroup_id",
            "name",
            "nif",
            "ropo",
            "driver_license_basic",
            "driver_license_qualified",
            "driver_license_fumigate",
            "driver_license_pilot",
            "consultant",
            "global",
            "licenseNumber",
            "registration_date",
            "deregistration_date",
            "ecological",
            "updated_at"
    };
    /**
     * Kept as a field so getFromCursor can read the row that get has moved to.
     */
    private Cursor cursor;

    public WorkerDataSource(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    private void openDB() throws InterruptedException {
        database = databaseHelper.openDB();
    }

    private void closeDB() {
        databaseHelper.closeDB();
    }

    /**
     * Returns each worker whose farm group id matches, or an empty list when nothing matches or
     * the open is interrupted.
     */
    public ArrayList<Worker> get(int farmgroup_id) {

        ArrayList<Worker> workers = new ArrayList<>();

        try {
            openDB();

            // The int id is concatenated into the selection, so farmgroup_id 7 gives "farmgroup_id
            // = 7" with no selection arguments.
            cursor = database.query(tableName, columns, columns[1] + " = " + farmgroup_id, null, null, null, null);

            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    workers.add(getFromCursor());
                }
            }

            Log.i(WorkerDataSource.class.getSimpleName(), "Workers loaded from database successfully");
        } catch (InterruptedException ex) {
            Log.e(WorkerDataSource.class.getSimpleName(), "ERROR getting workers");
        } finally {
            // Covers the case where the open was interrupted before any query assigned the cursor.
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }

        return workers;
    }

    /**
     * Maps the cursor's current row into a Worker, so the caller must already have moved the
     * cursor onto a valid row. Flag columns become true only when the stored value is exactly 1,
     * and any other integer becomes false.
     */
    private Worker getFromCursor() {
        Worker worker = new Worker();

        worker.setId(cursor.getInt(cursor.getColumnIndex(columns[0])));
        // The Farmgroup carries only its id here, not the rest of its data.
        worker.setFarmGroup(new Farmgroup(cursor.getInt(cursor.getColumnIndex(columns[1]))));
        worker.setName(cursor.getString(cursor.getColumnIndex(columns[2])));
        worker.setNif(cursor.getString(cursor.getColumnIndex(columns[3])));
        worker.setRopo(cursor.getString(cursor.getColumnIndex(columns[4])));
        worker.setDriverLicenseBasic(cursor.getInt(cursor.getColumnIndex(columns[5])) == 1);
        worker.setDriverLicenseQualified(cursor.getInt(cursor.getColumnIndex(columns[6])) == 1);
        worker.setDriverLicenseFumigate(cursor.getInt(cursor.getColumnIndex(columns[7])) == 1);
        worker.setDriverLicensePilot(cursor.getInt(cursor.getColumnIndex(columns[8])) == 1);
        worker.setConsultant(cursor.getInt(cursor.getColumnIndex(columns[9])) == 1);
        worker.setGlobal(cursor.getInt(cursor.getColumnIndex(columns[10])) == 1);
        worker.setLicenseNumber(cursor.getString(cursor.getColumnIndex(columns[11])));
        worker.setRegistrationDate(cursor.getString(cursor.getColumnIndex(columns[12])));
        worker.setDeregistrationDate(cursor.getString(cursor.getColumnIndex(columns[13])));
        worker.setEcological(cursor.getInt(cursor.getColumnIndex(columns[14])) == 1);
        worker.setUpdatedAt(cursor.getString(cursor.getColumnIndex(columns[15])));

        return worker;
    }

    /**
     * Inserts one worker, or replaces the stored row when it conflicts, without touching other
     * rows.
     */
    public void save(Worker worker) {

        try {
            openDB();
            ContentValues values = new ContentValues();
            values.put(columns[0], worker.getId());
            // A worker with no farm group is stored with a null farm group id instead of throwing.
            values.put(columns[1], worker.getFarmGroup() != null ? worker.getFarmGroup().getId() : null);
            values.put(columns[2], worker.getName());
            values.put(columns[3], worker.getNif());
            values.put(columns[4], worker.getRopo());
            values.put(columns[5], worker.isDriverLicenseBasic() ? 1 : 0);
            values.put(columns[6], worker.isDriverLicenseQualified() ? 1 : 0);
            values.put(columns[7], worker.isDriverLicenseFumigate() ? 1 : 0);
            values.put(columns[8], worker.isDriverLicensePilot() ? 1 : 0);
            values.put(columns[9], worker.isConsultant() ? 1 : 0);
            values.put(columns[10], worker.isGlobal() ? 1 : 0);
            values.put(columns[11], worker.getLicenseNumber());
            values.put(columns[12], worker.getRegistrationDate());
            values.put(columns[13], worker.getDeregistrationDate());
            values.put(columns[14], worker.isEcological() ? 1 : 0);

            // With CONFLICT_REPLACE, a row that clashes on a unique key such as an existing id is
            // removed and this row is inserted in its place, instead of the insert failing.
            database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Log.i(WorkerDataSource.class.getSimpleName(), "Worker saved in database successfully");
        } catch (InterruptedException ex) {
            Log.e(WorkerDataSource.class.getSimpleName(), "ERROR saving worker");
        } finally {
            closeDB();
        }
    }

    /**
     * Replaces the entire table contents with the given list inside one transaction, so an empty
     * list leaves the table empty.
     */
    public void save(ArrayList<Worker> workers) {
        // Lets the finally block call endTransaction only after beginTransaction has run, because
        // an interrupted open leaves no transaction to end.
        boolean transactionStarted = false;
        try {
            openDB();

            database.beginTransaction();
            transactionStarted = true;
            // Truncate table to avoid old workers remaining in the table
            database.delete(tableName, null, null);

            for (Worker worker : workers) {
                ContentValues values = new ContentValues();

                values.put(columns[0], worker.getId());
                values.put(columns[1], worker.getFarmGroup() != null ? worker.getFarmGroup().getId() : null);
                values.put(columns[2], worker.getName());
                values.put(columns[3], worker.getNif());
                values.put(columns[4], worker.getRopo());
                values.put(columns[5], worker.isDriverLicenseBasic() ? 1 : 0);
                values.put(columns[6], worker.isDriverLicenseQualified() ? 1 : 0);
                values.put(columns[7], worker.isDriverLicenseFumigate() ? 1 : 0);
                values.put(columns[8], worker.isDriverLicensePilot() ? 1 : 0);
                values.put(columns[9], worker.isConsultant() ? 1 : 0);
                values.put(columns[10], worker.isGlobal() ? 1 : 0);
                values.put(columns[11], worker.getLicenseNumber());
                values.put(columns[12], worker.getRegistrationDate());
                values.put(columns[13], worker.getDeregistrationDate());
                values.put(columns[14], worker.isEcological() ? 1 : 0);

                database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            // Without this mark, endTransaction would roll back both the delete and the inserts,
            // and the previous rows would remain.
            database.setTransactionSuccessful();
            Log.i(WorkerDataSource.class.getSimpleName(), "Workers saved in database successfully");
        } catch (InterruptedException ex) {
            Log.e(WorkerDataSource.class.getSimpleName(), "ERROR saving workers");
        } finally {
            if (transactionStarted) {
                database.endTransaction();
            }
            closeDB();
        }
    }

    /**
     * Returns the number of rows in the table, or -1 when the open is interrupted, so 0 means an
     * empty table rather than a failure.
     */
    public long count() {
        long count = -1;
        try {
            openDB();
            count = DatabaseUtils.queryNumEntries(database, tableName, null);
            Log.i(WorkerDataSource.class.getSimpleName(), "Workers count loaded from database successfully: " + count);
        } catch (InterruptedException ex) {
            Log.e(WorkerDataSource.class.getSimpleName(), "ERROR getting worker count");
        } finally {
            closeDB();
        }
        return count;
    }

}
