/*
 * Shows up to three promotional image slots on the home screen and opens the link of whichever
 * slot is tapped. initView inflates a data-bound layout. setLayers loads images for the first
 * three items, shows or hides the container, and attaches or clears click handlers. onClick maps
 * the tapped slot to the matching list index and hands that item's link to the inherited
 * handleUrl.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.seldarel.xtapp_dataengine.stats.EventStatistics;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.databinding.HomeMiddlelayerLayoutBinding;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_base.Loader.XTILoader;
import com.seldarel.xtlib_net.Model.XTMiddleLayerItemModel;

import java.util.List;

public class GHomeMiddleLayerView extends GHomeBaseView implements View.OnClickListener {
    private HomeMiddlelayerLayoutBinding binding;
    /**
     * Kept by reference from setLayers; onClick indexes it from 0 to 2, so it must still hold at
     * least as many items as there are clickable slots.
     */
    private List<XTMiddleLayerItemModel> layerItems;

    public GHomeMiddleLayerView(Context context) {
        super(context);
    }

    public GHomeMiddleLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GHomeMiddleLayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GHomeMiddleLayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_middlelayer_layout, this, true);
    }

    public void setLayers(List<XTMiddleLayerItemModel> layers) {
        this.layerItems = layers;
        // An empty list hides the whole container, and items beyond the third are never shown.
        // With two items, the first two slots load and listen while the third slot's listener is
        // cleared.
        if (layers.size() > 0) {
            binding.layerContainer.setVisibility(VISIBLE);
            LoaderManager.getLoader().load(binding.firstLayer, layers.get(0).getImgUrl(), XTILoader.Options.defaults());
            binding.firstLayer.setOnClickListener(this);
        } else {
            binding.layerContainer.setVisibility(GONE);
        }
        if (layers.size() > 1) {
            LoaderManager.getLoader().load(binding.secondLayer, layers.get(1).getImgUrl(), XTILoader.Options.defaults());
            binding.secondLayer.setOnClickListener(this);
        } else {
            // Clearing the listener stops a slot left over from an earlier, longer list from
            // indexing past the end of a shorter one.
            binding.secondLayer.setOnClickListener(null);
        }
        if (layers.size() > 2) {
            LoaderManager.getLoader().load(binding.thirdLayer, layers.get(2).getImgUrl(), XTILoader.Options.defaults());
            binding.thirdLayer.setOnClickListener(this);
        } else {
            binding.thirdLayer.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // All three slots log the same 'homehot' event; only the view id decides which list index
        // is opened.
        if (v.getId() == R.id.home_layer_first) {
            EventStatistics.onEvent(context, "homehot");
            handleUrl(layerItems.get(0).gethUrl());
        } else if (v.getId() == R.id.home_layer_second) {
            EventStatistics.onEvent(context, "homehot");
            handleUrl(layerItems.get(1).gethUrl());
        } else if (v.getId() == R.id.home_layer_thrid) {
            EventStatistics.onEvent(context, "homehot");
            handleUrl(layerItems.get(2).gethUrl());
        }
    }
}
