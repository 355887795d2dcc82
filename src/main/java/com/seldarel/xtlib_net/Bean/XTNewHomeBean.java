/*
 * Parses the home screen response into a balance and four item lists (banners, recommendations,
 * middle-layer entries and featured films), and saves the raw JSON to a cache file first.
 * parseObject is the only method that fills anything; it writes the cache, then reads each key
 * independently, so a missing key leaves that list's earlier contents in place. getHomePath is
 * static, so the cache location can be found without an instance. Each list element is built by
 * its model's own parseJson, and null array entries are skipped.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBannelItemModel;
import com.seldarel.xtlib_net.Model.XTMiddleLayerItemModel;
import com.seldarel.xtlib_net.Model.XTMovieRecommendItemModel;
import com.seldarel.xtlib_net.Model.XTRecommendItemModel;
import com.seldarel.xtlib_net.api.ApiUrls;
import com.seldarel.xtlib_utils.utils.CodecUtils;
import com.seldarel.xtlib_utils.utils.FileUtils;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.PathUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTNewHomeBean extends XTBaseBean {
    /**
     * Set on every non-null parse from the "bal" key, so it holds whatever JsonUtils returns when
     * the key is absent.
     */
    private BigDecimal bal = null;
    private List<XTBannelItemModel> bannerlist = new ArrayList<XTBannelItemModel>();
    private List<XTMiddleLayerItemModel> middleLayerlists = new ArrayList<XTMiddleLayerItemModel>();
    private List<XTRecommendItemModel> recommendlists = new ArrayList<XTRecommendItemModel>();
    private List<XTMovieRecommendItemModel> movieRecommendlists = new ArrayList<XTMovieRecommendItemModel>();

    /**
     * Passes the error code and message to XTBaseBean; the no-argument form below uses 0 and null.
     */
    public XTNewHomeBean(int errorcode, String message) {
        super(errorcode, message);
    }

    public XTNewHomeBean() {
        this(0, null);
    }

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            //首页数据写缓存
            FileUtils.writeText(XTNewHomeBean.getHomePath().getAbsolutePath(), object.toString());

            //余额
            BigDecimal bal = JsonUtils.getBigDecimal(object, "bal");
            setBal(bal);


            //轮播图列表
            JSONArray bannerlist = JsonUtils.getJSONArray(object, "homeBannerList");
            if (bannerlist != null) {
                // Cleared only when the key exists, so a response lacking "homeBannerList" keeps
                // the previous banners instead of emptying them.
                this.bannerlist.clear();
                for (int i = 0; i < bannerlist.length(); i++) {
                    //逐个获取出数组中的对象
                    JSONObject json = JsonUtils.getJSONObject(bannerlist, i);
                    if (json != null) {
                        XTBannelItemModel data = new XTBannelItemModel();
                        data.parseJson(json);
                        this.bannerlist.add(data);
                    }
                }
            }

            //推荐列表
            JSONArray recommendlist = JsonUtils.getJSONArray(object, "recommendList");
            // Same clear-then-fill pattern as the banners, keyed by "recommendList".
            if (recommendlist != null) {
                this.recommendlists.clear();
                for (int i = 0; i < recommendlist.length(); i++) {
                    //逐个获取出数组中的对象
                    JSONObject json = JsonUtils.getJSONObject(recommendlist, i);
                    if (json != null) {
                        XTRecommendItemModel data = new XTRecommendItemModel();
                        data.parseJson(json);
                        this.recommendlists.add(data);
                    }
                }
            }
            //中间层列表
            JSONArray middleLayerlist = JsonUtils.getJSONArray(object, "middleLayerList");
            if (middleLayerlist != null) {
                this.middleLayerlists.clear();
                for (int i = 0; i < middleLayerlist.length(); i++) {
                    //逐个获取出数组中的对象
                    JSONObject json = JsonUtils.getJSONObject(middleLayerlist, i);
                    if (json != null) {
                        XTMiddleLayerItemModel data = new XTMiddleLayerItemModel();
                        data.parseJson(json);
                        this.middleLayerlists.add(data);
                    }
                }
            }

            //精彩影片
            JSONArray movierecommendlist = JsonUtils.getJSONArray(object, "homeFilm");
            // The "homeFilm" key feeds movieRecommendlists, so the JSON name and the field name
            // differ.
            if (movierecommendlist != null) {
                this.movieRecommendlists.clear();
                for (int i = 0; i < movierecommendlist.length(); i++) {
                    //逐个获取出数组中的对象
                    JSONObject json = JsonUtils.getJSONObject(movierecommendlist, i);
                    if (json != null) {
                        XTMovieRecommendItemModel data = new XTMovieRecommendItemModel();
                        data.parseJson(json);
                        this.movieRecommendlists.add(data);
                    }
                }
            }

        }
    }

    @Override
    public void parseArray(JSONArray array) {

    }

    //首页缓存路径
    public static File getHomePath() {
        // The file sits in PathUtils.getCacheDir() under the name CodecUtils.encode gives for
        // ApiUrls.HOME_FILE_NAME; readers of the cache should call this method so both sides agree
        // on the path.
        File file = new File(PathUtils.getCacheDir(), CodecUtils.encode(ApiUrls.HOME_FILE_NAME));
        return file;
    }

    public List<XTBannelItemModel> getBannerList() {
        return bannerlist;
    }

    /**
     * Setters swap the whole list reference, so the next parse clears and refills the list the
     * caller passed in.
     */
    public void setBannerList(List<XTBannelItemModel> bannerlist) {
        this.bannerlist = bannerlist;
    }

    public List<XTMiddleLayerItemModel> getMiddleLayerlists() {
        return middleLayerlists;
    }

    public void setMiddleLayerlists(List<XTMiddleLayerItemModel> middleLayerlists) {
        this.middleLayerlists = middleLayerlists;
    }

    public List<XTRecommendItemModel> getRecommendlists() {
        return recommendlists;
    }

    public void setRecommendlists(List<XTRecommendItemModel> recommendlists) {
        this.recommendlists = recommendlists;
    }

    public BigDecimal getBal() {
        return bal;
    }

    public void setBal(BigDecimal bal) {
        this.bal = bal;
    }

    public List<XTMovieRecommendItemModel> getMovieRecommendlists() {
        return movieRecommendlists;
    }

    public void setMovieRecommendlists(List<XTMovieRecommendItemModel> movieRecommendlists) {
        this.movieRecommendlists = movieRecommendlists;
    }
}
