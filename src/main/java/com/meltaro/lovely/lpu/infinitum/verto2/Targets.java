/*
 * Lets the user set attendance targets per course for the current term. On create it reads the
 * stored targets once and builds one TargetsItem_ per course in FirebaseUtils.courseList. Each
 * item gets its target and backlog grade where the term data has them, and TargetsAdapter_ shows
 * the items. btSave validates every item, writes a map keyed by course code back to the same node,
 * and moves to the attendance screen. The list field connects the loaded rows to the save step.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Targets extends Fragment {
	public static final String BACKLOG_TYPE_COURSE = "BL";
	public static final String F_GRADE = "F";
	public static final String G_GRADE = "G";
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	private Activity activity;
	private Unbinder unbinder;
	private List<TargetsItem_> list;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.targets, container, false);
		activity = getActivity();
		unbinder = ButterKnife.bind(this, v);
		FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());


		loadTargetCards();

		return v;
	}

	private void loadTargetCards() {

		FirebaseUtils
				.getTermRef()
				.child(FirebaseUtils.ATTENDANCE_TARGETS)
				.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						// A read that returns after the fragment was detached or its view
						// destroyed is dropped, so recyclerView is never used after unbind.
						if (isAdded() && activity != null)
							populateRecyclerView(parseSnapshots(dataSnapshot));
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						if (isAdded() && activity != null)
							Logger.log(databaseError);
					}
				});

	}

	private List<TargetsItem_> parseSnapshots(DataSnapshot snapshot) {
		list = new ArrayList<>();
		// Rows follow the iteration order of courseList, not the order of the stored targets.
		// Stored entries for courses missing from courseList are ignored.
		for (Map.Entry<String, Course> entry : FirebaseUtils.courseList.entrySet()) {
			Course course = entry.getValue();
			TargetsItem_ targetsItem = new TargetsItem_();
			targetsItem.code = course.code;
			targetsItem.name = course.name;
			targetsItem.courseType = course.type;

			// Only stored values overwrite the item's defaults. A course with a target child but
			// no backlog grade gets its target and keeps the default grade.
			if (snapshot.child(targetsItem.code).child(FirebaseUtils.ATTENDANCE_TARGETS_TARGET).exists())
				targetsItem.target = snapshot.child(targetsItem.code).child(FirebaseUtils.ATTENDANCE_TARGETS_TARGET).getValue(int.class);
			if (snapshot.child(targetsItem.code).child(FirebaseUtils.ATTENDANCE_TARGETS_BACKLOG_GRADE).exists())
				targetsItem.backlogGrade = snapshot.child(targetsItem.code).child(FirebaseUtils.ATTENDANCE_TARGETS_BACKLOG_GRADE).getValue(String.class);

			list.add(targetsItem);
		}
		return list;
	}

	private void populateRecyclerView(List<TargetsItem_> list) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		TargetsAdapter_ targetsAdapter = new TargetsAdapter_(list);

		recyclerView.setLayoutManager(layoutManager);
		// Adapter changes do not resize the RecyclerView itself, so it can skip re-measuring on
		// content updates.
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(targetsAdapter);
	}

	@OnClick(R.id.bt_save)
	public void btSave() {
		// The list is set when the targets read returns; until then there is nothing to save.
		if (list == null)
			return;
		Map<String, TargetsItem_> map = new HashMap<>();
		for (TargetsItem_ item : list) {
			// OUT_OF_RANGE from any item aborts the whole save, and nothing is written or cleared.
			if (item.validate() == TargetsItem_.OUT_OF_RANGE) {//if insane target
				Toast.makeText(activity, item.name + " Target is Insane!", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Nulling name and courseType keeps them out of the stored object. These are the same
		// items the adapter shows, so they are cleared there as well.
		for (TargetsItem_ item : list) {
			item.courseType = null;
			item.name = null;
			map.put(item.code, item);
		}

		FirebaseAnalytics.getInstance(activity).logEvent(Analytics.TARGETS_SAVED, null);
		// setValue replaces the whole targets node with this map. Courses not in courseList lose
		// their stored targets. The write is not awaited: the toast and navigation run at once.
		FirebaseUtils
				.getTermRef()
				.child(FirebaseUtils.ATTENDANCE_TARGETS)
				.setValue(map);

		Toast.makeText(activity, "Targets Saved!", Toast.LENGTH_SHORT).show();

		// Pops this screen first, then opens the attendance fragment. The cast requires the host
		// activity to be Master.
		activity.onBackPressed();
		((Master) activity).goToFragment(Master.FRAGMENT_ATTENDANCE);

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		activity = null;
	}
}
