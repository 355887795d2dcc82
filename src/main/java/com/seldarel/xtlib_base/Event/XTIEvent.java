package com.seldarel.xtlib_base.Event;

/**
 * 事件标记接口
 */
public interface XTIEvent {
}
