/*
 * Lists downloadable effects by name, each with a thumbnail fetched over the network through the
 * app's shared Volley queue, and reports row taps by position to one optional listener. The list
 * is shown as given, not copied. The listener is read at tap time, so it may be set before or
 * after binding.
 */
package com.zalbenia.musicvideomaker.Adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.zalbenia.musicvideomaker.Model.DownloadEffect;
import com.zalbenia.musicvideomaker.R;
import com.zalbenia.musicvideomaker.Util.Application;

import java.util.ArrayList;

public class DownloadEffectAdp extends RecyclerView.Adapter<DownloadEffectAdp.MyViewHolder> {

    private ArrayList<DownloadEffect> arrayList;
    private Context context;
    private setOnItemClickListener listener;

    public interface setOnItemClickListener {
        void onItemClick(int position);
    }

    public DownloadEffectAdp(ArrayList<DownloadEffect> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    public void setOnItemClickListener(setOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.download_effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.nameText.setText(arrayList.get(position).getEffectName());
        // Clearing the image first keeps a recycled row from showing the previous effect's
        // thumbnail while the new one loads.
        holder.thumbImage.setImageDrawable(null);
        // A max width and height of 0 ask Volley for the bitmap at full size; the error listener
        // is null, so a failed load leaves the row blank. The image_req tag lets all these
        // requests be cancelled together through the queue.
        Application.getInstance().addToRequestQueue(new ImageRequest(arrayList.get(position).getEffectThumb(),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        holder.thumbImage.setImageBitmap(bitmap);
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, null), "image_req");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnItemClickListener is called do nothing.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per holder, so binding a recycled row does not search the
         * layout again.
         */
        AppCompatImageView thumbImage;
        AppCompatTextView nameText;

        public MyViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.Img_EffectThumb);
            nameText = itemView.findViewById(R.id.TV_EffectName);
        }
    }
}
