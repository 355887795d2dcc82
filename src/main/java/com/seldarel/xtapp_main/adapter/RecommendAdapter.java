/*
 * Fills a RecyclerView with recommended items, one row per list item, each showing a rounded
 * image, a title and a description. The RecyclerView callbacks delegate to the public create and
 * bind methods. Binding hides the text background only when the title and the description are both
 * empty, shows the divider only under the last row, and reports taps with the item and position to
 * an optional listener. The list passed to the constructor is kept by reference, so changes to it
 * appear only after the RecyclerView is refreshed.
 */
package com.seldarel.xtapp_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_base.Loader.XTILoader;
import com.seldarel.xtlib_net.Model.XTRecommendItemModel;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<XTRecommendItemModel> items;

    private RecommendItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe because createRecommendViewHolder is the only factory for this adapter's holders.
        bindRecommendViewHolder((RecommendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRecommendViewHolder(viewGroup, i);
    }

    public RecommendAdapter(Context context, List<XTRecommendItemModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(RecommendItemClickListener listener){
        this.itemClickListener = listener;
    }

    public RecommendViewHolder createRecommendViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the root's layout_ attributes, so the row gets default layout params
        // from the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_recommend, null);
        RecommendViewHolder viewHolder = new RecommendViewHolder(view);
        return viewHolder;
    }

    public void bindRecommendViewHolder(RecommendViewHolder viewHolder, final int position) {
        final XTRecommendItemModel item = items.get(position);
        viewHolder.titleText.setText(item.getTitle());
        viewHolder.describeText.setText(item.getDescribe());
        // The background stays visible if either text is present; for example, an empty title with
        // a non-empty description still shows it.
        if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getDescribe())){
            viewHolder.bgLayout.setVisibility(View.GONE);
        }else{
            viewHolder.bgLayout.setVisibility(View.VISIBLE);
        }

        // The image URL goes to the shared loader with the round image type.
        LoaderManager.getLoader().load(viewHolder.image, item.getImgUrl(), XTILoader.Options.defaults().setImageType(XTILoader.Options.TImageType.ERoundType));

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the field inside onClick means the current listener is used, even one
                // set after this row was bound.
                if (itemClickListener != null){
                    itemClickListener.onItemClick(item,position);
                }
            }
        });

        // Reused holders need both branches; with 3 items, only position 2 shows the line.
        if(position+1 == getItemCount()){
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the looked-up views for one row so rebinding reuses them.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {


        ImageView image;
        TextView titleText,describeText;
        View rootView,lineView;
        LinearLayout bgLayout;

        public RecommendViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.home_recommend_image);
            titleText = (TextView) view.findViewById(R.id.home_recommend_name);
            describeText = (TextView) view.findViewById(R.id.home_recommend_num);
            rootView = view.findViewById(R.id.rootView);
            lineView = view.findViewById(R.id.lineView);
            bgLayout = (LinearLayout) view.findViewById(R.id.home_recommend_bg);

        }
    }

    /**
     * Implemented by the screen to receive the tapped item and its position.
     */
    public interface RecommendItemClickListener {
        void onItemClick(XTRecommendItemModel model,int position);
    }
}
