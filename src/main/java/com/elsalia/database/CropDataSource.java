/*
 * Reads and writes crop rows in the local SQLite table Crop, converting between rows and Crop
 * objects with their nested Parcel, Campaign and CropSpecie. Each public method opens the database
 * through the shared DatabaseHelper, runs one query or write, and closes it in a finally block, so
 * no connection is held between calls. The query methods fill the cursor field, and the private
 * row mappers read that cursor's current row, so the mappers only work inside the cursor loop. An
 * InterruptedException while opening is logged and becomes an empty list, a count of -1 or a
 * skipped write.
 */
package com.elsalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.elsalia.entity.generic_data.Campaign;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.entity.parcel.CropSpecie;
import com.elsalia.entity.parcel.Parcel;

import java.util.ArrayList;

public class CropDataSource {

    /**
     * Obtained once per instance from DatabaseHelper.getInstance, so every data source that uses
     * the helper opens and closes through the same object.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Reassigned by every openDB call; it is only valid between openDB and the matching closeDB in
     * the same method.
     */
    private SQLiteDatabase database;
    /**
     * Shared between the query methods and the row mappers: getFromCursor and
     * getFromCursorParcelData take no argument and read whatever row this field is positioned on.
     */
    private Cursor cursor;

    private final String tableName = "Crop";
    /**
     * The code reads and writes these by array index, so columns[1] must stay parcel_id for the
     * join, and columns[0] must stay id for delete. Reordering them changes which value goes into
     * which column.
     */
    private static final String[] columns = {
            "id",
            "parcel_id",
            "parcel_human_name",
            "campaign_id",
            "superficie_cultivable",
            "ogm",
            "distribution",
            "crop_specie_id",
            "crop_specie_name",
            "updated_at"
    };

    public CropDataSource(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    private void openDB() throws InterruptedException {
        this.database = this.databaseHelper.openDB();
    }

    private void closeDB() {
        this.databaseHelper.closeDB();
    }

    /**
     * Returns every Crop row, mapped by getFromCursor, in the order SQLite returns them, because
     * no ordering is requested. On an empty table or a failed open, the result is an empty list.
     */
    public ArrayList<Crop> get() {

        ArrayList<Crop> crops = new ArrayList<>();

        try {
            openDB();

            cursor = database.query(tableName, columns, null, null, null, null, null);

            if(cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    crops.add(
                            getFromCursor()
                    );
                }
            }

            Log.i(CropDataSource.class.getSimpleName(), "Crops loaded from database successfully");
        } catch (InterruptedException e) {
            Log.e(CropDataSource.class.getSimpleName(), "ERROR getting crops");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }

        return crops;
    }

    /**
     * Pages through crops joined with their parcels: only rows whose Crop.id is greater than
     * lastID are returned, and at most limit rows. For example, with limit "50" and lastID "0" the
     * ids above 0 come back, up to 50 of them. The caller then passes the last id it received as
     * lastID to get the next page.
     */
    public ArrayList<Crop> getParcelData(String limit, String lastID) {

        ArrayList<Crop> crops = new ArrayList<>();

        try {
            openDB();

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            // With an inner join, a crop whose parcel_id matches no Parcel row is left out of the
            // page.
            queryBuilder.setTables(tableName + " INNER JOIN Parcel ON " +  columns[1] + " = Parcel.id");

            // A null projection selects every column of both tables, and getFromCursorParcelData
            // relies on that when it reads Crop.id and Parcel.id by position.
            cursor = queryBuilder.query(
                    database,
                    null,
                    tableName + ".id>?",
                    new String[]{lastID},
                    null,
                    null,
                    null,
                    limit
            );

            if(cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    crops.add(
                            getFromCursorParcelData()
                    );
                }
            }

            Log.i(CropDataSource.class.getSimpleName(), "Crops loaded from database successfully");
        } catch (InterruptedException e) {
            Log.e(CropDataSource.class.getSimpleName(), "ERROR getting crops");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }

        return crops;
    }

    /**
     * Builds a Crop from the current row of the plain table query. Only the Crop id keeps NULL as
     * null. For the other integer columns, Cursor.getInt turns NULL into 0, so a missing parcel_id
     * gives a Parcel with id 0.
     */
    private Crop getFromCursor() {

        Crop crop = new Crop();
        crop.setId(!cursor.isNull(cursor.getColumnIndex(columns[0]))?cursor.getInt(cursor.getColumnIndex(columns[0])):null);
        Parcel parcel = new Parcel(cursor.getInt(cursor.getColumnIndex(columns[1])));
        parcel.setHumanName(cursor.getString(cursor.getColumnIndex(columns[2])));
        crop.setParcel(parcel);
        crop.setCampaign(new Campaign(cursor.getInt(cursor.getColumnIndex(columns[3]))));
        crop.setSuperficieCultivable(cursor.getFloat(cursor.getColumnIndex(columns[4])));
        // ogm is stored as an integer flag. Only 1 reads as true, so a stored 0 gives false, and
        // so does any other value, such as 2.
        crop.setOgm((cursor.getInt(cursor.getColumnIndex(columns[5])) == 1));
        crop.setDistribution(cursor.getString(cursor.getColumnIndex(columns[6])));
        CropSpecie cropSpecie = new CropSpecie();
        cropSpecie.setId(cursor.getInt(cursor.getColumnIndex(columns[7])));
        cropSpecie.setFullName(cursor.getString(cursor.getColumnIndex(columns[8])));
        crop.setCropSpecie(cropSpecie);

        return crop;
    }

    /**
     * Maps a row of the Crop–Parcel join. The parcel is filled from the Parcel columns, using the
     * column names defined in ParcelDataSource, instead of only the id and name copied into the
     * Crop table.
     */
    private Crop getFromCursorParcelData() {

        // Joined row: index 0 is Crop.id, index 10 is Parcel.id
        Crop crop = new Crop();
        // The id is read by position, since getColumnIndex("id") cannot tell the two id columns of
        // the joined row apart.
        crop.setId(!cursor.isNull(0)?cursor.getInt(0):null);
        crop.setCampaign(new Campaign(cursor.getInt(cursor.getColumnIndex(columns[3]))));
        crop.setSuperficieCultivable(cursor.getFloat(cursor.getColumnIndex(columns[4])));
        crop.setOgm((cursor.getInt(cursor.getColumnIndex(columns[5])) == 1));
        crop.setDistribution(cursor.getString(cursor.getColumnIndex(columns[6])));
        CropSpecie cropSpecie = new CropSpecie();
        cropSpecie.setId(cursor.getInt(cursor.getColumnIndex(columns[7])));
        cropSpecie.setFullName(cursor.getString(cursor.getColumnIndex(columns[8])));
        crop.setCropSpecie(cropSpecie);

        Parcel parcel = new Parcel();
        parcel.setId(!cursor.isNull(10)?cursor.getInt(10):null);
        parcel.setHumanName(cursor.getString(cursor.getColumnIndex(ParcelDataSource.columns[1])));
        parcel.setxCoord(cursor.getString(cursor.getColumnIndex(ParcelDataSource.columns[2])));
        parcel.setyCoord(cursor.getString(cursor.getColumnIndex(ParcelDataSource.columns[3])));
        // The nullable numeric parcel fields keep NULL as null instead of turning it into 0, so a
        // caller can tell an absent code from a zero.
        parcel.setApiSuperficie(!cursor.isNull(cursor.getColumnIndex(ParcelDataSource.columns[4]))?cursor.getFloat(cursor.getColumnIndex(ParcelDataSource.columns[4])):null);
        parcel.setProvincia(cursor.getString(cursor.getColumnIndex(ParcelDataSource.columns[5])));
        parcel.setMunicipio(cursor.getString(cursor.getColumnIndex(ParcelDataSource.columns[6])));
        parcel.setUsoSigpac(cursor.getString(cursor.getColumnIndex(ParcelDataSource.columns[7])));
        parcel.setApiProvinciaCodigo(!cursor.isNull(cursor.getColumnIndex(ParcelDataSource.columns[8]))?cursor.getInt(cursor.getColumnIndex(ParcelDataSource.columns[8])):null);
        parcel.setApiMunicipioCodigo(!cursor.isNull(cursor.getColumnIndex(ParcelDataSource.columns[9]))?cursor.getInt(cursor.getColumnIndex(ParcelDataSource.columns[9])):null);
        parcel.setApiAgregado(!cursor.isNull(cursor.getColumnIndex(ParcelDataSource.columns[10]))?cursor.getInt(cursor.getColumnIndex(ParcelDataSource.columns[10])):null);
        parcel.setApiZona(!cursor.isNull(cursor.getColumnIndex(ParcelDataSource.columns[11]))?cursor.getInt(cursor.getColumnIndex(ParcelDataSource.columns[11])):null);
        parcel.setApiPoligono(!cursor.isNull(cursor.getColumnIndex(ParcelDataSource.columns[12]))?cursor.getInt(cursor.getColumnIndex(ParcelDataSource.columns[12])):null);
        parcel.setApiParcela(!cursor.isNull(cursor.getColumnIndex(ParcelDataSource.columns[13]))?cursor.getInt(cursor.getColumnIndex(ParcelDataSource.columns[13])):null);
        parcel.setApiRecinto(!cursor.isNull(cursor.getColumnIndex(ParcelDataSource.columns[14]))?cursor.getInt(cursor.getColumnIndex(ParcelDataSource.columns[14])):null);
        parcel.setProperty(cursor.getString(cursor.getColumnIndex(ParcelDataSource.columns[15])));
        parcel.setSecanoRegadio(cursor.getString(cursor.getColumnIndex(ParcelDataSource.columns[16])));
        parcel.setAireLibreProtegido(cursor.getString(cursor.getColumnIndex(ParcelDataSource.columns[17])));
        parcel.setPolygon(cursor.getString(cursor.getColumnIndex(ParcelDataSource.columns[18])));
        crop.setParcel(parcel);

        return crop;
    }

    /**
     * Replaces the whole table with the given list, and does it atomically.
     */
    public void save(ArrayList<Crop> crops) {

        boolean transactionStarted = false;
        try {
            openDB();
            // The delete and the inserts are batched in one transaction. They are committed only
            // if setTransactionSuccessful below is reached.
            database.beginTransaction();
            // This flag records whether beginTransaction was reached. If openDB throws, no
            // transaction exists, and endTransaction must not be called.
            transactionStarted = true;
            // The whole table is emptied first, so the given list becomes its complete contents,
            // and an empty list leaves the table empty.
            database.delete(tableName, null, null);

            ContentValues values;
            for (Crop crop : crops) {
                values = new ContentValues();
                values.put(columns[0], crop.getId());
                values.put(columns[1], crop.getParcel() != null?crop.getParcel().getId():null);
                values.put(columns[2], crop.getParcel() != null?crop.getParcel().getHumanName():null);
                values.put(columns[3], crop.getCampaign() != null?crop.getCampaign().getId():null);
                values.put(columns[4], crop.getSuperficieCultivable());
                values.put(columns[5], (crop.isOgm()?1:0));
                values.put(columns[6], crop.getDistribution());
                values.put(columns[7], crop.getCropSpecie() != null?crop.getCropSpecie().getId():null);
                values.put(columns[8], crop.getCropSpecie() != null?crop.getCropSpecie().getFullName():null);
                // With CONFLICT_REPLACE, two crops in the list with the same id do not fail. The
                // later one overwrites the earlier, so the table ends up with one row for that id.
                database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            // If an insert throws a runtime exception, this line is skipped. endTransaction then
            // rolls back the delete as well, so the previous rows remain.
            database.setTransactionSuccessful();

            Log.i(CropDataSource.class.getSimpleName(), "Crops saved in database successfully");

        } catch (InterruptedException e) {
            Log.e(CropDataSource.class.getSimpleName(), "ERROR saving crops");
        } finally {
            if (transactionStarted) {
                database.endTransaction();
            }
            closeDB();
        }

    }

    /**
     * Inserts one crop, or overwrites the existing row that has the same id. Unlike the list
     * version, the other rows are left untouched. The values are mapped in the same way: a missing
     * parcel, campaign or specie stores NULL in its columns.
     */
    public void save(Crop crop) {

        try {
            openDB();

            ContentValues values = new ContentValues();
            values.put(columns[0], crop.getId());
            values.put(columns[1], crop.getParcel() != null?crop.getParcel().getId():null);
            values.put(columns[2], crop.getParcel() != null?crop.getParcel().getHumanName():null);
            values.put(columns[3], crop.getCampaign() != null?crop.getCampaign().getId():null);
            values.put(columns[4], crop.getSuperficieCultivable());
            // The boolean is stored as 1 or 0, which matches the check against 1 in the row
            // mappers.
            values.put(columns[5], (crop.isOgm()?1:0));
            values.put(columns[6], crop.getDistribution());
            values.put(columns[7], crop.getCropSpecie() != null?crop.getCropSpecie().getId():null);
            values.put(columns[8], crop.getCropSpecie() != null?crop.getCropSpecie().getFullName():null);
            database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            Log.i(CropDataSource.class.getSimpleName(), "Crop saved in database successfully");
        } catch (InterruptedException e) {
            Log.e(CropDataSource.class.getSimpleName(), "ERROR saving crop");
        } finally {
            closeDB();
        }

    }

    /**
     * Removes the row with this id. If no row matches, nothing is deleted and the success message
     * is still logged.
     */
    public void delete(int cropID) {

        try {
            openDB();
            database.delete(tableName, columns[0] + "=?", new String[]{String.valueOf(cropID)});

            Log.i(CropDataSource.class.getSimpleName(), "Crop deleted from database successfully");
        } catch (InterruptedException e) {
            Log.e(CropDataSource.class.getSimpleName(), "ERROR deleting crops");
        } finally {
            closeDB();
        }

    }

    /**
     * Removes every crop linked to the parcel, matched on parcel_id, so several rows can go at
     * once.
     */
    public void deleteByParcel(int parcelID) {

        try {
            openDB();
            database.delete(tableName, columns[1] + "=?", new String[]{String.valueOf(parcelID)});

            Log.i(CropDataSource.class.getSimpleName(), "Crop deleted from database successfully");
        } catch (InterruptedException e) {
            Log.e(CropDataSource.class.getSimpleName(), "ERROR deleting crops");
        } finally {
            closeDB();
        }

    }

    public long count() {

        // The count stays -1 when openDB is interrupted, so a caller can tell a failure from an
        // empty table, which returns 0.
        long count = -1;

        try {
            openDB();

            // The null selection counts all rows of the table.
            count = DatabaseUtils.queryNumEntries(database, tableName, null);

            Log.i(CropDataSource.class.getSimpleName(), "Crops count loaded from database successfully: " + count);
        } catch (InterruptedException e) {
            Log.e(CropDataSource.class.getSimpleName(), "ERROR getting crops count");
        } finally {
            closeDB();
        }

        return count;
    }
}
