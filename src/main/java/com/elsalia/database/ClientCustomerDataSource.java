/*
 * Reads and replaces rows of the Customer table through the shared DatabaseHelper, opening the
 * database before each operation and closing it in finally. get(int) returns only the customers
 * whose farmgroup_id matches, and save wipes the table and writes the given list inside one
 * transaction. getFromCursor and save map columns in the same order, storing the global flag as 1
 * or 0 and the farmgroup as its id alone.
 */
package com.elsalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.entity.generic_data.ClientCustomer;

import java.util.ArrayList;

public class ClientCustomerDataSource {

    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    private Cursor cursor;
    private final String tableName = "Customer";
    /**
     * The array positions act as column indexes in getFromCursor and save, so reordering this
     * array changes which field each column feeds.
     */
    private static final String[] columns = { "id", "farmgroup_id", "name", "nif", "address", "rgseaa",
            "city", "province", "zip", "phone", "description", "ropo", "global", "updated_at" };

    public ClientCustomerDataSource(Context mContext) {
        databaseHelper = DatabaseHelper.getInstance(mContext);
    }

    private void openDB() throws InterruptedException {
        database = databaseHelper.openDB();
    }

    private void closeDB() {
        databaseHelper.closeDB();
    }

    /**
     * Returns an empty list when no customers match or opening is interrupted.
     */
    public ArrayList<ClientCustomer> get(int farmgroup_id) {
        ArrayList<ClientCustomer> clientCustomers = new ArrayList<>();
        try {
            openDB();
            // The selection is built from the farmgroup id, e.g. 3 gives "farmgroup_id = 3"; rows
            // stored with a NULL farmgroup never match.
            cursor = database.query(tableName, columns, columns[1] + " = " + farmgroup_id, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    clientCustomers.add(getFromCursor());
                }
            }
            Log.i(ClientCustomerDataSource.class.getSimpleName(), "ClientCustomers with farmGroup " + farmgroup_id +
                    " loaded from database successfully");
        } catch (InterruptedException e) {
            Log.e(ClientCustomerDataSource.class.getSimpleName(), "ERROR getting clientCustomers with farmGroup " + farmgroup_id);
        } finally {
            if (cursor != null) {
                cursor.close();
                // Clearing the field after closing leaves no stale, closed cursor for a later
                // getFromCursor call.
                cursor = null;
            }
            closeDB();
        }
        return clientCustomers;
    }

    private ClientCustomer getFromCursor() {
        ClientCustomer clientCustomer = new ClientCustomer();
        clientCustomer.setId(cursor.getInt(cursor.getColumnIndex(columns[0])));
        // The Farmgroup carries only its id; its other fields are not loaded here.
        clientCustomer.setFarmGroup(new Farmgroup(cursor.getInt(cursor.getColumnIndex(columns[1]))));
        clientCustomer.setName(cursor.getString(cursor.getColumnIndex(columns[2])));
        clientCustomer.setNif(cursor.getString(cursor.getColumnIndex(columns[3])));
        clientCustomer.setAddress(cursor.getString(cursor.getColumnIndex(columns[4])));
        clientCustomer.setRgseaa(cursor.getString(cursor.getColumnIndex(columns[5])));
        clientCustomer.setCity(cursor.getString(cursor.getColumnIndex(columns[6])));
        clientCustomer.setProvince(cursor.getString(cursor.getColumnIndex(columns[7])));
        clientCustomer.setZip(cursor.getString(cursor.getColumnIndex(columns[8])));
        clientCustomer.setPhone(cursor.getString(cursor.getColumnIndex(columns[9])));
        clientCustomer.setDescription(cursor.getString(cursor.getColumnIndex(columns[10])));
        clientCustomer.setRopo(cursor.getString(cursor.getColumnIndex(columns[11])));
        // Stored 1 reads as true; any other value, including 0, reads as false.
        clientCustomer.setGlobal(cursor.getInt(cursor.getColumnIndex(columns[12])) == 1);
        clientCustomer.setUpdatedAt(cursor.getString(cursor.getColumnIndex(columns[13])));
        return clientCustomer;
    }

    /**
     * Deletes customers of every farmgroup, not only those in the list. Existing rows go in the
     * same transaction as the inserts.
     */
    public void save(ArrayList<ClientCustomer> clientCustomers) {
        boolean transactionStarted = false;
        try {
            openDB();
            database.beginTransaction();
            transactionStarted = true;
            // Runs inside the transaction, so if the inserts fail before setTransactionSuccessful,
            // the old rows come back on rollback.
            database.delete(tableName, null, null); // first delete all previous data
            for (ClientCustomer clientCustomer : clientCustomers) {
                ContentValues values = new ContentValues();
                values.put(columns[0], clientCustomer.getId());
                // A customer without a farmgroup is stored with a NULL farmgroup_id.
                values.put(columns[1], clientCustomer.getFarmGroup() != null ? clientCustomer.getFarmGroup().getId() : null);
                values.put(columns[2], clientCustomer.getName());
                values.put(columns[3], clientCustomer.getNif());
                values.put(columns[4], clientCustomer.getAddress());
                values.put(columns[5], clientCustomer.getRgseaa());
                values.put(columns[6], clientCustomer.getCity());
                values.put(columns[7], clientCustomer.getProvince());
                values.put(columns[8], clientCustomer.getZip());
                values.put(columns[9], clientCustomer.getPhone());
                values.put(columns[10], clientCustomer.getDescription());
                values.put(columns[11], clientCustomer.getRopo());
                // Written as 1 or 0 to match the == 1 check used when reading.
                values.put(columns[12], clientCustomer.isGlobal() ? 1 : 0);
                // With duplicate ids in the list, the later customer replaces the earlier row.
                database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
            Log.i(ClientCustomerDataSource.class.getSimpleName(), "ClientCustomers saved in database successfully");
        } catch (InterruptedException e) {
            Log.e(ClientCustomerDataSource.class.getSimpleName(), "ERROR saving clientCustomers");
        } finally {
            // Stays false if openDB is interrupted, so endTransaction is called only after
            // beginTransaction succeeded.
            if (transactionStarted) {
                database.endTransaction();
            }
            closeDB();
        }
    }
}
