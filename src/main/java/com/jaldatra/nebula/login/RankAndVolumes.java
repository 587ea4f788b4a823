/*
 * Shows a member's rank and volume figures and keeps them across recreation. onCreate builds the
 * views and a BV popup dialog, then callAPI starts three parallel requests whose responses all
 * come back through processFinish, told apart by their action tag. The dashboard reply fills the
 * rank icons, volume texts and leg progress bars. The My_BV and BV_Info replies fill the popup's
 * total and member list. onSaveInstanceState and onRestoreInstanceState carry the shown values,
 * rank indexes and member lists through recreation so the requests need not be repeated.
 */
package com.jaldatra.nebula.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatra.nebula.AsyncComplex;
import com.jaldatra.nebula.AsyncResponse;
import com.jaldatra.nebula.BaseActivity;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.BVAdapter;
import com.jaldatra.nebula.util.NetworkChangeReceiver;
import com.jaldatra.nebula.util.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankAndVolumes extends BaseActivity implements AsyncResponse, View.OnClickListener{
  /**
   * Each request object is built anew on every callAPI; these fields only keep the latest one of
   * each kind.
   */
  AsyncComplex asyncComplex1, asyncComplex2, asyncComplex3;
  SwipeRefreshLayout mSwipeRefreshLayout;
  ImageView currentRankImageButton, nextEligibleImageButton, minpnvshowImageView;
  TextView leg1TextView, leg2TextView, leg3TextView, totalNVTextView, currentBVTextView,
      totalBVTextView, totalDVTextView, downlineTextView, joiningTextView;
  LinearLayout downlineLinearLayout, lastJoiningLinearLayout, bvLinearLayout;
  ProgressBar leg1ProgressBar, leg2ProgressBar, leg3ProgressBar;
  /**
   * Full request URLs, rebuilt in callAPI from Config.NEB_API and the session's login ID.
   */
  String DASHBOARD_API,MYBV_API, BVINFO_API=null;
   /**
    * Positions in Config.rankValues of the current and next rank. They stay -1 while no name
    * matched, and the toasts, showRank and saving all check for that.
    */
   int index = -1;
   int index1 = -1;
   Dialog dialog, dialog1;
   Toast toast1, toast2;
   Session session;
   TextView rankTextView, myBvTextView, BVTextView;
   /**
    * Passed to each AsyncComplex; it becomes true after the first swipe refresh and stays true.
    */
   Boolean isRefreshed=false;
   /**
    * Parallel lists: entry i of MemberID, MemberName and GBV describe the same member, and all
    * three are appended together in processFinish and onRestoreInstanceState.
    */
   ArrayList<String> MemberID=new ArrayList<String>();
   ArrayList<String> MemberName=new ArrayList<String>();
   ArrayList<Integer> GBV=new ArrayList<Integer>();
   ListView listView;
   BVAdapter  bvAdapter;
   int my_bv;
   ImageButton rankImageButton;
  /**
   * Bundle keys for the values saved in onSaveInstanceState and read back in
   * onRestoreInstanceState; the rank indexes and member lists use literal keys instead.
   */
  private static final String KEY_CURRENT_RANK_VALUE = "currentRankValue";
  private static final String KEY_NEXT_RANK_VALUE = "nextRankValue";
  private static final String KEY_CURRENT_BV_VALUE = "currentBvValue";
  private static final String KEY_TOTAL_BV_VALUE = "totalBvValue";
  private static final String KEY_TOTAL_NV_VALUE = "totalNvValue";
  private static final String KEY_MIN_PNV_VALUE = "minPnvValue";
  private static final String KEY_LEG1_VALUE = "leg1Value";
  private static final String KEY_LEG1_PRO_VALUE = "leg1ProValue";
  private static final String KEY_LEG2_VALUE = "leg2Value";
  private static final String KEY_LEG2_PRO_VALUE = "leg2ProValue";
  private static final String KEY_LEG3_VALUE = "leg3Value";
  private static final String KEY_LEG3_PRO_VALUE = "leg3ProValue";
  private static final String KEY_TOTAL_DV_VALUE = "totalDvValue";
  private static final String KEY_MY_BV_VALUE = "myBvValue";
@SuppressLint("RestrictedApi")
@Override 
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.ranks_and_volumes);
  
  // A plain TextView with the asset font stands in for the action bar title, shown through
  // DISPLAY_SHOW_CUSTOM.
  TextView title = new TextView(getApplicationContext());
  Typeface titleFont = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
  title.setLayoutParams(new  ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT));
  title.setTextColor(Color.WHITE);
  title.setTextSize(16);
  title.setTypeface(titleFont);
  title.setText(R.string.rank_and_volumes);
  getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
  getSupportActionBar().setCustomView(title);
  getSupportActionBar().setHomeButtonEnabled(true);
  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#570054")));
  // getIDs must run first: setFonts and the refresh listener below dereference the view fields it
  // fills.
  getIDs();
  setFonts();
  session = new Session(RankAndVolumes.this);
  mSwipeRefreshLayout.setOnRefreshListener(
      new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          refreshContent();
        }
    });
  // The BV popup is built once here and reused on every BV tap. onRestoreInstanceState writes into
  // myBvTextView and listView, which works because Android calls it after onCreate has set them.
  dialog = new Dialog(new ContextThemeWrapper(RankAndVolumes.this, R.style.Dialog));
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.setContentView(R.layout.popup_bv);
  WindowManager.LayoutParams params = new WindowManager.LayoutParams();
  params.copyFrom(dialog.getWindow().getAttributes());
  params.width = WindowManager.LayoutParams.MATCH_PARENT;
  params.height = WindowManager.LayoutParams.WRAP_CONTENT;
  params.gravity = Gravity.CENTER;
  dialog.getWindow().setAttributes(params);
  myBvTextView = (TextView) dialog.findViewById(R.id.my_bv_1);
  listView = (ListView) dialog.findViewById(R.id.list_bv_popup);
  // Only a fresh start fetches data; after recreation the views are refilled from the bundle
  // instead.
  if(savedInstanceState==null){
  if (NetworkChangeReceiver.isInternetPresent) {
    callAPI();
  } else {
    Toast.makeText(RankAndVolumes.this, R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
  } 
  }
}
  /**
   * On swipe without a connection, the spinner is stopped at once. Otherwise the popup adapter is
   * emptied before the three requests are sent again.
   */
  private void refreshContent() {
  if (!NetworkChangeReceiver.isInternetPresent) {
    mSwipeRefreshLayout.setRefreshing(false);
    Toast.makeText(RankAndVolumes.this, R.string.Network_is_not_available, Toast.LENGTH_SHORT).show();
  }else{
    isRefreshed = true;
    if(bvAdapter!=null){
      bvAdapter.clearData();
      bvAdapter.notifyDataSetChanged();
    }
    callAPI();
    mSwipeRefreshLayout.setRefreshing(true);
  }
  }
  @Override
  public void processFinish(String result, String action) { 
    // A null result becomes a marker text that contains neither "Data" nor "Please reload", so the
    // dashboard branch is skipped and the JSON branches fail inside their catch blocks.
    if(result == null){
      result = "THERE WAS AN ERROR";
    }
    result = result.toString();
    Log.i("INFO", "response :"+result);
    // The dashboard reply is parsed as text, not JSON. Everything after the first "Data" has its
    // colons, double quotes and closing braces removed, then it is split on commas. For example, a
    // tail of `":"p,q,r"}` becomes p, q and r at positions 0, 1 and 2. At least 18 fields are
    // needed, since position 17 is read.
    if (action.equals("Dashboard") && result.contains("Data") && !result.contains("No Data Found")) {
        String data = result.split("Data")[1].replace(":", "").replace("\"", "").replace("}", "");
        String[] dataArray = data.split(",");
        // Field 1 is matched against the rank names; on a match its image is shown and index keeps
        // the position.
        for (int i = 0; i < Config.rankValues.length; i++) {
          String rankName = dataArray[1];
          if (Config.rankValues[i].equals(rankName)) {
            index = i;
            currentRankImageButton.setImageResource(Config.rankImages[index]);
            break;
          }
        }
        // Field 2 is matched the same way for the next rank, setting index1.
        for (int i = 0; i < Config.rankValues.length; i++) {
          String tmpVrankName = dataArray[2];
          if (Config.rankValues[i].equals(tmpVrankName)) {
            index1 = i;
            nextEligibleImageButton.setImageResource(Config.rankImages[index1]);
            break;
          }
        }
        // The rank popup appears only when the current rank name was found.
        if (index != -1) {
          showRank();
        }
        currentBVTextView.setText(dataArray[3] + "%");
        totalBVTextView.setText("(" + dataArray[4] + ")");
        totalNVTextView.setText(dataArray[5]);
        // Field 7 picks the icon only for the exact texts "0" and "100"; any other value leaves
        // the previous image in place.
        if (dataArray[7].equals("0")) {
          minpnvshowImageView.setImageResource(R.drawable.wrong);
        } else if (dataArray[7].equals("100")) {
          minpnvshowImageView.setImageResource(R.drawable.right);
        }
        leg1TextView.setText(dataArray[8]);
        // Fields 10, 13 and 16 must be integer text for parseInt; fields 8, 11 and 14 are shown as
        // they are. Fields 0, 6, 9, 12 and 15 are not used.
        leg1ProgressBar.setProgress(Integer.parseInt(dataArray[10]));
        leg2TextView.setText(dataArray[11]);
        leg2ProgressBar.setProgress(Integer.parseInt(dataArray[13]));
        leg3TextView.setText(dataArray[14]);
        leg3ProgressBar.setProgress(Integer.parseInt(dataArray[16]));
        totalDVTextView.setText(dataArray[17]);
    }
    else if(result.contains("Please reload")){
      Toast.makeText(RankAndVolumes.this, "Please reload..!", Toast.LENGTH_SHORT).show();
      
    }
    if(action.equals("My_BV")){
      
      try {
        JSONObject json = new JSONObject(result);
        String response_code=json.getString("Statuscode");
        // A Statuscode of "0" means success: MyBV is read as an int from the first element of the
        // Data array. Codes "1" and "-1" leave the popup unchanged.
        if(response_code.equals("0")){
          JSONArray array=json.getJSONArray("Data");
          JSONObject valueobj= array.getJSONObject(0);
          my_bv= valueobj.getInt("MyBV");
          Log.i("INFO", "my_bv :"+my_bv);
          
          myBvTextView.setText(String.valueOf(my_bv));
          Typeface info = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
          myBvTextView.setTypeface(info);
        }

        else if(response_code.equals("1")){

        }
        else if(response_code.equals("-1")){

        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    
    }
    if (action.equals("BV_Info")){
      try {
        JSONObject json = new JSONObject(result);
        String response_code = json.getString("Statuscode");
        if (response_code.equals("0")){

            JSONArray array = json.getJSONArray("Data");

            // Each member row is appended to the three parallel lists. A row that fails to parse
            // is skipped, and the rows after it are still read.
            for(int i=0; i< array.length(); i++){
              JSONObject valueobj;
              try {
                 valueobj = array.getJSONObject(i);
                 MemberID.add(valueobj.getString("Member_ID").toString());
                 MemberName.add(valueobj.getString("Member_Name").toString());
                 GBV.add(valueobj.getInt("GBV"));
                 // A new adapter over the same lists is bound after each row, so once the loop
                 // ends the list shows every row parsed.
                 bvAdapter=new BVAdapter(RankAndVolumes.this,MemberID,MemberName,GBV);
                 listView.setAdapter(bvAdapter);
                 bvAdapter.notifyDataSetChanged();

              } catch (JSONException e) {
                e.printStackTrace();
              }
             
           }
         }
        else if(response_code.equals("1")){
            
        }
        else if(response_code.equals("-1")){
            
        }
    } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Each of the three replies stops the spinner, so it stops when the first reply arrives.
    mSwipeRefreshLayout.setRefreshing(false);
  }
  public void callAPI() {
    // Without a session no request is sent and the screen keeps its current contents.
    if (session != null) {
      DASHBOARD_API = Config.NEB_API
          + "/API/LiveDashBoard/GetlargetLegNV?MemberIDLegNV="
          + session.getLoginID();

      // Each request gets its own action tag, which processFinish uses to pick the parsing branch,
      // and this activity as its asyncResponse receiver.
      asyncComplex1 = new AsyncComplex(RankAndVolumes.this, DASHBOARD_API, "Dashboard", isRefreshed);
      asyncComplex1.asyncResponse = RankAndVolumes.this;
      StartAsyncTaskInParallel(asyncComplex1);
      
      MYBV_API = Config.NEB_API+"/API/MyDownline/GetMyBV?MemberIDMYBV="+session.getLoginID();
      
      asyncComplex2 = new AsyncComplex(RankAndVolumes.this, MYBV_API, "My_BV", isRefreshed);
      asyncComplex2.asyncResponse = RankAndVolumes.this;
      StartAsyncTaskInParallel(asyncComplex2);
      
      BVINFO_API = Config.NEB_API+"/API/MyDownline/GetBVPOP?MemberID="+session.getLoginID();
      
      asyncComplex3 = new AsyncComplex(RankAndVolumes.this, BVINFO_API, "BV_Info", isRefreshed);
      asyncComplex3.asyncResponse = RankAndVolumes.this;
      StartAsyncTaskInParallel(asyncComplex3);
    }
  }
  /**
   * Looks up every view of the main layout and makes the two rank images and the three summary
   * rows clickable through onClick.
   */
  public void getIDs() {
    mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.rank_and_volumes_swipe_refresh_layout);
    currentRankImageButton = (ImageView) findViewById(R.id.currentrankname);
    nextEligibleImageButton = (ImageView) findViewById(R.id.nexteligiblerankname);
    minpnvshowImageView = (ImageView) findViewById(R.id.minpnvshow);
    leg1TextView = (TextView) findViewById(R.id.tv_leg1);
    leg2TextView = (TextView) findViewById(R.id.tv_leg2);
    leg3TextView = (TextView) findViewById(R.id.tv_leg3);
    totalNVTextView = (TextView) findViewById(R.id.totalnvvalue);
    currentBVTextView = (TextView) findViewById(R.id.currentbvvalue);
    totalBVTextView = (TextView) findViewById(R.id.total_bv_value);
    totalDVTextView = (TextView) findViewById(R.id.totaldvvalue);
    downlineTextView = (TextView) findViewById(R.id.statusname);
    joiningTextView = (TextView) findViewById(R.id.joiningname);
    leg1ProgressBar = (ProgressBar) findViewById(R.id.leg1);
    leg2ProgressBar = (ProgressBar) findViewById(R.id.leg2);
    leg3ProgressBar = (ProgressBar) findViewById(R.id.leg3);
    downlineLinearLayout = (LinearLayout) findViewById(R.id.downlinelinearlayout);
    lastJoiningLinearLayout = (LinearLayout) findViewById(R.id.lastjoininglinearlayout);
    bvLinearLayout = (LinearLayout) findViewById(R.id.bvlinearlayout);
    currentRankImageButton.setOnClickListener(this);
    nextEligibleImageButton.setOnClickListener(this);
    downlineLinearLayout.setOnClickListener(this);
    lastJoiningLinearLayout.setOnClickListener(this);
    bvLinearLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
    case R.id.currentrankname:
      // Tapping one rank image cancels the other rank's toast so the two names never overlap. Each
      // toast sits at the top left, with different x offsets.
      if (toast2 != null) {
        toast2.cancel();
      }
      if (index != -1) {
        toast1 = Toast.makeText(RankAndVolumes.this, Config.rankValues[index], Toast.LENGTH_SHORT);
        toast1.setGravity(Gravity.TOP | Gravity.LEFT, 90, 200);
        toast1.show();
      }
      break;

    case R.id.nexteligiblerankname:
      if (toast1 != null) {
        toast1.cancel();
      }
      if (index1 != -1) {
        toast2 = Toast.makeText(RankAndVolumes.this, Config.rankValues[index1], Toast.LENGTH_SHORT);
        toast2.setGravity(Gravity.TOP | Gravity.LEFT, 420, 200);
        toast2.show();
      }
      break;

    // Both summary rows open DownlineStatus; the "key" extra tells it which list to show.
    case R.id.downlinelinearlayout:
      intent = new Intent(RankAndVolumes.this, DownlineStatus.class);
      intent.putExtra("key", "Downline_Status");
      startActivity(intent);
      break;

    case R.id.lastjoininglinearlayout:
      intent = new Intent(RankAndVolumes.this, DownlineStatus.class);
      intent.putExtra("key", "Last_Joining");
      startActivity(intent);
      break;

    case R.id.bvlinearlayout:
      // The popup is shown only while the activity is not finishing, because showing a dialog then
      // fails.
      if(!isFinishing() && dialog != null){
      dialog.show();
        }
      break;
    default:
      break;
    }

  }
  /**
   * Shows the current rank name, index must be a valid position, in a small centered dialog and
   * closes it after 2000 ms.
   */
  private void showRank() {
    Log.i("INFO", "showRank");
    dialog1 = new Dialog(RankAndVolumes.this);
    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog1.setContentView(R.layout.rank_toast);
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.copyFrom(dialog1.getWindow().getAttributes());
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.CENTER;
    dialog1.getWindow().setAttributes(params);
    rankTextView = (TextView) dialog1.findViewById(R.id.rank_title);
    rankTextView.setText(Config.rankValues[index]);
    Typeface info = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
    rankTextView.setTypeface(info);
    if(!isFinishing() && dialog1 != null){
      dialog1.show();
        }
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {

      @Override
      public void run() {
        try{
        // onPause may have already dismissed and nulled dialog1, so the delayed task checks for
        // that. It always clears the field in finally so a later showRank starts fresh.
        if (dialog1 != null && dialog1.isShowing()) 
        {
          dialog1.dismiss();
        }
        }catch(Exception e){
        }
        finally{
        dialog1 = null;
        }
      }
    }, 2000);

  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    // The action bar's up arrow behaves like the back key.
    case android.R.id.home:
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  public void setFonts() {
    // The font is loaded once and shared by all summary texts; the popup texts load it again where
    // they are filled.
    Typeface info = Typeface.createFromAsset(getAssets(), Config.FONT_STYLE);
    leg1TextView.setTypeface(info);
    leg2TextView.setTypeface(info);
    leg3TextView.setTypeface(info);
    totalNVTextView.setTypeface(info);
    currentBVTextView.setTypeface(info);
    totalBVTextView.setTypeface(info);
    totalDVTextView.setTypeface(info);
    downlineTextView.setTypeface(info);
    joiningTextView.setTypeface(info);
  }
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void StartAsyncTaskInParallel(AsyncComplex task) {
    // From Honeycomb on, plain execute runs AsyncTasks one after another, so the thread pool
    // executor is used to let the three requests run at the same time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    else
      task.execute();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
  /**
   * Open dialogs are dismissed so no window outlives the paused activity. dialog is kept, so the
   * BV tap can show it again after the activity resumes.
   */
  @Override
  public void onPause(){
    super.onPause();
    if(dialog != null && dialog.isShowing())
    {
      dialog.dismiss();
    }
    if(dialog1 != null && dialog1.isShowing())
    {
      dialog1.dismiss();
      dialog1 = null;
    }
  }
  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState){
    super.onSaveInstanceState(savedInstanceState);
    // The rank and status icons are saved as bitmaps taken from their drawables, and only when an
    // image has been set.
    if(currentRankImageButton.getDrawable()!=null){
      savedInstanceState.putParcelable(KEY_CURRENT_RANK_VALUE, ((BitmapDrawable)currentRankImageButton.getDrawable()).getBitmap());
    }
    if(nextEligibleImageButton.getDrawable()!=null){
      savedInstanceState.putParcelable(KEY_NEXT_RANK_VALUE, ((BitmapDrawable)nextEligibleImageButton.getDrawable()).getBitmap());
    }
    savedInstanceState.putString(KEY_CURRENT_BV_VALUE, currentBVTextView.getText().toString());
    savedInstanceState.putString(KEY_TOTAL_BV_VALUE, totalBVTextView.getText().toString());
    savedInstanceState.putString(KEY_TOTAL_NV_VALUE, totalNVTextView.getText().toString());
    if(minpnvshowImageView.getDrawable()!=null){
      savedInstanceState.putParcelable(KEY_MIN_PNV_VALUE, ((BitmapDrawable)minpnvshowImageView.getDrawable()).getBitmap());
    }
    savedInstanceState.putString(KEY_LEG1_VALUE, leg1TextView.getText().toString());
    savedInstanceState.putInt(KEY_LEG1_PRO_VALUE, leg1ProgressBar.getProgress());
    savedInstanceState.putString(KEY_LEG2_VALUE, leg2TextView.getText().toString());
    savedInstanceState.putInt(KEY_LEG2_PRO_VALUE, leg2ProgressBar.getProgress());
    savedInstanceState.putString(KEY_LEG3_VALUE, leg3TextView.getText().toString());
    savedInstanceState.putInt(KEY_LEG3_PRO_VALUE, leg3ProgressBar.getProgress());
    savedInstanceState.putString(KEY_TOTAL_DV_VALUE, totalDVTextView.getText().toString());
    // The indexes are stored only when a rank matched, so -1 is never written.
    if(index != -1) {
      savedInstanceState.putInt("INDEX", index);
    }
    if(index1 != -1) {
      savedInstanceState.putInt("INDEX1", index1);
    }
    // The member lists go into the bundle as they are, keeping the three lists aligned by
    // position.
    savedInstanceState.putInt(KEY_MY_BV_VALUE, my_bv);
    savedInstanceState.putStringArrayList("MemberID", MemberID);
	savedInstanceState.putStringArrayList("MemberName", MemberName);
	savedInstanceState.putIntegerArrayList("GBV", GBV);
  }
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState){
    super.onRestoreInstanceState(savedInstanceState);
    // The restore order follows the save order. Each view gets back the text, progress or bitmap
    // saved for it.
    currentRankImageButton.setImageBitmap((Bitmap) savedInstanceState.getParcelable(KEY_CURRENT_RANK_VALUE));
    nextEligibleImageButton.setImageBitmap((Bitmap) savedInstanceState.getParcelable(KEY_NEXT_RANK_VALUE));
    currentBVTextView.setText(savedInstanceState.getString(KEY_CURRENT_BV_VALUE));
    totalBVTextView.setText(savedInstanceState.getString(KEY_TOTAL_BV_VALUE));
    totalNVTextView.setText(savedInstanceState.getString(KEY_TOTAL_NV_VALUE));
    minpnvshowImageView.setImageBitmap((Bitmap) savedInstanceState.getParcelable(KEY_MIN_PNV_VALUE));
    leg1TextView.setText(savedInstanceState.getString(KEY_LEG1_VALUE));
    leg1ProgressBar.setProgress(savedInstanceState.getInt(KEY_LEG1_PRO_VALUE));
    leg2TextView.setText(savedInstanceState.getString(KEY_LEG2_VALUE));
    leg2ProgressBar.setProgress(savedInstanceState.getInt(KEY_LEG2_PRO_VALUE));
    leg3TextView.setText(savedInstanceState.getString(KEY_LEG3_VALUE));
    leg3ProgressBar.setProgress(savedInstanceState.getInt(KEY_LEG3_PRO_VALUE));
    totalDVTextView.setText(savedInstanceState.getString(KEY_TOTAL_DV_VALUE));
    // getInt gives 0 for a key that was never stored.
    index = savedInstanceState.getInt("INDEX");
    index1 = savedInstanceState.getInt("INDEX1");
    my_bv = savedInstanceState.getInt(KEY_MY_BV_VALUE);
    myBvTextView.setText(String.valueOf(my_bv));
    ArrayList<String> MemberIDArray = savedInstanceState.getStringArrayList("MemberID");
    ArrayList<String> MemberNameArray = savedInstanceState.getStringArrayList("MemberName");
    ArrayList<Integer> GBVArray = savedInstanceState.getIntegerArrayList("GBV");
    // The fields start empty in a recreated activity, so appending gives exactly the saved rows.
    MemberID.addAll(MemberIDArray);
    MemberName.addAll(MemberNameArray);
    GBV.addAll(GBVArray);
    // The lists read from the bundle are copied into the MemberID, MemberName and GBV fields, and
    // the adapter is bound to those fields.
    bvAdapter=new BVAdapter(RankAndVolumes.this,MemberID,MemberName,GBV);
    listView.setAdapter(bvAdapter);
    bvAdapter.notifyDataSetChanged();
  }
}
