/*
 * Stores and loads Supplier rows in the local SQLite table Supplier. get reads the suppliers of
 * one farm group through the shared cursor field and getFromCursor, while save replaces the whole
 * table with a given list inside one transaction. Both open the database through the shared
 * DatabaseHelper, close it in finally, and treat an InterruptedException from opening as a logged
 * no-op.
 */
package com.elsalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.entity.generic_data.Supplier;

import java.util.ArrayList;

public class SupplierDataSource {

    /**
     * Indexes into this array name the columns in getFromCursor and save, so its order must stay
     * in step with both.
     */
    private static final String[] columns = {"id", "farmgroup_id", "name", "company_id", "address", "city", "province", "zip", "phone", "rgseaa", "description", "global", "updated_at"};

    private final String tableName = "Supplier";
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    private Cursor cursor;

    public SupplierDataSource(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    private void openDB() throws InterruptedException {
        database = databaseHelper.openDB();
    }

    private void closeDB() {
        databaseHelper.closeDB();
    }

    /**
     * Returns only suppliers whose farmgroup_id equals the argument, or an empty list when none
     * match or the open is interrupted.
     */
    public ArrayList<Supplier> get(int farmgroup_id) {

        ArrayList<Supplier> suppliers = new ArrayList<>();

        try {
            openDB();

            // Built by concatenation, so farmgroup_id 7 gives "farmgroup_id = 7"; because the
            // value is an int, only digits and a sign can reach the SQL text.
            String selection = columns[1] + " = " + farmgroup_id;

            cursor = database.query(tableName, columns, selection, null, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    suppliers.add(getFromCursor());
                }
            }

            Log.i(SupplierDataSource.class.getSimpleName(), "Suppliers loaded from database successfully");
        } catch (InterruptedException e) {
            Log.e(SupplierDataSource.class.getSimpleName(), "ERROR getting suppliers");
            return suppliers;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }

        return suppliers;
    }

    /**
     * Must be called with the cursor on a row. The farm group is built from the stored id alone.
     */
    private Supplier getFromCursor() {

        Supplier supplier = new Supplier();

        supplier.setId(cursor.getInt(cursor.getColumnIndex(columns[0])));
        supplier.setFarmGroup(new Farmgroup(cursor.getInt(cursor.getColumnIndex(columns[1]))));
        supplier.setName(cursor.getString(cursor.getColumnIndex(columns[2])));
        supplier.setCompanyId(cursor.getString(cursor.getColumnIndex(columns[3])));
        supplier.setAddress(cursor.getString(cursor.getColumnIndex(columns[4])));
        supplier.setCity(cursor.getString(cursor.getColumnIndex(columns[5])));
        supplier.setProvince(cursor.getString(cursor.getColumnIndex(columns[6])));
        supplier.setZip(cursor.getString(cursor.getColumnIndex(columns[7])));
        supplier.setPhone(cursor.getString(cursor.getColumnIndex(columns[8])));
        supplier.setRgseaa(cursor.getString(cursor.getColumnIndex(columns[9])));
        supplier.setDescription(cursor.getString(cursor.getColumnIndex(columns[10])));
        supplier.setGlobal(cursor.getInt(cursor.getColumnIndex(columns[11])) == 1);
        supplier.setUpdatedAt(cursor.getString(cursor.getColumnIndex(columns[12])));

        return supplier;
    }

    /**
     * Makes the table hold exactly the given list: all rows are deleted, each supplier is
     * inserted, and the work is committed only if every step completes. An empty list therefore
     * leaves the table empty.
     */
    public void save(ArrayList<Supplier> suppliers) {

        // Tracks whether beginTransaction ran, so endTransaction is only called for a transaction
        // that exists; an interrupted open skips straight to closeDB.
        boolean transactionBegun = false;
        try {
            openDB();

            // The delete runs in the same transaction as the inserts, so a rollback keeps the
            // earlier rows.
            database.beginTransaction();
            transactionBegun = true;
            database.delete(tableName, null, null);

            for (Supplier supplier : suppliers) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(columns[0], supplier.getId());
                // A supplier with no farm group gets a SQL NULL in farmgroup_id, which get never
                // returns, because NULL = 7 is never true in SQL.
                contentValues.put(columns[1], (supplier.getFarmGroup() != null) ? supplier.getFarmGroup().getId() : null);
                contentValues.put(columns[2], supplier.getName());
                contentValues.put(columns[3], supplier.getCompanyId());
                contentValues.put(columns[4], supplier.getAddress());
                contentValues.put(columns[5], supplier.getCity());
                contentValues.put(columns[6], supplier.getProvince());
                contentValues.put(columns[7], supplier.getZip());
                contentValues.put(columns[8], supplier.getPhone());
                contentValues.put(columns[9], supplier.getRgseaa());
                contentValues.put(columns[10], supplier.getDescription());
                contentValues.put(columns[11], supplier.isGlobal() ? 1 : 0);

                // With CONFLICT_REPLACE, a later supplier in the same list replaces an earlier one
                // that clashes on a unique constraint, rather than aborting the transaction.
                database.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Reached only after every insert; if it is not reached, endTransaction rolls back the
            // delete and the inserts together.
            database.setTransactionSuccessful();

            Log.i(SupplierDataSource.class.getSimpleName(), "Suppliers saved in database successfully");
        } catch (InterruptedException e) {
            Log.e(SupplierDataSource.class.getSimpleName(), "ERROR saving suppliers");
            return;
        } finally {
            if (transactionBegun) {
                database.endTransaction();
            }
            closeDB();
        }
    }

}
