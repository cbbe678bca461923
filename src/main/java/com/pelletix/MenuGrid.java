/*
 * Shows one menu category's items in a paged grid, with a strip of categories across the top, an
 * offer pager above the grid and a loading footer below it. Picking a category, or unticking the
 * veg box, resets the paging fields and calls setadapter, which starts a Getsubcategoryitem task.
 * That task posts the category and page to the server, then fills additem and offer_details from
 * the JSON reply. The grid's scroll listener uses totalpage, viewappage, applisttPreviouspos and
 * loading to ask for later pages. Tapping an item opens a dialog that writes the order through
 * DbHelper and broadcasts "menunotify", which the receiver registered in onResume handles.
 */
package com.pelletix;

import static com.pelletix.TalnedorMenuHomeScreenFragment.cat_main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Offerclass;
import com.brivatro.helper.Utils;
import com.eltarix.adapter.GridViewWithHeaderAndFooter;
import com.talvarex.combo.Treylist;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.talnedor.chennai.service.Erromessage;
import com.talnedor.chennai.service.Url;
import com.talnedor.chennai.service.json;
import com.dalraria.adapter.Menudetailadapter;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the floating menu's toggle listener, registered in onCreateView. It also handles drag
 * events by moving a dropped view into the target layout.
 */
public class MenuGrid extends Fragment implements View.OnDragListener, FloatingActionMenu.OnMenuToggleListener {
    LayoutInflater inflate;
    SharedPreferences preference;
    SharedPreferences.Editor edit;
    /**
     * Backing list for CustomPagerAdapter. It is rebuilt only on first-page replies, and holds a
     * single placeholder entry when the server sends no offers.
     */
    public ArrayList<Offerclass> offer_details = new ArrayList<Offerclass>();
    /**
     * Grid data shared by reference with Menudetailadapter. A first-page reply clears it, later
     * pages append to it, and the veg toggle removes entries in place. Each change is followed by
     * notifyDataSetChanged or a new adapter.
     */
    public ArrayList<Fooddetails> additem = new ArrayList<Fooddetails>();
    HorizontalScrollView topscrollmenu;
    LinearLayout addtopmenu;
    GridViewWithHeaderAndFooter loadmenugrid;
    FloatingActionButton combo_float, fastmoving_floats;
    FloatingActionMenu actionmenu;
    RelativeLayout drag, bottompin, backvisible;

    /**
     * Set to false when a dialog opens and to true by the quantity buttons.
     */
    boolean changestatus = false;
    JSONObject obj;
    Utils check;
    String message;
    Animation anim;
    /**
     * When true, parsed items whose item_type is not exactly "veg" are left out of additem.
     */
    boolean vegornonveg;
    /**
     * totalpage counts the pages still left to request, starting from the server's totalpages and
     * going down one per pagination step. getchild holds the index of the selected category, which
     * the top strip scrolls to.
     */
    int totalpage, getchild, currentab;
    /**
     * Records the last floating action chosen: 0 after the combo button, 2 after the fast-moving
     * button. onMenuToggle reads it.
     */
    int i = 0;
    int position;
    int myLastVisiblePos;
    /**
     * Running pixel offset summed in selectedmenu's posted runnable before the strip scrolls.
     */
    int scrollto = 0;
    ArrayList<Integer> resources = new ArrayList<Integer>();
    /**
     * Pagination latch. While true, the scroll listener waits for the item count to grow. While
     * false, it may fire the next page request once the bottom is reached.
     */
    boolean loading = true;
    /**
     * With a threshold of 0, the next page loads only when the last item is on screen.
     */
    int visibleThreshold = 0;
    ProgressDialog dia;
    TextView pincode, restaurantclosed;
    ImageLoader loader;
    ViewPager pager;
    ImageLoader loader2;
    Menudetailadapter adapter;
    DbHelper dp;
    CustomPagerAdapter advert_adapter;
    BroadcastReceiver recieveupdate;
    CheckBox vegclick;
    View header, footer;
    /**
     * Sent as category_id on every request, and compared with cat_main ids to find the selected
     * category.
     */
    String categoryid = "";
    ImageView prev, next;
    /**
     * Page number for the next request. 0 means a first-page load that replaces the list; anything
     * greater appends. selectedmenu sets it to 0 before the first fetch.
     */
    int viewappage = 1;
    /**
     * First visible position from the previous scroll callback, kept to tell scroll direction.
     */
    private int mPreviousVisibleItem;
    /**
     * Request parameters shared with the running task. setadapter clears it and adds the category
     * and page, then doInBackground adds the credential, user and restaurant pairs.
     */
    ArrayList<NameValuePair> select = new ArrayList<NameValuePair>();
    /**
     * The current or last fetch task. Callers check its status so that taps are ignored while a
     * load is in progress.
     */
    Getsubcategoryitem item;
    /**
     * Total item count recorded at the last pagination step. A later count above it marks newly
     * loaded rows.
     */
    int applisttPreviouspos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns this view in every case, even when the fragment also swaps itself for the home
        // screen because there are no categories.
        View rootView = inflater.inflate(R.layout.menugrid, container, false);

        // The "login" preferences hold res_pin, restopenclose, the opening and closing hours,
        // userid and res_id. They are read here and written by the fetch task.
        preference = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        edit = preference.edit();
        // A fade-in animation. messageHandler sets its timing and starts it on the closed banner.
        anim = new AlphaAnimation(0.0f, 1.0f);
        // The whole screen is built only when the shared category list exists and is not empty.
        // Otherwise the else branches below fall back to the home fragment.
        if (cat_main != null) {
            if (cat_main.size() > 0) {
                pincode = (TextView) rootView.findViewById(R.id.pincode);
                inflate = getActivity().getLayoutInflater();
                advert_adapter = new CustomPagerAdapter(getActivity());
                drag = (RelativeLayout) rootView.findViewById(R.id.drag);
                backvisible = (RelativeLayout) rootView.findViewById(R.id.backvisible);
                bottompin = (RelativeLayout) rootView.findViewById(R.id.bottom);
                backvisible.setVisibility(View.GONE);
                vegclick = (CheckBox) rootView.findViewById(R.id.vegonly);
                topscrollmenu = (HorizontalScrollView) rootView.findViewById(R.id.topscroll);
                addtopmenu = (LinearLayout) rootView.findViewById(R.id.adddynamicbutton);
                check = new Utils(getActivity());
                HomeActivity.back = 6;
                loader = new ImageLoader(getActivity());
                loader2 = new ImageLoader(getActivity());
                // Starts with the category id held in Menulist. selectedmenu matches it against
                // cat_main to pick the highlighted tab and start the first fetch.
                categoryid = String.valueOf(Menulist.cat_id);
                pincode.setText(preference.getString("res_pin", ""));
                check.setTextviewtypeface(6, pincode);
                dp = new DbHelper(getActivity());
                loadmenugrid = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.menugrid);
                // Header and footer are inflated without a parent because the grid adopts them
                // through addHeaderView and addFooterView below.
                header = inflate.inflate(R.layout.addvertisment, null, false);
                footer = inflate.inflate(R.layout.pushtoupdate, null, false);

                // The footer stays hidden until the scroll listener finds more pages to load.
                footer.setVisibility(View.GONE);
                pager = (ViewPager) header.findViewById(R.id.pager);
                prev = (ImageView) header.findViewById(R.id.add_left);
                next = (ImageView) header.findViewById(R.id.add_right);
                restaurantclosed = (TextView) rootView.findViewById(R.id.restaurantclosed);

                restaurantclosed.setText("Closed");
                // The handler replaces the placeholder text with the operating-hours message and
                // starts the blink animation once it gets to run.
                messageHandler.sendEmptyMessage(0);

                // The false flag makes the header and footer rows not selectable, so item clicks
                // come only from menu rows.
                loadmenugrid.addHeaderView(header, null, false);
                loadmenugrid.addFooterView(footer, null, false);


                actionmenu = (FloatingActionMenu) rootView.findViewById(R.id.menu2);
                combo_float = (FloatingActionButton) rootView.findViewById(R.id.starter_float);
                fastmoving_floats = (FloatingActionButton) rootView.findViewById(R.id.maindishes_float);

                actionmenu.setOnMenuToggleListener(this);
                actionmenu.setClosedOnTouchOutside(true);
                // Index into cat_main of the selected category. It supplies the progress dialog
                // text and lets the veg toggle reload that category.
                currentselecteditem = Menulist.getpostion;
                message = cat_main.get(currentselecteditem).getCategory_name();
                // Must run before the next two calls, because both read addtopmenu.getChildAt(i)
                // for every cat_main index, and only this call creates those children in that
                // order.
                loadtopmenu();
                //call to change the color for topmenu
                starterscolorchange();
                //call to change the color for selected text and menu
                selectedmenu();

                // Ticking the box filters the current list in place. Unticking it reloads the
                // first page of the selected category, so the filter is undone by fetching again.
                vegclick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked == true) {
                            vegornonveg = true;

                            if (additem.size() > 0) {
                                // Stepping i back after a removal re-checks the element that
                                // shifted into slot i. With [veg, nonveg, nonveg], i=1 removes one
                                // item, drops back to 0, then rises to 1 again and removes the
                                // second nonveg.
                                for (int i = 0; i < additem.size(); i++) {
                                    if (additem.get(i).getItem_type().equalsIgnoreCase("nonveg")) {
                                        additem.remove(i);
                                        i--;

                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }


                        } else {
                            vegornonveg = false;
                            // If a load is already running, unticking does nothing. Otherwise both
                            // branches reset paging to page 0 and refetch the current category.
                            if (item != null) {
                                if (item.getStatus() != AsyncTask.Status.RUNNING) {
                                    message = cat_main.get(currentselecteditem).getCategory_name();
                                    categoryid = cat_main.get(currentselecteditem).getCategory_id();
                                    totalpage = 0;
                                    viewappage = 0;
                                    applisttPreviouspos = 0;
                                    currentab = 0;
                                    starter_tap = true;
                                    setadapter();
                                }

                            } else {
                                message = cat_main.get(currentselecteditem).getCategory_name();
                                categoryid = cat_main.get(currentselecteditem).getCategory_id();
                                totalpage = 0;
                                viewappage = 0;
                                currentab = 0;
                                starter_tap = true;
                                applisttPreviouspos = 0;
                                setadapter();
                            }
                        }
                    }
                });

                // Stores 0 in the shared action index, then opens Treylist with the "treylist"
                // extra set to true.
                combo_float.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = 0;
                        Intent in = new Intent(getActivity(), Treylist.class);
                        in.putExtra("treylist", true);
                        getActivity().startActivity(in);
                    }
                });

                // Stores 2 in the shared action index, then swaps this fragment for Fastmoving in
                // the main container.
                fastmoving_floats.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = 2;
                        Fragment fragment = new Fastmoving();
                        if (fragment != null) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame_container, fragment).commit();
                        } else {
                            // error in creating fragment
                            Log.e("MainActivity", "Error in creating fragment");
                        }
                    }
                });
                // The dialog opens when max_quantity, parsed as a float and truncated, is above 0
                // (for example "2.5" gives 2), or whenever the restaurant is stored as closed. In
                // the closed case the dialog hides its order controls.
                loadmenugrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if ((int) Float.parseFloat(additem.get(position).getMax_quantity()) > 0 || preference.getString("restopenclose", "").equalsIgnoreCase("closed")) {
                            ImageView bitmap_img = (ImageView) view.findViewById(R.id.gridimage);
                            // Assumes the grid cell's image is a BitmapDrawable; any other
                            // drawable type throws ClassCastException.
                            Bitmap bitmap = ((BitmapDrawable) bitmap_img.getDrawable()).getBitmap();
                            showalert4(additem.get(position), bitmap);

                        }

                    }
                });
                // Opens Splash with the "type" extra set to true.
                bottompin.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), Splash.class);
                        i.putExtra("type", true);
                        startActivity(i);
                    }
                });

                // Keeps pagerposition in step with swipes. Only onPageSelected updates the arrows,
                // because mid-drag callbacks fire many times.
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int arg0) {
                        pagerposition = arg0;
                        setvisibleprev_next(pagerposition);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                        pagerposition = arg0;

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                        // arg0 is the scroll state, not a page index
                    }
                });
                // The arrows move the page one step and then reapply the end rules, so the arrow
                // at an end is hidden after the move.
                prev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagerposition--;
                        pager.setCurrentItem(pagerposition);

                        setvisibleprev_next(pagerposition);

                    }
                });
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagerposition++;
                        pager.setCurrentItem(pagerposition);
                        setvisibleprev_next(pagerposition);

                    }
                });

                // Runs only when the grid holds more than two items. It hides the floating menu
                // while scrolling down, shows it while scrolling up, and drives pagination.
                loadmenugrid.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (additem.size() > 2) {
                            if (firstVisibleItem > mPreviousVisibleItem) {
                                actionmenu.setVisibility(view.GONE);

                            } else if (firstVisibleItem < mPreviousVisibleItem) {

                                actionmenu.setVisibility(view.VISIBLE);
                            }

                            mPreviousVisibleItem = firstVisibleItem;
                            int firstVisiblePosition = view.getFirstVisiblePosition();
                            int lastVisiblePos;
                            if (additem.size() > 0) {
                                lastVisiblePos = additem.size();
                                myLastVisiblePos = lastVisiblePos;
                            }

                            // Suppose the first reply sets totalpage to 2. The next scroll whose
                            // item count passes applisttPreviouspos drops totalpage to 1, shows
                            // the footer and sets viewappage to 1. Reaching the bottom then
                            // requests page 1. Its reply resets applisttPreviouspos to 0, so the
                            // cycle repeats once more for page 2. After that totalpage is 0, the
                            // footer hides, viewappage returns to 0 and requests stop.
                            if (loading) {
                                if (totalItemCount > applisttPreviouspos) {
                                    loading = false;
                                    applisttPreviouspos = totalItemCount;
                                    if (totalpage >= 1) {
                                        totalpage = totalpage - 1;
                                        footer.setVisibility(View.VISIBLE);
                                        viewappage++;
                                    } else {
                                        footer.setVisibility(View.GONE);
                                        viewappage = 0;
                                    }
                                }

                            }
                            // Fires once the first visible row plus the threshold reaches the last
                            // screenful. It always sets loading back to true, so at most one
                            // request goes out per growth step.
                            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                                if (viewappage != 0) {
                                    Log.e("scrolling", "scoll");
                                    setadapter();

                                }
                                loading = true;
                            }
                        }

                    }
                });
            }//main size
            else
            {
                // Without categories there is nothing to show, so the home screen fragment takes
                // over the container.
                Fragment fragment = new TalnedorMenuHomeScreenFragment();
                if (fragment != null) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.frame_container, fragment).commit();
                }
            }
        }else
            {
            Fragment fragment = new TalnedorMenuHomeScreenFragment();
            if (fragment != null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.frame_container, fragment).commit();
            }
        }


        return rootView;
    }


    boolean starter_tap = true;
    boolean maincourst_tap = true;
    boolean curries_tap = true;
	boolean dessert_tap = true;


    /**
     * Builds the parameters from categoryid and viewappage, then starts a fresh
     * Getsubcategoryitem. A running task is cancelled first, so onCancelled runs for it instead of
     * onPostExecute and its reply is never applied. With no connection, Utils shows its alert and
     * nothing is sent.
     */
    void setadapter() {
        // A new dialog is made on every call. The new task's onPreExecute shows it with the
        // current message text.
        dia = new ProgressDialog(getActivity());
        select.clear();

        // Page 0 leaves out the page parameter entirely. Later pages send it as a decimal string,
        // for example "page"="2".
        if (viewappage == 0) {
            select.add(new BasicNameValuePair("category_id", categoryid));

        } else { // for pagination
            select.add(new BasicNameValuePair("category_id", categoryid));
            select.add(new BasicNameValuePair("page", viewappage + ""));
        }
        if (check.hasConnection()) {
            if (item != null) {
                if (item.getStatus() != AsyncTask.Status.RUNNING) {
                    item = new Getsubcategoryitem();
                    item.execute();
                } else {
                    item.cancel(true);
                    item = new Getsubcategoryitem();
                    item.execute();
                    Log.e("running,", "pleasewait");
                }


            } else {
                item = new Getsubcategoryitem();
                item.execute();
            }


        } else {
            check.Showalert();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is made on every resume and released in onPause, so it listens only while
        // the fragment is in the foreground. It picks up the "menunotify" broadcasts sent after
        // each cart change in the item dialog.
        recieveupdate = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.notifyDataSetChanged();
                // Repaints the top strip underlines, since a cart change can change whether a
                // category has items stored.
                starterscolorchange();

            }
        };
        IntentFilter filter = new IntentFilter("menunotify");
        getActivity().registerReceiver(recieveupdate, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(recieveupdate);
    }


    /**
     * Reads the ImageView's bitmap and copies it at its original size. A missing drawable or
     * bitmap becomes NoSuchElementException; a drawable that is not a BitmapDrawable leaves bitmap
     * null, which then fails the width read. The view's layout params must be
     * RelativeLayout.LayoutParams for the resize at the end.
     */
    private void scaleImage(ImageView view) throws NoSuchElementException {
        // Get bitmap from the the ImageView.
        Bitmap bitmap = null;

        try {
            Drawable drawing = view.getDrawable();
            bitmap = ((BitmapDrawable) drawing).getBitmap();
        } catch (NullPointerException e) {
            throw new NoSuchElementException("No drawable on given view");
        } catch (ClassCastException e) {
        }

        // Get current dimensions AND the desired bounding box
        int width = 0;

        try {
            width = bitmap.getWidth();
        } catch (NullPointerException e) {
            throw new NoSuchElementException("Can't find bitmap on given view/drawable");
        }

        int height = bitmap.getHeight();
        int bounding = dpToPx(250);
        Log.i("Test", "original width = " + Integer.toString(width));
        Log.i("Test", "original height = " + Integer.toString(height));
        Log.i("Test", "bounding = " + Integer.toString(bounding));

        // Scale factors towards the bounding box; only logged
        float xScale = ((float) bounding) / width;
        float yScale = ((float) bounding) / height;
        // Picks the smaller factor, so both sides would fit the box. For a 1000x500 bitmap and a
        // 500px box, this gives min(0.5, 1.0) = 0.5.
        float scale = (xScale <= yScale) ? xScale : yScale;
        Log.i("Test", "xScale = " + Float.toString(xScale));
        Log.i("Test", "yScale = " + Float.toString(yScale));
        Log.i("Test", "scale = " + Float.toString(scale));

        Matrix matrix = new Matrix();
        matrix.postScale(1, 1);

        // Copy the bitmap at its original size and wrap it for the ImageView
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, null, true);
        width = scaledBitmap.getWidth(); // re-use
        height = scaledBitmap.getHeight(); // re-use
        BitmapDrawable result = new BitmapDrawable(scaledBitmap);
        Log.i("Test", "scaled width = " + Integer.toString(width));
        Log.i("Test", "scaled height = " + Integer.toString(height));

        // Apply the bitmap
        view.setImageDrawable(result);

        // Now change ImageView's dimensions to match the image
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The view is resized to the copied bitmap's own pixel size.
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);

        Log.i("Test", "done");
    }

    /**
     * Converts density-independent pixels to physical pixels with rounding. At a density of 1.5,
     * 250dp becomes 375px; at 2.0 it becomes 500px.
     */
    private int dpToPx(int dp) {
        float density = getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }


    /*****************************************
     * pager position controller *
     *****************************************/
    void setvisibleprev_next(int position) {

        // Middle positions show both arrows. Position 0 hides prev, and the last offer index hides
        // next. With one offer, position 0 is both, so both hide. At position 0 the arrows
        // keep their previous state apart from these end rules.
        if (position == 0) {

        } else {
            prev.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            prev.setVisibility(View.INVISIBLE);
        }
        if (position == offer_details.size() - 1) {
            next.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Index of the offer page currently shown. The pager listener and both arrow buttons share it.
     */
    int pagerposition = 0;

    /**
     * Returning true for every event keeps this view receiving the rest of the drag, including the
     * drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int s = event.getAction();

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_EXITED:

                break;
            case DragEvent.ACTION_DRAG_ENTERED:

                break;


            case DragEvent.ACTION_DROP:


                // Dropped, reassign View to ViewGroup
                View view = (View) event.getLocalState();
                ViewGroup owner = (ViewGroup) view.getParent();
                owner.removeView(view);
                // The cast requires every drop target to be a RelativeLayout.
                RelativeLayout container_rel = (RelativeLayout) v;

                // calculate the center of the View and use it to set the
                // margins of the layout parameters
                // these will be used to properly place the View in the target
                // container
                ViewGroup.MarginLayoutParams marginParams =
                        new ViewGroup.MarginLayoutParams(v.getLayoutParams());
                // Offsets the drop point by half the target view's size. A drop at x=300 on a
                // 200px-wide target gives a left margin of 200.
                int left = ((int) event.getX()) - (v.getWidth() / 2);
                int top = ((int) event.getY()) - (v.getHeight() / 2);
                marginParams.setMargins(left, top, 0, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                view.setLayoutParams(layoutParams);
                view.setVisibility(View.VISIBLE);
                container_rel.addView(view);


                break;
        }

        return true;
    }

    /**
     * While the floating menu is open, the dim backdrop shows. Each branch for action index 0 to 3
     * shows both floating buttons; any other index leaves them as they are.
     */
    @Override
    public void onMenuToggle(boolean opened) {
        if (opened) {
            backvisible.setVisibility(View.VISIBLE);
            if (i == 0) {

                combo_float.setVisibility(View.VISIBLE);
                fastmoving_floats.setVisibility(View.VISIBLE);

            } else if (i == 1) {
                combo_float.setVisibility(View.VISIBLE);
                fastmoving_floats.setVisibility(View.VISIBLE);


            } else if (i == 2) {
                combo_float.setVisibility(View.VISIBLE);
                fastmoving_floats.setVisibility(View.VISIBLE);

            } else if (i == 3) {
                combo_float.setVisibility(View.VISIBLE);
                fastmoving_floats.setVisibility(View.VISIBLE);


            }
        } else {
            backvisible.setVisibility(View.GONE);
        }
    }

    /**
     * Position in cat_main of the selected category. It is kept in step with categoryid when a tab
     * is tapped.
     */
    int currentselecteditem = 0;


    /**
     * Shows one item's detail dialog with its image, name, description and cost, plus quantity
     * controls backed by DbHelper order rows. Each button stores the shown quantity, broadcasts
     * "menunotify" and recomputes the cart badge.
     */
    public void showalert4(final Fooddetails item, Bitmap map) {

        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.addcartalert, null);
        changestatus = false;
        final ImageView foodimage = (ImageView) dialogView.findViewById(R.id.foodimage);
        // The empty background step means DisplayImage is called from onPostExecute on the UI
        // thread, after the dialog has been set up.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Escapes spaces for the URL: "veg roll.jpg" becomes "veg%20roll.jpg". Parsed
                // images are already escaped, so here the call changes nothing for them.
                loader.DisplayImage(item.getItem_image().replace(" ", "%20"), foodimage, true);
            }
        }.execute();


        dialogBuilder.setView(dialogView);
        final android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        Log.e("imagename1", item.getItem_image() + "");

        final ImageView less = (ImageView) dialogView.findViewById(R.id.less);
        final TextView title = (TextView) dialogView.findViewById(R.id.title);
        final TextView description = (TextView) dialogView.findViewById(R.id.description);
        final TextView amount = (TextView) dialogView.findViewById(R.id.amount);
        final TextView time = (TextView) dialogView.findViewById(R.id.time);
        final TextView rupeetext = (TextView) dialogView.findViewById(R.id.rupeeetext);
        final TextView addtextview = (TextView) dialogView.findViewById(R.id.addtext);


        title.setText(item.getItem_name().toString().toUpperCase());
        description.setText(item.getItem_description());
        amount.setText(item.getItem_cost());
        final ImageView add = (ImageView) dialogView.findViewById(R.id.add);

        final TextView foodquantity = (TextView) dialogView.findViewById(R.id.itemincrease);
        check.setTextviewtypeface(1, title);
        check.setTextviewtypeface(2, description);
        check.setTextviewtypeface(1, amount);
        check.setTextviewtypeface(2, time);
        check.setTextviewtypeface(2, addtextview);
        check.setTextviewtypeface(0, foodquantity);
        check.setTextviewtypeface(1, rupeetext);


        // declineButton is the (x) cancel Button


        ImageView declineButton = (ImageView) dialogView.findViewById(R.id.closedialog);
        ImageView addtocart = (ImageView) dialogView.findViewById(R.id.addtocart);

        final DbHelper dp = new DbHelper(getActivity());
        // When the item is already ordered, the stored quantity is shown, and the stepper or the
        // add text appears depending on whether that quantity is above 0.
        if (dp.getorder(item)) {
            foodquantity.setText(dp.getquantityorder(item.getItem_name()) + "");
            if (dp.getquantityorder(item.getItem_name()) > 0) {
                foodquantity.setVisibility(View.VISIBLE);
                less.setVisibility(View.VISIBLE);
                add.setVisibility(View.VISIBLE);
                addtextview.setVisibility(View.GONE);
            } else {
                foodquantity.setVisibility(View.GONE);
                less.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                addtextview.setVisibility(View.VISIBLE);
            }
        }
        // Takes the displayed quantity and stores it if it is within max_quantity. It inserts a
        // new order row or updates the existing one, then shows the stepper or the add text
        // according to the stored quantity.
        addtextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addtextview.setVisibility(View.GONE);
                int lessquantity = (int) Float.parseFloat(foodquantity.getText().toString());
                changestatus = true;
                if (lessquantity <= Float.parseFloat(item.getMax_quantity())) {


                    foodquantity.setText(lessquantity + "");
                } else {
                    Toast.makeText(getActivity(), "Maximum quantity reached", 1000).show();
                }
                // modify is the same object as item, which is also the entry held in additem.
                // Setting the quantity here changes the grid's copy as well.
                Fooddetails modify = item;
                modify.setItem_quantity(foodquantity.getText().toString());
                if (!dp.getorderwithoutoffer(item)) {
                    dp.addorder(modify);

                } else {

                    dp.updateindividual(modify);
                }

                // Tells the registered receiver to refresh the grid and the top strip colours.
                getActivity().sendBroadcast(new Intent("menunotify"));
                if (dp.getquantityorder(item.getItem_name()) > 0) {
                    less.setVisibility(View.VISIBLE);
                    add.setVisibility(View.VISIBLE);
                    foodquantity.setVisibility(View.VISIBLE);
                    addtextview.setVisibility(View.GONE);
                } else {
                    less.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    foodquantity.setVisibility(View.GONE);
                    addtextview.setVisibility(View.VISIBLE);
                }
                cartsize();
            }
        });

        // Saves the quantity shown and closes the dialog, adding a new order row or updating the
        // existing one.
        addtocart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Fooddetails modify = item;
                modify.setItem_quantity(foodquantity.getText().toString());
                if (!dp.getorderwithoutoffer(item)) {
                    dp.addorder(modify);

                } else {

                    dp.updateindividual(modify);
                }

                getActivity().sendBroadcast(new Intent("menunotify"));
                cartsize();
                alertDialog.dismiss();
            }
        });


        // When the stored state is closed, every ordering control is hidden, so the dialog only
        // displays the item.
        if (preference.getString("restopenclose", "").equalsIgnoreCase("closed")) {
            less.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
            addtocart.setVisibility(View.GONE);
            foodquantity.setVisibility(View.GONE);
            addtextview.setVisibility(View.GONE);
        }


        declineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
        // Adds one and stores the result if it does not exceed max_quantity. With max "3" and 3
        // shown, 4 fails the check: a toast appears, the text stays 3 and 3 is saved again.
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int lessquantity = (int) Float.parseFloat(foodquantity.getText().toString());
                changestatus = true;
                lessquantity = lessquantity + 1;
                if (lessquantity <= Float.parseFloat(item.getMax_quantity())) {


                    foodquantity.setText(lessquantity + "");
                } else {
                    Toast.makeText(getActivity(), "Maximum quantity reached", 1000).show();
                }

                Fooddetails modify = item;
                modify.setItem_quantity(foodquantity.getText().toString());
                if (!dp.getorderwithoutoffer(item)) {
                    dp.addorder(modify);

                } else {

                    dp.updateindividual(modify);
                }

                getActivity().sendBroadcast(new Intent("menunotify"));

                cartsize();

            }
        });
        // Subtracts one while the result stays at 1 or more. From 1, the order row is deleted
        // instead of being set to 0. The controls then follow the stored quantity.
        less.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changestatus = true;
                int lessquantity = (int) Float.parseFloat(foodquantity.getText().toString());
                Fooddetails modify = item;


                if ((lessquantity - 1) >= 1) {


                    lessquantity = lessquantity - 1;
                    foodquantity.setText(lessquantity + "");
                    modify.setItem_quantity(foodquantity.getText().toString());
                    if (!dp.getorderwithoutoffer(item)) {
                        dp.addorder(modify);

                    } else {

                        dp.updateindividual(modify);
                    }
                } else {
                    dp.deleteorder(modify);
                }

                getActivity().sendBroadcast(new Intent("menunotify"));
                if (dp.getquantityorder(item.getItem_name()) > 0) {
                    less.setVisibility(View.VISIBLE);
                    add.setVisibility(View.VISIBLE);
                    foodquantity.setVisibility(View.VISIBLE);
                    addtextview.setVisibility(View.GONE);
                } else {
                    less.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    foodquantity.setVisibility(View.GONE);
                    addtextview.setVisibility(View.VISIBLE);
                }
                cartsize();

            }
        });

    }

    /**
     * Sums every stored order quantity, truncating each float, and shows the total on
     * HomeActivity's badge. For example "2.0" and "1" give 3. With no orders the badge is hidden.
     */
    void cartsize() {
        ArrayList<Fooddetails> count = dp.getallorder();

        if (count.size() > 0) {
            int cartsize_int = 0;
            for (int i = 0; i < count.size(); i++) {
                cartsize_int += (int) Float.parseFloat(count.get(i).getItem_quantity());
            }
            HomeActivity.cartsize.setVisibility(View.VISIBLE);
            HomeActivity.cartsize.setText(cartsize_int + "");
        } else {
            HomeActivity.cartsize.setVisibility(View.INVISIBLE);
        }
    }

    /********************************************************************
     * colour the top menu underline by whether the category has items in db*
     *******************************************************************/
    void starterscolorchange() {
        // Depends on addtopmenu having one child per cat_main entry in the same order, as
        // loadtopmenu builds it. A category with at least one stored item gets the first colour,
        // otherwise the second.
        for (int i = 0; i < cat_main.size(); i++) {
            View get = addtopmenu.getChildAt(i);
            ImageView view = (ImageView) get.findViewById(R.id.starters_top);
            View lineview = get.findViewById(R.id.starterline);
            if (dp.getfooditemindb(cat_main.get(i).getCategory_id()) > 0) {
                lineview.setBackgroundColor(Color.parseColor("#97ce68"));
            } else {
                lineview.setBackgroundColor(Color.parseColor("#cdcdcd"));
            }
        }

    }

    /**
     * Asks whether to go on. "yes" cancels both the given dialog and this prompt; "NO" closes only
     * the prompt.
     */
    public void Showalertfornoaddtocart(final AlertDialog alertDialog) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(getActivity().getString(R.string.addingitemtocart));

        builder1.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        alertDialog.cancel();

                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        android.support.v7.app.AlertDialog alert1 = builder1.show();

        // The message and title are centred after show, because the dialog's views exist only once
        // it is displayed. The title id is looked up by name in the platform package and may be
        // missing, hence the null check.
        TextView messageText = (TextView) alert1.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        TextView titleView = (TextView) alert1.findViewById(getActivity().getResources().getIdentifier("alertTitle", "id", "android"));
        if (titleView != null) {
            titleView.setGravity(Gravity.CENTER);
        }

        alert1.show();


    }


    /********************************************************************
     * highlight the selected top menu item and load its items*
     *******************************************************************/
    @SuppressLint("NewApi")
    void selectedmenu() {
        // Every tab whose id does not match categoryid is reset to the default text colour. The
        // matching tab is highlighted and named in the action bar, paging is reset, and the first
        // page is fetched. If nothing matches, no fetch happens.
        for (int i = 0; i < cat_main.size(); i++) {
            if (categoryid.equalsIgnoreCase(cat_main.get(i).getCategory_id())) {
                getchild = i;

                View get = addtopmenu.getChildAt(i);
                ImageView view1 = (ImageView) get.findViewById(R.id.starters_top);
                TextView text = (TextView) get.findViewById(R.id.startet_text);
                text.setTextColor(Color.parseColor("#f44000"));
                HomeActivity.loadactionbar(cat_main.get(i).getCategory_name(), 0);
                totalpage = 0;
                // The posted runnable runs on a later UI-thread pass. It adds up the widths of the
                // tabs before the selected one: widths 120 and 150 with getchild 2 give a scroll
                // of 270.
                topscrollmenu.post(new Runnable() {
                    @Override
                    public void run() {
                        // scroll the top menu so the selected item is in view
                        for (int i = 0; i < cat_main.size(); i++) {
                            ViewGroup first = (ViewGroup) topscrollmenu.getChildAt(0);
                            View v = first.getChildAt(i);
                            if (i == getchild) {
                                break;
                            } else {

                                scrollto += v.getWidth();
                                Log.e("scrollto", scrollto + "");

                            }
                        }

                        topscrollmenu.scrollTo(scrollto, 0);

                    }
                });

                // An immediate scroll to the tab's left edge, before the posted one runs.
                topscrollmenu.scrollTo(addtopmenu.getChildAt(i).getLeft(), addtopmenu.getChildAt(i).getTop());
                viewappage = 0;
                applisttPreviouspos = 0;

                setadapter();
            } else {
                View get = addtopmenu.getChildAt(i);
                ImageView view1 = (ImageView) get.findViewById(R.id.starters_top);
                TextView text = (TextView) get.findViewById(R.id.startet_text);
                text.setTextColor(Color.parseColor("#000000"));
            }
        }


    }

    void loadtopmenu() {

        // Clears the strip and rebuilds it, so the child at index i always belongs to cat_main
        // entry i.
        addtopmenu.removeAllViews();
        for (int i = 0; i < cat_main.size(); i++) {
            final View hiddenInfo = getActivity().getLayoutInflater().inflate(R.layout.dynamictopmenu, addtopmenu, false);
            final LinearLayout click = (LinearLayout) hiddenInfo.findViewById(R.id.starter_lay);
            final ImageView imgview = (ImageView) hiddenInfo.findViewById(R.id.starters_top);
            final TextView itemname = (TextView) hiddenInfo.findViewById(R.id.startet_text);
            check.setTextviewtypeface(7, itemname);
            View line = (View) hiddenInfo.findViewById(R.id.starterline);
            loader.DisplayImage(cat_main.get(i).getCategory_image(), imgview, true);
            // The index stored as the tag lets the shared click code find which category was
            // tapped.
            click.setTag(i);
            click.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap does something only after a task exists and has finished. It is
                    // ignored before the first fetch and while a page is loading.
                    if (item != null) {

                        if (item.getStatus() != AsyncTask.Status.RUNNING) {
                            itemname.setTextColor(Color.parseColor("#f44000"));


                            for (int i = 0; i < cat_main.size(); i++) {
                                String comp = i + "";
                                if (v.getTag().toString().equalsIgnoreCase(comp)) {
                                    // Re-tapping the category already shown changes only colours.
                                    // Only a different category resets paging and triggers a new
                                    // first-page fetch.
                                    if (!categoryid.equalsIgnoreCase(cat_main.get(i).getCategory_id())) {
                                        currentselecteditem = i;
                                        message = cat_main.get(currentselecteditem).getCategory_name();
                                        categoryid = cat_main.get(i).getCategory_id();
                                        totalpage = 0;

                                        HomeActivity.loadactionbar(cat_main.get(i).getCategory_name(), 0);

                                        viewappage = 0;
                                        applisttPreviouspos = 0;

                                        setadapter();
                                    }
                                } else {
                                    View get = addtopmenu.getChildAt(i);
                                    ImageView view = (ImageView) get.findViewById(R.id.starters_top);
                                    TextView text = (TextView) get.findViewById(R.id.startet_text);
                                    text.setTextColor(Color.parseColor("#000000"));
                                }
                            }

                        }
                    }

                }
            });
            itemname.setText(cat_main.get(i).getCategory_name());
            addtopmenu.addView(hiddenInfo);
        }
    }

    /**
     * Sets up an endless reverse-repeating fade and fills the closed banner with the stored
     * opening and closing hours. onCreateView and first-page replies that are not "open" send it a
     * message.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            anim.setDuration(1000);
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            restaurantclosed.setText("OUR OPERATIONAL HOURS ARE FROM " + preference.getString("res_openinghours", "") + " TO " + preference.getString("res_closinghours", "") + " WILL BE NICE TO HAVE YOU BACK AGAIN.");
            restaurantclosed.startAnimation(anim);

        }

        ;
    };

    /**
     * Serves one page per offer_details entry, each inflated from the advert layout. The page root
     * must be a RelativeLayout, because isViewFromObject and destroyItem cast the page object to
     * that type.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            // Reads offer_details directly, so the adapter is set again after the list is rebuilt.
            return offer_details.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.advertismentimage,
                    container, false);

            ImageView imageView = (ImageView) itemView
                    .findViewById(R.id.advertiseimage);

            if (offer_details.size() > 1) {

                loader.DisplayImage(offer_details.get(position).getOfferimage().replace(" ", "%20"), imageView, true);
            } else {

                loader.DisplayImage(offer_details.get(position).getOfferimage().replace(" ", "%20"), imageView, true);
            }

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }
    }

    static class ViewHolder {

        ImageView imageView;

    }


    /**
     * Runs one menu request. onPreExecute shows the progress dialog with the category name,
     * doInBackground posts the shared parameters, and onPostExecute turns the reply in obj into
     * grid and offer data.
     */
    public class Getsubcategoryitem extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancels a dialog that is still showing before it is reused. setCancelable(false)
            // keeps the user from dismissing it until the reply has been handled.
            if (dia.isShowing()) {
                dia.cancel();
            }
            dia.setMessage(message);
            dia.setCancelable(false);
            dia.setIndeterminate(true);
            if (dia != null) {
                dia.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Credentials and the user and restaurant ids are added to the list setadapter
                // prepared, so every request carries them after the category and page.
                select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
                select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
                select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));

                select.add(new BasicNameValuePair("restaurant_id", preference.getString("res_id", "")));
                // The reply is stored in the shared obj field for onPostExecute. An exception is
                // only printed.
                obj = json.getjsonmethod(select, Url.alcarte_subcat_url);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so only the dialog needs closing here.
            super.onCancelled();
            if (dia.isShowing()) {
                dia.cancel();
            }

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (obj != null) {

                    // Page 0 empties the list before the status is checked. Later pages keep the
                    // rows already loaded.
                    if (viewappage == 0) {
                        additem.clear();
                    }
                    // Status "200" carries data. The restaurant's open or closed state is saved on
                    // every page, because the item dialog reads it from preferences.
                    if (obj.getString("status").equalsIgnoreCase("200")) {
                        edit.putString("restopenclose", obj.getString("resturant_closed"));
                        edit.commit();
                        if (viewappage == 0) {
                            additem.clear();
                            // Paging, the opening hours, the banner and the offers are refreshed
                            // only on the first page.
                            if (obj.has("totalpages")) {
                                totalpage = Integer.parseInt(obj.getString("totalpages"));
                            }
                            if (obj.has("restaurant")) {
                                if (obj.getJSONObject("restaurant").has("opening_time")) {
                                    edit.putString("res_openinghours", obj.getJSONObject("restaurant").getString("opening_time"));
                                    edit.commit();

                                }
                                if (obj.getJSONObject("restaurant").has("closing_time")) {
                                    edit.putString("res_closinghours", obj.getJSONObject("restaurant").getString("closing_time"));
                                    edit.commit();

                                }
                            }
                            // Any stored state other than "open", including an empty one, shows
                            // the blinking closed banner.
                            if (!preference.getString("restopenclose", "").equalsIgnoreCase("open")) {
                                restaurantclosed.setVisibility(View.VISIBLE);
                                messageHandler.sendEmptyMessage(0);
                            } else {

                                restaurantclosed.setVisibility(View.GONE);
                                restaurantclosed.clearAnimation();
                            }
                            if (obj.has("offer")) {
                                JSONArray numberoffers = obj.getJSONArray("offer");
                                offer_details.clear();
                                for (int i = 0; i < numberoffers.length(); i++) {
                                    JSONObject get_individualoffer = numberoffers.getJSONObject(i);
                                    Offerclass offers = new Offerclass();
                                    offers.setOffercoupon(get_individualoffer.getString("coupon"));
                                    offers.setOfferimage(get_individualoffer.getString("offer_image"));
                                    offers.setOffername(get_individualoffer.getString("offer_type"));
                                    offer_details.add(offers);
                                }
                                // An empty offer array still produces one placeholder offer, so
                                // the pager always has a page to show.
                                if (offer_details.size() > 0) {
                                    pager.setVisibility(View.VISIBLE);
                                    pager.setAdapter(advert_adapter);
                                } else {
                                    Offerclass offers = new Offerclass();
                                    offers.setOffercoupon("coupon");
                                    offers.setOfferimage("http://images.foodapp.example/signature/cmsoon.jpg");
                                    offers.setOffername("offer_type");
                                    offer_details.add(offers);
                                    pager.setVisibility(View.VISIBLE);
                                    pager.setAdapter(advert_adapter);
                                }

                                // With a single offer both arrows are removed. Otherwise the pager
                                // starts at the first page, so only next is shown.
                                if (offer_details.size() == 1) {
                                    prev.setVisibility(View.GONE);
                                    next.setVisibility(View.GONE);
                                } else {
                                    prev.setVisibility(View.INVISIBLE);
                                    next.setVisibility(View.VISIBLE);

                                }
                                header.setVisibility(View.VISIBLE);

                            } else {
                                // With no offer key at all, the same single placeholder is used
                                // and the arrows are hidden.
                                offer_details.clear();
                                Offerclass offers = new Offerclass();
                                offers.setOffercoupon("coupon");
                                offers.setOfferimage("http://images.foodapp.example/signature/cmsoon.jpg");
                                offers.setOffername("offer_type");
                                offer_details.add(offers);
                                pager.setVisibility(View.VISIBLE);
                                pager.setAdapter(advert_adapter);

                                if (offer_details.size() == 1) {
                                    prev.setVisibility(View.GONE);
                                    next.setVisibility(View.GONE);
                                } else {
                                    prev.setVisibility(View.INVISIBLE);
                                    next.setVisibility(View.VISIBLE);

                                }

                            }
                        }
                        // Each result row becomes a Fooddetails. Spaces in the image path are
                        // escaped, and childid, nthoffer and combo_fast_alcarte are set to fixed
                        // values for items loaded from this screen.
                        JSONArray submenulist = obj.getJSONArray("resultset");
                        for (int i = 0; i < submenulist.length(); i++) {
                            JSONObject getsubmenu = submenulist.getJSONObject(i);
                            Fooddetails details = new Fooddetails();
                            details.setCat_id(getsubmenu.getString("cat_id"));
                            details.setItem_name(getsubmenu.getString("item_name"));
                            details.setItem_description(getsubmenu.getString("item_description"));
                            details.setItem_image(getsubmenu.getString("item_image").replace(" ", "%20"));
                            details.setItem_cost(getsubmenu.getString("item_cost"));
                            details.setItem_id(getsubmenu.getString("item_id"));
                            details.setMax_quantity(getsubmenu.getString("max_quantity"));
                            details.setRestaurant_id(getsubmenu.getString("restaurant_id"));
                            details.setChildid("empty");
                            details.setNthoffer("empty");
                            details.setItem_type(getsubmenu.getString("item_type"));
                            details.setFoodtype(getsubmenu.getString("type"));
                            details.setCombo_fast_alcarte("alcarte");
                            details.setFooditemtype(getsubmenu.getString("category_type"));
                            // The veg filter here keeps only an exact "veg" match. The checkbox
                            // handler removes rows matching "nonveg" in any case.
                            if (vegornonveg == false) {
                                additem.add(details);
                            } else {
                                if (details.getItem_type().equals("veg")) {
                                    additem.add(details);
                                }
                            }


                        }//for
                        // A first page builds a new adapter over the same additem list. Later
                        // pages already changed that list in place, so a notify is enough.
                        if (viewappage == 0) {
                            adapter = new Menudetailadapter(getActivity(), additem);
                            loadmenugrid.setAdapter(adapter);
                        } else {

                            footer.setVisibility(View.GONE);
                            // Resetting the recorded count lets the scroll listener's growth check
                            // pass again, which moves paging on to the next page.
                            applisttPreviouspos = 0;

                            adapter.notifyDataSetChanged();

                        }

                    } //200
                    // Status "201" is handled as having no more results. It hides the footer, and
                    // with an empty list it attaches an adapter anyway so the grid shows nothing.
                    if (obj.getString("status").equalsIgnoreCase("201")) {
                        footer.setVisibility(View.GONE);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (additem.size() > 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new Menudetailadapter(getActivity(), additem);
                            loadmenugrid.setAdapter(adapter);
                        }
                    }
                } else {
                    // A null reply shows the shared error text as a toast.
                    Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
                }


                // The dialog closes after every handled reply. The catch below also closes it, so
                // a parse failure does not leave it on screen.
                if (dia.isShowing()) {
                    dia.dismiss();
                }


            } catch (Exception e) {
                e.printStackTrace();
                if (dia.isShowing()) {
                    dia.dismiss();
                }
                try {
                    // The toast has its own catch, so a failure while showing it is only printed.
                    Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }


            }

        }
    }


}
