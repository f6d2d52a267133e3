// Stand-in for the Baidu map SDK's MKPoiResult; the app only names it in MKSearchListener.
package com.baidu.mapapi.search;

public class MKPoiResult {
}
