/*
 * Binds Splash_Activity's eight view fields to the views with matching ids and clears them on
 * unbind. It sets no click listeners, since Splash_Activity attaches its own.
 */
package com.zalbenia.musicvideomaker.Activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbenia.musicvideomaker.R;

public class Splash_Activity_ViewBinding implements Unbinder {
  private Splash_Activity target;

  @UiThread
  public Splash_Activity_ViewBinding(Splash_Activity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Splash_Activity_ViewBinding(Splash_Activity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if its id is missing or the
    // view has a different type.
    target.RL_fstSplash = Utils.findRequiredViewAsType(source, R.id.RL_fstSplash, "field 'RL_fstSplash'", RelativeLayout.class);
    target.RL_secSplash = Utils.findRequiredViewAsType(source, R.id.RL_secSplash, "field 'RL_secSplash'", RelativeLayout.class);
    target.TV_title = Utils.findRequiredViewAsType(source, R.id.TV_title, "field 'TV_title'", AppCompatTextView.class);
    target.TV_Desc = Utils.findRequiredViewAsType(source, R.id.TV_Desc, "field 'TV_Desc'", AppCompatTextView.class);
    target.TV_update = Utils.findRequiredViewAsType(source, R.id.TV_update, "field 'TV_update'", AppCompatTextView.class);
    target.TV_skip = Utils.findRequiredViewAsType(source, R.id.TV_skip, "field 'TV_skip'", AppCompatTextView.class);
    target.Crd_Skip = Utils.findRequiredViewAsType(source, R.id.Crd_Skip, "field 'Crd_Skip'", CardView.class);
    target.Crd_Update = Utils.findRequiredViewAsType(source, R.id.Crd_Update, "field 'Crd_Update'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Splash_Activity target = this.target;
    // A second unbind finds target null and throws; clearing target first marks the binding as
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.RL_fstSplash = null;
    target.RL_secSplash = null;
    target.TV_title = null;
    target.TV_Desc = null;
    target.TV_update = null;
    target.TV_skip = null;
    target.Crd_Skip = null;
    target.Crd_Update = null;
  }
}
