/*
 * Maps one price option of a room from JSON into string fields and a list of XTExtraMessageModel
 * entries. It also keeps the raw text of the last parsed object. parseJson(JSONObject) first
 * stores that text, then reads each scalar under the key with the same name. It then refills
 * extraMessageModels in place, one model for each object in the array. The String overload parses
 * text and hands it to the same method, so what getJsonStr returns can be turned back into a
 * model, as XTHotelRoomModel does for its entries.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.Base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XTHotelRoomPriceInfoModel extends XTBaseModel {
    /**
     * The full text of the last parsed object. It is null until the first parse and is not updated
     * by any setter.
     */
    private String json;
    private String roomId;
    private String productRoomName;
    private String roomDescription;
    private String cost;
    /**
     * Kept as the raw string, so the sold-out state is tested by comparing text.
     */
    private String isSellOut;
    /**
     * The rule code and its text are read as two separate keys. Nothing here checks that they
     * match.
     */
    private String refundRuleType;
    private String refundRuleTypeContent;
    /**
     * Created once and refilled in place, so a list held by a caller is the one each parse
     * rewrites.
     */
    private List<XTExtraMessageModel> extraMessageModels = new ArrayList<>();

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field, the stored text and the message list as they were.
        if (json != null) {
            // Stored first, so the text covers the whole object, including keys that are not
            // mapped to fields.
            this.json = json.toString();
            setRoomId(JsonUtils.getString(json, "roomId"));
            setProductRoomName(JsonUtils.getString(json, "productRoomName"));
            setRoomDescription(JsonUtils.getString(json, "roomDescription"));
            setCost(JsonUtils.getString(json, "cost"));
            setIsSellOut(JsonUtils.getString(json, "isSellOut"));
            setRefundRuleType(JsonUtils.getString(json, "refundRuleType"));
            setRefundRuleTypeContent(JsonUtils.getString(json, "refundRuleTypeContent"));
            JSONArray extraMessageModelsArray = JsonUtils.getJSONArray(json, "extraMessageModels");
            // When the array is missing, the earlier messages stay in the list.
            if (extraMessageModelsArray != null) {
                // Cleared before refilling, so parsing twice does not duplicate messages.
                extraMessageModels.clear();
                for (int i = 0; i < extraMessageModelsArray.length(); i++) {
                    JSONObject obj = JsonUtils.getJSONObject(extraMessageModelsArray, i);
                    // Elements that are not objects are skipped. For example, an array of three
                    // elements with one null yields two messages.
                    if (obj != null) {
                        XTExtraMessageModel model = new XTExtraMessageModel();
                        model.parseJson(obj);
                        extraMessageModels.add(model);
                    }
                }
            }
        }
    }

    /**
     * Returns the stored text rather than rebuilding it from the fields, so setters called after
     * parsing are not reflected.
     */
    public String getJsonStr() {
        return json;
    }

    /**
     * Malformed text is caught and logged, so the method returns quietly and the fields keep their
     * earlier values.
     */
    public void parseJson(String jsonStr) {
        try {
            parseJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getProductRoomName() {
        return productRoomName;
    }

    public void setProductRoomName(String productRoomName) {
        this.productRoomName = productRoomName;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getIsSellOut() {
        return isSellOut;
    }

    public void setIsSellOut(String isSellOut) {
        this.isSellOut = isSellOut;
    }

    public String getRefundRuleType() {
        return refundRuleType;
    }

    public void setRefundRuleType(String refundRuleType) {
        this.refundRuleType = refundRuleType;
    }

    public String getRefundRuleTypeContent() {
        return refundRuleTypeContent;
    }

    public void setRefundRuleTypeContent(String refundRuleTypeContent) {
        this.refundRuleTypeContent = refundRuleTypeContent;
    }

    public List<XTExtraMessageModel> getExtraMessageModels() {
        return extraMessageModels;
    }

    /**
     * After this call, the next parse that finds the array clears and refills the list that was
     * passed in.
     */
    public void setExtraMessageModels(List<XTExtraMessageModel> extraMessageModels) {
        this.extraMessageModels = extraMessageModels;
    }
}
