/*
 * Runnable that performs one of three jobs chosen by the type given at construction, casting
 * target to the class that job needs. Types 0 and 2 renumber the city order table through an
 * unstable provider client taken from the target's context. They first give the local city an
 * orderid of -1 when it is not at the first cursor position, then write orderids 1, 2, 3 and so on
 * in the order a fresh query returns. Type 1 resets the LBS state to 0, and any other type removes
 * the listener's urls from its helper's warmed set.
 */
package com.vivo.weather.utils;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.ui.CityOrderTable;

public final class OrderIdUpdateTask implements Runnable {
    /**
     * Chooses the job in run: 0 expects a BackupHandler target, 2 an EasyTransferUtils, 1 ignores
     * the target, and every other value expects a LightWebWarmUpListener.
     */
    public final int type;
    public final Object target;

    public OrderIdUpdateTask(Object Target, int type) {
        this.type = type;
        this.target = Target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                Cursor cursor = null;
                // The cast sits in the resource header, so a target of the wrong class is caught
                // and logged below like any other failure; the client is closed when the block
                // exits.
                try (ContentProviderClient acquireUnstableContentProviderClient = ((BackupHandler) target).context.getContentResolver()
                        .acquireUnstableContentProviderClient(CityOrderTable.CONTENT_URI)) {
                    WeatherUtils.getInstance();
                    cursor = WeatherUtils.queryCities(true);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Move the local city to the front unless it already is there, then renumber all cities.
                        do {
                            if (TextUtils.equals(cursor.getString(cursor.getColumnIndex("local")), "local")) {
                                // A local city already at position 0 is left as it is, but the
                                // loop still stops there and the renumbering below still runs.
                                if (cursor.getPosition() > 0) {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("orderid", Integer.valueOf(-1));
                                    acquireUnstableContentProviderClient.update(CityOrderTable.CONTENT_URI, contentValues, "local=?", new String[]{"local"});
                                }
                                break;
                            }
                        } while (cursor.moveToNext());
                        // The first cursor is closed and nulled before the second query, so
                        // finally closes only the cursor still open; the second query runs after
                        // the -1 write and so sees it. Example: cities A, B and local L at
                        // positions 0, 1 and 2 get L set to -1, and if the query lists rows by
                        // orderid they are renumbered L=1, A=2, B=3.
                        cursor.close();
                        cursor = null;
                        WeatherUtils.getInstance();
                        cursor = WeatherUtils.queryCities(true);
                        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                            do {
                                int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                                ContentValues contentValues2 = new ContentValues();
                                // Orderids are 1-based positions in the second cursor, which
                                // overwrite any -1 written above.
                                contentValues2.put("orderid", Integer.valueOf(cursor.getPosition() + 1));
                                acquireUnstableContentProviderClient.update(CityOrderTable.CONTENT_URI, contentValues2, "_id=" + rowId, null);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    WeatherLog.errorWithException("BackupHandlerImpl", "updateOrderIdIfNeeded Exception", e);
                } finally {
                    // Covers the case where a query or update throws between the two queries or
                    // inside the second loop.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return;
            }
            case 1:
                WeatherUtils.getInstance();
                WeatherUtils.setLbsState(0);
                return;
            case 2: {
                Cursor cursor = null;
                try (ContentProviderClient contentProviderClient = ((EasyTransferUtils) target).mContext.getContentResolver()
                        .acquireUnstableContentProviderClient(CityOrderTable.CONTENT_URI)) {
                    WeatherUtils.getInstance();
                    cursor = WeatherUtils.queryCities(true);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Move the local city to the front unless it already is there, then renumber all cities.
                        do {
                            if (TextUtils.equals(cursor.getString(cursor.getColumnIndex("local")), "local")) {
                                if (cursor.getPosition() > 0) {
                                    ContentValues contentValues3 = new ContentValues();
                                    contentValues3.put("orderid", Integer.valueOf(-1));
                                    contentProviderClient.update(CityOrderTable.CONTENT_URI, contentValues3, "local=?", new String[]{"local"});
                                }
                                break;
                            }
                        } while (cursor.moveToNext());
                        cursor.close();
                        cursor = null;
                        WeatherUtils.getInstance();
                        cursor = WeatherUtils.queryCities(true);
                        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                            do {
                                int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                                ContentValues contentValues4 = new ContentValues();
                                contentValues4.put("orderid", Integer.valueOf(cursor.getPosition() + 1));
                                contentProviderClient.update(CityOrderTable.CONTENT_URI, contentValues4, "_id=" + rowId, null);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e2) {
                    WeatherLog.errorWithException("EasyTransferUtils", "updateOrderIdIfNeeded Exception", e2);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return;
            }
            // Unlike types 0 and 2, this cast is outside any try, so a target of the wrong class
            // makes the exception escape run.
            default:
                ((LightWebWarmUpListener) target).helper.warmedUrls.removeAll(((LightWebWarmUpListener) target).urls);
                return;
        }
    }
}
