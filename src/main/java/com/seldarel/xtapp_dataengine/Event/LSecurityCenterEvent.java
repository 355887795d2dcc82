package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @类描述:安全中心的事件
 */

public class LSecurityCenterEvent implements XTIEvent {
}
