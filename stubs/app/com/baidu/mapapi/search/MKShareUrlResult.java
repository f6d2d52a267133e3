// Stand-in for the Baidu map SDK's MKShareUrlResult; the app only names it in MKSearchListener.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
