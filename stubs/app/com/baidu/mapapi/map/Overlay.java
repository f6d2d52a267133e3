// Stand-in for the Baidu map SDK's Overlay: the common type of everything in MapView.getOverlays().
package com.baidu.mapapi.map;

public abstract class Overlay {
}
