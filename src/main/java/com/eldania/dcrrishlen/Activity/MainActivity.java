/*
 * Serves as the signed-in home screen. It picks a tablet or phone layout, marks the session as
 * logged in and shows a Dashboard fragment. It also builds a drawer whose expandable menu either
 * swaps fragments into one container or starts report and order activities. Launch extras named
 * "sample" and "gift" can open those entry screens directly with an "id" argument. A Volley
 * request fills the header with the user's post, and shared preferences hold the login flag that
 * both logout paths clear. Back needs a second press within two seconds, and each press is also
 * passed to the two shared entry fragments.
 */
package com.eldania.dcrrishlen.Activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.navigation.NavigationView;
import com.eldania.dcrrishlen.Adapter.ExpandListAdapter;
import com.eldania.dcrrishlen.DCRReportExecutive;
import com.eldania.dcrrishlen.DCRreport;
import com.eldania.dcrrishlen.DoctorDetailsList;
import com.eldania.dcrrishlen.DoctorVisit;
import com.eldania.dcrrishlen.DrPrescriberList;
import com.eldania.dcrrishlen.ExecutiveTourReport;
import com.eldania.dcrrishlen.ExecutiveWiseSale;
import com.eldania.dcrrishlen.ExpandedMenuModel;
import com.eldania.dcrrishlen.Fragment.AddFixedTourEntry;
import com.eldania.dcrrishlen.Fragment.DRPrescriber;
import com.eldania.dcrrishlen.Fragment.Dashboard;
import com.eldania.dcrrishlen.Fragment.DcrDoctor;
import com.eldania.dcrrishlen.Fragment.GiftEntry;
import com.eldania.dcrrishlen.Fragment.MonthlyPerformance;
import com.eldania.dcrrishlen.Fragment.SampleEntry;
import com.eldania.dcrrishlen.MissedDoctorList;
import com.eldania.dcrrishlen.Model.UserDetailsModel;
import com.eldania.dcrrishlen.MrSampleAnalysis;
import com.eldania.dcrrishlen.Order;
import com.eldania.dcrrishlen.OrderDetails;
import com.eldania.dcrrishlen.PerformanceDetails;
import com.eldania.dcrrishlen.Api;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity {
    Toolbar toolbar;
    List<ExpandedMenuModel> listDataHeader;
    NavigationView navigationView;
    ExpandableListView expandableList;
    HashMap<ExpandedMenuModel, List<String>> listDataChild;
    ExpandableListAdapter mMenuAdapter;
    private Menu menu;
    ImageView menu_tittle;
    DateFormat df;
    TextView name, post;
    private DrawerLayout mDrawerLayout;
    /**
     * Created once per activity instance in onCreate and reused by the launch extras, the drawer's
     * Sample Entry item and onBackPressed. Because of this, an "id" argument set from the extras
     * is still attached when the drawer opens it again.
     */
    SampleEntry sampleEntry;
    /**
     * Shared the same way as sampleEntry, by the second "gift" launch block, the drawer's Gift
     * Entry item and onBackPressed.
     */
    GiftEntry giftEntry;
    /**
     * Preferences file "MyPref". Its "login" key is set to "true" in onCreate and to an empty
     * string by either logout path.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String id, namee, current_date, city, datee;
    Double latitude, longitude;
    Geocoder geocoder;
    /**
     * Passed to requestPermissions in fn_permission and compared in onRequestPermissionsResult, so
     * both must keep using this one constant.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Set true only when fn_permission finds the location permission already granted; the result
     * callback does not change it.
     */
    boolean boolean_permission;
    ActivityManager activityManager;
    /**
     * Default shared preferences, into which onCreate copies the employee id and user name under
     * "id" and "userName".
     */
    SharedPreferences mPref;
    SharedPreferences.Editor medit;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout choice uses isTablet, so a smallest width of 600dp or more gets main_tab and
        // anything narrower gets activity_main. Both layouts must supply every view id looked up
        // below, or findViewById returns null for it.
        if (isTablet(this)) {
            // The device is a tablet
            setContentView(R.layout.main_tab);
        } else {
            Log.e("phoneOrrrr", "The device is a phone.");
            // The device is a phone
            setContentView(R.layout.activity_main);
        }


        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        medit = mPref.edit();
        toolbar = findViewById(R.id.l1);
        post = findViewById(R.id.post);

        // Clears every notification this app has posted each time the activity is created,
        // including recreation after a configuration change.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.cancelAll();

        menu_tittle = findViewById(R.id.menu_tittle);
        name = findViewById(R.id.name);
        navigationView = findViewById(R.id.nav_view);
        expandableList = findViewById(R.id.navigationmenu);
        getIntent().getStringExtra("name");
        name.setText(Common.getUserName(this));
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        editor = pref.edit();
        // commit writes synchronously, so the flag is stored before the rest of startup runs.
        editor.putString("login", "true");
        editor.commit();
        mDrawerLayout = findViewById(R.id.drawer);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Initial screen. It is not added to the back stack, so back from here goes to the
        // double-press check in onBackPressed. A recreated activity keeps the screen it restored.
        if (savedInstanceState == null) {
            fragmentTransaction.replace(R.id.fragment_container, new Dashboard()).commit();
        }
        // setSupportActionBar must come before getSupportActionBar, which otherwise returns null;
        // the default title text is then hidden.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        sampleEntry = new SampleEntry();
        giftEntry = new GiftEntry();

        // Open the screen requested through the launch extras, if any
        try {
            // The "id" extra is read without a check, and a null id goes into the bundle as is.
            String fragmentToLoad = getIntent().getStringExtra("sample");
            String id = getIntent().getStringExtra("id");
            // getStringExtra returns null when the extra is absent, so the comparison throws and
            // the empty catch leaves the Dashboard in place. Only an extra equal to "sample" swaps
            // the screen, and only on the first start, not when a recreated activity restores it.
            if (fragmentToLoad.equals("sample") && savedInstanceState == null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                sampleEntry.setArguments(bundle);

                // Added to the back stack, so under the double-press rule two back presses within
                // two seconds pop this screen and reveal the Dashboard instead of closing the
                // activity.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, sampleEntry)
                        .addToBackStack(null)
                        .commit();
            }

        } catch (Exception e) {

        }

        try {
            // A missing "gift" extra makes this block throw before any transaction is made, and
            // the empty catch ignores it, leaving whatever screen was already chosen.
            String fragmentToOpen = getIntent().getStringExtra("gift");
            String id = getIntent().getStringExtra("id");
            Log.e("gifttt", fragmentToOpen);
            if (fragmentToOpen.equals("gift") && savedInstanceState == null) {
                // Builds a fresh GiftEntry local to this block, separate from the giftEntry field
                // that the drawer and onBackPressed use.
                GiftEntry giftEntry = new GiftEntry();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                giftEntry.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, giftEntry)
                        .addToBackStack(null)
                        .commit();
            }

        } catch (Exception e) {

        }


        // When "gift" is present this block also runs and commits its own replace with the shared
        // giftEntry field. That later transaction is the one left showing, and each of the two
        // commits adds its own back stack entry.
        try {
            String fragmentToOpen = getIntent().getStringExtra("gift");
            String id = getIntent().getStringExtra("id");
            Log.e("gifttt", fragmentToOpen);
            if (fragmentToOpen.equals("gift") && savedInstanceState == null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                giftEntry.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, giftEntry)
                        .addToBackStack(null)
                        .commit();
            }

        } catch (Exception e) {

        }

        // The styling is wrapped in a try, so a failure loading the white color drawables leaves
        // the list's default look instead of stopping startup.
        try {
            expandableList.setGroupIndicator(null);
            expandableList.setChildIndicator(null);
            expandableList.setChildDivider(getResources().getDrawable(R.color.white));
            expandableList.setDivider(getResources().getDrawable(R.color.white));
            // setDividerHeight takes pixels, not dp, so the divider is thinner on denser screens.
            expandableList.setDividerHeight(2);
        } catch (Exception e){

        }

        // Must run before the adapter is created further down, since it fills listDataHeader and
        // listDataChild. It also needs menu_tittle, which is found earlier in onCreate.
        prepareListData();
        // Only queues a network request; the post label changes later, when the response arrives.
        headdetails();

        // Each put is committed on its own, which makes two synchronous writes.
        medit.putString("id", Common.getEmpId(this)).commit();
        medit.putString("userName", Common.getUserName(this)).commit();
        // android.icu SimpleDateFormat exists from API 24, the level this check tests. On older
        // devices df and datee stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // "hh" is the 12-hour clock with no AM/PM marker, so 14:05 formats as "02:05".
            df = new SimpleDateFormat("hh:mm");
            datee = df.format(Calendar.getInstance().getTime());
        }
        // Produces a zero-padded year-month-day string: a four-digit year, then a two-digit month
        // and a two-digit day, joined by hyphens.
        current_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Asks for fine location during startup; the answer arrives later in
        // onRequestPermissionsResult.
        fn_permission();
        mMenuAdapter = new ExpandListAdapter(this, listDataHeader, listDataChild,expandableList);
        expandableList.setAdapter(mMenuAdapter);
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child positions are tied to the order of the lists built in prepareListData:
                // group 0 is dcrItems, group 1 is reportItems and group 2 is orderItems. Inserting or
                // reordering a menu string without changing the matching case here opens the wrong
                // screen.
                switch (groupPosition) {
                    case 0:
                        switch (childPosition) {
                            case 0:
                                FragmentManager fragmentManager_tour_plan = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction_tour_plan = fragmentManager_tour_plan.beginTransaction();
                                // Drawer fragments replace the container without addToBackStack,
                                // so back from any of them goes straight to the double-press exit
                                // check, not to the previous screen.
                                fragmentTransaction_tour_plan.replace(R.id.fragment_container, new AddFixedTourEntry()).commit();
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 1:
                                FragmentManager fragmentManager_entry_doctor = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction_entry_doctor = fragmentManager_entry_doctor.beginTransaction();
                                fragmentTransaction_entry_doctor.replace(R.id.fragment_container, new DcrDoctor()).commit();
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 2:
                                FragmentManager fragmentManager_entry_sample = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction_entry_sample = fragmentManager_entry_sample.beginTransaction();
                                // Reuses the sampleEntry field rather than a new instance, so any
                                // arguments set from the launch extras are still attached.
                                fragmentTransaction_entry_sample.replace(R.id.fragment_container, sampleEntry).commit();
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 3:
                                FragmentManager fragmentManager_entry_gift = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction_entry_gift = fragmentManager_entry_gift.beginTransaction();
                                // Reuses the giftEntry field, the same instance that onBackPressed
                                // forwards to.
                                fragmentTransaction_entry_gift.replace(R.id.fragment_container, giftEntry).commit();
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 4:
                                FragmentManager fragmentManager_month = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction_month = fragmentManager_month.beginTransaction();
                                fragmentTransaction_month.replace(R.id.fragment_container, new MonthlyPerformance()).commit();
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 5:
                                FragmentManager fragmentManager_Prescriber = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction_Prescriber = fragmentManager_Prescriber.beginTransaction();
                                fragmentTransaction_Prescriber.replace(R.id.fragment_container, new DRPrescriber()).commit();
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                        }
                        break;

                    case 1:
                        switch (childPosition) {
                            case 0:
                                // Report and order items start separate activities above this one.
                                // The drawer is closed afterwards, so it is shut when the user
                                // comes back.
                                Intent intent = new Intent(getApplicationContext(), TourPlanDetails.class);
                                startActivity(intent);
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 1:
                                Intent intent1 = new Intent(getApplicationContext(), ExecutiveTourReport.class);
                                startActivity(intent1);
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;

                            case 2:
                                Intent intent2 = new Intent(getApplicationContext(), DCRreport.class);
                                startActivity(intent2);
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 3:
                                Intent intent7 = new Intent(getApplicationContext(), DCRReportExecutive.class);
                                startActivity(intent7);
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 4:
                                Intent intent3 = new Intent(getApplicationContext(), PerformanceDetails.class);
                                startActivity(intent3);
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 5:
                                Intent intent4 = new Intent(getApplicationContext(), DoctorDetailsList.class);
                                startActivity(intent4);
                                mDrawerLayout.closeDrawer(Gravity.START);

                                break;
                            case 6:

                                Intent intent5= new Intent(getApplicationContext(), DoctorVisit.class);
                                startActivity(intent5);
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 7:

                                Intent intent9= new Intent(getApplicationContext(), MissedDoctorList.class);
                                startActivity(intent9);
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                  case 8:
                                Intent intent6 = new Intent(getApplicationContext(), ExecutiveWiseSale.class);
                                startActivity(intent6);
                                mDrawerLayout.closeDrawer(Gravity.START);

                                break;
                  case 9:
                                Intent intent8 = new Intent(getApplicationContext(), MrSampleAnalysis.class);
                                startActivity(intent8);
                                mDrawerLayout.closeDrawer(Gravity.START);

                                break;
                case 10:
                                Intent intent10 = new Intent(getApplicationContext(), DrPrescriberList.class);
                                startActivity(intent10);
                                mDrawerLayout.closeDrawer(Gravity.START);

                                break;

                        }
                        break;
                    case 2:
                        switch (childPosition) {
                            case 0:
                                Intent intent = new Intent(getApplicationContext(), Order.class);
                                startActivity(intent);
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case 1:
                                Intent intent1 = new Intent(getApplicationContext(), OrderDetails.class);
                                startActivity(intent1);
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;

                        }
                        break;
                }

                // Returning false reports the child click as not consumed by this listener.
                return false;
            }
        });
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets ExpandableListView apply its default expand or collapse
                // when a header is tapped.
                return false;
            }
        });


        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(MenuItem item) {

                // Home builds a new Dashboard on each tap instead of popping the back stack, so
                // entries left by the launch extras stay underneath.
                switch (item.getItemId()) {
                    case R.id.home:
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, new Dashboard()).commit();
                        mDrawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.visual:
                        Intent intent = new Intent(getApplicationContext(), VisualAdd.class);
                        startActivity(intent);
                        mDrawerLayout.closeDrawer(Gravity.START);
                        break;
                }
                // Returning true marks the tapped item as selected in the NavigationView,
                // including ids that neither case matches.
                return true;
            }
        });


    }

    /**
     * Builds three headers in a fixed order and one child list per header, with the header object
     * itself as each list's key. The positions set here are what onChildClick switches on, so both
     * must change together. The method also attaches the tap that opens the drawer from
     * menu_tittle.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<ExpandedMenuModel>();
        listDataChild = new HashMap<ExpandedMenuModel, List<String>>();

        // Adding data header
        ExpandedMenuModel dcrHeader = new ExpandedMenuModel();
        dcrHeader.setIconName("DCR");
        dcrHeader.setIconImg(R.drawable.dcr);
        listDataHeader.add(dcrHeader);

        ExpandedMenuModel reportHeader = new ExpandedMenuModel();
        reportHeader.setIconName("Report");
        reportHeader.setIconImg(R.drawable.report);
        listDataHeader.add(reportHeader);


        ExpandedMenuModel orderHeader = new ExpandedMenuModel();
        orderHeader.setIconName("Order");
        orderHeader.setIconImg(R.drawable.order);
        listDataHeader.add(orderHeader);

        List<String> dcrItems = new ArrayList<String>();
        dcrItems.add("Tour Plan");

        dcrItems.add("Doctor Entry");

        dcrItems.add("Sample Entry");

        dcrItems.add("Gift Entry");
        dcrItems.add("Monthly Performance");
        dcrItems.add("Dr Prescriber");


//Adding multiple child
        List<String> reportItems = new ArrayList<String>();
        reportItems.add("Tour Plan");
        reportItems.add("Tour Plan Executive");
        reportItems.add("DCR Report");
        reportItems.add("DCR Report Executive");
        reportItems.add("Executive Performance");
        reportItems.add("Doctor List");
        reportItems.add("Doctor Visit");
        reportItems.add("Missed Doctor List");
        reportItems.add("Executive Wise Sale");
        reportItems.add("MR Sample Analysis");
        reportItems.add("Dr Prescriber List");


//Adding multiple child
        List<String> orderItems = new ArrayList<String>();
        orderItems.add("Order");
        orderItems.add("Order Details");


        // Headers are fetched back by index, so this relies on them having been added in the order
        // DCR, Report, Order.
        listDataChild.put(listDataHeader.get(0), dcrItems);
        listDataChild.put(listDataHeader.get(1), reportItems);
        listDataChild.put(listDataHeader.get(2), orderItems);

        menu_tittle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates side_menu into the options menu; the true returned below makes it visible.
        getMenuInflater().inflate(R.menu.side_menu, menu);

        // On tablets the action_more item gets a custom ImageView as its action view. Taps on that
        // view open the popup from showPopupMenu and do not reach onOptionsItemSelected.
        if (isTablet(this)) {
            MenuItem item = menu.findItem(R.id.action_more);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.ic_baseline_more_vert_24);
            // Calculate desired sizes in pixels
            int desiredIconSizeInPixels = (int) getResources().getDimension(R.dimen.desired_icon_size);
            // getDimension already applies screen density and returns a float, which the cast
            // truncates. The same value sets width and height, so the icon is square.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(desiredIconSizeInPixels, desiredIconSizeInPixels));
            item.setActionView(imageView);

            // Add an onClickListener to the ImageView
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupMenu(view);
                }
            });

            // The device is a tablet

        } else {
            Log.e("phoneOrrrr", "The device is a phone.");
            // Only phones store the menu in the field; on tablets it stays null.
            this.menu = menu;
            // The device is a phone

        }


        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Logout clears the login flag, starts Login and calls finishAffinity. That finishes
            // this activity and any below it in the same task, so back cannot return here.
            case R.id.logout:
                editor.putString("login", "").commit();
                Intent intent = new Intent(getApplicationContext(), Login.class);
                startActivity(intent);
                finishAffinity();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Requests the permission only when it is missing and Android reports that no rationale is
     * needed. When a rationale should be shown, no request is made and nothing appears.
     */
    private void fn_permission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS);
            }
        } else {
            boolean_permission = true;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS) {
            // An empty grantResults array means the request was interrupted, and it is treated the
            // same as a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Location permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sent on every destroy, which includes recreation after a rotation, not only when the
        // user leaves.
        Intent broadcastIntent = new Intent("com.android.ServiceStopped");
        sendBroadcast(broadcastIntent);
    }

    public void headdetails() {

        // Builds a GET URL with the employee id as the ExID query value, appended directly to the
        // string.
        String url = Api.BASE_URL + "FetchEmpDetails?ExID=" + Common.getEmpId(this);
        Log.e("urrllllll", url);
        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("login", response.toString());
                // Each array element overwrites the label, so with several rows the last row's
                // post is shown; an empty array leaves the label unchanged.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        String post_name = response.getJSONObject(i).getString("Post");
                        // Show at most the first four characters of the post
                        String Post = post_name.substring(0, Math.min(4, post_name.length()));
                        new UserDetailsModel(post_name);
                        post.setText("(" + Post + ")");

                    } catch (JSONException err) {
                        err.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });
        // Volley delivers the listener callbacks on the main thread, so the setText calls inside
        // them may touch the view.
        Api.requestQueue(this).add(jsonObjectRequest);

    }

    /**
     * Classifies by smallestScreenWidthDp, which does not change with rotation: 600 counts as a
     * tablet and 599 as a phone. The method is static, so any Context can be passed.
     */
    public static boolean isTablet(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return (config.smallestScreenWidthDp >= 600);
    }




    private void showPopupMenu(View view) {
        // A new PopupWindow is built on every tap of the tablet icon.
        PopupWindow popupWindow = new PopupWindow(this);
        View popupView = getLayoutInflater().inflate(R.layout.custom_menu_layout, null);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside touchable lets a tap outside the popup, or a back press,
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        TextView menuItem1 = popupView.findViewById(R.id.menu_item1);
        TextView menuItem2 = popupView.findViewById(R.id.menu_item2);

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent)); // Set transparent background


        // The first item only dismisses the popup.
        menuItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The second item runs the same logout steps as the logout menu item, then dismisses the
        // popup.
        menuItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor.putString("login", "").commit();
                Intent intent = new Intent(getApplicationContext(), Login.class);
                startActivity(intent);
                finishAffinity();
                popupWindow.dismiss();
            }
        });


        // Anchors the popup just below the tapped icon.
        popupWindow.showAsDropDown(view);
    }



    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long backPressTime = 0;
    private static final long DOUBLE_BACK_PRESS_DURATION = 2000; // milliseconds
    @Override
    public void onBackPressed() {
        // Worked example: a press at 10000 ms with backPressTime 0 gives a difference of 10000,
        // which is not under 2000, so the toast shows and 10000 is stored. A press at 11500 then
        // gives 1500, so super.onBackPressed pops a back stack entry or finishes. backPressTime is
        // not updated on that branch, so another press before 12000 also goes through.
        long currentTime = System.currentTimeMillis();

        if (currentTime - backPressTime < DOUBLE_BACK_PRESS_DURATION) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            backPressTime = currentTime;
        }
        // Forwarded to both shared entry fragments on every press, whichever screen is showing and
        // whichever branch ran above. Exceptions from these calls are ignored.
        try{
            sampleEntry.onBackPressed();
        }catch(Exception ee){
        }
        try{
            giftEntry.onBackPressed();
        }catch(Exception ee){
        }


    }
}
