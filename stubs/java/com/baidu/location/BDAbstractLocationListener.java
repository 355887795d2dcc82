// Stand-in for the Baidu location SDK's abstract listener (com.baidu.location.BDAbstractLocationListener),
// which no registry serves.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
