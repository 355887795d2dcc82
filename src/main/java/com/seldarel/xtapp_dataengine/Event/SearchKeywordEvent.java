/*
 * Event carrying a keyword string, which is null until setKeywordText runs; the setter returns
 * this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @类描述:首页输入框搜索事件
 */
public class SearchKeywordEvent implements XTIEvent {

    private String keywordText;

    public String getKeywordText() {
        return keywordText;
    }

    public SearchKeywordEvent setKeywordText(String keywordText) {
        this.keywordText = keywordText;
        return this;
    }
}
