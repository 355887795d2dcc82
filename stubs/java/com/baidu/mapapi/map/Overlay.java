// Stand-in for the Baidu map SDK's overlay on the map (com.baidu.mapapi.map.Overlay), which no registry serves.
package com.baidu.mapapi.map;

public class Overlay {
}
