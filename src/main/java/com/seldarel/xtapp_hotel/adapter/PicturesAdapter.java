/*
 * Shows a list of image strings in a RecyclerView, one ImageView per item. onCreateViewHolder and
 * onBindViewHolder hand off to createImageHolder and bindImage. A string that is a URL is loaded
 * through the shared loader with center-crop and a placeholder, and anything else shows a fixed
 * no-picture drawable.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_base.Loader.XTILoader;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

public class PicturesAdapter extends RecyclerView.Adapter {

    private List<String> images;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    /**
     * The list is kept by reference and read directly by getItemCount and bindImage, so it must
     * not be null.
     */
    public PicturesAdapter(List<String> images) {
        this.images = images;
    }

    public ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        view = layoutInflater.inflate(R.layout.adapter_lhotel_image, parent, false);
        return new ImageHolder(view);
    }

    public void bindImage(ImageHolder holder, final int position) {
        String image = images.get(position);
        // Null or empty entries show the placeholder.
        if (StringUtils.isNotEmpty(image)) {
            if (StringUtils.isUrl(image)) {
                // The same drawable covers both loading and failure, so a URL that fails to load
                // looks the same as one still loading.
                LoaderManager.getLoader().load(holder.imageView, image, XTILoader.Options.defaults().setScaleType(XTILoader.Options.TScaleType.ECenterCrop).setPlaceholder(R.drawable.home_mrtp).setError(R.drawable.home_mrtp));
            } else {
                // A non-empty string that is not a URL gets the same drawable as an empty one.
                holder.imageView.setImageResource(R.drawable.hotel_icon_pic_null);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.hotel_icon_pic_null);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        private ImageHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
        }
    }
}
