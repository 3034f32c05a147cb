/*
 * Binds the music screen's views into fields of its activity and wires five tappable views to its
 * Clk_ methods; unbind undoes all of it. The three buttons are both fields and tappable, so each
 * is found once with findRequiredView, cast with castView and then given a listener through the
 * same reference. Img_Musicback and LLM_Root get listeners but are kept only in this binding.
 * Binding must happen before unbind, and unbind can run only once.
 */
package com.zalbenia.musicvideomaker.Activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.zalbenia.musicvideomaker.R;

public class OnlineMusic_Activity_ViewBinding implements Unbinder {
  private OnlineMusic_Activity target;

  /**
   * Each view field keeps a tapped view so unbind can clear its listener; for Img_Musicback and
   * LLM_Root these are the only references.
   */
  private View viewBtnFolderList;

  private View viewBtnMusicList;

  private View viewBtnMusicOnline;

  private View viewImgMusicback;

  private View viewLLMRoot;

  @UiThread
  public OnlineMusic_Activity_ViewBinding(OnlineMusic_Activity target) {
    // The decor view is the window's root, so every view of the activity's content is searched;
    // called before setContentView, the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineMusic_Activity_ViewBinding(final OnlineMusic_Activity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the exception for a missing id says
    // which bindings depend on it.
    view = Utils.findRequiredView(source, R.id.Btn_FolderList, "field 'Btn_FolderList' and method 'Clk_Btn_FolderList'");
    // castView throws IllegalStateException if the view under this id is not an AppCompatButton.
    target.Btn_FolderList = Utils.castView(view, R.id.Btn_FolderList, "field 'Btn_FolderList'", AppCompatButton.class);
    viewBtnFolderList = view;
    // DebouncingOnClickListener ignores taps on any debounced view until the main thread runs the
    // re-enable step posted by the previous tap, so a quick double tap calls Clk_Btn_FolderList
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Btn_FolderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.Btn_MusicList, "field 'Btn_MusicList' and method 'Clk_Btn_MusicList'");
    target.Btn_MusicList = Utils.castView(view, R.id.Btn_MusicList, "field 'Btn_MusicList'", AppCompatButton.class);
    viewBtnMusicList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Btn_MusicList();
      }
    });
    view = Utils.findRequiredView(source, R.id.Btn_MusicOnline, "field 'Btn_MusicOnline' and method 'Clk_Btn_MusicOnline'");
    target.Btn_MusicOnline = Utils.castView(view, R.id.Btn_MusicOnline, "field 'Btn_MusicOnline'", AppCompatButton.class);
    viewBtnMusicOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Btn_MusicOnline();
      }
    });
    target.RLM_FileMang = Utils.findRequiredViewAsType(source, R.id.RLM_FileMang, "field 'RLM_FileMang'", RelativeLayout.class);
    target.RLM_ListItem = Utils.findRequiredViewAsType(source, R.id.RLM_ListItem, "field 'RLM_ListItem'", RelativeLayout.class);
    target.RLM_OnlineItem = Utils.findRequiredViewAsType(source, R.id.RLM_OnlineItem, "field 'RLM_OnlineItem'", RelativeLayout.class);
    target.RVM_FileMang = Utils.findRequiredViewAsType(source, R.id.RVM_FileMang, "field 'RVM_FileMang'", RecyclerView.class);
    target.RVM_List = Utils.findRequiredViewAsType(source, R.id.RVM_List, "field 'RVM_List'", RecyclerView.class);
    target.RVM_Onlie = Utils.findRequiredViewAsType(source, R.id.RVM_Onlie, "field 'RVM_Onlie'", RecyclerView.class);
    // The range seek bar comes from the CrystalRangeSeekbar library; the cast fails at binding if
    // the layout declares another class under this id.
    target.SBM_songCut = Utils.findRequiredViewAsType(source, R.id.SBM_songCut, "field 'SBM_songCut'", CrystalRangeSeekbar.class);
    target.TVM_FileMang = Utils.findRequiredViewAsType(source, R.id.TVM_FileMang, "field 'TVM_FileMang'", AppCompatTextView.class);
    target.TVM_List = Utils.findRequiredViewAsType(source, R.id.TVM_List, "field 'TVM_List'", AppCompatTextView.class);
    target.TVM_Online = Utils.findRequiredViewAsType(source, R.id.TVM_Online, "field 'TVM_Online'", AppCompatTextView.class);
    target.TVM_RigtTime = Utils.findRequiredViewAsType(source, R.id.TVM_RigtTime, "field 'TVM_RigtTime'", AppCompatTextView.class);
    target.TVM_lftTime = Utils.findRequiredViewAsType(source, R.id.TVM_lftTime, "field 'TVM_lftTime'", AppCompatTextView.class);
    target.PROM_Online = Utils.findRequiredViewAsType(source, R.id.PROM_Online, "field 'PROM_Online'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.Img_Musicback, "method 'Clk_Img_Musicback'");
    viewImgMusicback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_Img_Musicback();
      }
    });
    // Taps anywhere on LLM_Root that no child consumes reach Clk_LLM_Root.
    view = Utils.findRequiredView(source, R.id.LLM_Root, "method 'Clk_LLM_Root'");
    viewLLMRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clk_LLM_Root();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineMusic_Activity target = this.target;
    // target serves as the bound flag: it is non-null from construction until the first unbind, so
    // a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Btn_FolderList = null;
    target.Btn_MusicList = null;
    target.Btn_MusicOnline = null;
    target.RLM_FileMang = null;
    target.RLM_ListItem = null;
    target.RLM_OnlineItem = null;
    target.RVM_FileMang = null;
    target.RVM_List = null;
    target.RVM_Onlie = null;
    target.SBM_songCut = null;
    target.TVM_FileMang = null;
    target.TVM_List = null;
    target.TVM_Online = null;
    target.TVM_RigtTime = null;
    target.TVM_lftTime = null;
    target.PROM_Online = null;

    // Listeners are cleared because each anonymous listener captures the activity and would keep
    // it reachable through the views.
    viewBtnFolderList.setOnClickListener(null);
    viewBtnFolderList = null;
    viewBtnMusicList.setOnClickListener(null);
    viewBtnMusicList = null;
    viewBtnMusicOnline.setOnClickListener(null);
    viewBtnMusicOnline = null;
    viewImgMusicback.setOnClickListener(null);
    viewImgMusicback = null;
    viewLLMRoot.setOnClickListener(null);
    viewLLMRoot = null;
  }
}
