package com.seldarel.xtretrofitlib.RetrofitUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters (query string for GET/DELETE, form fields for POST/PUT) and headers. Null values are left out. */
public class RequestParams {
    public Map<String, Object> paramMap = new LinkedHashMap<>();
    public Map<String, Object> headerMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) {
            paramMap.put(key, value);
        }
    }
}
