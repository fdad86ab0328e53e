/*
 * Connects CreateMatchActivity's annotated fields to its views. The constructor finds each view by
 * id under a source view, checks its type and stores it in the activity. unbind clears the stored
 * activity and nulls every field.
 */
package com.garmeza.nandhu.fantasychamp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreateMatchActivity_ViewBinding implements Unbinder {
  private CreateMatchActivity target;

  @UiThread
  public CreateMatchActivity_ViewBinding(CreateMatchActivity target) {
    // With no source given, lookups run against the window's decor view, which contains the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMatchActivity_ViewBinding(CreateMatchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.matchLeague = Utils.findRequiredViewAsType(source, R.id.match_league, "field 'matchLeague'", TextInputEditText.class);
    target.team1Logo = Utils.findRequiredViewAsType(source, R.id.team1_logo, "field 'team1Logo'", TextInputEditText.class);
    target.team2Logo = Utils.findRequiredViewAsType(source, R.id.team2_logo, "field 'team2Logo'", TextInputEditText.class);
    target.matchDate = Utils.findRequiredViewAsType(source, R.id.match_date, "field 'matchDate'", TextInputEditText.class);
    target.matchTime = Utils.findRequiredViewAsType(source, R.id.match_time, "field 'matchTime'", TextInputEditText.class);
    target.matchInfo = Utils.findRequiredViewAsType(source, R.id.match_info, "field 'matchInfo'", TextInputEditText.class);
    target.riskTeam = Utils.findRequiredViewAsType(source, R.id.risk_team, "field 'riskTeam'", TextInputEditText.class);
    target.safeTeam = Utils.findRequiredViewAsType(source, R.id.safe_team, "field 'safeTeam'", TextInputEditText.class);
    target.buttonclick = Utils.findRequiredViewAsType(source, R.id.buttonclick, "field 'buttonclick'", Button.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.match = Utils.findRequiredViewAsType(source, R.id.match, "field 'match'", TextInputEditText.class);
    target.premium1 = Utils.findRequiredViewAsType(source, R.id.premiumteam1, "field 'premium1'", TextInputEditText.class);
    target.premium2 = Utils.findRequiredViewAsType(source, R.id.premiumteam2, "field 'premium2'", TextInputEditText.class);
    target.premium3 = Utils.findRequiredViewAsType(source, R.id.premiumteam3, "field 'premium3'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateMatchActivity target = this.target;
    // target is cleared before the fields are nulled, so a second call fails here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchLeague = null;
    target.team1Logo = null;
    target.team2Logo = null;
    target.matchDate = null;
    target.matchTime = null;
    target.matchInfo = null;
    target.riskTeam = null;
    target.safeTeam = null;
    target.buttonclick = null;
    target.parent = null;
    target.match = null;
    target.premium1 = null;
    target.premium2 = null;
    target.premium3 = null;
  }
}
