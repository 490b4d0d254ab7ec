/*
 * Maps ProductFito objects to and from rows of the local SQLite table ProductFito. Every public
 * method opens the database through the shared DatabaseHelper and calls closeDB in a finally
 * block, so the connection is released on both the normal and the interrupted path. Reads share
 * one cursor field: the query sets it, getFromCursor turns its current row into an object, and the
 * finally block closes it. An InterruptedException can only come from opening, before any work is
 * done, so the catch blocks log it and return the still-empty list or false.
 */
package com.elsalia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elsalia.entity.generic_data.ProductFito;

import java.util.ArrayList;

public class ProductFitoDataSource {

    /**
     * Column order matters: getFromCursor and saveProductFito address columns by index into this
     * array, so inserting a name shifts the meaning of every later index.
     */
    private static final String[] columns = {"id", "registerNumber", "commercialName", "activeIngredient",
        "types", "manufacturer", "generalConditioning", "expirationDate", "ecological",
        "enabled", "favourite", "updated_at"};

    private final String tableName = "ProductFito";
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    /**
     * Set by each query and read by getFromCursor, so it is only meaningful between a query and
     * the finally block that closes it.
     */
    private Cursor cursor;

    public ProductFitoDataSource(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The helper's InterruptedException is passed on, and every caller catches it and skips its
     * query.
     */
    private void openDB() throws InterruptedException {
        database = databaseHelper.openDB();
    }

    private void closeDB() {
        databaseHelper.closeDB();
    }

    /**
     * Returns every row of the table in cursor order, with no filter or sort; an empty table
     * yields an empty list.
     */
    public ArrayList<ProductFito> getProducts() {

        ArrayList<ProductFito> productFitos = new ArrayList<>();

        try {
            openDB();

            cursor = database.query(tableName, columns, null, null, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    productFitos.add(getFromCursor());
                }
            }

            Log.i(ProductFitoDataSource.class.getSimpleName(), "ProductsFito loaded from database successfully");
        } catch (InterruptedException e) {
            Log.e(ProductFitoDataSource.class.getSimpleName(), "ERROR getting productsFito");
            return productFitos;
        } finally {
            // Closing here rather than after the loop releases the cursor even when building an
            // object throws.
            if (cursor != null) cursor.close();
            closeDB();
        }

        return productFitos;
    }

    /**
     * Reads the row the cursor currently points at, so callers must have moved it onto a row
     * first. Columns are looked up by name, so their position in the query result does not matter
     * here.
     */
    private ProductFito getFromCursor() {

        ProductFito productFito = new ProductFito();

        productFito.setId(cursor.getInt(cursor.getColumnIndex(columns[0])));
        productFito.setRegisterNumber(cursor.getString(cursor.getColumnIndex(columns[1])));
        productFito.setCommercialName(cursor.getString(cursor.getColumnIndex(columns[2])));
        productFito.setActiveIngredient(cursor.getString(cursor.getColumnIndex(columns[3])));
        productFito.setTypesSTR(cursor.getString(cursor.getColumnIndex(columns[4])));
        productFito.setManufacturer(cursor.getString(cursor.getColumnIndex(columns[5])));
        productFito.setGeneralConditioning(cursor.getString(cursor.getColumnIndex(columns[6])));
        productFito.setExpirationDate(cursor.getString(cursor.getColumnIndex(columns[7])));
        // Flags are stored as integers; only 1 reads as true, so a stored 0 or 2 both read back as
        // false.
        productFito.setEcological(cursor.getInt(cursor.getColumnIndex(columns[8])) == 1);
        productFito.setEnabled(cursor.getInt(cursor.getColumnIndex(columns[9])) == 1);
        productFito.setFavourite(cursor.getInt(cursor.getColumnIndex(columns[10])) == 1);

        return productFito;
    }

    /**
     * Loads every row and keeps only those whose favourite flag is 1, filtering in Java rather
     * than in the query: rows flagged 1, 0, 1 give a two-element list.
     */
    public ArrayList<ProductFito> getFavouriteProducts() {

        ArrayList<ProductFito> favourites = new ArrayList<>();

        try {
            openDB();

            cursor = database.query(tableName, columns, null, null, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ProductFito productFito = getFromCursor();
                    if (productFito.isFavourite()) {
                        favourites.add(productFito);
                    }
                }
            }

            Log.i(ProductFitoDataSource.class.getSimpleName(), "Favourites productsFito loaded from database successfully");
        } catch (InterruptedException e) {
            Log.e(ProductFitoDataSource.class.getSimpleName(), "ERROR getting favourites productsFito");
            return favourites;
        } finally {
            if (cursor != null) cursor.close();
            closeDB();
        }

        return favourites;
    }

    /**
     * Answers by id only: it fetches the favourite list and returns true if any entry has the
     * argument's id, so the argument's other fields are ignored. getFavouriteProducts opens and
     * closes the database itself, inside this method's own open and close.
     */
    public boolean isFavourite(ProductFito productFito) {

        boolean isFavourite = false;

        try {
            openDB();

            ArrayList<ProductFito> favourites = getFavouriteProducts();

            int productID = productFito.getId();

            // The loop does not stop at the first match; a repeated id only sets the same true
            // value again.
            for (ProductFito fav : favourites) {
                if (productID == fav.getId()) {
                    isFavourite = true;
                }
            }
        } catch (InterruptedException e) {
            Log.e(ProductFitoDataSource.class.getSimpleName(), "ERROR checking favourite productFito");
            return isFavourite;
        } finally {
            closeDB();
        }

        return isFavourite;
    }

    /**
     * Writes one product as a row; with CONFLICT_REPLACE, a row that clashes with an existing one
     * on a unique constraint replaces it instead of causing a failure.
     */
    public void saveProductFito(ProductFito productFito) {

        try {
            openDB();

            ContentValues contentValues = new ContentValues();
            contentValues.put(columns[0], productFito.getId());
            contentValues.put(columns[1], productFito.getRegisterNumber());
            contentValues.put(columns[2], productFito.getCommercialName());
            contentValues.put(columns[3], productFito.getActiveIngredient());
            contentValues.put(columns[4], productFito.getTypesSTR());
            contentValues.put(columns[5], productFito.getManufacturer());
            contentValues.put(columns[6], productFito.getGeneralConditioning());
            contentValues.put(columns[7], productFito.getExpirationDate());
            // Booleans become 1 or 0, matching the == 1 test in getFromCursor.
            contentValues.put(columns[8], productFito.isEcological() ? 1 : 0);
            contentValues.put(columns[9], productFito.isEnabled() ? 1 : 0);
            contentValues.put(columns[10], productFito.isFavourite() ? 1 : 0);

            database.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            Log.i(ProductFitoDataSource.class.getSimpleName(), "ProductFito saved in database successfully");
        } catch (InterruptedException e) {
            Log.e(ProductFitoDataSource.class.getSimpleName(), "ERROR saving productFito");
            return;
        } finally {
            closeDB();
        }
    }

}
