/*
 * Binds the Home screen's views to a Home target. It finds four text views, the survey card and
 * the card's three text views by id and stores them in Home's fields. It also attaches click
 * listeners to seven views: the survey, attendance, timetable, result and predictor tiles forward
 * to tileClick with the clicked view, while the developer and share views call developer() and
 * shareApp(). The clickable views are kept in fields so unbind() can detach their listeners; the
 * constructor must run first, and unbind() may be called only once.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Home_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is how a second unbind() is detected.
   */
  private Home target;

  /**
   * The seven view fields exist only so unbind() can reach the clickable views and remove their
   * listeners.
   */
  private View surveyCardView;

  private View attendanceView;

  private View timetableView;

  private View resultView;

  private View predictorView;

  private View developerView;

  private View shareView;

  @UiThread
  public Home_ViewBinding(final Home target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error, so a broken layout fails here rather than
    // on first use.
    target.welcome = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", TextView.class);
    target.whatIsUp = Utils.findRequiredViewAsType(source, R.id.whatIsUp, "field 'whatIsUp'", TextView.class);
    target.someThingElse = Utils.findRequiredViewAsType(source, R.id.someThingElse, "field 'someThingElse'", TextView.class);
    target.validity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'validity'", TextView.class);
    // The survey tile is both a field and a click target, so it is looked up once, cast to
    // CardView for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tile_survey, "field 'surveyCard' and method 'tileClick'");
    target.surveyCard = Utils.castView(view, R.id.tile_survey, "field 'surveyCard'", CardView.class);
    surveyCardView = view;
    // The debouncing listener ignores rapid repeated clicks before passing a click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tileClick(p0);
      }
    });
    target.surveyTitle = Utils.findRequiredViewAsType(source, R.id.survey_title, "field 'surveyTitle'", TextView.class);
    target.surveyDescription = Utils.findRequiredViewAsType(source, R.id.survey_description, "field 'surveyDescription'", TextView.class);
    target.surveyClick = Utils.findRequiredViewAsType(source, R.id.survey_click, "field 'surveyClick'", TextView.class);
    // All five tiles share tileClick, which receives the clicked view and can tell the tiles apart
    // by its id.
    view = Utils.findRequiredView(source, R.id.tile_attendance, "method 'tileClick'");
    attendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tileClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tile_timetable, "method 'tileClick'");
    timetableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tileClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tile_result, "method 'tileClick'");
    resultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tileClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tile_predictor, "method 'tileClick'");
    predictorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tileClick(p0);
      }
    });
    // Unlike the tiles, developer and shareApp take no argument, so the clicked view is not passed
    // on.
    view = Utils.findRequiredView(source, R.id.developer, "method 'developer'");
    developerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.developer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_share, "method 'shareApp'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Home target = this.target;
    // Because target is cleared before the fields are touched, a repeated unbind() throws instead
    // of running on already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references means Home no longer holds the views of a layout that is going
    // away.
    target.welcome = null;
    target.whatIsUp = null;
    target.someThingElse = null;
    target.validity = null;
    target.surveyCard = null;
    target.surveyTitle = null;
    target.surveyDescription = null;
    target.surveyClick = null;

    // Removing each listener breaks the link from the view back to target that the anonymous
    // listener holds.
    surveyCardView.setOnClickListener(null);
    surveyCardView = null;
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    timetableView.setOnClickListener(null);
    timetableView = null;
    resultView.setOnClickListener(null);
    resultView = null;
    predictorView.setOnClickListener(null);
    predictorView = null;
    developerView.setOnClickListener(null);
    developerView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
