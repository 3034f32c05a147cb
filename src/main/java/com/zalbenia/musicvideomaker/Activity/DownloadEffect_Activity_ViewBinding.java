/*
 * Binds three typed views of the effect download screen into fields of its activity and sends taps
 * on Img_DownloadBack to Clk_Img_DownloadBack; unbind undoes both. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView. The other constructor
 * takes any root view.
 */
package com.zalbenia.musicvideomaker.Activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbenia.musicvideomaker.R;

public class DownloadEffect_Activity_ViewBinding implements Unbinder {
  private DownloadEffect_Activity target;

  private View viewImgDownloadBack;

  @UiThread
  public DownloadEffect_Activity_ViewBinding(DownloadEffect_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadEffect_Activity_ViewBinding(final DownloadEffect_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout that does not match fails here, at binding.
    target.RV_moreffect = Utils.findRequiredViewAsType(source, R.id.RV_moreffect, "field 'RV_moreffect'", RecyclerView.class);
    target.Progress_Effect = Utils.findRequiredViewAsType(source, R.id.Progress_Effect, "field 'Progress_Effect'", ProgressBar.class);
    target.TV_NoEffect = Utils.findRequiredViewAsType(source, R.id.TV_NoEffect, "field 'TV_NoEffect'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.Img_DownloadBack, "method 'Clk_Img_DownloadBack'");
    viewImgDownloadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Img_DownloadBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadEffect_Activity target = this.target;
    // target is non-null only until the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RV_moreffect = null;
    target.Progress_Effect = null;
    target.TV_NoEffect = null;

    viewImgDownloadBack.setOnClickListener(null);
    viewImgDownloadBack = null;
  }
}
