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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * GUI & controller to display the database of marks in cards of RecyclerView
 * Uses FirebaseUtils to read firebase data of names-codes and weights of components
 */

public class Marks extends Fragment {

  // Initialing Objects and views
  private Activity                activity;
  @BindView(R.id.recyclerView)    RecyclerView recyclerView;
  private Unbinder                unbinder;

  // onClickListener receiver interface implementation for Marks cards
  private MarksAdapter_.MarksClick marksClick     = new MarksAdapter_.MarksClick() {
    @Override
    public void onMarksClick(MarksItem_ item) {
      ((Master)activity).goToFragment(Master.FRAGMENT_MARKS_CALC);
    }
  };
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // Initializing with ButterKnife
    View v = inflater.inflate(R.layout.marks,container,false);
    // Kept for analytics and the layout manager, and set to null in onDestroyView.
    this.activity = getActivity();
    unbinder = ButterKnife.bind(this, v);

    // Track Screen flow
    FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity,this.getClass().getSimpleName(),this.getClass().getSimpleName());

    // Loading cards of Marks from firebase by using dataSnapshots
    loadMarksCards();

    return v;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reloading the cards so the list shows the current marks data
    loadMarksCards();
  }

  private void loadMarksCards()
  {
    // Avoid duplicating: notify removal of the current items before reloading
    if(recyclerView.getAdapter() != null) {
      int size = recyclerView.getAdapter().getItemCount();
      recyclerView.getAdapter().notifyItemRangeRemoved(0,size);
    }

    // Each child of marks/weights becomes one card, in the snapshot's child order.
    DataSnapshot values = FirebaseUtils.get(FirebaseUtils.MARKS).child(FirebaseUtils.MARKS_MINED);
    populateRecyclerView(parseSnapshots(values));
  }


  /**
   * Parses and generates a List of names, codes and weights from a DataSnapshot.
   * Sets them into an Object and add the object to a List.
   * and then returns List.
   * @param dataSnapshot : of database node which store and manage these data - generally a database branch
   * @return List of MarksItem with Name, Code and weights
   */
  private List<MarksItem_> parseSnapshots(DataSnapshot dataSnapshot) {
    List<MarksItem_> marksItemList = new ArrayList<>();

    for(DataSnapshot subjectSnapshots: dataSnapshot.getChildren() ) {
      MarksItem_ marksItem = subjectSnapshots.getValue(MarksItem_.class);
      marksItem.code = subjectSnapshots.getKey();
      marksItemList.add(marksItem);
    }
    return marksItemList;
  }


  /**
   * Populates RecyclerView with the help of List by creating the adapter and setting it to recyclerView
   * @param marksList List containing data of Marks to show
   */
  private void populateRecyclerView(List<MarksItem_> marksList) {
    // Creating Layout Manager
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

    // Creating Adapter
    MarksAdapter_ marksAdapter = new MarksAdapter_(marksList,marksClick);

    // Setting these in RecyclerView
    recyclerView.setLayoutManager(linearLayoutManager);
    // Tells RecyclerView that changes in its items do not change its own size.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(marksAdapter);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Memory leak proof
    unbinder.unbind();
    activity = null;
  }
}
