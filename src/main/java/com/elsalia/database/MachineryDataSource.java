/*
 * Caches machinery records in the local SQLite table Machinery and reads them back as Machinery
 * objects filtered by farm group. Every method opens the connection through DatabaseHelper, uses
 * the shared database and cursor fields, and closes the connection in finally. Reads map each row
 * through getFromCursor; writes build ContentValues in the same column order. The list save
 * replaces the whole table inside one transaction, while the single save upserts one row beside
 * the existing ones. count reports the total number of rows, or -1 when openDB was interrupted.
 */
package com.elsalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.MachineryType;

import java.util.ArrayList;

public class MachineryDataSource {

    private final String tableName = "Machinery";
    /**
     * getFromCursor looks columns up by name, but both save methods put values by index into this
     * array, so each position must stay paired with the getter used at that index.
     */
    private static final String[] columns = {"id", "farmgroup_id", "brand", "model", "machinery_type", "ownership",
            "adquisition_date", "insurance_renewal_date", "last_inspection_date", "global", "fito", "plate",
            "serial_number", "roma", "updated_at"};

    private DatabaseHelper databaseHelper;
    /**
     * Shared state: get assigns it and its finally block closes it, and getFromCursor reads
     * whichever row it currently points at.
     */
    private Cursor cursor;
    private SQLiteDatabase database;

    public MachineryDataSource(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    private void openDB() throws InterruptedException {
        database = databaseHelper.openDB();
    }

    private void closeDB() {
        databaseHelper.closeDB();
    }

    /**
     * Returns every row whose farmgroup_id equals the given id, or an empty list when none match
     * or openDB is interrupted. The id is joined into the selection as a number; for example, 7
     * gives farmgroup_id = 7.
     */
    public ArrayList<Machinery> get(int farmgroup_id) {

        ArrayList<Machinery> machinery = new ArrayList<>();

        try {

            openDB();

            cursor = database.query(
                    tableName,
                    columns,
                    columns[1] + " = " + farmgroup_id,
                    null,
                    null,
                    null,
                    null
            );

            if (cursor.getCount() > 0) {

                // moveToNext starts from before the first row, so the loop visits each row once;
                // the getCount check only skips an empty cursor.
                while (cursor.moveToNext()) {

                    machinery.add(getFromCursor());
                }
            }

            Log.i(MachineryDataSource.class.getSimpleName(), "Machinery loaded from database successfully");

        } catch (InterruptedException e) {

            Log.e(MachineryDataSource.class.getSimpleName(), "ERROR getting machinery");

        } finally {

            if (cursor != null) {
                cursor.close();
            }

            closeDB();
        }

        return machinery;
    }

    /**
     * Looks each column up by name, so its position in the result does not matter as long as the
     * query selects it. Booleans are stored as integers, and only 1 reads as true; 0 or any other
     * value reads as false. The farm group and the machinery type are rebuilt from their ids only.
     */
    private Machinery getFromCursor() {

        Machinery machinery = new Machinery();

        machinery.setId(cursor.getInt(cursor.getColumnIndex(columns[0])));
        machinery.setFarmGroup(new Farmgroup(cursor.getInt(cursor.getColumnIndex(columns[1]))));
        machinery.setBrand(cursor.getString(cursor.getColumnIndex(columns[2])));
        machinery.setModel(cursor.getString(cursor.getColumnIndex(columns[3])));
        machinery.setMachineryType(new MachineryType(cursor.getInt(cursor.getColumnIndex(columns[4]))));
        machinery.setOwnership(cursor.getInt(cursor.getColumnIndex(columns[5])) == 1);
        machinery.setAdquisitionDate(cursor.getString(cursor.getColumnIndex(columns[6])));
        machinery.setInsuranceRenewalDate(cursor.getString(cursor.getColumnIndex(columns[7])));
        machinery.setLastInspectionDate(cursor.getString(cursor.getColumnIndex(columns[8])));
        machinery.setGlobal(cursor.getInt(cursor.getColumnIndex(columns[9])) == 1);
        machinery.setFito(cursor.getInt(cursor.getColumnIndex(columns[10])) == 1);
        machinery.setPlate(cursor.getString(cursor.getColumnIndex(columns[11])));
        machinery.setSerialNumber(cursor.getString(cursor.getColumnIndex(columns[12])));
        machinery.setRoma(cursor.getString(cursor.getColumnIndex(columns[13])));

        return machinery;
    }

    /**
     * Inserts or replaces one row and leaves the others alone. With CONFLICT_REPLACE, a row that
     * conflicts on a unique constraint is removed, and this one is inserted in its place.
     */
    public void save(Machinery machinery) {

        try {

            openDB();

            ContentValues values = new ContentValues();

            values.put(columns[0], machinery.getId());
            // A missing farm group or machinery type stores SQL NULL instead of throwing.
            values.put(columns[1], machinery.getFarmGroup() != null ? machinery.getFarmGroup().getId() : null);
            values.put(columns[2], machinery.getBrand());
            values.put(columns[3], machinery.getModel());
            values.put(columns[4], machinery.getMachineryType() != null ? machinery.getMachineryType().getId() : null);
            // Booleans become 1 or 0 to match the == 1 checks in getFromCursor.
            values.put(columns[5], machinery.isOwnership()? 1 : 0);
            values.put(columns[6], machinery.getAdquisitionDate());
            values.put(columns[7], machinery.getInsuranceRenewalDate());
            values.put(columns[8], machinery.getLastInspectionDate());
            values.put(columns[9], machinery.isGlobal()? 1 : 0);
            values.put(columns[10], machinery.isFito()? 1 : 0);
            values.put(columns[11], machinery.getPlate());
            values.put(columns[12], machinery.getSerialNumber());
            values.put(columns[13], machinery.getRoma());

            database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            Log.i(MachineryDataSource.class.getSimpleName(), "Machinery saved in database successfully");

        } catch (InterruptedException e) {

            Log.e(MachineryDataSource.class.getSimpleName(), "ERROR saving machinery");

        } finally {

            closeDB();
        }
    }

    /**
     * Replaces the whole table, across all farm groups, with the given list, so rows not in the
     * list are gone afterwards. An empty list leaves the table empty.
     */
    public void save(ArrayList<Machinery> machineryList) {

        boolean transactionBegun = false;

        try {

            openDB();

            // The delete and the inserts run in one transaction. They commit only once
            // setTransactionSuccessful is reached; otherwise endTransaction in finally rolls them
            // back.
            database.beginTransaction();
            // Set only after beginTransaction returns, so finally calls endTransaction only for a
            // transaction that really began, not when openDB was interrupted.
            transactionBegun = true;

            database.delete(tableName, null, null);

            for (Machinery machinery : machineryList) {

                ContentValues values = new ContentValues();

                values.put(columns[0], machinery.getId());
                values.put(columns[1], machinery.getFarmGroup() != null ? machinery.getFarmGroup().getId() : null);
                values.put(columns[2], machinery.getBrand());
                values.put(columns[3], machinery.getModel());
                values.put(columns[4], machinery.getMachineryType() != null ? machinery.getMachineryType().getId() : null);
                values.put(columns[5], machinery.isOwnership()? 1 : 0);
                values.put(columns[6], machinery.getAdquisitionDate());
                values.put(columns[7], machinery.getInsuranceRenewalDate());
                values.put(columns[8], machinery.getLastInspectionDate());
                values.put(columns[9], machinery.isGlobal()? 1 : 0);
                values.put(columns[10], machinery.isFito()? 1 : 0);
                values.put(columns[11], machinery.getPlate());
                values.put(columns[12], machinery.getSerialNumber());
                values.put(columns[13], machinery.getRoma());

                // Within the transaction, a later item that shares a unique key with an earlier
                // one replaces it, so duplicates in the list leave one row.
                database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            database.setTransactionSuccessful();

            Log.i(MachineryDataSource.class.getSimpleName(), "Machinery saved in database successfully");

        } catch (InterruptedException e) {

            Log.e(MachineryDataSource.class.getSimpleName(), "ERROR saving machinery");

        } finally {

            if (transactionBegun) {
                database.endTransaction();
            }

            closeDB();
        }
    }

    /**
     * A null selection makes queryNumEntries count all rows, not one farm group. A result of -1
     * means openDB was interrupted, and 0 means the table is empty.
     */
    public long count() {

        long machineryCount = -1;

        try {

            openDB();

            machineryCount = DatabaseUtils.queryNumEntries(database, tableName, null);

            Log.i(MachineryDataSource.class.getSimpleName(), "Machinery count loaded from database successfully: " + machineryCount);

        } catch (InterruptedException e) {

            Log.e(MachineryDataSource.class.getSimpleName(), "ERROR getting machinery count");

        } finally {

            closeDB();
        }

        return machineryCount;
    }
}
