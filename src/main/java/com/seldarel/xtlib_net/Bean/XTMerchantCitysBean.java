/*
 * Builds city data for a two-column picker from a JSON array. Each city goes into list and into
 * the picker's first column, and its regions are stored in the second column under the city name.
 * On every parse of a non-null array, a synthetic "全部" city with a single "全部" region, both with
 * id "-1", is placed first. parseObject is empty.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_base.View.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.View.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_net.Model.XTMerchantCityItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMerchantCitysBean extends XTBaseBean {
    private List<XTMerchantCityItemModel> list = new ArrayList<>();
    private DLPickerDataSource dataSource = new DLPickerDataSource();

    public XTMerchantCitysBean() {
        // The two components match the city column and the region column that parseArray fills.
        dataSource.setPickComponentsCount(2);
    }

    @Override
    public void parseObject(JSONObject json) {

    }

    @Override
    public void parseArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            list.clear();
            dataSource.getFirstArray().clear();
            dataSource.getSecondArray().clear();

            // The catch-all entry is added before the parsed cities. After each parse, index 0 of
            // list and of the first column is this entry, with id "-1".
            XTMerchantCityItemModel cityModelCUAN = new XTMerchantCityItemModel();
            cityModelCUAN.setCityName("全部");
            cityModelCUAN.setCityId("-1");
            XTMerchantCityItemModel regionModelCUAN = new XTMerchantCityItemModel();
            regionModelCUAN.setRegionName("全部");
            regionModelCUAN.setRegionId("-1");
            cityModelCUAN.getRegionList().add(regionModelCUAN);
            list.add(cityModelCUAN);

            // A new list is built from the region models, so the picker's column is a separate
            // list from the model's own region list.
            ArrayList<DLPickerItemModel> arrayList = new ArrayList<>();
            arrayList.addAll(cityModelCUAN.getRegionList());

            // dataSource is cleared together with list, so a second parse starts both over.
            dataSource.getSecondArray().put(cityModelCUAN.getCityName(), arrayList);
            dataSource.getFirstArray().add(cityModelCUAN);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = JsonUtils.getJSONObject(jsonArray, i);

                if (obj != null) {
                    XTMerchantCityItemModel model = new XTMerchantCityItemModel();
                    model.parseJson(obj);
                    list.add(model);

                    ArrayList<DLPickerItemModel> items = new ArrayList<>();
                    items.addAll(model.getRegionList());
                    // Each city's regions are stored under its city name, in step with the city
                    // just added to the first column.
                    dataSource.getSecondArray().put(model.getCityName(), items);
                    dataSource.getFirstArray().add(model);
                }
            }
        }
    }

    public List<XTMerchantCityItemModel> getList() {
        return list;
    }

    public void setList(List<XTMerchantCityItemModel> list) {
        this.list = list;
    }

    public DLPickerDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DLPickerDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
