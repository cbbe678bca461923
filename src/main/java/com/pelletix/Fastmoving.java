/*
 * Shows a restaurant's most popular dishes in a grid with an offers banner on top, and loads
 * further pages as the user scrolls. setadapter builds the shared request parameters and starts
 * Getfastmoving. Its onPostExecute stores opening data in the "login" preferences, fills
 * offer_details for the pager and appends parsed dishes to additem, the list behind the grid
 * adapter. Tapping a dish opens a dialog whose buttons write the quantity through DbHelper,
 * broadcast "menunotify" so the receiver registered in onResume refreshes the grid, and update the
 * cart badge. The floating menu opens Treylist or the category list; when
 * TalnedorMenuHomeScreenFragment.cat_main is empty, Getalcarteservice fetches the categories
 * first. The veg-only checkbox filters dishes in place and reloads the first page when cleared.
 */
package com.pelletix;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatro.helper.Alcartemenu;
import com.brivatro.helper.DbHelper;
import com.brivatro.helper.Fooddetails;
import com.brivatro.helper.Offerclass;
import com.brivatro.helper.ProportionalImageView;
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
 * Fragment that is also a drag listener and a floating-menu toggle listener; its fields hold
 * paging state that the scroll listener, setadapter and the fetch task all share.
 */
public class Fastmoving extends Fragment implements View.OnDragListener,FloatingActionMenu.OnMenuToggleListener{
	GridViewWithHeaderAndFooter loadmenugrid;
	ProgressDialog dia;
	
	/**
	 * Backing list of the grid adapter. Page-0 results clear it, later pages append to it, and the
	 * veg filter removes from it in place, so each change must be followed by
	 * notifyDataSetChanged.
	 */
	public ArrayList<Fooddetails> additem=new ArrayList<Fooddetails>();
	/**
	 * Read live by CustomPagerAdapter.getCount and instantiateItem; after a page-0 response with
	 * status 200 it holds at least one entry, a placeholder banner when the server sends no
	 * offers.
	 */
	public ArrayList<Offerclass> offer_details=new ArrayList<Offerclass>();
	int myLastVisiblePos;
	JSONObject obj;
	LayoutInflater inflate;
	RelativeLayout drag,backvisible,bottompin;
	DbHelper dp;
	Utils check;
	View header,footer;
	ImageView prev,next;
	/**
	 * i records the last floating action: 0 after the starters button, 3 after deserttap and 4
	 * after the combo button; onMenuToggle only changes button visibility for 0 to 3.
	 */
	int currentab,i=0;
	TextView pincode, restaurantclosed;
    /**
     * totalpage counts the pages still to fetch; it is set from "totalpages" on a page-0 response
     * and decremented by the scroll listener each time it reserves another page.
     */
    String message,categoryid; int totalpage;
	ImageLoader loader;
	ImageLoader loader2;
	CustomPagerAdapter advert_adapter;
	ArrayList<Integer> resources = new ArrayList<Integer>();
	/**
	 * Current banner index, kept in step with the pager by its page listener and moved by the
	 * arrow buttons.
	 */
	int pagerposition=0;
	/**
	 * First visible grid position from the previous scroll callback, used to tell scrolling down
	 * from scrolling up.
	 */
	private int mPreviousVisibleItem;
	ViewPager pager;
	
	
	FloatingActionMenu actionmenu;
	FloatingActionButton  starters_float,Combo_float;
    //Boolean switch for all category list

    boolean starter_tap=true,maincourst_tap=true,curries_tap=true,dessert_tap=true;
    Menudetailadapter adapter;
    SharedPreferences preference;
    JSONObject getcategories;
    CheckBox vegclick;
    /**
     * vegornonveg is true while the veg-only box is checked and makes onPostExecute drop "nonveg"
     * rows; changestatus is set to true by every quantity button in the dish dialog.
     */
    boolean vegornonveg,changestatus;
    /**
     * One parameter list reused by setadapter, Getfastmoving and Getalcarteservice; each of them
     * clears it or appends to it, so only one request can be built at a time.
     */
    ArrayList <NameValuePair> select=new ArrayList<NameValuePair>();
    /**
     * Page to request next; 0 means a fresh first load that clears additem and builds a new
     * adapter, and any higher value appends to the list.
     */
    int viewappage=1;
   int visibleThreshold=0;
   /**
    * While loading is true, the scroll listener waits for the grid's item count to grow past
    * applisttPreviouspos before it reserves another page.
    */
   boolean loading=true;
   int applisttPreviouspos=0;
   BroadcastReceiver recieveupdate;
   SharedPreferences.Editor edit;
	/**
	 * Builds the view tree, wires every listener and starts the first page load; setadapter must
	 * run here because it also creates the ProgressDialog that Getalcarteservice later reuses.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.fastmovinggrid, container, false);
	pincode = (TextView) rootView.findViewById(R.id.pincode);
	bottompin=(RelativeLayout)rootView.findViewById(R.id.bottom);
	inflate=getActivity().getLayoutInflater();
	HomeActivity.loadactionbar("Most Popular Dishes", 0);
	// The "login" preferences supply res_id, res_pin and userid, and hold the restaurant state and
	// hours that onPostExecute writes back.
	preference=getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
	edit=preference.edit();
	restaurantclosed=(TextView)rootView.findViewById(R.id.restaurantclosed);
	restaurantclosed.setText("Closed");
	advert_adapter=new CustomPagerAdapter(getActivity());
	drag = (RelativeLayout) rootView.findViewById(R.id.drag);
	backvisible = (RelativeLayout) rootView.findViewById(R.id.backvisible);
	backvisible.setVisibility(View.GONE);
    vegclick=(CheckBox)rootView.findViewById(R.id.vegonly);
	check=new Utils(getActivity());
	HomeActivity.back=1;
	loader=new ImageLoader(getActivity());
	loader2=new ImageLoader(getActivity());
	categoryid = String.valueOf(Menulist.cat_id);
	pincode.setText(preference.getString("res_pin", ""));
	check.setTextviewtypeface(6, pincode);
	dp=new DbHelper(getActivity());
	 loadmenugrid=(GridViewWithHeaderAndFooter)rootView.findViewById(R.id.menugrid);
      header=inflate.inflate(R.layout.addvertisment, null,false);
      // The footer is inflated against the grid only for its layout params and is not attached
      // here; it stays hidden until the scroll listener reserves another page.
      footer=inflate.inflate(R.layout.pushtoupdate, loadmenugrid,false);	
      footer.setVisibility(View.GONE);
      pager=(ViewPager)header.findViewById(R.id.pager);
      prev=(ImageView)header.findViewById(R.id.add_left);
      next=(ImageView)header.findViewById(R.id.add_right);
	pager.setAdapter(advert_adapter);
	// Header and footer are added as non-selectable, so taps on the banner or the footer are not
	// treated as dish clicks.
	loadmenugrid.addHeaderView(header, null, false);
	loadmenugrid.addFooterView(footer, null, false);
	actionmenu = (FloatingActionMenu) rootView.findViewById(R.id.menu2);
	starters_float = (FloatingActionButton) rootView.findViewById(R.id.starter_float);
    Combo_float = (FloatingActionButton) rootView.findViewById(R.id.maindishes_float);
	actionmenu.setOnMenuToggleListener(this);
	actionmenu.setClosedOnTouchOutside(true);
	message="Loading Most Popular Dishes";
    // Resetting the paging counters before setadapter makes the first request a page-0 load
    // without a "page" parameter.
    totalpage=0;viewappage=0;applisttPreviouspos=0;
    setadapter();
	vegclick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            // Checking filters the loaded list in place without a network call; unchecking reloads
            // from page 0 because the removed items are no longer held.
            if (isChecked) {
            	vegornonveg=true;
            	if(additem.size()>0){
            		
            		// Stepping i back after each removal keeps the loop from skipping the element
            		// that shifts into the freed slot; with [veg, nonveg, nonveg, veg] both nonveg
            		// entries are removed, leaving [veg, veg].
            		for(int i=0;i<additem.size();i++){
            			if (additem.get(i).getItem_type().equalsIgnoreCase("nonveg")) {
							additem.remove(i);
							i--;
						}
            		}
            		adapter.notifyDataSetChanged();
            	}
            } else {
            	vegornonveg=false;viewappage=0;applisttPreviouspos=0;setadapter();
            }
        }
    });
	starters_float.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				i = 0;
				// With categories already cached, Menulist opens at once; otherwise
				// Getalcarteservice fetches them and then opens Menulist itself.
				if (TalnedorMenuHomeScreenFragment.cat_main.size() > 0) {
					Fragment fragment = new Menulist();
					HomeActivity.loadactionbar("Menu", 0);
					if (fragment != null) {
						FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
						fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

					} else {
						Log.e("MainActivity", "Error in creating fragment");
					}
				}else {
					if (check.hasConnection()) {
						Getalcarteservice setalcarte = new Getalcarteservice();
						setalcarte.execute();
					} else {
						check.Showalert();
					}
				}

			}
		});

        Combo_float.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// i becomes 4, so later menu toggles leave the floating buttons as they are.
            	i=4;
				Intent in = new Intent(getActivity(), Treylist.class);
				in.putExtra("treylist", true);
				getActivity().startActivity(in);
            }
        });
 
     loadmenugrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@SuppressLint("NewApi") @Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The quantity string is parsed as a float and truncated, so "0.5" counts as 0 and
			// blocks the dialog unless the stored state is "closed", in which case the dialog
			// opens with its cart controls hidden.
			if((int)Float.parseFloat(additem.get(position).getMax_quantity()) > 0 ||
					preference.getString("restopenclose", "").equalsIgnoreCase("closed")){// proceed only item quantity > 0
				// The picture for the dialog is taken from the cell's image and the code assumes
				// its drawable is a BitmapDrawable.
				ImageView bitmap_img=(ImageView)view.findViewById(R.id.gridimage);
				@SuppressWarnings("deprecation")
				Bitmap bitmap = ((BitmapDrawable)bitmap_img.getDrawable()).getBitmap();
				 showalert4(additem.get(position),bitmap);
			}
		}
	});
     
     // The pincode strip opens Splash with the "type" extra set to true.
     bottompin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getActivity(),Splash.class);
				i.putExtra("type", true);
				startActivity(i);
			}
		});
     
   pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// Both page callbacks update pagerposition, so the arrows step from the page actually
			// shown after a swipe.
			pagerposition=arg0;
			setvisibleprev_next(pagerposition);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			pagerposition=arg0;
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
			pagerposition=pager.getCurrentItem();
		}
	});     
     
     prev.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
			// setvisibleprev_next makes prev invisible at index 0, and invisible views receive no
			// taps, so this step keeps the index at 0 or above.
			pagerposition=pagerposition-1;
			pager.setCurrentItem(pagerposition);
			setvisibleprev_next(pagerposition);
			
		}
	});
     
     next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// At the last index setvisibleprev_next makes next invisible, so this step does
				// not move past offer_details.size() - 1.
				pagerposition=pagerposition+1;
				pager.setCurrentItem(pagerposition);
				setvisibleprev_next(pagerposition);
			}
		});
     
     loadmenugrid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

				// Scrolling down hides the floating menu and scrolling up shows it again; an
				// unchanged position leaves it as it is.
				if (firstVisibleItem > mPreviousVisibleItem) {
					actionmenu.setVisibility(View.GONE);
				} else if (firstVisibleItem < mPreviousVisibleItem) {
					actionmenu.setVisibility(View.VISIBLE);
				}
				mPreviousVisibleItem = firstVisibleItem;

				view.getFirstVisiblePosition();
				if (additem.size() > 0) {
					myLastVisiblePos = (int) additem.size();
				}
				
				
				// Paging handshake: when the item count first exceeds the recorded count, one page
				// is reserved by decrementing totalpage and advancing viewappage, and loading is
				// cleared. For example, after page 0 with totalpages 2 and 20 items, a count of 20
				// against 0 reserves page 1 and leaves totalpage at 1.
				if (loading) {
	                   if (totalItemCount > applisttPreviouspos) {
	                	   loading = false;
	                	   applisttPreviouspos = totalItemCount;
	                       if(totalpage>=1){
                           	totalpage--;
                           	footer.setVisibility(View.VISIBLE);
                   		    viewappage=viewappage+1;
                           }else{
                        	// With no pages left, viewappage drops to 0, which the block below
                        	// treats as nothing to fetch.
                        	footer.setVisibility(View.GONE);
                        	viewappage=0;
                           }
	                   }
	               }
	               // Once the last rows come within visibleThreshold (0) of the screen, the
	               // reserved page is fetched and loading is set again; onPostExecute then resets
	               // applisttPreviouspos to 0, so the next growth of the count reserves the
	               // following page.
	               if (!loading && (totalItemCount - visibleItemCount)<=(visibleThreshold + firstVisibleItem)) {
	            	 
	                   if(viewappage!=0){
	                   setadapter();
	                   }
	                   loading = true;
	               }
				
				

			}
		});
	return rootView;

	}

	@SuppressWarnings("deprecation")
	void setadapter() {
	    dia = new ProgressDialog(getActivity());
		select.clear();
		if (viewappage == 0) {
			select.add(new BasicNameValuePair("resturant_id",preference.getString("res_id", "")));
		} else {
			select.add(new BasicNameValuePair("resturant_id",preference.getString("res_id", "")));
			select.add(new BasicNameValuePair("page", "" + viewappage));
		}
			if (check.hasConnection()) {
				Getfastmoving item = new Getfastmoving();
				item.execute();
			} else {
				check.Showalert();
			}
		}
	
	@Override
	public void onResume(){
		super.onResume();
		 // A new receiver is created and registered on each resume and unregistered in onPause;
		 // every "menunotify" broadcast, including those sent from the dish dialog, redraws the
		 // grid through the adapter.
		 recieveupdate=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
		}
	};
	IntentFilter filter=new IntentFilter("menunotify");
	getActivity().registerReceiver(recieveupdate, filter);
	}

	public void onPause(){

		super.onPause();
		// Unregisters the receiver that onResume registered, keeping the two calls paired across
		// the fragment's visible lifetime.
		getActivity().unregisterReceiver(recieveupdate);
	}
	/**
	 * Fits the view's bitmap into a square whose side is the bitmap width converted from dp to
	 * pixels, then resizes the view to the scaled bitmap; the view must sit in a LinearLayout
	 * because its layout params are cast to that type.
	 */
	private void scaleImage(ImageView view) throws NoSuchElementException
	{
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
	    int bounding = dpToPx(bitmap.getWidth());
	    Log.i("Test", "original width = " + Integer.toString(width));
	    Log.i("Test", "original height = " + Integer.toString(height));
	    Log.i("Test", "bounding = " + Integer.toString(bounding));

	    // Determine how much to scale: the dimension requiring less scaling is
	    // closer to the its side. This way the image always stays inside your
	    // bounding box AND either x/y axis touches it.  
	    float xScale = ((float) bounding) / width;
	    float yScale = ((float) bounding) / height;
	    // Example: a 100x200 bitmap at density 2.0 gives a bounding of 200, an xScale of 2.0 and a
	    // yScale of 1.0, so scale is 1.0 and the result stays 100x200.
	    float scale = (xScale <= yScale) ? xScale : yScale;
	    Log.i("Test", "xScale = " + Float.toString(xScale));
	    Log.i("Test", "yScale = " + Float.toString(yScale));
	    Log.i("Test", "scale = " + Float.toString(scale));

	    // Create a matrix for the scaling and add the scaling data
	    Matrix matrix = new Matrix();
	    matrix.postScale(scale, scale);

	    // Create a new bitmap and convert it to a format understood by the ImageView 
	    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	    width = scaledBitmap.getWidth(); // re-use
	    height = scaledBitmap.getHeight(); // re-use
	    BitmapDrawable result = new BitmapDrawable(scaledBitmap);
	    Log.i("Test", "scaled width = " + Integer.toString(width));
	    Log.i("Test", "scaled height = " + Integer.toString(height));

	    // Apply the scaled bitmap
	    view.setImageDrawable(result);

	    // Now change ImageView's dimensions to match the scaled image
	    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
	    params.width = width;
	    params.height = height;
	    view.setLayoutParams(params);

	    Log.i("Test", "done");
	}

	/**
	 * Rounds dp times the screen density; for example, 50 at density 1.5 gives 75.
	 */
	private int dpToPx(int dp)
	{
	    float density = getActivity().getResources().getDisplayMetrics().density;
	    return Math.round((float)dp * density);
	}
	
	/**
	 * Loads one page of popular dishes: onPreExecute shows dia, doInBackground only performs the
	 * request, and onPostExecute updates the views and the shared lists on the UI thread.
	 */
	class Getfastmoving extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dia.setMessage(message);
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The credentials, user id and restaurant id are appended on the worker thread to the
			// list that setadapter prepared.
			select.add(new BasicNameValuePair("PHP_AUTH_USER",Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW",Utils.password_credential));
			select.add(new BasicNameValuePair("user_id", preference.getString("userid", "")));
			select.add(new BasicNameValuePair("resturant_id", preference.getString("res_id", "")));

			// If this yields null, onPostExecute skips all parsing and only closes the dialog.
			obj = json.getjsonmethod(select, Url.fastmoving_url);
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try{
				if (obj != null) {
					// The list is cleared before the status check, so a page-0 response with any
					// status empties it.
					if (viewappage == 0) {
						additem.clear();
					}
					if (obj.getString("status").equalsIgnoreCase("200")) {
						// Restaurant state, opening hours, page count and offers are read only
						// with the first page; later pages reuse them.
						if (viewappage == 0) {
							if (obj.has("resturant_closed")){
								edit.putString("restopenclose",obj.getString("resturant_closed"));
								edit.commit();
							}
							if(obj.has("restaurant")){
								if (obj.getJSONObject("restaurant").has("opening_time")){
									edit.putString("res_openinghours" ,obj.getJSONObject("restaurant").getString("opening_time"));
								edit.commit();}
								if (obj.getJSONObject("restaurant").has("closing_time")){
								edit.putString("res_closinghours" ,obj.getJSONObject("restaurant").getString("closing_time"));
								edit.commit();}
							}
			             
			             // Any stored value other than "open", including a missing one, shows the
			             // closed banner and asks messageHandler to start the blinking hours text.
			             if(!preference.getString("restopenclose", "").equalsIgnoreCase("open")){
   			              restaurantclosed.setVisibility(View.VISIBLE);

			              messageHandler.sendEmptyMessage(0);
			            			             }
			             else{
			            	 restaurantclosed.setVisibility(View.GONE);

			             }
							// Integer.parseInt throws on a non-numeric value, which lands in the
							// catch below and shows the connection toast.
							totalpage=Integer.parseInt(obj.getString("totalpages"));
							//set the offer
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
								// An empty offer array still yields one placeholder banner, so the
								// pager always has a page to show.
								if(offer_details.size()>0){
									pager.setVisibility(View.VISIBLE);
									pager.setAdapter(advert_adapter);
								}
								else{
									Offerclass offers = new Offerclass();
									offers.setOffercoupon("coupon");
									offers.setOfferimage("http://www.restaurant.example/signature/cmsoon.jpg");
									offers.setOffername("offer_type");
									offer_details.add(offers);
									pager.setVisibility(View.VISIBLE);
									pager.setAdapter(advert_adapter);
								}
								// With a single banner both arrows are hidden; with more, prev
								// starts invisible because the pager opens on index 0.
								if (offer_details.size() == 1) {
									prev.setVisibility(View.GONE);
									next.setVisibility(View.GONE);
								} else {
									prev.setVisibility(View.INVISIBLE);
									next.setVisibility(View.VISIBLE);
								}

							} else {
								offer_details.clear();
								Offerclass offers = new Offerclass();
								offers.setOffercoupon("coupon");
								offers.setOfferimage("http://www.restaurant.example/signature/cmsoon.jpg");
								offers.setOffername("offer_type");
								offer_details.add(offers);
								pager.setVisibility(View.VISIBLE);
								pager.setAdapter(advert_adapter);
								if (offer_details.size() == 1) {
									prev.setVisibility(View.GONE);
									next.setVisibility(View.GONE);
								} else {
									prev.setVisibility(View.VISIBLE);
									next.setVisibility(View.VISIBLE);
								}
							}
						}
						// Each row becomes a Fooddetails tagged as a fast-moving à la carte item
						// with "empty" child and offer markers; spaces in the image path become
						// %20 for the image loader.
						JSONArray submenulist = obj.getJSONArray("resultset");
						for (int i = 0; i < submenulist.length(); i++) {
							JSONObject getsubmenu=submenulist.getJSONObject(i);
							Fooddetails details = new Fooddetails();
							details.setCat_id(getsubmenu.getString("cat_id"));
							details.setItem_name(getsubmenu.getString("item_name"));
							details.setItem_description(getsubmenu.getString("item_description"));
							details.setItem_image(getsubmenu.getString("item_image")
									.replace(" ", "%20"));
							details.setItem_cost(getsubmenu.getString("item_cost"));
							details.setItem_id(getsubmenu.getString("item_id"));
							details.setMax_quantity(getsubmenu.getString("max_quantity"));
							details.setCombo_fast_alcarte("fast");
							details.setFoodtype("alacarte");
							details.setChildid("empty");
							details.setNthoffer("empty");
							details.setItem_type(getsubmenu.getString("item_type"));
							// Nonveg rows are skipped while the veg-only box is checked, so a
							// filtered page can add fewer rows than the server sent.
							if (!vegornonveg || !details.getItem_type().equalsIgnoreCase("nonveg")) {
								additem.add(details);
							}

						}
						// Page 0 gets a new adapter over additem; later pages only notify the
						// existing adapter, which wraps the same list.
						if(viewappage==0){
							adapter = new Menudetailadapter(getActivity(),additem);
							loadmenugrid.setAdapter(adapter);
							footer.setVisibility(View.GONE);
							
						}else {
							footer.setVisibility(View.GONE);
							// Resetting the recorded count lets the scroll listener reserve the
							// next page as soon as the grid reports a count above 0.
							applisttPreviouspos=0;
							adapter.notifyDataSetChanged();
						}


					}
					// The status checks are separate ifs, so each known code is tested in turn;
					// 208 opens the closed-restaurant dialog.
					if (obj.getString("status").equalsIgnoreCase("208")) {
						Showalert_closed();
					}
					// 201 means no items: a toast is shown on the first page only, then the grid
					// is refreshed, and a new adapter is created when the list is empty.
					if (obj.getString("status").equalsIgnoreCase("201")){
						if(viewappage==0){
						Toast.makeText(getActivity(), "Food Items not available", 1000).show();}
							footer.setVisibility(View.GONE);
						if(additem.size()>0){
						adapter.notifyDataSetChanged();
						}
						else {
							adapter = new Menudetailadapter(getActivity(), additem);
							loadmenugrid.setAdapter(adapter);
						}
					}
				}

				// The dialog is closed on each path through the try, including a null response.
				if (dia.isShowing()) {
					dia.dismiss();
				}

			}catch (Exception e) {
	 			// Any parsing or view error ends here with the generic connection message.
	 			if (dia.isShowing()) {
	 				dia.dismiss();
				  }
				Toast.makeText(getActivity(), "Please check your internet connection",1000).show();
				 }
		}
	}

	/**
	 * Banner pages backed directly by offer_details; each page inflates one image view and loads
	 * the offer image through loader.
	 */
	class CustomPagerAdapter extends PagerAdapter {

	    Context mContext;
	    LayoutInflater mLayoutInflater;

	    public CustomPagerAdapter(Context context) {
	        mContext = context;
	        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    @Override
	    public int getCount() {
	    	
	    	// The count follows offer_details, which is why onPostExecute sets the adapter on the
	    	// pager again after refilling the list.
	    	return offer_details.size();
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // instantiateItem returns the page view itself as its key, so an identity check is
	        // enough.
	        return view == object;
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, final int position) { 
	        View itemView = mLayoutInflater.inflate(R.layout.advertismentimage, container, false);

	         ProportionalImageView imageView = (ProportionalImageView) itemView.findViewById(R.id.advertiseimage);
	     // Both branches load the same URL, with spaces encoded as %20.
	     if(offer_details.size()> 1){ //banner
	     loader.DisplayImage(offer_details.get(position).getOfferimage().replace(" ","%20"),imageView,true);
		}else {
			loader.DisplayImage(offer_details.get(position).getOfferimage().replace(" ","%20"),imageView,true);
		}
	    	container.addView(itemView);
	     return itemView;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        // The key object is the page view that instantiateItem added, so it can be removed
	        // directly.
	        container.removeView((View) object);
	    }

	}
	/**
	 * Every position except 0 first shows both arrows. Then "prev" is hidden at 0 and "next"
	 * at the last index. With three banners, position 2 shows "prev" and hides "next".
	 */
	void setvisibleprev_next(int position) {
		if (position == 0){
		} else {
			prev.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
		}
		if (position == 0)
			prev.setVisibility(View.INVISIBLE);
		// With a single banner, index 0 is also the last index, so both arrows end up invisible.
		if (position == offer_details.size() - 1)
			next.setVisibility(View.INVISIBLE);

    }

	@Override
	public boolean onDrag(View v, DragEvent event) {
	    int action = event.getAction();
	    switch (event.getAction()) {
	    case DragEvent.ACTION_DROP:
	        // Get the view which is dragged
	        View view = (View) event.getLocalState();

	        // Get the owner of the dragged View object  
	        // & cast it to the ViewGroup
	        ViewGroup owner = (ViewGroup) view.getParent();

	        // Remove the dragged View object from its Parent
	        owner.removeView(view);

	        // Cast the View v on which view is dropped
	        // as a RelativeLayout container 
	        RelativeLayout container_rel = (RelativeLayout) v;

	        // Create a new Margin Layout(LayoutParam)
	        // from the drop target's layout params
	        ViewGroup.MarginLayoutParams marginParams = new ViewGroup
	                .MarginLayoutParams(v.getLayoutParams());

	        // Set the Left & Top margin using the X & Y-coordinates 
	        // of the DragEvent to the Layout Params
	        int x_Cord = (int) event.getX();
	        int y_Cord = (int) event.getY();
	        
	        // The offset uses half of the target's size: a drop at (300, 400) on a 200x100 target
	        // gives a left margin of 200 and a top margin of 350.
	        int left = x_Cord -  v.getWidth() / 2;
	        int top = y_Cord -  v.getHeight() / 2;
	        
	        marginParams.setMargins(left, top, 0, 0);
	 
	        // Create a new RelativeLayout Params from the
	        // LayoutParams (marginParams)
	        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
	                .LayoutParams(marginParams);

	        // Set the layout params of the dragged view
	        // to the generated layoutParams
	        view.setLayoutParams(layoutParams);
	        
	        // Make the View Visible
	        view.setVisibility(View.VISIBLE);
	        
	        // Add the View to the RelativeLayout container
	        container_rel.addView(view);
	        break;
	        }
	    return true;
	}
	
	
	
	/**
	 * Switches to desserts: hides both floating buttons, reloads only while dessert_tap is still
	 * set, then clears that flag and re-arms the other category flags.
	 */
	void deserttap() {
		i = 3;
		starters_float.setVisibility(View.GONE);
		Combo_float.setVisibility(View.GONE);
		if (dessert_tap) {
			dessert_tap = false;
			HomeActivity.loadactionbar("Desserts", 0);
			// Reads the fourth cached category, so cat_main must hold at least four entries or
			// get(3) throws.
			categoryid = TalnedorMenuHomeScreenFragment.cat_main.get(3).getCategory_id();
			setadapter();
		}
		starter_tap = true;
		maincourst_tap = true;
		curries_tap = true;

		
	}
	@Override
	public void onMenuToggle(boolean opened) {
		if (opened) {
			backvisible.setVisibility(View.VISIBLE);
			if (i == 0) {
				starters_float.setVisibility(View.VISIBLE);
				Combo_float.setVisibility(View.VISIBLE);
			} else if (i == 1) {
				starters_float.setVisibility(View.VISIBLE);
				Combo_float.setVisibility(View.VISIBLE);
			} else if (i == 2) {
				starters_float.setVisibility(View.VISIBLE);
				Combo_float.setVisibility(View.VISIBLE);
			} else if (i == 3) {
				starters_float.setVisibility(View.VISIBLE);
				Combo_float.setVisibility(View.VISIBLE);
			}
		} else {
			backvisible.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Opens the dish dialog for one item, showing its name, description, price and image and
	 * reflecting the cart state read through a new DbHelper. Each quantity button writes through
	 * addorder or updateindividual, broadcasts "menunotify" and calls cartsize, so the grid and
	 * the cart badge follow every change.
	 */
	public void showalert4(Fooddetails item,Bitmap map) {
		 final Fooddetails itemdetails=item;
	     AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
	     LayoutInflater inflater = getActivity().getLayoutInflater();
	     final View dialogView = inflater.inflate(R.layout.addcartalert, null);
	    changestatus=false; 
	     final ImageView foodimage=(ImageView)dialogView.findViewById(R.id.foodimage);
	     // The empty background step makes DisplayImage run in onPostExecute on the UI thread,
	     // after the dialog has been built.
	     new AsyncTask<Void,Void,Void>(){
	   		@Override
	   		protected Void doInBackground(Void... params) {
	   			return null;
	   		}
	   		protected void onPostExecute(Void result) {
	   			loader.DisplayImage(item.getItem_image().replace(" ","%20"), foodimage,true);
	   		}
	   		
	   	}.execute();
	     
	     dialogBuilder.setView(dialogView);
	     
	     
	       final AlertDialog alertDialog = dialogBuilder.create();
		   alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	       alertDialog.show();
	       Log.e("imagename1", ""+item.getItem_image());
	       final ImageView less=(ImageView)dialogView.findViewById(R.id.less);
	       final TextView title=(TextView)dialogView.findViewById(R.id.title);
	       final TextView description=(TextView)dialogView.findViewById(R.id.description);
	       final TextView amount=(TextView)dialogView.findViewById(R.id.amount);
	       final TextView time=(TextView)dialogView.findViewById(R.id.time);
	       final TextView rupeetext=(TextView)dialogView.findViewById(R.id.rupeeetext);
	       final TextView addtextview=(TextView)dialogView.findViewById(R.id.addtext);

	       title.setText(item.getItem_name().toString().toUpperCase());
           description.setText(item.getItem_description());
           amount.setText(item.getItem_cost());
	       final ImageView add=(ImageView)dialogView.findViewById(R.id.add);
	       final TextView foodquantity=(TextView)dialogView.findViewById(R.id.itemincrease);

	       check.setTextviewtypeface(1, title);
	       check.setTextviewtypeface(2, description);
		   check.setTextviewtypeface(1, amount);

			check.setTextviewtypeface(2, time);
		   check.setTextviewtypeface(2, addtextview);
		   check.setTextviewtypeface(0, foodquantity);
		   check.setTextviewtypeface(1, rupeetext);

		   final ImageView declineButton=(ImageView)dialogView.findViewById(R.id.closedialog);
		   ImageView addtocart=(ImageView)dialogView.findViewById(R.id.addtocart);
		    final DbHelper dp=new DbHelper(getActivity());
		    // The quantity controls are switched only when the item is already in the cart;
		    // otherwise the layout's default visibility applies.
		    if(dp.getorder(item)==true){  // proceed only item was already added on cart

			    foodquantity.setText(""+dp.getquantityorder(item.getItem_name()));
			    if(dp.getquantityorder(item.getItem_name())>0){   // proceed only item quantity > 0
				     foodquantity.setVisibility(View.VISIBLE);
			    	 less.setVisibility(View.VISIBLE);
			    	 add.setVisibility(View.VISIBLE);
			    	 addtextview.setVisibility(View.GONE);
			     }else{
			    	 foodquantity.setVisibility(View.GONE);
			    	 less.setVisibility(View.GONE);
			    	 add.setVisibility(View.GONE);
			    	 addtextview.setVisibility(View.VISIBLE);
			     }
		    }
		   
	   
		    
		    addtextview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				 addtextview.setVisibility(View.GONE);
				// The first tap reads the quantity the dialog shows, as set by the layout or by
				// the cart lookup above, and saves it unchanged.
				int lessquantity=(int)Float.parseFloat(foodquantity.getText().toString());
				changestatus=true;
	
				// The shown value is truncated and compared as a float; "3" against "2.0" fails
				// and shows the toast, while the unchanged text is still saved.
				if(lessquantity <= Float.parseFloat(itemdetails.getMax_quantity())){// show the quantity only while it is within the maximum
					foodquantity.setText(""+lessquantity);
				}else{
					Toast.makeText(getActivity(), "Maximum quantity reached",1000).show();
					
				}
				itemdetails.setItem_quantity(foodquantity.getText().toString());
		 	
				  // getorderwithoutoffer decides between inserting a new row and updating the
				  // existing one, a pattern that each quantity button repeats.
				  if(dp.getorderwithoutoffer(item)!=true){
				 dp.addorder(itemdetails);} //add item to database
				  else{
				
					  dp.updateindividual(itemdetails); //update item to database
				  }
				 
				 getActivity().sendBroadcast(new Intent("menunotify"));
				 if(dp.getquantityorder(item.getItem_name())>0){
					 less.setVisibility(View.VISIBLE);
					 add.setVisibility(View.VISIBLE);
					 foodquantity.setVisibility(View.VISIBLE);
					 addtextview.setVisibility(View.GONE);

				 	}else{
				    less.setVisibility(View.GONE);
					 add.setVisibility(View.GONE);
					 foodquantity.setVisibility(View.GONE);
					 addtextview.setVisibility(View.VISIBLE);
					 
				 }
				 cartsize();
					
				}
			});
		    
		    
		    addtocart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saves whatever quantity the dialog shows, then closes the dialog.
					itemdetails.setItem_quantity(foodquantity.getText().toString());
					if(dp.getorderwithoutoffer(item)!=true){
				     dp.addorder(itemdetails);} //add item to database
					  else{
						  dp.updateindividual(itemdetails); //update item to database
					  }
					getActivity().sendBroadcast(new Intent("menunotify"));
				 cartsize();
				 alertDialog.dismiss();
				}
			});
		
		    
		    
		    // For a closed restaurant all cart controls are hidden, so the dialog only shows the
		    // dish details.
		    if(preference.getString("restopenclose", "").equalsIgnoreCase("closed")) {// proceed only  restaurant - close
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
		    
		    add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					int lessquantity=(int)Float.parseFloat(foodquantity.getText().toString());
					changestatus=true;
					// Example: a shown "4" with max_quantity "5" becomes 5; a further tap computes
					// 6, shows the toast and saves 5 again.
					lessquantity=lessquantity+1;
							if(lessquantity <= Float.parseFloat(itemdetails.getMax_quantity())){// raise the quantity only while it is within the maximum
					     		foodquantity.setText(""+lessquantity);
							}else{
								Toast.makeText(getActivity(), "Maximum quantity reached",1000).show();
								
							}
					itemdetails.setItem_quantity(foodquantity.getText().toString());
					if(dp.getorderwithoutoffer(item)!=true){
				     dp.addorder(itemdetails);} //add item to database
					  else{
						  dp.updateindividual(itemdetails); //update item to database
					  }
					 getActivity().sendBroadcast(new Intent("menunotify"));
					 cartsize();
				}
			});
		    
		    less.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changestatus=true;
					int lessquantity=(int)Float.parseFloat(foodquantity.getText().toString());
					lessquantity=lessquantity-1;
					// Example: a shown "2" becomes 1 and is saved; a shown "1" computes 0 and
					// deletes the cart row, and the text stays "1" while the quantity read back
					// from the database sets the controls.
					if(lessquantity>=1){// keep the item while its quantity stays at least 1, otherwise remove it
					foodquantity.setText(""+lessquantity);
					itemdetails.setItem_quantity(foodquantity.getText().toString());
					if(dp.getorderwithoutoffer(item)!=true){
					       dp.addorder(itemdetails);} //add item to database
						  else{
							  dp.updateindividual(itemdetails); //update item to database
						  }
					}else{
						dp.deleteorder(itemdetails);
					}
					  getActivity().sendBroadcast(new Intent("menunotify"));
					  if(dp.getquantityorder(item.getItem_name())>0){
							 less.setVisibility(View.VISIBLE);
							 add.setVisibility(View.VISIBLE);
							 foodquantity.setVisibility(View.VISIBLE);
							 addtextview.setVisibility(View.GONE);
					 
					  }else{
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
	 * Method to display close restaurant alert
	 */
	public void Showalert_closed() {
		// Modal alert without cancel; its OK button replaces the current screen with
		// TalnedorMenuHomeScreenFragment.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		builder.setTitle("Restaurant Closed");
		builder.setMessage("Restaurant closed ");
		builder.setCancelable(false);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Fragment fragment = new TalnedorMenuHomeScreenFragment();
						if (fragment != null) {
							FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
							fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

						} else {
							Log.e("MainActivity", "Error in creating fragment");
						}
						dialog.cancel();
					}
				});
		AlertDialog dialog = builder.show();
		TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		// The title view is looked up through the platform id "alertTitle", which may not exist,
		// hence the null check before centering it.
		int titleId = getActivity().getResources().getIdentifier("alertTitle",
				"id", "android");
		TextView titleView = (TextView) dialog.findViewById(titleId);
		if (titleView != null) {
			titleView.setGravity(Gravity.CENTER);

		}
		dialog.show();
	}
	
	/**
	 * Method to display alert for add to cart
	 */
	public void Showalertfornoaddtocart(final AlertDialog alertDialog) {
		// "yes" closes both this prompt and the dialog passed in; "NO" closes only the prompt.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getActivity().getString(R.string.addingitemtocart));
		builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				alertDialog.cancel();
				dialog.cancel();
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog dialog = builder.show();
		TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		int titleId = getActivity().getResources().getIdentifier("alertTitle","id", "android");
		TextView titleView = (TextView) dialog.findViewById(titleId);
		if (titleView != null) {
			titleView.setGravity(Gravity.CENTER);

		}
		dialog.show();
	}
	
	/**
	 * Method to update cart size
	 */
	void cartsize(){
	    // Sums the quantity of each cart row, parsed as a float and truncated, so "2" and "3.0"
	    // give 5, and shows the total on HomeActivity's badge; an empty cart hides the badge.
	    ArrayList<Fooddetails> count=dp.getallorder();
	    if(count.size()>0){
			int cartsize_int=0;
	   for(int i=0;i<count.size();i++){
	       cartsize_int=cartsize_int+(int) Float.parseFloat(count.get(i).getItem_quantity());
		   }
	       HomeActivity.cartsize.setVisibility(View.VISIBLE);
		   HomeActivity.cartsize.setText(""+cartsize_int);
	    }
	   else{
		   HomeActivity.cartsize.setVisibility(View.INVISIBLE);
	   }
	 
		   }

	
	/**
	 * Get all categories from REST	 
	 */
	class Getalcarteservice extends AsyncTask<Void, Void, Void> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reuses the shared parameter list and the ProgressDialog created by setadapter, so it
			// needs setadapter to have run at least once.
			select.clear();
			select.add(new BasicNameValuePair("restaurant_id", preference.getString("res_id", "")));
			select.add(new BasicNameValuePair("type", "getmenu"));
			dia.setMessage(Url.alcarte_message);
			dia.setCancelable(false);
			dia.setIndeterminate(true);
			dia.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			select.add(new BasicNameValuePair("PHP_AUTH_USER", Utils.username_credential));
			select.add(new BasicNameValuePair("PHP_AUTH_PW", Utils.password_credential));
			getcategories = json.getjsonmethod(select, Url.alcarte_url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// The cached categories are cleared before the response is checked, so a non-200
				// reply leaves cat_main empty.
				TalnedorMenuHomeScreenFragment.cat_main.clear();
				if (getcategories != null) {
					if (getcategories.getString("status").equalsIgnoreCase("200")) {
						JSONArray getcat = getcategories.getJSONArray("resultset");
						for (int i = 0; i < getcat.length(); i++) {
							JSONObject get_cat = getcat.getJSONObject(i);
							Alcartemenu menu = new Alcartemenu();
							menu.setCategory_description(get_cat.getString("category_description"));
							menu.setCategory_id(get_cat.getString("category_id"));
							menu.setCategory_name(get_cat.getString("category_name"));
							menu.setStatus(get_cat.getString("menucategory_status"));
							menu.setCategory_image(get_cat.getString("category_image"));
							TalnedorMenuHomeScreenFragment.cat_main.add(menu);
						}
					}
					if (dia.isShowing()) {
						dia.dismiss();
					}
					// Menulist opens for any non-null reply, whatever its status.
					Fragment fragment = new Menulist();
					if (fragment != null) {
						FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
						fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

					} else {
						Log.e("MainActivity", "Error in creating fragment");
					}
				} else {
					if (dia.isShowing()) {
						dia.dismiss();
					}
					// A null reply shows the string from Erromessage instead of opening the menu.
					Toast.makeText(getActivity(), Erromessage.errorstring, 1000).show();
				}
			} catch (Exception e) {
				if (dia.isShowing()) {
					dia.dismiss();
				}
				Toast.makeText(getActivity(),"Please check your internet connection", 1000).show();

				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Shows the operational hours on the closed banner with a blinking animation
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Alpha 0 to 1 over 1000 ms after a 20 ms offset, reversing with infinite repeats, so
			// the text keeps pulsing as long as the animation stays on the view.
			Animation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(1000);
			anim.setStartOffset(20);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
			// Empty strings appear in place of hours that were never stored.
			restaurantclosed.setText("OUR OPERATIONAL HOURS ARE FROM "+preference.getString("res_openinghours", "")+" TO "+ preference.getString("res_closinghours", "")+" WILL BE NICE TO HAVE YOU BACK AGAIN.");
			restaurantclosed.startAnimation(anim);
		}
	};
}
