/*
 * Stores a shopping cart and saved customer addresses in a local SQLite database with two tables,
 * one for cart rows and one for addresses. Writers insert or update rows from Fooddetails or
 * Customer values. Readers query by item name, item id, category, box id, child id or offer id,
 * and then either rebuild Fooddetails objects from fixed column positions or read the quantity
 * held in column 2. Plain items are told apart from offer items by comparing the childid and
 * nthoffer columns with the literal text 'empty'. Several lookups also leave the found quantity in
 * the public field i, which the update methods log.
 */
package com.brivatro.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eltarix.adapter.Customer;

import java.util.ArrayList;

/**
 * Each public method opens its own database handle through getReadableDatabase or
 * getWritableDatabase, so callers need no setup beyond the constructor.
 */
public class DbHelper extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "Brivatro";
    // Cart table name
    private static final String TABLE_ORDER = "Cart";
    /**
     * Name of the address table, whose rows getalladdress maps back into Customer objects.
     */
    private static final String CUSTOMER = "Customer";
    //Cart Table Keys
    public static final String KEY_CART_ID = "cartId";
    /**
     * The column name is spelled exactly as it is stored. Item name is the main lookup key for
     * getorder, getordercheck, getquantityorder, getcombodetails and the update and delete
     * methods.
     */
    public static final String KEY_ITEMNAME = "itemNAme";
    /**
     * Quantity is stored as TEXT at column index 2. Readers parse it with Integer.parseInt or
     * Float.parseFloat, so text such as "2.5" makes the parseInt readers throw
     * NumberFormatException.
     */
    public static final String KEY_QUANTITY = "quantity";
    public static final String KEY_CATID = "catid";
    public static final String KEY_RATE = "rate";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_TYPE = "type";
    public static final String KEY_Id = "itemid";
    public static final String KEY_MAX_QUANTITY = "max_quantity";
    public static final String KEY_ITEM_TYPE = "type_offood";
    //combo keys
    private static final String KEY_IMAGE_COMBO = "image_data";
    public static final String KEY_COMBO_QUANTITY = "comboquantity";
    public static final String KEY_BOX_ID = "box_id";
    private static final String KEY_COMBO_Items = "comboitems";
    public static final String KEY_FROM_Combo_Item_Names = "comboitemnames";
    public static final String KEY_COMBO_NAME = "comboname";
    public static final String KEY_COMBO_COST = "combocost";
    public static final String KEY_COMBO_TYPE = "combo_type";
    public static final String KEY_COMBO_BOXDESIGN = "boxdesign";
    public static final String KEY_STORED_TYPE = "storeitem";
    public static final String KEY_FROM_COMBO_IMAGE_URL = "repayimage";

    // Customer Table keys
    public static final String NAME = "name";
    public static final String ADDRESS = "address";
    public static final String LANDMARK = "landmark";
    public static final String PINCODE = "pincode";
    public static final String PHONENUMBER = "phonenumber";
    public static final String ADDRESSTYPE = "addresstype";
    /**
     * ID is the INTEGER PRIMARY KEY of the address table and is filled from the customer number.
     * If a second address uses the same number, SQLiteDatabase.insert returns -1 instead of
     * throwing, so that row is not stored.
     */
    public static final String ID = "id";

    /*To get the Repay offer details*/
    public static final String KEY_FROM_CHILD_ID = "childid";
    public static final String KEY_FROM_OFFER = "nthoffer";
    // Quantity of the last item looked up in the cart
    public int i = 0;

    /**
     * Only names the database file and version. The file is created, and onCreate runs, on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The order of columns here fixes the positions the readers use: 0 cartId, 1 name, 2
        // quantity, 3 catid, 4 rate, 5 image, 6 type, 7 itemid, 8 image_data, 9 comboitems, 10
        // comboname, 11 combocost, 12 combo_type, 13 box_id, 14 type_offood, 15 comboquantity, 16
        // boxdesign, 17 max_quantity, 18 storeitem, 19 repayimage, 20 childid, 21 nthoffer, 22
        // comboitemnames. Inserting a column anywhere but at the end shifts every getString index
        // below.
        String CREATE_ITEM_TABLE = "CREATE TABLE " + TABLE_ORDER + "("
                + KEY_CART_ID + " INTEGER PRIMARY KEY," + KEY_ITEMNAME + "  TEXT, "
                + KEY_QUANTITY + " TEXT, " + KEY_CATID + " TEXT, " + KEY_RATE + " TEXT ,"
                + KEY_IMAGE + "  TEXT ," + KEY_TYPE + " TEXT," + KEY_Id + " TEXT ," + KEY_IMAGE_COMBO + " BLOB ,"
                + KEY_COMBO_Items + " TEXT ,"
                + KEY_COMBO_NAME + " TEXT ,"
                + KEY_COMBO_COST + " TEXT ,"
                + KEY_COMBO_TYPE + " TEXT ,"
                + KEY_BOX_ID + " TEXT ,"
                + KEY_ITEM_TYPE + " TEXT ,"
                + KEY_COMBO_QUANTITY + " TEXT ,"
                + KEY_COMBO_BOXDESIGN + " TEXT ,"
                + KEY_MAX_QUANTITY + " TEXT ,"
                + KEY_STORED_TYPE + " TEXT ,"
                + KEY_FROM_COMBO_IMAGE_URL + " TEXT ,"
                + KEY_FROM_CHILD_ID + " TEXT ,"
                + KEY_FROM_OFFER + " TEXT ,"
                + KEY_FROM_Combo_Item_Names + " TEXT )";

        // Address columns map to positions 0 id, 1 name, 2 addresstype, 3 address, 4 landmark, 5
        // pincode, 6 phonenumber, which getalladdress reads in that order.
        String CREATE_CUSTOMER_TABLE = "CREATE TABLE " + CUSTOMER + "("
                + ID + " INTEGER PRIMARY KEY," + NAME + "  TEXT, "
                + ADDRESSTYPE + " TEXT, " + ADDRESS + " TEXT, " + LANDMARK + " TEXT ,"
                + PINCODE + "  TEXT ," + PHONENUMBER + " TEXT )";
        // SQLiteOpenHelper runs onCreate once, when the database file does not yet exist, so both
        // tables must be created here together.
        db.execSQL(CREATE_ITEM_TABLE);
        db.execSQL(CREATE_CUSTOMER_TABLE);

    }

    /*Upgrading the table */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER);
        // Both tables are dropped before onCreate rebuilds them. Existing rows are not migrated.
        db.execSQL("DROP TABLE IF EXISTS " + CUSTOMER);
        // Create tables again
        onCreate(db);

    }
    /*
     * Create a new Address*/
    public void addaddress(Customer custom) {
        // Inserts one address row and closes the handle. Nothing checks whether an address with
        // the same values already exists.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The customer number becomes the primary key, so it decides which row a later lookup or
        // clash refers to.
        values.put(ID, custom.getCustomernumber());
        values.put(NAME, custom.getCustomername());
        values.put(ADDRESSTYPE, custom.getCustomeraddresstype());
        values.put(ADDRESS, custom.getCustomeraddress());
        values.put(LANDMARK, custom.getCustomerlandmark());
        values.put(PINCODE, custom.getCustomerpincode());
        values.put(PHONENUMBER, custom.getCustomerphonenumber());
        // Inserting Row
        db.insert(CUSTOMER, null, values);
        db.close(); // Closing database connection
    }

    /*
     * Create a new Order*/
    public void addorder(Fooddetails item) {
        // Every call inserts a new cart row. cartId is not set, so SQLite assigns it as the
        // INTEGER PRIMARY KEY. Callers use getorder, getordercheck or checkcombo first to decide
        // between this and an update; calling it twice for the same item gives two rows, which the
        // summing readers then add together.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ITEMNAME, item.getItem_name());
        values.put(KEY_QUANTITY, item.getItem_quantity());
        values.put(KEY_CATID, item.getCat_id());
        values.put(KEY_RATE, item.getItem_cost());
        values.put(KEY_IMAGE, item.getItem_image());
        values.put(KEY_Id, item.getItem_id());
        // The combo photo bytes go into the BLOB column at index 8.
        values.put(KEY_IMAGE_COMBO, item.getCombophotos());
        values.put(KEY_TYPE, item.getCombo_fast_alcarte());
        values.put(KEY_COMBO_Items, item.getCombo_items());
        values.put(KEY_COMBO_NAME, item.getCombo_itemsname());
        values.put(KEY_COMBO_COST, item.getCombo_itemcost());
        values.put(KEY_ITEM_TYPE, item.getFoodtype());
        values.put(KEY_COMBO_QUANTITY, item.getComboquantity());
        values.put(KEY_BOX_ID, item.getBoxid());
        values.put(KEY_COMBO_BOXDESIGN, item.getCombodesign());
        values.put(KEY_MAX_QUANTITY, item.getMax_quantity());
        values.put(KEY_STORED_TYPE, item.getFooditemtype());
        values.put(KEY_FROM_COMBO_IMAGE_URL, item.getImagefromrepay());
        // Storing 'empty' in both childid and nthoffer marks the row as a plain item. Only such
        // rows are found by getorderwithoutoffer, checkingitemquatity, getquantityorder and
        // getfooditemindb.
        values.put(KEY_FROM_CHILD_ID, item.getChildid());
        values.put(KEY_FROM_OFFER, item.getNthoffer());
        values.put(KEY_FROM_Combo_Item_Names, item.getLatest_combo_item_images());
        // Inserting Row
        db.insert(TABLE_ORDER, null, values);
        db.close(); // Closing database connection
    }

    /*
 * Retrive order from order table based on item name and offer null */
    public boolean getorder(Fooddetails item) {
        // Becomes true when at least one cart row matches the name and child id and has no offer.
        boolean found = false;
        // Matches the item name and the caller's child id, but only rows whose nthoffer is
        // 'empty'. This lets the same dish appear both as a plain row and as an offer row without
        // the two being confused.
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_ITEMNAME + "= ? and " + KEY_FROM_CHILD_ID + "= ? and "
                + " " + KEY_FROM_OFFER + "= 'empty'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(item.getItem_name()), String.valueOf(item.getChildid())});

        // Only the first matching row is read. If there are duplicates, their quantities are not
        // added here, unlike getquantityorder.
        int count = cursor.getCount();
        if (count > 0) {
            found = true;
            if (cursor.moveToFirst()) {
                // Column 2 is the quantity. It is kept in field i so a later update call can read
                // it; for example, a stored "3" sets i to 3.
                i = Integer.parseInt(cursor.getString(2));
            }

            db.close(); // Closing database connection
        } else {
            // Resets i to 0 so a quantity from an earlier lookup does not carry over to an item
            // that is not in the cart.
            i = 0;
            db.close(); // Closing database connection
        }
        cursor.close();

        return found;
    }
    /*
 * Retrive order from order table based on item name,offer null and repay with empty */
    public boolean getorderwithoutoffer(Fooddetails item) {

        boolean found = false;
        // Same as getorder, but the child id must also be 'empty', so only plain, non-child rows
        // with this name count.
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_ITEMNAME + "= ? and " + KEY_FROM_CHILD_ID + "= 'empty' and "
                + " " + KEY_FROM_OFFER + "= 'empty'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(item.getItem_name())});

        int count = cursor.getCount();
        if (count > 0) {
            found = true;
            if (cursor.moveToFirst()) {
                i = Integer.parseInt(cursor.getString(2));
            }

            db.close(); // Closing database connection
        } else {
            i = 0;
            db.close(); // Closing database connection
        }
        cursor.close();

        return found;
    }
    /*
    * Retrive Based upon the name only
    * return boolean
    * */
    public boolean getordercheck(String id) {
        // Single quotes are turned into spaces before the name is bound. For example, "Chef's
        // Rice" is searched as "Chef s Rice", so it matches only rows whose stored name has that
        // same form.
        String bb=id.replace("'", " ");
        boolean found = false;
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_ITEMNAME + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{bb});

        int count = cursor.getCount();
        if (count > 0) {
            found = true;
            if (cursor.moveToFirst()) {
                i = Integer.parseInt(cursor.getString(2));
            }

            db.close(); // Closing database connection
        } else
        {
            i = 0;
            db.close(); // Closing database connection
        }
        cursor.close();

        return found;
    }

    /* Customer address count*/
    public int getaddresscount() {
        // Counts the rows by reading them all through a cursor and taking getCount. It returns 0
        // when the address table is empty.
        String countQuery = "SELECT  * FROM "
                + CUSTOMER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            db.close(); // Closing database connection
            return count;
        } else {
            db.close(); // Closing database connection
            return 0;
        }

    }

    /**
     * Returns one Customer per address row, with no ordering clause. The list is empty, not null,
     * when there are no rows.
     */
    public ArrayList<Customer> getalladdress() {
        ArrayList<Customer> addressdetails = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + CUSTOMER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty result, which skips the loop; without this check
        // the do-while would read from an empty cursor.
        if (cursor.moveToFirst()) {
            do {
                Customer contact = new Customer();
                contact.setCustomernumber(cursor.getInt(0));
                contact.setCustomername(cursor.getString(1));
                contact.setCustomeraddresstype(cursor.getString(2));
                contact.setCustomeraddress(cursor.getString(3));
                contact.setCustomerlandmark(cursor.getString(4));
                contact.setCustomerpincode(cursor.getString(5));
                contact.setCustomerphonenumber(cursor.getString(6));
                // Adding contact to list
                addressdetails.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        return addressdetails;
    }

    /*
     * check food item is or not*/
    public int checkgiveiteminthecart(String itemid) {

        // Returns a flag rather than a count: 1 if any cart row, of any kind, has this item id,
        // otherwise 0.
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_Id + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(itemid)});

        int count = cursor.getCount();
        if (count > 0) {
            cursor.close();
            db.close(); // Closing database connection
            return 1;
        } else {
            cursor.close();
            db.close(); // Closing database connection
            return 0;
        }

    }
    /*
     * check offer food item's quantity
     * return the quantity of offer foods
     * */

    public float checkofferquantiy(String itemid) {
        float quantity = 0;


        // Looks up rows by childid, not by item id, despite the parameter name. It returns the
        // first row's quantity as a float, for example "2" becomes 2.0f, or 0 when no row matches.
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_FROM_CHILD_ID + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(itemid)});

        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            quantity = Float.parseFloat(cursor.getString(2));
            cursor.close();
            db.close(); // Closing database connection
        } else {
            cursor.close();
            db.close(); // Closing database connection

        }

        return quantity;
    }
    /*
    * retrive the quantity of particular food item
    * return float value
    * */
    public float checkingitemquatity(String itemid) {
        float quantity = 0;
        // Quantity of the first plain row with this item id, where both childid and nthoffer are
        // 'empty'. It returns 0 when none exists; offer rows with the same id are ignored.
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_Id + "= ? and " + KEY_FROM_CHILD_ID + "= 'empty' and "
                + " " + KEY_FROM_OFFER + "= 'empty'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(itemid)});

        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            quantity = Float.parseFloat(cursor.getString(2));
            cursor.close();
        } else {
            cursor.close();
            db.close(); // Closing database connection

        }

        return quantity;
    }

    /* Retrive the quantity of the first item with the given box id
    * */
    public float checkingboxquatity(String itemid) {
        float quantity = 0;
        // Returns only the first row's quantity for the box id. checkboxidquantity is the version
        // that adds up all matching rows.
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_BOX_ID + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(itemid)});

        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            quantity = Float.parseFloat(cursor.getString(2));
            cursor.close();
        } else {
            cursor.close();
            db.close(); // Closing database connection

        }

        return quantity;
    }

    /* check the particular combo item exist or not
    * */
    public int checkboxid(String itemid) {

        // Returns 0 when no cart row carries this box id, and a non-zero value otherwise.
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_BOX_ID + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(itemid)});

        int count = cursor.getCount();
        if (count > 0) {
            cursor.close();
            db.close(); // Closing database connection
            return cursor.getCount();
        } else {
            cursor.close();
            db.close(); // Closing database connection
            return 0;
        }
    }

    /* Retrive the particular combo item quantity*/
    public int checkboxidquantity(String itemid) {

        int quantity = 0;

        // Matches every row with the box id, whatever its childid or offer, so all rows of one
        // combo box are included.
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_BOX_ID + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(itemid)});

        int count = cursor.getCount();
        if (count > 0) {
            if (cursor.moveToFirst()) {
                do {

                    // Adds up the quantities of all matching rows; for example, rows holding "2"
                    // and "3" give 5. A quantity stored as "2.0" would throw NumberFormatException
                    // here.
                    quantity = quantity + Integer.parseInt(cursor.getString(2));

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close(); // Closing database connection
            return quantity;
        } else {
            cursor.close();
            db.close(); // Closing database connection
            return 0;
        }

    }
    /*
     * Retrive the quantity of particular food item
     * Condition based name,offer null and repay item null
     * retun the int value
     * */

    public int getquantityorder(String id) {
        // Returns the total quantity of the plain rows with this name, so duplicate inserts of the
        // same item are added together.
        int quantity = 0;
        // The same quote-to-space replacement as getordercheck, so the name is matched in that
        // altered form.
        String nameofitem = id.replace("'", " ");
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_ITEMNAME + "= ? and " + KEY_FROM_CHILD_ID + "= 'empty' and "
                + " " + KEY_FROM_OFFER + "= 'empty'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{nameofitem});

        int count = cursor.getCount();
        if (count > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // For example, two plain rows for one dish holding "1" and "4" give 5.
                    quantity = quantity + Integer.parseInt(cursor.getString(2));

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close(); // Closing database connection

        } else {

            quantity = 0;
            cursor.close();
            db.close(); // Closing database connection
        }

        return quantity;
    }

    /*
     * check food item exist based on catogary id or not
     * return retun the int value
     * */
    public int getfooditemindb(String id) {

        // Matches by category id, and only plain rows with both childid and nthoffer set to
        // 'empty'. It tells whether any plain item from that category is in the cart.
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_CATID + "= ? and " + KEY_FROM_CHILD_ID + "= 'empty' and "
                + " " + KEY_FROM_OFFER + "= 'empty'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{id.replace("'", " ")});

        int count = cursor.getCount();
        if (count > 0) {
            cursor.close();
            db.close(); // Closing database connection
            return cursor.getCount();
        } else {
            // The zero result goes through field i, so this call also clears any quantity an
            // earlier lookup left there.
            i = 0;
            cursor.close();
            db.close(); // Closing database connection
            return i;
        }

    }

    /*
     * retrive combo deatils based on food name
     * return null when the item is not in the cart
     * */
    public Fooddetails getcombodetails(String id) {

        // Stays null, and is returned as null, when no row has the name, so callers must check for
        // null before use.
        Fooddetails contact = null;
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_ITEMNAME + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        ;
        // The name is matched with quotes replaced by spaces, and no filter is applied on childid
        // or nthoffer, so the first row with that name is returned whatever kind it is.
        Cursor cursor = db.rawQuery(countQuery, new String[]{id.replace("'", " ")});
        int count = cursor.getCount();
        if (count > 0) {
            if (cursor.moveToFirst()) {
                contact = new Fooddetails();
                contact.setItem_name(cursor.getString(1));
                contact.setItem_quantity(cursor.getString(2));
                contact.setCat_id(cursor.getString(3));
                contact.setItem_cost(cursor.getString(4));
                contact.setItem_image(cursor.getString(5));
                contact.setCombo_fast_alcarte(cursor.getString(6));
                contact.setItem_id(cursor.getString(7));

                contact.setCombophotos(cursor.getBlob(8));
                contact.setCombo_items(cursor.getString(9));
                contact.setCombo_itemsname(cursor.getString(10));
                contact.setCombo_itemcost(cursor.getString(11));
                contact.setFoodtype(cursor.getString(14));
                contact.setComboquantity(cursor.getString(15));
                // Box id is read from index 13 while food type comes from 14 and combo quantity
                // from 15, matching the column order in onCreate rather than the order of these
                // setter calls.
                contact.setBoxid(cursor.getString(13));
                contact.setCombodesign(cursor.getString(16));
                contact.setMax_quantity(cursor.getString(17));
                // Childid, nthoffer, repayimage and storeitem are not copied into the object here,
                // so those fields keep the Fooddetails defaults.
                contact.setLatest_combo_item_images(cursor.getString(22));
                cursor.close();
            } else {
                db.close(); // Closing database connection
            }

        } else {
            cursor.close();
            db.close(); // Closing database connection

        }
        return contact;
    }

    /*Updating the combo items*/
    public void updatecombo(Fooddetails combo) {

        // Overwrites every column except name, childid, nthoffer, storeitem and repayimage on all
        // rows with this item name, including offer rows, because the WHERE clause tests the name
        // only.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_QUANTITY, combo.getItem_quantity());
        values.put(KEY_CATID, combo.getCat_id());
        values.put(KEY_RATE, combo.getItem_cost());
        values.put(KEY_IMAGE, combo.getItem_image());
        values.put(KEY_Id, combo.getItem_id());
        values.put(KEY_IMAGE_COMBO, combo.getCombophotos());
        values.put(KEY_TYPE, combo.getCombo_fast_alcarte());
        values.put(KEY_COMBO_Items, combo.getCombo_items());
        values.put(KEY_COMBO_NAME, combo.getCombo_itemsname());
        values.put(KEY_COMBO_COST, combo.getCombo_itemcost());
        values.put(KEY_ITEM_TYPE, combo.getFoodtype());
        values.put(KEY_COMBO_QUANTITY, combo.getComboquantity());
        values.put(KEY_BOX_ID, combo.getBoxid());
        values.put(KEY_COMBO_BOXDESIGN, combo.getCombodesign());
        values.put(KEY_MAX_QUANTITY, combo.getMax_quantity());
        values.put(KEY_FROM_Combo_Item_Names, combo.getLatest_combo_item_images());

        // updating row
        db.update(TABLE_ORDER, values, KEY_ITEMNAME + "= ?", new String[]{String.valueOf(combo.getItem_name())});
        // Closing database connection
        db.close();

    }

    /*
    * Updating Item one by one
    * */
    public void updateindividual(Fooddetails item) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        int nextQuantity = i + 1;
        Log.e("quant",""+i);
        Log.e("itemid",""+item.getItem_id());
        // The quantity is written as text by joining it with "", so an int 4 is stored as "4". The
        // readers parse that text back.
        cv.put(DbHelper.KEY_QUANTITY, ""+item.getItem_quantity());
        // Only the plain row for this name changes, because nthoffer must equal 'empty'. Offer
        // rows for the same dish keep their own quantity, which updateindividualoffer sets.
        db.update(DbHelper.TABLE_ORDER, cv, KEY_ITEMNAME + "= ?" + " and " + " " + KEY_FROM_OFFER + "='empty'", new String[]{String.valueOf(item.getItem_name())});
        db.close();
    }

    /*update the offers*/
    public void updateindividualoffer(Fooddetails item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        int nextQuantity = i + 1;
        Log.e("quant", "" + i);
        cv.put(KEY_QUANTITY, "" + item.getItem_quantity());
        // The opposite filter to updateindividual: only rows whose nthoffer is not 'empty' change.
        // In SQL, != gives no match when nthoffer is NULL, so such rows are not updated by either
        // method.
        db.update(TABLE_ORDER, cv, KEY_ITEMNAME + "= ?" + " and " + " " + KEY_FROM_OFFER + "!='empty'", new String[]{String.valueOf(item.getItem_name())});
        db.close();
    }

    /* Get all the Food items in cart*/
    public ArrayList<Fooddetails> getallorder() {
        // Returns every cart row. Comboname at index 10 and storeitem at index 18 are not copied
        // into the objects built here.
        ArrayList<Fooddetails> contactList = new ArrayList<Fooddetails>();
        String selectQuery = "SELECT  * FROM " + TABLE_ORDER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // rawQuery is not expected to return null. This check only skips reading, and the close on
        // the following lines still runs on the same cursor.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Fooddetails contact = new Fooddetails();

                    contact.setItem_name(cursor.getString(1));
                    contact.setItem_quantity(cursor.getString(2));
                    contact.setCat_id(cursor.getString(3));
                    contact.setItem_cost(cursor.getString(4));
                    contact.setItem_image(cursor.getString(5));
                    contact.setCombo_fast_alcarte(cursor.getString(6));
                    contact.setItem_id(cursor.getString(7));
                    contact.setCombophotos(cursor.getBlob(8));
                    contact.setCombo_items(cursor.getString(9));
                    contact.setFoodtype(cursor.getString(14));
                    contact.setComboquantity(cursor.getString(15));
                    contact.setBoxid(cursor.getString(13));
                    contact.setCombodesign(cursor.getString(16));
                    contact.setCombo_itemcost(cursor.getString(11));
                    contact.setMax_quantity(cursor.getString(17));
                    contact.setImagefromrepay(cursor.getString(19));
                    contact.setChildid(cursor.getString(20));
                    contact.setNthoffer(cursor.getString(21));
                    contact.setLatest_combo_item_images(cursor.getString(22));
                    // Adding contact to list
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close(); // Closing database connection
        return contactList;
    }

    /**
     * Matches rows whose nthoffer equals the given offer id. It takes the first row's quantity,
     * parses it as a float and then truncates it to int; for example, "2.5" gives 2. It returns 0
     * when no row has that offer.
     */
    public int offerquantity(String item_id) {
        int quantity=0;
        ArrayList<Fooddetails> contactList = new ArrayList<Fooddetails>();
        String selectQuery = "SELECT  * FROM " + TABLE_ORDER + " where " + KEY_FROM_OFFER + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(item_id)});


        int count = cursor.getCount();
        if (count > 0) {
            if (cursor.moveToFirst()) {
                db.close(); // Closing database connection
                quantity=(int)Float.parseFloat(cursor.getString(2));

            }
        } else {
            db.close(); // Closing database connection


        }
        cursor.close();
        return quantity;
    }
    /**
     * Returns the item id of the first row belonging to the given offer. Column 7 is parsed as a
     * float and truncated, so "42" gives 42, while an id that is not numeric throws
     * NumberFormatException.
     */
    public int offeritemid(String item_id) {
        int itemid=0;
        ArrayList<Fooddetails> contactList = new ArrayList<Fooddetails>();
        String selectQuery = "SELECT  * FROM " + TABLE_ORDER + " where " + KEY_FROM_OFFER + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(item_id)});


        int count = cursor.getCount();
        if (count > 0) {
            if (cursor.moveToFirst()) {
                db.close(); // Closing database connection
                itemid=(int)Float.parseFloat(cursor.getString(7));

            } else {
                db.close(); // Closing database connection
            }
        } else {
            db.close(); // Closing database connection


        }
        cursor.close();
        return itemid;
    }

    /*Get all the food details in Cart not having offers
    * */

    public ArrayList<Fooddetails> getallwithoutoffer() {
        // Filters only on nthoffer being 'empty', so child rows with a real childid are included
        // as long as they carry no offer.
        ArrayList<Fooddetails> contactList = new ArrayList<Fooddetails>();
        String selectQuery = "SELECT  * FROM " + TABLE_ORDER + " where " + KEY_FROM_OFFER + "='empty'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Fooddetails contact = new Fooddetails();

                contact.setItem_name(cursor.getString(1));
                contact.setItem_quantity(cursor.getString(2));
                contact.setCat_id(cursor.getString(3));
                contact.setItem_cost(cursor.getString(4));
                contact.setItem_image(cursor.getString(5));
                contact.setCombo_fast_alcarte(cursor.getString(6));
                contact.setItem_id(cursor.getString(7));
                contact.setCombophotos(cursor.getBlob(8));
                contact.setCombo_items(cursor.getString(9));
                contact.setFoodtype(cursor.getString(14));
                contact.setComboquantity(cursor.getString(15));
                contact.setBoxid(cursor.getString(13));
                contact.setCombodesign(cursor.getString(16));
                contact.setCombo_itemcost(cursor.getString(11));
                contact.setMax_quantity(cursor.getString(17));
                contact.setImagefromrepay(cursor.getString(19));
                contact.setChildid(cursor.getString(20));
                contact.setNthoffer(cursor.getString(21));
                contact.setLatest_combo_item_images(cursor.getString(22));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        return contactList;
    }

    /*
    * Retrive the food details in Cart which belong to an offer
    * */
    public ArrayList<Fooddetails> getallwithoffer() {
        ArrayList<Fooddetails> contactList = new ArrayList<Fooddetails>();
        // Rows whose nthoffer is NULL fail both this != test and the = test in getallwithoutoffer,
        // so they appear only in getallorder.
        String selectQuery = "SELECT  * FROM " + TABLE_ORDER + " where " + KEY_FROM_OFFER + "!='empty'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Fooddetails contact = new Fooddetails();

                contact.setItem_name(cursor.getString(1));
                contact.setItem_quantity(cursor.getString(2));
                contact.setCat_id(cursor.getString(3));
                contact.setItem_cost(cursor.getString(4));
                contact.setItem_image(cursor.getString(5));
                contact.setCombo_fast_alcarte(cursor.getString(6));
                contact.setItem_id(cursor.getString(7));
                contact.setCombophotos(cursor.getBlob(8));
                contact.setCombo_items(cursor.getString(9));
                contact.setFoodtype(cursor.getString(14));
                contact.setComboquantity(cursor.getString(15));
                contact.setBoxid(cursor.getString(13));
                contact.setCombodesign(cursor.getString(16));
                contact.setCombo_itemcost(cursor.getString(11));
                contact.setMax_quantity(cursor.getString(17));
                contact.setImagefromrepay(cursor.getString(19));
                contact.setChildid(cursor.getString(20));
                contact.setNthoffer(cursor.getString(21));
                contact.setLatest_combo_item_images(cursor.getString(22));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        return contactList;
    }

    /*
   * Delete the item matching name, child id and offer
   * */
    public void deleteorder(Fooddetails title) {

        // All three values must match exactly. To remove a plain item, the Fooddetails object must
        // carry 'empty' in childid and nthoffer, the same way addorder stored them.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ORDER, KEY_ITEMNAME + " = ? and "
                        + KEY_FROM_CHILD_ID + " = ? and " + KEY_FROM_OFFER + " = ? ",
                new String[]{title.getItem_name(), title.getChildid(),title.getNthoffer()});

        db.close();
    }

    /* Delete all the items of an offer */
    public void deleteorderoffers(String itemname) {
        // Despite the parameter name, the value is compared with nthoffer. The call removes every
        // row belonging to that offer in one statement.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ORDER, KEY_FROM_OFFER + " = ? ",
                new String[]{itemname});

        db.close();
    }
/*
Delete the table
Have The foods which was in cart
* */

    public void deletetable() {
        // Removes all cart rows but keeps the table and its columns. The address table is not
        // affected.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_ORDER);
        db.close(); // Closing database connection
    }

    /*
    * Delete the table
    * Then customer details ..
    * */
    public void addresstable() {
        // Removes all saved addresses and keeps the empty table. The cart is not affected.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + CUSTOMER);
        db.close(); // Closing database connection
    }


    /*
     * check the food item for combo exist or not*/
    public boolean checkindividualcombo(String id) {


        boolean found = false;

        // True if any cart row, plain or offer, has this item id; it gives the same answer as
        // checkgiveiteminthecart, but as a boolean.
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_Id + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        int count = cursor.getCount();
        if (count > 0) {
            found = true;
            cursor.close();
        } else {
            found = false;

            cursor.close();
        }
        return found;
    }

    /*
    * Check the combo details exist or not
    * */
    public Fooddetails checkcombo(String id) {

        // Works like getcombodetails, but looks the row up by item id instead of by name. It
        // returns null when no row matches.
        Fooddetails contact = null;
        String countQuery = "SELECT  * FROM " + TABLE_ORDER
                + " where " + KEY_Id + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        ;
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(id)});
        int count = cursor.getCount();
        if (count > 0) {
            if (cursor.moveToFirst()) {
                contact = new Fooddetails();
                contact.setItem_name(cursor.getString(1));
                contact.setItem_quantity(cursor.getString(2));
                contact.setCat_id(cursor.getString(3));
                contact.setItem_cost(cursor.getString(4));
                contact.setItem_image(cursor.getString(5));
                contact.setCombo_fast_alcarte(cursor.getString(6));
                contact.setItem_id(cursor.getString(7));

                contact.setCombophotos(cursor.getBlob(8));
                contact.setCombo_items(cursor.getString(9));
                contact.setCombo_itemsname(cursor.getString(10));
                contact.setCombo_itemcost(cursor.getString(11));
                contact.setFoodtype(cursor.getString(14));
                contact.setComboquantity(cursor.getString(15));
                contact.setBoxid(cursor.getString(13));
                contact.setCombodesign(cursor.getString(16));
                contact.setMax_quantity(cursor.getString(17));
                // Index 22 holds comboitemnames, the column that addorder fills from
                // getLatest_combo_item_images.
                contact.setLatest_combo_item_images(cursor.getString(22));
                cursor.close();
            } else {
                db.close(); // Closing database connection
            }

        } else {
            cursor.close();
            db.close(); // Closing database connection

        }
        return contact;
    }


}
