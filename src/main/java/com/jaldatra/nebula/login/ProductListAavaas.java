/*
 * Runs a screen with four phase tabs and, on start, opens a full-width dialog where the user picks
 * a product, then a block, then sees that block's flats in a grid. Three requests are built here
 * and run through AsyncComplex, and each result comes back to processFinish, which branches on the
 * task tag. The product response fills the first spinner; picking a product splits its code on
 * underscores and requests blocks; picking a block requests flats, which feed the grid adapter and
 * the unit count. Lists shared between these callbacks live in fields, and code is only set once a
 * product has been picked.
 */
package com.jaldatra.nebula.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.ProductListAavaasAdapter;
import com.jaldatra.nebula.fragments.AavaasPhase1Fragment;
import com.jaldatra.nebula.fragments.AavaasPhase2Fragment;
import com.jaldatra.nebula.fragments.AavaasPhase3AFragment;
import com.jaldatra.nebula.fragments.AavaasPhase3Fragment;
import com.jaldatra.nebula.view.CustomViewPager;
import com.jaldatra.nebula.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListAavaas extends AppCompatActivity implements AsyncResponse {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;

    /**
     * Static, so one value is shared by every instance; it keeps its earlier value when the intent
     * carries no extras.
     */
    public static int ProjectId;

    //Text

    TextView textproductaavass_name, textproductaavass_name_option, textproductaavass_name_total_units, textproductaavass_name_total_units_show;

    AsyncComplex asyncComplex1, asyncComplex2, asyncComplex3;
    /**
     * The products URL is fixed, while the other two are rebuilt on each selection by callAPI2 and
     * callAPI3.
     */
    String GET_PRODUCTS_API = Config.NEB_API + "/API/UnitDisplay/GetProductlist?Category=Real%20Estate%20&Subcategory=Aavaas", GET_BLOCKNO_API = "", GET_FLATSTATUS_API = "";
    /**
     * Parallel lists: index i in ProductName matches index i in ProductCode, including the
     * placeholder at index 0, so a spinner position can index ProductCode directly.
     */
    ArrayList<String> ProductName = new ArrayList<String>(), ProductCode = new ArrayList<String>();;
    ArrayAdapter<String> floorArrayAdapter, blockArrayAdapter;
    Spinner product_name, select_option;
    /**
     * Blockno backs the block spinner; Flatno, Status and GardenValue are parallel lists handed to
     * the grid adapter.
     */
    ArrayList<String> Blockno = new ArrayList<String>(), Flatno = new ArrayList<String>(), Status = new ArrayList<String>();
    ArrayList<Integer> GardenValue = new ArrayList<Integer>();

    ProductListAavaasAdapter productListAdapter;

    Dialog dialog;

    //LinearLayout

    LinearLayout productaavass_name_option_layout, productaavass_name_total_units_layout;

    //GridView

    GridView gridView;

    //String

    String code[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the toolbar and tabs are set up first, and the dialog that starts the
        // first request is built last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_aavaas);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is missing but the bundle exists.
            ProjectId = extras.getInt("ProjectId");
        }
        setActionBar();
        init();
        showdialogproductlist();
    }

    /**
     * Replaces the toolbar's default title with a white custom text view and turns on the up
     * arrow, which onOptionsItemSelected handles.
     */
    void setActionBar() {
        //Setup toolbar
        toolbar = (Toolbar) findViewById(R.id.aavaas_toolbar);
        setSupportActionBar(toolbar);

        MyTextView titleView = new MyTextView(getApplicationContext());
        titleView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        titleView.setText(R.string.product_list_ah1);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);

        //Setup ActionBar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // DISPLAY_SHOW_CUSTOM set just above makes this custom view the only visible title
        // element.
        getSupportActionBar().setCustomView(titleView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));
    }

    void init() {

        Typeface font = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);

        // The adapter must be attached before setupWithViewPager below, because TabLayout creates
        // one tab per adapter page title.
        viewPager = (CustomViewPager) findViewById(R.id.aavaas_viewpager);
        setupViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With four pages, a limit of 4 keeps every phase fragment alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(4);

        tabLayout = (TabLayout) findViewById(R.id.aavaas_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The tab layout's first child is the strip holding one view per tab, and each tab view
        // holds its title TextView. Walking both levels sets the asset font and size on every
        // title.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(font);
                    ((TextView) tabViewChild).setTextSize(16);
                }
            }
        }
    }

    /**
     * The order of addFragment calls sets the tab order, and each title becomes that tab's label.
     */
    private void setupViewPager(ViewPager viewPager) {
        ProductListAavaas.ViewPagerAdapter adapter = new ProductListAavaas.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AavaasPhase1Fragment(), getResources().getString(R.string.aavaas_Phase_one));
        adapter.addFragment(new AavaasPhase2Fragment(), getResources().getString(R.string.aavaas_Phase_two));
        adapter.addFragment(new AavaasPhase3Fragment(), getResources().getString(R.string.aavaas_Phase_three));
        adapter.addFragment(new AavaasPhase3AFragment(), getResources().getString(R.string.aavaas_Phase_threea));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two lists filled together by addFragment, so a position
     * indexes both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are created once in setupViewPager, and the same instance is returned for
            // a position each time.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.i("INFO", "Page Title : "+mFragmentTitleList.get(position));
            return mFragmentTitleList.get(position);
        }

    }

    // ApiCall Function

    private void callAPI() {
        // Tags the request "Get_Products" so processFinish sends the response to the product
        // branch.
        asyncComplex1 = new AsyncComplex(this, GET_PRODUCTS_API, "Get_Products", false);
        asyncComplex1.asyncResponse = this;
        StartAsyncTaskInParallel(asyncComplex1);
    }

    // Complete callback

    @Override
    public void processFinish(String getResult, String task) {
        // A null response becomes a plain message that is not JSON, so new JSONObject throws, the
        // exception is printed and the spinner stays empty.
        String result = null;
        if (getResult == null) result = "THERE WAS AN ERROR";
        else {
            result = getResult;
        }

        // Each request's tag picks one branch here; an unknown tag does nothing.
        if (task.equals("Get_Products")) {
            try {

                JSONObject jObj = new JSONObject(result);

                // json array Data

                JSONArray jArray = jObj.getJSONArray("Data");
                // The placeholders are inserted at index 0, so real products start at position 1,
                // and the selection listener ignores position 0.
                ProductName.add(0, "Select Product Name");
                ProductCode.add(0, "Select Product Code");
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        // Skip entries whose code is "0"

                        JSONObject oneObject = jArray.getJSONObject(i);
                        if (oneObject.getString("ProductCode").toString().equals("0")) {

                        } else {
                            ProductCode.add(oneObject.getString("ProductCode").toString());
                            ProductName.add(oneObject.getString("ProductName").toString());
                        }
                        // A new adapter over the same list is set on each loop pass, so the last
                        // one stays. When Data is empty, no adapter is set at all.
                        floorArrayAdapter = new ArrayAdapter<String>(ProductListAavaas.this, R.layout.product_name_spinner, ProductName);
                        product_name.setAdapter(floorArrayAdapter);
                        floorArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Attached after parsing, even when parsing failed, so the spinner always has a
            // listener once the product response arrives.
            product_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("INFO", "Position : " + position);
                    Log.i("INFO", "Product Code : " + ProductCode.get(position));
                    if(position > 0) {
                        // The code is expected to have at least three underscore-separated parts:
                        // for "X_Y_Z", code[1] is "Y" (sent as Type) and code[2] is "Z" (sent as
                        // Floor).
                        code = ProductCode.get(position).split("_");
                        {
                            // Clearing the old blocks, the unit count and the grid before the new
                            // request keeps results from an earlier product from mixing with the
                            // new one.
                            if (!Blockno.isEmpty()) {
                                Blockno.clear();
                            }
                            textproductaavass_name_total_units_show.setText("");
                            if (productListAdapter != null) {
                                productListAdapter.clearData();
                                productListAdapter.notifyDataSetChanged();
                            }
                            callAPI2(code[1], code[2]);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else if (task.equals("Get_BlockNo")) {
            try {

                JSONObject jObj = new JSONObject(result);

                // json array Data

                JSONArray jArray = jObj.getJSONArray("Data");

                // Same placeholder rule as for products: real blocks start at position 1.
                Blockno.add(0, "Select Block No.");

                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        // Skip entries whose block number is "0"

                        JSONObject oneObject = jArray.getJSONObject(i);
                        if (oneObject.getString("Blockno").toString().equals("0")) {

                        } else {
                            Blockno.add(oneObject.getString("Blockno").toString());
                        }
                        blockArrayAdapter = new ArrayAdapter<String>(ProductListAavaas.this, R.layout.product_name_spinner, Blockno);
                        select_option.setAdapter(blockArrayAdapter);
                        blockArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Set again on every block response, and it reads the field code, so it always
                // uses the product picked most recently.
                select_option.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Log.i("INFO", "Position : " + position);
                        Log.i("INFO", "Blockno : " + Blockno.get(position));
                        if(position > 0) {
                            // Clears the old flat numbers and empties the grid before the block
                            // request, so the new response is not shown on top of old flats.
                            if (!Flatno.isEmpty()) {
                                Flatno.clear();
                            }
                            textproductaavass_name_total_units_show.setText("");
                            if (productListAdapter != null) {
                                productListAdapter.clearData();
                                productListAdapter.notifyDataSetChanged();
                            }
                            Log.i("INFO", "Status code[1] : " + code[1]);
                            Log.i("INFO", "Status code[2] : " + code[2]);
                            Log.i("INFO", "Blockno.get(position) : " + Blockno.get(position));
                            // Sends the product's Type and Floor parts plus the chosen block
                            // number.
                            callAPI3(code[1], code[2], Blockno.get(position));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (task.equals("Get_FlatStatus")) {
            try {

                JSONObject jObj = new JSONObject(result);

                // json array Data

                JSONArray jArray = jObj.getJSONArray("Data");

                // No placeholder is added here, so grid positions map straight onto Flatno, Status
                // and GardenValue indices.
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        // Skip entries whose flat number is "0"

                        JSONObject oneObject = jArray.getJSONObject(i);
                        if (oneObject.getString("Flatno").toString().equals("0")) {

                        } else {
                            Flatno.add(oneObject.getString("Flatno").toString());
                            // A JSON null status is shown as "Unsold", and a null garden area is
                            // stored as 0, so the three lists stay the same length for each flat
                            // kept.
                            if(oneObject.isNull("Status")) {
                                Status.add("Unsold");
                            }else {
                                Status.add(oneObject.getString("Status").toString());
                            }
                            if(oneObject.isNull("gfflatusablelandsqmt")) {
                                GardenValue.add(0);
                            }else {
                                GardenValue.add(oneObject.getInt("gfflatusablelandsqmt"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("INFO","Status : "+Status);
                Log.i("INFO","Status GardenValue : "+GardenValue);
                // The unit count is the number of flats kept after skipping "0" entries; for
                // example, five entries with one "0" shows 4.
                textproductaavass_name_total_units_show.setText(String.valueOf(Flatno.size()));
                // A fresh adapter is made for each flat response and replaces the grid's previous
                // one.
                productListAdapter = new ProductListAavaasAdapter(this, Flatno, Status, GardenValue);
                gridView.setAdapter(productListAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void callAPI2(String pcode, String fcode) {
        // Builds the block query from the Type and Floor parts of the chosen product code, tagged
        // "Get_BlockNo".
        GET_BLOCKNO_API = Config.NEB_API + "/API/UnitDisplay/GetWings?Type=" + pcode + "&Floor=" + fcode;
        asyncComplex2 = new AsyncComplex(this, GET_BLOCKNO_API, "Get_BlockNo", false);
        asyncComplex2.asyncResponse = this;
        StartAsyncTaskInParallel(asyncComplex2);
    }

    private void callAPI3(String pcode, String fcode, String bcode) {
        // Uses the same GetWings endpoint as callAPI2 but adds Blockno, and its "Get_FlatStatus"
        // tag sends the response to the flat branch.
        GET_FLATSTATUS_API = Config.NEB_API + "/API/UnitDisplay/GetWings?Type=" + pcode + "&Floor=" + fcode + "&Blockno=" + bcode;
        asyncComplex3 = new AsyncComplex(this, GET_FLATSTATUS_API, "Get_FlatStatus", false);
        asyncComplex3.asyncResponse = this;
        StartAsyncTaskInParallel(asyncComplex3);
    }

    // Dialog of product List

    @SuppressLint("RestrictedApi")
    private void showdialogproductlist() {
        // The dialog is themed through a ContextThemeWrapper, and every view below is found in the
        // dialog's layout, not the activity's.
        dialog = new Dialog(new ContextThemeWrapper(this, R.style.AppTheme));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_products);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Copying the current window attributes first means only width, height and gravity change;
        // the animation style set above is kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        // GridView

        gridView = (GridView) dialog.findViewById(R.id.listshowproductlist);

        // TextView

        textproductaavass_name = (TextView) dialog.findViewById(R.id.productaavass_name);
        textproductaavass_name_option = (TextView) dialog.findViewById(R.id.productaavass_name_option);
        textproductaavass_name_total_units = (TextView) dialog.findViewById(R.id.productaavass_name_total_units);
        textproductaavass_name_total_units_show = (TextView) dialog.findViewById(R.id.productaavass_name_total_units_show);;

        // Spinner

        product_name = (Spinner) dialog.findViewById(R.id.productaavass_name_selection);
        select_option = (Spinner) dialog.findViewById(R.id.productaavass_name_option_selection);

        // LinearLayout

        productaavass_name_option_layout = (LinearLayout) dialog.findViewById(R.id.productaavass_name_option_layout);
        productaavass_name_total_units_layout = (LinearLayout) dialog.findViewById(R.id.productaavass_name_total_units_layout);


        // Api Call Method

        callAPI();

        // The spinners and text views must be found before callAPI, because the response handler
        // writes to those fields; the font is applied afterward.
        Typeface font = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);

        textproductaavass_name.setTypeface(font);
        textproductaavass_name_option.setTypeface(font);
        textproductaavass_name_total_units.setTypeface(font);
        textproductaavass_name_total_units_show.setTypeface(font);

        dialog.show();
        // On dismiss, the product lists are emptied.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(ProductName != null) {
                    ProductName.clear();
                }
                if(ProductCode != null) {
                    ProductCode.clear();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed prevents the
        // window from leaking.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow enabled in setActionBar arrives as android.R.id.home and acts like the
            // back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(AsyncComplex asyncComplex) {
        // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool executor
        // lets the three chained requests run without waiting on other queued tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncComplex.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else {
            asyncComplex.execute();
        }
    }
}
