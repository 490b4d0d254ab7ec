/*
 * Caches land parcels in the local SQLite table Parcel and serves them as whole lists, id-ordered
 * pages and name searches. Each method opens the connection through DatabaseHelper, uses the
 * shared database and cursor fields, and closes the connection in finally, so one instance must
 * not run two calls at once. All three readers map rows through getFromCursor, which keeps numeric
 * SQL NULLs as null. Writes go through the list save, which replaces the table in one transaction;
 * the single save, which upserts one row; and delete, which removes one id.
 */
package com.elsalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsalia.entity.parcel.Parcel;

import java.util.ArrayList;

public class ParcelDataSource {

    private final String tableName = "Parcel";
    /**
     * Public and static, so other code can share these names. The save methods put values by index
     * into this array while getFromCursor looks names up, so each position must stay paired with
     * its getter.
     */
    public static final String[] columns = {"id", "human_name", "x_coord", "y_coord", "api_superficie", "provincia",
            "municipio", "uso_sigpac", "sigpac_province", "sigpac_municipio", "sigpac_agregado", "sigpac_zona",
            "sigpac_polygon", "sigpac_parcel", "sigpac_recinto", "property", "irrigation", "aire_libre_protegido",
            "polygon",};

    private DatabaseHelper databaseHelper;
    /**
     * Shared by the three readers; each assigns it in its query and closes it in its finally
     * block.
     */
    private Cursor cursor;
    private SQLiteDatabase database;

    public ParcelDataSource(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    private void openDB() throws InterruptedException {
        database = databaseHelper.openDB();
    }

    private void closeDB() {
        databaseHelper.closeDB();
    }

    /**
     * Returns all rows in whatever order SQLite yields them, since no ORDER BY is given. Returns
     * an empty list if the table is empty or openDB is interrupted.
     */
    public ArrayList<Parcel> get() {

        ArrayList<Parcel> parcels = new ArrayList<>();

        try {

            openDB();

            cursor = database.query(tableName, columns, null, null, null, null, null);

            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    parcels.add(getFromCursor());
                }
            }

            Log.i(ParcelDataSource.class.getSimpleName(), "Parcels loaded from database successfully");

        } catch (InterruptedException e) {

            Log.e(ParcelDataSource.class.getSimpleName(), "ERROR getting parcels");

        } finally {

            if (cursor != null) {
                cursor.close();
            }

            closeDB();
        }

        return parcels;
    }

    /**
     * Keyset paging: returns up to limit rows whose id is greater than lastID, in ascending id
     * order. With lastID "40" and limit "20", it returns the first 20 rows whose id is above 40.
     * The next call passes the last id of this page. A null limit adds no LIMIT clause.
     */
    public ArrayList<Parcel> get(String limit, String lastID) {

        ArrayList<Parcel> parcels = new ArrayList<>();

        try {

            openDB();

            cursor = database.query(
                    tableName,
                    columns,
                    columns[0] + ">?",
                    new String[]{lastID},
                    null,
                    null,
                    columns[0],
                    limit
            );

            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    parcels.add(getFromCursor());
                }
            }

            Log.i(ParcelDataSource.class.getSimpleName(), "Parcels loaded from database successfully");

        } catch (InterruptedException e) {

            Log.e(ParcelDataSource.class.getSimpleName(), "ERROR getting parcels");

        } finally {

            if (cursor != null) {
                cursor.close();
            }

            closeDB();
        }

        return parcels;
    }

    /**
     * Matches human_name containing the text anywhere: "olivo" becomes "%olivo%" and matches
     * "Finca olivo norte". Results are ordered by id and capped at limit. A % or _ inside the text
     * also acts as a LIKE wildcard.
     */
    public ArrayList<Parcel> query(String query, String limit) {

        ArrayList<Parcel> parcels = new ArrayList<>();

        try {

            openDB();

            String queryString = "%" + query + "%";

            cursor = database.query(
                    tableName,
                    columns,
                    columns[1] + " LIKE ?",
                    new String[]{queryString},
                    null,
                    null,
                    columns[0],
                    limit
            );

            // The getCount check only skips an empty cursor; moveToNext then starts before the
            // first row and visits each one once.
            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    parcels.add(getFromCursor());
                }
            }

            Log.i(ParcelDataSource.class.getSimpleName(), "Parcels loaded from database successfully");

        } catch (InterruptedException e) {

            Log.e(ParcelDataSource.class.getSimpleName(), "ERROR getting parcels");

        } finally {

            if (cursor != null) {
                cursor.close();
            }

            closeDB();
        }

        return parcels;
    }

    /**
     * Looks columns up by name, so it serves every query here as long as all the columns are
     * selected. Numeric columns go through isNull first, so a NULL stays null in the Parcel rather
     * than turning into whatever number getInt or getFloat gives for NULL. Text columns are read
     * directly.
     */
    private Parcel getFromCursor() {

        Parcel parcel = new Parcel();

        // The ternary's type is Integer, so the null branch stays null instead of being unboxed.
        parcel.setId(!cursor.isNull(cursor.getColumnIndex(columns[0])) ? cursor.getInt(cursor.getColumnIndex(columns[0])) : null);
        parcel.setHumanName(cursor.getString(cursor.getColumnIndex(columns[1])));
        parcel.setxCoord(cursor.getString(cursor.getColumnIndex(columns[2])));
        parcel.setyCoord(cursor.getString(cursor.getColumnIndex(columns[3])));
        // Same pattern with Float for the surface value.
        parcel.setApiSuperficie(!cursor.isNull(cursor.getColumnIndex(columns[4])) ? cursor.getFloat(cursor.getColumnIndex(columns[4])) : null);
        parcel.setProvincia(cursor.getString(cursor.getColumnIndex(columns[5])));
        parcel.setMunicipio(cursor.getString(cursor.getColumnIndex(columns[6])));
        parcel.setUsoSigpac(cursor.getString(cursor.getColumnIndex(columns[7])));
        parcel.setApiProvinciaCodigo(!cursor.isNull(cursor.getColumnIndex(columns[8])) ? cursor.getInt(cursor.getColumnIndex(columns[8])) : null);
        parcel.setApiMunicipioCodigo(!cursor.isNull(cursor.getColumnIndex(columns[9])) ? cursor.getInt(cursor.getColumnIndex(columns[9])) : null);
        parcel.setApiAgregado(!cursor.isNull(cursor.getColumnIndex(columns[10])) ? cursor.getInt(cursor.getColumnIndex(columns[10])) : null);
        parcel.setApiZona(!cursor.isNull(cursor.getColumnIndex(columns[11])) ? cursor.getInt(cursor.getColumnIndex(columns[11])) : null);
        parcel.setApiPoligono(!cursor.isNull(cursor.getColumnIndex(columns[12])) ? cursor.getInt(cursor.getColumnIndex(columns[12])) : null);
        parcel.setApiParcela(!cursor.isNull(cursor.getColumnIndex(columns[13])) ? cursor.getInt(cursor.getColumnIndex(columns[13])) : null);
        parcel.setApiRecinto(!cursor.isNull(cursor.getColumnIndex(columns[14])) ? cursor.getInt(cursor.getColumnIndex(columns[14])) : null);
        parcel.setProperty(cursor.getString(cursor.getColumnIndex(columns[15])));
        parcel.setSecanoRegadio(cursor.getString(cursor.getColumnIndex(columns[16])));
        parcel.setAireLibreProtegido(cursor.getString(cursor.getColumnIndex(columns[17])));
        parcel.setPolygon(cursor.getString(cursor.getColumnIndex(columns[18])));

        return parcel;
    }

    public void save(ArrayList<Parcel> parcelList) {

        boolean transactionStarted = false;

        try {

            openDB();

            // The delete and inserts run in one transaction that commits only after
            // setTransactionSuccessful; otherwise endTransaction in finally rolls them back. The
            // table then holds exactly the given list, or nothing for an empty list.
            database.beginTransaction();
            // Set only after beginTransaction returns, so finally ends only a transaction that
            // really began, not one skipped by an interrupted openDB.
            transactionStarted = true;

            //We must delete all parcels from database to ensure there is not old ones.
            database.delete(tableName, null, null);

            // A later parcel that shares a unique key with an earlier one replaces it inside the
            // transaction, so duplicates leave one row.
            for (Parcel parcel : parcelList) {

                ContentValues values = new ContentValues();

                // Null Integer or Float getters store SQL NULL, which getFromCursor turns back
                // into null.
                values.put(columns[0], parcel.getId());
                values.put(columns[1], parcel.getHumanName());
                values.put(columns[2], parcel.getxCoord());
                values.put(columns[3], parcel.getyCoord());
                values.put(columns[4], parcel.getApiSuperficie());
                values.put(columns[5], parcel.getProvincia());
                values.put(columns[6], parcel.getMunicipio());
                values.put(columns[7], parcel.getUsoSigpac());
                values.put(columns[8], parcel.getApiProvinciaCodigo());
                values.put(columns[9], parcel.getApiMunicipioCodigo());
                values.put(columns[10], parcel.getApiAgregado());
                values.put(columns[11], parcel.getApiZona());
                values.put(columns[12], parcel.getApiPoligono());
                values.put(columns[13], parcel.getApiParcela());
                values.put(columns[14], parcel.getApiRecinto());
                values.put(columns[15], parcel.getProperty());
                values.put(columns[16], parcel.getSecanoRegadio());
                values.put(columns[17], parcel.getAireLibreProtegido());
                values.put(columns[18], parcel.getPolygon());

                database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            database.setTransactionSuccessful();

            Log.i(ParcelDataSource.class.getSimpleName(), "Parcels saved in database successfully");

        } catch (InterruptedException e) {

            Log.e(ParcelDataSource.class.getSimpleName(), "ERROR saving parcels");

        } finally {

            // Runs whether the body finished or threw; the transaction commits here only if
            // setTransactionSuccessful was reached.
            if (transactionStarted) {
                database.endTransaction();
            }

            closeDB();
        }
    }

    /**
     * Upserts one parcel beside the existing rows. A row that conflicts on a unique constraint is
     * replaced, and all other rows are kept.
     */
    public void save(Parcel parcel) {

        try {

            openDB();

            ContentValues values = new ContentValues();

            values.put(columns[0], parcel.getId());
            values.put(columns[1], parcel.getHumanName());
            values.put(columns[2], parcel.getxCoord());
            values.put(columns[3], parcel.getyCoord());
            values.put(columns[4], parcel.getApiSuperficie());
            values.put(columns[5], parcel.getProvincia());
            values.put(columns[6], parcel.getMunicipio());
            values.put(columns[7], parcel.getUsoSigpac());
            values.put(columns[8], parcel.getApiProvinciaCodigo());
            values.put(columns[9], parcel.getApiMunicipioCodigo());
            values.put(columns[10], parcel.getApiAgregado());
            values.put(columns[11], parcel.getApiZona());
            values.put(columns[12], parcel.getApiPoligono());
            values.put(columns[13], parcel.getApiParcela());
            values.put(columns[14], parcel.getApiRecinto());
            values.put(columns[15], parcel.getProperty());
            values.put(columns[16], parcel.getSecanoRegadio());
            values.put(columns[17], parcel.getAireLibreProtegido());
            values.put(columns[18], parcel.getPolygon());

            database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            Log.i(ParcelDataSource.class.getSimpleName(), "Parcel saved in database successfully");

        } catch (InterruptedException e) {

            Log.e(ParcelDataSource.class.getSimpleName(), "ERROR saving parcel");

        } finally {

            closeDB();
        }
    }

    /**
     * Removes the row whose id equals parcelID. An unknown id deletes nothing and still logs
     * success.
     */
    public void delete(int parcelID) {

        try {

            openDB();

            // The id goes in as a bound string argument; for example, 12 is passed as "12".
            database.delete(tableName, columns[0] + "=?", new String[]{String.valueOf(parcelID)});

            Log.i(ParcelDataSource.class.getSimpleName(), "Parcel deleted from database successfully");

        } catch (InterruptedException e) {

            Log.e(ParcelDataSource.class.getSimpleName(), "ERROR deleting parcels");

        } finally {

            closeDB();
        }
    }
}
