/*
 * Fills a RecyclerView with recommended movies, one row per list item, each showing a rounded
 * poster loaded by the shared loader and a score label. onCreateViewHolder and onBindViewHolder
 * delegate to the public create and bind methods. Binding hides the score background when the
 * score is empty, shows the divider line only under the last row, and sends row taps with the item
 * and its position to an optional listener. The list is held by reference, and setItems only swaps
 * that reference without notifying the RecyclerView.
 */
package com.seldarel.xtapp_main.adapter;

import android.annotation.SuppressLint;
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
import com.seldarel.xtlib_net.Model.XTMovieRecommendItemModel;

import java.util.List;

public class MovieRecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<XTMovieRecommendItemModel> items;

    private MovieItemClickListener itemClickListener;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createMovieViewHolder is the only place holders are made.
        bindMovieViewHolder((MovieViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMovieViewHolder(viewGroup, i);
    }

    public MovieRecommendAdapter(Context context, List<XTMovieRecommendItemModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<XTMovieRecommendItemModel> items){
        // No notify call follows, so the caller must refresh the RecyclerView after replacing the
        // list.
        this.items = items;
    }

    public void setOnItemClickListener(MovieItemClickListener listener){
        this.itemClickListener = listener;
    }

    public MovieViewHolder createMovieViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ size attributes on the layout's root are
        // not applied to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_movie_recommend, null);
        MovieViewHolder viewHolder = new MovieViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    public void bindMovieViewHolder(MovieViewHolder viewHolder, final int position) {
        final XTMovieRecommendItemModel item = items.get(position);
        // The score is appended to a fixed caption; a null score still yields text, but the next
        // check hides its background.
        viewHolder.scoreText.setText("评分："+item.getScore());
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the score
        // background.
        if (TextUtils.isEmpty(item.getScore())){
            viewHolder.bgLayout.setVisibility(View.GONE);
        }else{
            viewHolder.bgLayout.setVisibility(View.VISIBLE);
        }

        // The round image type asks the loader to draw the poster with rounded corners.
        LoaderManager.getLoader().load(viewHolder.image, item.getImgUrl(), XTILoader.Options.defaults().setImageType(XTILoader.Options.TImageType.ERoundType));

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (itemClickListener != null){
                    itemClickListener.onItemClick(item,position);
                }
            }
        });

        // Both branches must set visibility because holders are reused; with 5 items, only
        // position 4 shows the line.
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
     * Caches the row's views once per holder so binding does not repeat findViewById.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder {


        ImageView image;
        TextView scoreText,numText;
        View rootView,lineView;
        LinearLayout bgLayout;

        public MovieViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.home_recommend_image);
            scoreText = (TextView) view.findViewById(R.id.home_recommend_name);
            numText = (TextView) view.findViewById(R.id.home_recommend_num);
            rootView = view.findViewById(R.id.rootView);
            lineView = view.findViewById(R.id.lineView);
            bgLayout = (LinearLayout) view.findViewById(R.id.home_recommend_bg);

        }
    }

    /**
     * Implemented by the screen to react when a movie row is tapped.
     */
    public interface MovieItemClickListener {
        void onItemClick(XTMovieRecommendItemModel model,int position);
    }
}
