/*
 * Turns one picked picture into a music video. onCreate shows the picture from the intent data,
 * deletes any earlier music file and fills three horizontal lists: frames over the picture,
 * stickers and text stacked in LLS_bitmapSS, and effects read from folders of frame images.
 * Tapping an effect starts a preview in which frameTask cycles its frames on a Handler every 100
 * ms while the music loops; the music is chosen on another screen and loaded in onResume. The
 * ready tap draws LLS_bitmapSS to a PNG and hands EpEditor a command in FFmpeg syntax that builds
 * an MP4 as long as the music.
 */
package com.zalbenia.musicvideomaker.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbenia.musicvideomaker.Model.IntentData;
import com.zalbenia.musicvideomaker.R;
import com.zalbenia.musicvideomaker.Util.Application;
import com.zalbenia.musicvideomaker.Util.Constant;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class SingleImage_Activity extends AppCompatActivity {

    @BindView(R.id.ImgS_usrpic)
    AppCompatImageView ImgS_usrpic;
    @BindView(R.id.Constnt_singleImgMn)
    ConstraintLayout Constnt_singleImgMn;
    @BindView(R.id.RL_singleRootMn)
    RelativeLayout RL_singleRootMn;
    @BindView(R.id.LLS_bitmapSS)
    FrameLayout LLS_bitmapSS;
    @BindView(R.id.ImgS_frame)
    AppCompatImageView ImgS_frame;
    @BindView(R.id.ImgS_ovrlayTran)
    AppCompatImageView ImgS_ovrlayTran;
    @BindView(R.id.Img_LLS_effect)
    AppCompatImageView Img_LLS_effect;
    @BindView(R.id.TV_LLS_effect)
    AppCompatTextView TV_LLS_effect;
    @BindView(R.id.Img_LLS_AddMusic)
    AppCompatImageView Img_LLS_AddMusic;
    @BindView(R.id.TV_LLS_AddMusic)
    AppCompatTextView TV_LLS_AddMusic;
    @BindView(R.id.Img_LLS_Frame)
    AppCompatImageView Img_LLS_Frame;
    @BindView(R.id.TV_LLS_Frame)
    AppCompatTextView TV_LLS_Frame;
    @BindView(R.id.Img_LLS_More)
    AppCompatImageView Img_LLS_More;
    @BindView(R.id.TV_LLS_More)
    AppCompatTextView TV_LLS_More;
    @BindView(R.id.ImgS_PlayPause)
    AppCompatImageView ImgS_PlayPause;
    @BindView(R.id.LLS_effect_item)
    LinearLayout LLS_effect_item;
    @BindView(R.id.LLS_frame_item)
    LinearLayout LLS_frame_item;
    @BindView(R.id.LLS_more_item)
    LinearLayout LLS_more_item;
    @BindView(R.id.RVS_effect)
    RecyclerView RVS_effect;
    @BindView(R.id.RVS_frame)
    RecyclerView RVS_frame;
    @BindView(R.id.RVS_Sticker)
    RecyclerView RVS_Sticker;
    @BindView(R.id.Img_LLS_MoreSub_Text)
    AppCompatImageView Img_LLS_MoreSub_Text;
    @BindView(R.id.TV_LLS_MoreSub_Text)
    AppCompatTextView TV_LLS_MoreSub_Text;
    @BindView(R.id.Img_LLS_MoreSub_Stickers)
    AppCompatImageView Img_LLS_MoreSub_Stickers;
    @BindView(R.id.TV_LLS_MoreSub_Stickers)
    AppCompatTextView TV_LLS_MoreSub_Stickers;

    /**
     * List positions index these arrays directly, so the adapters built from them must keep the
     * same order.
     */
    private static final int[] FRAMES = {R.drawable.frame_1, R.drawable.frame_2};
    private static final int[] STICKERS = {R.drawable.sticker_1, R.drawable.sticker_2};

    /**
     * effectFolders keeps only folders holding at least one file, in the same order as the
     * thumbnails of RVS_effect, so an effect position maps straight to its folder.
     */
    private final ArrayList<File> effectFolders = new ArrayList<>();
    /**
     * An empty array means no effect; frameTask and Clk_RedySingle both test its length.
     */
    private File[] effectFrames = new File[0];
    /**
     * frameIndex keeps growing while the preview runs, and the modulo in frameTask wraps it: with
     * 12 frames, index 25 shows effectFrames[1].
     */
    private int frameIndex;
    private boolean isPlaying;
    /**
     * mp stays null until onResume finds music, and is set back to null after release so the next
     * onResume loads the newly chosen file.
     */
    private MediaPlayer mp;
    private Dialog loadingDialog;
    private final Handler handler = new Handler();

    // shows the chosen effect's next frame, every 100 ms while the preview plays
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (effectFrames.length > 0) {
                ImgS_ovrlayTran.setImageDrawable(Drawable.createFromPath(effectFrames[frameIndex % effectFrames.length].getPath()));
                frameIndex++;
            }
            if (isPlaying) {
                // The task reschedules itself only while isPlaying; PlayPreview removes pending
                // posts before posting, so repeated plays keep a single chain.
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_image_activity);
        ButterKnife.bind(this);

        ImgS_usrpic.setImageURI(getIntent().getData());
        // a new video starts without music
        Constant.UserSelectAudio.delete();

        RVS_effect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RVS_frame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RVS_Sticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RVS_frame.setAdapter(new ItemAdp(Drawables(FRAMES), new OnItemClick() {
            @Override
            public void onItemClick(int position) {
                ImgS_frame.setImageResource(FRAMES[position]);
            }
        }));

        RVS_Sticker.setAdapter(new ItemAdp(Drawables(STICKERS), new OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Each tap adds another centred view, so two taps give two stickers; all of them
                // are drawn into the picture made in Clk_RedySingle.
                AppCompatImageView sticker = new AppCompatImageView(SingleImage_Activity.this);
                sticker.setImageResource(STICKERS[position]);
                LLS_bitmapSS.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }));

        LoadEffects();
        Clk_LLS_effect_Clk();
    }

    private ArrayList<Drawable> Drawables(int[] ids) {
        ArrayList<Drawable> drawables = new ArrayList<>();
        for (int id : ids) {
            drawables.add(getResources().getDrawable(id));
        }
        return drawables;
    }

    /**
     * Rebuilds effectFolders and the effect list from the subfolders of
     * Constant.Overly_Effect_Folder in name order. Folders whose frames are empty are skipped, and
     * each kept folder's first frame is its thumbnail. Runs in onCreate and again in onResume
     * after a download.
     */
    private void LoadEffects() {
        effectFolders.clear();
        ArrayList<Drawable> thumbs = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the list is then left
        // empty instead of failing.
        File[] folders = Constant.Overly_Effect_Folder.listFiles();
        if (folders != null) {
            Arrays.sort(folders);
            for (File folder : folders) {
                File[] frames = frames(folder);
                if (frames.length > 0) {
                    effectFolders.add(folder);
                    thumbs.add(Drawable.createFromPath(frames[0].getPath()));
                }
            }
        }
        RVS_effect.setAdapter(new ItemAdp(thumbs, new OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Frames are read from disk again at each tap, and frameIndex resets so the
                // preview starts at the first one.
                effectFrames = frames(effectFolders.get(position));
                frameIndex = 0;
                PlayPreview(true);
            }
        }));
    }

    // the overlay frames of an effect folder, in name order
    private static File[] frames(File folder) {
        File[] frames = folder.listFiles();
        if (frames == null) {
            return new File[0];
        }
        // File order compares path characters, so frame_10 sorts before frame_2.
        Arrays.sort(frames);
        return frames;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the process-wide flag before reloading means each download leads to a single
        // reload.
        if (Application.isDownloadEffect) {
            Application.isDownloadEffect = false;
            LoadEffects();
        }
        // MediaPlayer.create returns null when the file cannot be opened, leaving mp null and the
        // preview silent.
        if (mp == null && Constant.UserSelectAudio.exists()) {
            mp = MediaPlayer.create(this, Uri.fromFile(Constant.UserSelectAudio));
            if (mp != null) {
                mp.setLooping(true);
            }
        }
    }

    @Override
    protected void onPause() {
        // Leaving the foreground, including for the music or effect screens, stops both the frame
        // chain and the music.
        PlayPreview(false);
        super.onPause();
    }

    /**
     * Sets the one play state shared by frameTask, the player and the play/pause icon. Pending
     * frames are removed first, so calling it with true twice still leaves one chain.
     */
    private void PlayPreview(boolean play) {
        isPlaying = play;
        handler.removeCallbacks(frameTask);
        if (play) {
            handler.post(frameTask);
        }
        if (mp != null) {
            if (play) {
                mp.start();
            } else if (mp.isPlaying()) {
                mp.pause();
            }
        }
        ImgS_PlayPause.setImageResource(play ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * Shows one of the three panels and hides the rest. The chosen icon gets full alpha and its
     * text colorPrimary, while the others drop to 0.5 and black. The three arrays must list the
     * matching panel, icon and text at each index.
     */
    private void ShowPanel(LinearLayout panel, AppCompatImageView image, AppCompatTextView text) {
        LinearLayout[] panels = {LLS_effect_item, LLS_frame_item, LLS_more_item};
        AppCompatImageView[] images = {Img_LLS_effect, Img_LLS_Frame, Img_LLS_More};
        AppCompatTextView[] texts = {TV_LLS_effect, TV_LLS_Frame, TV_LLS_More};
        for (int i = 0; i < panels.length; i++) {
            panels[i].setVisibility(panels[i] == panel ? View.VISIBLE : View.GONE);
            images[i].setAlpha(images[i] == image ? 1f : 0.5f);
            texts[i].setTextColor(getResources().getColor(texts[i] == text ? R.color.colorPrimary : R.color.clr_black));
        }
    }

    @OnClick(R.id.LLS_effect_Clk)
    public void Clk_LLS_effect_Clk() {
        ShowPanel(LLS_effect_item, Img_LLS_effect, TV_LLS_effect);
    }

    @OnClick(R.id.LLS_Frame_Clk)
    public void Clk_LLS_Frame_Clk() {
        ShowPanel(LLS_frame_item, Img_LLS_Frame, TV_LLS_Frame);
    }

    @OnClick(R.id.LLS_More_Clk)
    public void Clk_LLS_More_Clk() {
        ShowPanel(LLS_more_item, Img_LLS_More, TV_LLS_More);
    }

    @OnClick(R.id.LLS_AddMusic_Clk)
    public void Clk_LLS_AddMusic_Clk() {
        // The player is released before the music screen opens, so that on return onResume builds
        // a new one from whatever file then sits at Constant.UserSelectAudio; IntentData(true, 0)
        // requests a free range.
        PlayPreview(false);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        startActivity(new Intent(this, OnlineMusic_Activity.class).putExtra("mIntentData", new IntentData(true, 0)));
    }

    @OnClick(R.id.ImgS_moreEffect)
    public void Clk_ImgS_moreEffect() {
        // On return, onResume reloads the effects only if Application.isDownloadEffect was set.
        startActivity(new Intent(this, DownloadEffect_Activity.class));
    }

    @OnClick(R.id.LLS_MoreSub_Stickers)
    public void Clk_LLS_MoreSub_Stickers() {
        RVS_Sticker.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.LLS_MoreSub_Text)
    public void Clk_LLS_MoreSub_Text() {
        final EditText editText = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.text)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On empty input the toast shows and nothing is added, though the dialog
                        // still closes, since AlertDialog buttons dismiss it by default.
                        String text = editText.getText().toString().trim();
                        if (text.equals("")) {
                            Toast.makeText(SingleImage_Activity.this, "Please enter a text", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        AppCompatTextView textView = new AppCompatTextView(SingleImage_Activity.this);
                        textView.setText(text);
                        textView.setTextSize(28);
                        textView.setTextColor(getResources().getColor(R.color.clr_white));
                        // The text is stacked in LLS_bitmapSS, so it is part of the picture saved
                        // for the video.
                        LLS_bitmapSS.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @OnClick({R.id.RVS_PlayPause, R.id.ImgS_PlayPause})
    public void Clk_RVS_PlayPause() {
        PlayPreview(!isPlaying);
    }

    @OnClick(R.id.Img_SingleBack)
    public void Clk_SingleBack() {
        PlayPreview(false);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        finish();
    }

    @OnClick(R.id.CrdRedySingle)
    public void Clk_RedySingle() {
        // Music is required because the video takes both its length and its sound from it.
        if (!Constant.UserSelectAudio.exists()) {
            Toast.makeText(this, "Please add music first", Toast.LENGTH_SHORT).show();
            return;
        }
        PlayPreview(false);
        try {
            Constant.TempFolder.mkdirs();
            File picture = new File(Constant.TempFolder, "picture.png");
            // The bitmap takes the layout's current pixel size; a width or height of zero makes
            // createBitmap throw IllegalArgumentException, which lands in the catch below.
            Bitmap bitmap = Bitmap.createBitmap(LLS_bitmapSS.getWidth(), LLS_bitmapSS.getHeight(), Bitmap.Config.ARGB_8888);
            LLS_bitmapSS.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(picture);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            final File video = new File(Constant.MainFileFolder, "Video_" + System.currentTimeMillis() + ".mp4");
            // the video is as long as the music
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(Constant.UserSelectAudio.getPath());
            // For a file without a duration, extractMetadata returns null and Long.parseLong then
            // throws NumberFormatException, which is reported below as a failed video.
            long durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Rounds width and height down to even numbers, which yuv420p output needs: 1081x721
            // becomes 1080x720.
            String even = "scale=trunc(iw/2)*2:trunc(ih/2)*2";
            // -loop 1 repeats the single picture at 10 frames per second without end, so -t
            // decides the length.
            String cmd = "-y -framerate 10 -loop 1 -i " + picture.getPath();
            // With an effect, input 0 is the picture, input 1 the frame pattern and input 2 the
            // music. This is why audio is mapped as 2:a and scale2ref takes [1:v] before [0:v].
            if (effectFrames.length > 0) {
                // the effect's frames, looped, scaled to the picture and laid over it
                cmd += " -framerate 10 -stream_loop -1 -pattern_type glob -i " + effectFrames[0].getParent() + "/*.png"
                        + " -i " + Constant.UserSelectAudio.getPath()
                        + " -filter_complex [1:v][0:v]scale2ref[o][p];[p][o]overlay," + even + "[v] -map [v] -map 2:a";
            } else {
                // Without an effect the music is input 1 and is taken by the default stream
                // selection.
                cmd += " -i " + Constant.UserSelectAudio.getPath() + " -vf " + even;
            }
            // -t is in seconds with a fraction: 95400 ms gives 95.4, which stops the endless
            // picture and frame inputs together with the music.
            cmd += " -c:v libx264 -pix_fmt yuv420p -c:a aac -t " + (durationMs / 1000f) + " " + video.getPath();

            loadingDialog = Constant.ShowLoading(this);
            AppCompatTextView TV_DialogMsg = loadingDialog.findViewById(R.id.TV_DialogMsg);
            TV_DialogMsg.setText("Making video...");

            // durationMs * 1000 is the music length in microseconds. Done moves to the main thread
            // before touching the dialog, so these callbacks may come from any thread.
            EpEditor.execCmd(cmd, durationMs * 1000, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Done("Video saved: " + video.getPath());
                }

                @Override
                public void onFailure() {
                    Done("Video Failed. Try Again");
                }

                @Override
                public void onProgress(float progress) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Video Failed. Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    private void Done(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Constant.HideLoading(loadingDialog);
                Toast.makeText(SingleImage_Activity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    interface OnItemClick {
        void onItemClick(int position);
    }

    // the plainest list of pictures: effects, frames and stickers
    class ItemAdp extends RecyclerView.Adapter<ItemAdp.MyViewHolder> {
        private final ArrayList<Drawable> arrayList;
        private final OnItemClick listener;

        ItemAdp(ArrayList<Drawable> arrayList, OnItemClick listener) {
            this.arrayList = arrayList;
            this.listener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_image_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            ((AppCompatImageView) holder.itemView).setImageDrawable(arrayList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time; the lists given to this adapter are built
                    // once and never changed, so it stays correct.
                    listener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            MyViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
