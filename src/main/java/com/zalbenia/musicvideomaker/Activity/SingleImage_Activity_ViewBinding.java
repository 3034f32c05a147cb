/*
 * Binds the views of SingleImage_Activity's layout to its fields and routes clicks from eleven
 * views to its click methods. The two-argument constructor finds each view by id under a root view
 * and casts it to the field's type. For the clickable views it installs a debounced listener that
 * calls back into the activity. unbind undoes both, and it may run only once per binding, because
 * the cleared target makes a second call throw. Construction must come after the activity's
 * content view is set, since any id that is missing under the root throws at once.
 */
package com.zalbenia.musicvideomaker.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbenia.musicvideomaker.R;

public class SingleImage_Activity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private SingleImage_Activity target;

  /**
   * Each view… field keeps a view that received a click listener so unbind can remove that
   * listener later. The listeners capture the activity, so without these references they would
   * stay attached to the views.
   */
  private View viewImgSingleBack;

  private View viewCrdRedySingle;

  private View viewImgSPlayPause;

  private View viewRVSPlayPause;

  private View viewLLSEffectClk;

  private View viewLLSAddMusicClk;

  private View viewLLSFrameClk;

  private View viewLLSMoreClk;

  private View viewImgSMoreEffect;

  private View viewLLSMoreSubText;

  private View viewLLSMoreSubStickers;

  @UiThread
  public SingleImage_Activity_ViewBinding(SingleImage_Activity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's window are found,
    // including the content added by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleImage_Activity_ViewBinding(final SingleImage_Activity target, View source) {
    this.target = target;

    // Reused for each lookup that must also receive a listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException that names the quoted field when the
    // id is absent under source or the view has another type. A layout mismatch therefore fails
    // here rather than as a later NullPointerException.
    target.ImgS_usrpic = Utils.findRequiredViewAsType(source, R.id.ImgS_usrpic, "field 'ImgS_usrpic'", AppCompatImageView.class);
    target.Constnt_singleImgMn = Utils.findRequiredViewAsType(source, R.id.Constnt_singleImgMn, "field 'Constnt_singleImgMn'", ConstraintLayout.class);
    target.RL_singleRootMn = Utils.findRequiredViewAsType(source, R.id.RL_singleRootMn, "field 'RL_singleRootMn'", RelativeLayout.class);
    target.LLS_bitmapSS = Utils.findRequiredViewAsType(source, R.id.LLS_bitmapSS, "field 'LLS_bitmapSS'", FrameLayout.class);
    target.ImgS_frame = Utils.findRequiredViewAsType(source, R.id.ImgS_frame, "field 'ImgS_frame'", AppCompatImageView.class);
    target.ImgS_ovrlayTran = Utils.findRequiredViewAsType(source, R.id.ImgS_ovrlayTran, "field 'ImgS_ovrlayTran'", AppCompatImageView.class);
    target.Img_LLS_effect = Utils.findRequiredViewAsType(source, R.id.Img_LLS_effect, "field 'Img_LLS_effect'", AppCompatImageView.class);
    target.TV_LLS_effect = Utils.findRequiredViewAsType(source, R.id.TV_LLS_effect, "field 'TV_LLS_effect'", AppCompatTextView.class);
    target.Img_LLS_AddMusic = Utils.findRequiredViewAsType(source, R.id.Img_LLS_AddMusic, "field 'Img_LLS_AddMusic'", AppCompatImageView.class);
    target.TV_LLS_AddMusic = Utils.findRequiredViewAsType(source, R.id.TV_LLS_AddMusic, "field 'TV_LLS_AddMusic'", AppCompatTextView.class);
    target.Img_LLS_Frame = Utils.findRequiredViewAsType(source, R.id.Img_LLS_Frame, "field 'Img_LLS_Frame'", AppCompatImageView.class);
    target.TV_LLS_Frame = Utils.findRequiredViewAsType(source, R.id.TV_LLS_Frame, "field 'TV_LLS_Frame'", AppCompatTextView.class);
    target.Img_LLS_More = Utils.findRequiredViewAsType(source, R.id.Img_LLS_More, "field 'Img_LLS_More'", AppCompatImageView.class);
    target.TV_LLS_More = Utils.findRequiredViewAsType(source, R.id.TV_LLS_More, "field 'TV_LLS_More'", AppCompatTextView.class);
    // This view is both a field and a click target. It is found once untyped and then cast for the
    // field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ImgS_PlayPause, "field 'ImgS_PlayPause' and method 'Clk_RVS_PlayPause'");
    target.ImgS_PlayPause = Utils.castView(view, R.id.ImgS_PlayPause, "field 'ImgS_PlayPause'", AppCompatImageView.class);
    // Kept separately from target.ImgS_PlayPause because unbind nulls the activity's field before
    // it removes the listeners.
    viewImgSPlayPause = view;
    // DebouncingOnClickListener uses a flag shared by all debounced listeners and ignores a click
    // that arrives before the re-enable it posts has run on the main looper. So a fast double tap
    // on this or any other bound view runs only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_RVS_PlayPause();
      }
    });
    target.LLS_effect_item = Utils.findRequiredViewAsType(source, R.id.LLS_effect_item, "field 'LLS_effect_item'", LinearLayout.class);
    target.LLS_frame_item = Utils.findRequiredViewAsType(source, R.id.LLS_frame_item, "field 'LLS_frame_item'", LinearLayout.class);
    target.LLS_more_item = Utils.findRequiredViewAsType(source, R.id.LLS_more_item, "field 'LLS_more_item'", LinearLayout.class);
    target.RVS_effect = Utils.findRequiredViewAsType(source, R.id.RVS_effect, "field 'RVS_effect'", RecyclerView.class);
    target.RVS_frame = Utils.findRequiredViewAsType(source, R.id.RVS_frame, "field 'RVS_frame'", RecyclerView.class);
    target.RVS_Sticker = Utils.findRequiredViewAsType(source, R.id.RVS_Sticker, "field 'RVS_Sticker'", RecyclerView.class);
    target.Img_LLS_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.Img_LLS_MoreSub_Text, "field 'Img_LLS_MoreSub_Text'", AppCompatImageView.class);
    target.TV_LLS_MoreSub_Text = Utils.findRequiredViewAsType(source, R.id.TV_LLS_MoreSub_Text, "field 'TV_LLS_MoreSub_Text'", AppCompatTextView.class);
    target.Img_LLS_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.Img_LLS_MoreSub_Stickers, "field 'Img_LLS_MoreSub_Stickers'", AppCompatImageView.class);
    target.TV_LLS_MoreSub_Stickers = Utils.findRequiredViewAsType(source, R.id.TV_LLS_MoreSub_Stickers, "field 'TV_LLS_MoreSub_Stickers'", AppCompatTextView.class);
    // Views bound only for clicks get no activity field. The quoted text only names the method in
    // the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.Img_SingleBack, "method 'Clk_SingleBack'");
    viewImgSingleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_SingleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.CrdRedySingle, "method 'Clk_RedySingle'");
    viewCrdRedySingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_RedySingle();
      }
    });
    // RVS_PlayPause runs the same Clk_RVS_PlayPause as ImgS_PlayPause above, so a tap on either
    // view reaches one handler.
    view = Utils.findRequiredView(source, R.id.RVS_PlayPause, "method 'Clk_RVS_PlayPause'");
    viewRVSPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_RVS_PlayPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLS_effect_Clk, "method 'Clk_LLS_effect_Clk'");
    viewLLSEffectClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLS_effect_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLS_AddMusic_Clk, "method 'Clk_LLS_AddMusic_Clk'");
    viewLLSAddMusicClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLS_AddMusic_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLS_Frame_Clk, "method 'Clk_LLS_Frame_Clk'");
    viewLLSFrameClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLS_Frame_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLS_More_Clk, "method 'Clk_LLS_More_Clk'");
    viewLLSMoreClk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLS_More_Clk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgS_moreEffect, "method 'Clk_ImgS_moreEffect'");
    viewImgSMoreEffect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_ImgS_moreEffect();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLS_MoreSub_Text, "method 'Clk_LLS_MoreSub_Text'");
    viewLLSMoreSubText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLS_MoreSub_Text();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLS_MoreSub_Stickers, "method 'Clk_LLS_MoreSub_Stickers'");
    viewLLSMoreSubStickers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLS_MoreSub_Stickers();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleImage_Activity target = this.target;
    // A second unbind finds target null and throws, so each binding may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that the binding itself no longer references the activity.
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views, so after unbinding
    // the views cannot be reached through the activity.
    target.ImgS_usrpic = null;
    target.Constnt_singleImgMn = null;
    target.RL_singleRootMn = null;
    target.LLS_bitmapSS = null;
    target.ImgS_frame = null;
    target.ImgS_ovrlayTran = null;
    target.Img_LLS_effect = null;
    target.TV_LLS_effect = null;
    target.Img_LLS_AddMusic = null;
    target.TV_LLS_AddMusic = null;
    target.Img_LLS_Frame = null;
    target.TV_LLS_Frame = null;
    target.Img_LLS_More = null;
    target.TV_LLS_More = null;
    target.ImgS_PlayPause = null;
    target.LLS_effect_item = null;
    target.LLS_frame_item = null;
    target.LLS_more_item = null;
    target.RVS_effect = null;
    target.RVS_frame = null;
    target.RVS_Sticker = null;
    target.Img_LLS_MoreSub_Text = null;
    target.TV_LLS_MoreSub_Text = null;
    target.Img_LLS_MoreSub_Stickers = null;
    target.TV_LLS_MoreSub_Stickers = null;

    // Removing each listener breaks the link from view to activity that the anonymous listeners
    // hold. The stored view fields are needed here because the activity's fields, ImgS_PlayPause
    // included, are already null.
    viewImgSPlayPause.setOnClickListener(null);
    viewImgSPlayPause = null;
    viewImgSingleBack.setOnClickListener(null);
    viewImgSingleBack = null;
    viewCrdRedySingle.setOnClickListener(null);
    viewCrdRedySingle = null;
    viewRVSPlayPause.setOnClickListener(null);
    viewRVSPlayPause = null;
    viewLLSEffectClk.setOnClickListener(null);
    viewLLSEffectClk = null;
    viewLLSAddMusicClk.setOnClickListener(null);
    viewLLSAddMusicClk = null;
    viewLLSFrameClk.setOnClickListener(null);
    viewLLSFrameClk = null;
    viewLLSMoreClk.setOnClickListener(null);
    viewLLSMoreClk = null;
    viewImgSMoreEffect.setOnClickListener(null);
    viewImgSMoreEffect = null;
    viewLLSMoreSubText.setOnClickListener(null);
    viewLLSMoreSubText = null;
    viewLLSMoreSubStickers.setOnClickListener(null);
    viewLLSMoreSubStickers = null;
  }
}
