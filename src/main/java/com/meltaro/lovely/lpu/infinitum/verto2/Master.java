/*
 * Hosts every screen as a fragment in R.id.content beside a navigation drawer. On creation it
 * picks the first screen from the sign-in state. After that, drawer items and fragments call
 * goToFragment with a string id, which picks a fragment and one of three transaction styles for
 * launchFragment. Back presses close the drawer first, then pop the back stack, and only then
 * leave the activity.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.meltaro.lovely.lpu.infinitum.verto2.NotificationEngine.Notifications;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Master class (Activity) which contains the navigation drawer
 * and hosts all fragments, switching between them by fragment id strings.
 */

public class Master extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	/* References Name for fragment launch */
	public static final String FRAGMENT_SPLASH          = "splash";
	/**
	 * These ids are the only keys goToFragment understands; any string that matches no case there,
	 * including an id declared here without a case, does nothing.
	 */
	public static final String FRAGMENT_POLICY          = "policy";
	public static final String FRAGMENT_UPDATE_APP      = "update_app";
	public static final String FRAGMENT_LOGIN           = "login";
	public static final String FRAGMENT_HOME            = "home";
	public static final String FRAGMENT_ATTENDANCE      = "attendance";
	public static final String FRAGMENT_TIMETABLE       = "timetable";
	public static final String FRAGMENT_RESULT          = "result";
	public static final String FRAGMENT_DEVELOPER       = "developer";
	public static final String FRAGMENT_PURGE_ERROR     = "purge_error";
	public static final String FRAGMENT_MARKS           = "marks";
	public static final String FRAGMENT_MARKS_CALC      = "marks_calc";
	public static final String FRAGMENT_CONTACT         = "contact";
	public static final String FRAGMENT_SUBSCRIPTION    = "subscription";
	public static final String FRAGMENT_LINK_TO_UMS     = "link_to_ums";
	public static final String FRAGMENT_FORGOT_PASSWORD = "forgotPassword";
	public static final String FRAGMENT_PREDICTOR       = "predictor";
	public static final String FRAGMENT_ATTENDANCE_VACATIONS     =
			"attendance_vacations";
	public static final String FRAGMENT_ATTENDANCE_VACATIONS_NEW =
			"attendance_vacations_new";
	public static final String FRAGMENT_ATTENDANCE_TARGETS       = "attendance_targets";
	public static final String FRAGMENT_SURVEY = "survey";

	public static boolean OPEN_SURVEY = false;


	/* Transaction Types */
	private static final String TRANSACTION_REPLACE       = "replace";
	/**
	 * replace swaps the content without touching the back stack; stack adds the fragment on top
	 * and records a back-stack entry so Back removes it; clear_and_load first trims the back stack
	 * down to one entry and then stacks.
	 */
	private static final String TRANSACTION_STACK         = "stack";
	private static final String TRANSACTION_CLEAR_AND_LOAD = "clear_and_load";

	private DrawerLayout drawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.master_activity);

		// Assigned before branchOut and before any menu callback, since onBackPressed and
		// onNavigationItemSelected both use it.
		this.drawer = findViewById(R.id.drawer_layout);

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		branchOut();
	}

	private void branchOut(){
		// Signed-in users start at the splash screen, others at login; both use replace, so
		// neither leaves a back-stack entry.
		if(FirebaseUtils.isAuthenticated()) {
			goToFragment(FRAGMENT_SPLASH);
		}else {
			goToFragment(FRAGMENT_LOGIN);
		}
	}

	// Handle Back Button & Drawer
	@Override
	public void onBackPressed() {
		// An open drawer takes the Back press by itself; the stack is popped only when the drawer
		// is already closed.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else if(getFragmentManager().getBackStackEntryCount()>0)
			getFragmentManager().popBackStack();
		else
			super.onBackPressed();
	}



	// Handle navigation view item clicks here
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {

		// Logging click event for firebase
		FirebaseAnalytics.getInstance(this).logEvent(Analytics.NAVIGATION_ITEM_CLICKED,null);

		// Closing drawer before proceeding to anything
		drawer.closeDrawer(GravityCompat.START);


		// Handle navigation view item clicks here
		int id = item.getItemId();
		// Unknown ids fall through; share and logout act directly, and every other item maps to a
		// fragment id handled by goToFragment.
		switch(id)
		{
			case R.id.nav_attendance:
				goToFragment(FRAGMENT_ATTENDANCE);
				break;
			case R.id.nav_home:
				goToFragment(FRAGMENT_HOME);
				break;
			case R.id.nav_timetable:
				goToFragment(FRAGMENT_TIMETABLE);
				break;
			case R.id.nav_result:
				goToFragment(FRAGMENT_RESULT);
				break;
			case R.id.nav_predictor:
				goToFragment(FRAGMENT_PREDICTOR);
				break;
			case R.id.nav_about:
				goToFragment(FRAGMENT_DEVELOPER);
				break;
			case R.id.nav_help:
				goToFragment(FRAGMENT_CONTACT);
				break;
			case R.id.nav_share:
				shareApp();
				break;
			case R.id.nav_logout:
				logout();
				break;
			case R.id.nav_membership:
				goToFragment(FRAGMENT_SUBSCRIPTION);

				break;
		}
		// Returning true marks the tapped item as selected in the drawer.
		return true;
	}



	/**
	 * Ends the session in order: drop notification topics, clear local data, sign out, trim the
	 * back stack to one entry, then replace the content with Login.
	 */
	public void logout() {
		Notifications.unsubscribeFromTopics();
		FirebaseUtils.clearData();
		FirebaseAuth.getInstance().signOut();
		clearStack();
		goToFragment(FRAGMENT_LOGIN);
	}


	/*
	* Back Navigation buttons Listener for respective views
	 */
	public void onCloseOrBackClick(View view) {
		// Buttons in fragment layouts get the same behaviour as the system Back key.
		onBackPressed();
	}


	/*
	* Burger button listener
	 */
	public void onBurgerButtonClick(View view) {
		drawer.openDrawer(GravityCompat.START,true);
	}


	/*
	*  Fragment navigating by Fragment iD String (top)
	 */
	public void goToFragment(String id) {
		// Matching is on exact, case-sensitive strings.
		switch (id) {
			case FRAGMENT_SPLASH:
				launchFragment(new Splash(), TRANSACTION_REPLACE);
				break;
			case FRAGMENT_UPDATE_APP:
				launchFragment(new Update_App(), TRANSACTION_REPLACE);
				break;
			case FRAGMENT_POLICY:
				launchFragment(new Policy(), TRANSACTION_STACK);
				break;
			case FRAGMENT_LINK_TO_UMS:
				launchFragment(new LinkToUMS(), TRANSACTION_REPLACE);
				break;
			case FRAGMENT_LOGIN:
				launchFragment(new Login(), TRANSACTION_REPLACE);
				break;
			case FRAGMENT_HOME:
				launchFragment(new Home(), TRANSACTION_REPLACE);
				break;
			case FRAGMENT_ATTENDANCE:
				launchFragment(new Attendance(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_ATTENDANCE_TARGETS:
				launchFragment(new Targets(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_ATTENDANCE_VACATIONS:
				launchFragment(new Vacations(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_ATTENDANCE_VACATIONS_NEW:
				launchFragment(new Vacation_New(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_TIMETABLE:
				launchFragment(new TimeTable(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_RESULT:
				launchFragment(new Result(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_PREDICTOR:
				launchFragment(new Predictor(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_MARKS:
				launchFragment(new Marks(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_MARKS_CALC:
				// Stacked over Marks so Back returns to the course list instead of trimming the
				// stack.
				launchFragment(new MarksCalc(), TRANSACTION_STACK);
				break;
			case FRAGMENT_SUBSCRIPTION:
				launchFragment(new Subscription(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_DEVELOPER:
				launchFragment(new Developer(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_CONTACT:
				launchFragment(new Contact(), TRANSACTION_CLEAR_AND_LOAD);
				break;
			case FRAGMENT_PURGE_ERROR:
				launchFragment(new PurgeError(), TRANSACTION_REPLACE);
				break;
			case FRAGMENT_SURVEY:
				launchFragment(new Survey(),TRANSACTION_CLEAR_AND_LOAD);
				break;
			// An unmatched id leaves the current screen as it is.
			default:
				break;
		}

	}

	/**
	 * commitAllowingStateLoss lets a transaction commit even after the activity has saved its
	 * state, where commit would throw; the change may then be lost if the activity is restored. A
	 * type other than the three constants does nothing.
	 */
	private void launchFragment(Fragment fragment, String type) {
		//Cautious with STATE LOSS
		if(type.equals(TRANSACTION_REPLACE))
			getFragmentManager().beginTransaction().replace(R.id.content, fragment)
					.commitAllowingStateLoss();
		else if(type.equals(TRANSACTION_STACK))
			getFragmentManager().beginTransaction().add(R.id.content, fragment).addToBackStack("frag").commitAllowingStateLoss();
		else if (type.equals(TRANSACTION_CLEAR_AND_LOAD)) {
			// Clearing stacks
			clearStack();

			// Loading fragment
			getFragmentManager().beginTransaction().add(R.id.content, fragment).addToBackStack("frag").commitAllowingStateLoss();

		}
	}


	/* A intent to share app with other people */
	public void shareApp()
	{
		FirebaseAnalytics.getInstance(this).logEvent(Analytics.SHARED_APP,null);

		// A plain-text send intent carrying SHARE_MESSAGE; the system resolves which app receives
		// it.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT,FirebaseUtils.SHARE_MESSAGE);
		shareIntent.setType("text/plain");
		startActivity(shareIntent);
	}



	/**
	 * popBackStack only queues a pop, so the count is not re-read but counted down by hand. With 4
	 * entries, three pops are queued and one stays; with 0 or 1 entries nothing happens.
	 */
	private void clearStack() {

		// Clearing stacks, keeping the bottom entry
		int backStackCount = getFragmentManager().getBackStackEntryCount();
		while(backStackCount>1) {
			getFragmentManager().popBackStack();
			backStackCount = backStackCount-1;
		}

	}
}
